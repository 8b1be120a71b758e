/*
 * Shows one on-demand video list inside a ViewPager2, with the tab strip hidden. newInstance packs
 * the settings and tab name into the arguments. onCreate reads the settings back, and
 * onViewCreated builds the pager once the binding exists. The tab name is not shown here; it is
 * passed on to the list fragment.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentOndemandAudioAndVideoHomeBinding
import za.co.immedia.alchemy.ondemand.adapter.FragmentTabFragmentAdapter
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment

class OnDemandVideoHomeFragment : BaseFragment() {
    private lateinit var binding: FragmentOndemandAudioAndVideoHomeBinding
    /**
     * Assigned in onCreate from the arguments and read by setupViewPager, so the fragment must be
     * created through newInstance.
     */
    private lateinit var mixTab: MixedTabSettings

    companion object {

        /**
         * These key strings must match the ones read in onCreate and setupViewPager.
         */
        fun newInstance(settings: MixedTabSettings, tabName: String): OnDemandVideoHomeFragment {
            val fragment = OnDemandVideoHomeFragment()
            val bundle = Bundle()
            bundle.putSerializable("MIX_TAB_SETTING", settings)
            bundle.putString("TAB_SCREEN_TITLE", tabName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // get arguments
        arguments?.let {
            // The cast assumes the bundle holds a MixedTabSettings under this key.
            mixTab = it.getSerializable("MIX_TAB_SETTING") as MixedTabSettings
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentOndemandAudioAndVideoHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Called here rather than in onCreate because setupViewPager needs the binding inflated in
        // onCreateView.
        setupViewPager()
    }

    private fun setupViewPager() {
        binding.tlHomeDownload.tabGravity = TabLayout.GRAVITY_FILL

        val adapter = FragmentTabFragmentAdapter(this)
        // A missing title falls back to an empty string.
        adapter.addFragment(
            OnDemandVideoListFragment.newInstance(
                mixTab,
                arguments?.getString("TAB_SCREEN_TITLE") ?: ""
            ),
            getString(R.string.Home)
        )

        // With only one page, the strip is hidden and swiping is turned off, so the pager stays on
        // page 0.
        binding.tlHomeDownload.visibility = View.GONE
        binding.vpHomeDownload.isUserInputEnabled = false

        binding.vpHomeDownload.adapter = adapter

        binding.vpHomeDownload.setCurrentItem(0)

        // Labels each tab from the adapter's titles. attach must come after the pager's adapter is
        // set.
        TabLayoutMediator(binding.tlHomeDownload, binding.vpHomeDownload) { tab, position ->
            tab.text = adapter.getTabTitle(position)
        }.attach()

        binding.tlHomeDownload.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Moves the pager to whichever tab is chosen.
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.vpHomeDownload.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
}
