/*
 * Shows on-demand audio as one page, an OnDemandAudioListFragment titled Home, inside a ViewPager2
 * whose tab strip is hidden and whose swipe is off. The mix tab settings and screen title come
 * from the arguments newInstance writes. onCreate reads the settings, and setupViewPager, run from
 * onViewCreated, reads the title and builds the pager. Before the pager is attached, it also calls
 * the offline podcast repository and initialises the offline content cache.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentOndemandAudioAndVideoHomeBinding
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.ondemand.adapter.FragmentTabFragmentAdapter
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment

class OnDemandAudioHomeFragment : BaseFragment() {

    /**
     * Set only in onCreate and only when arguments exist. A fragment made without newInstance
     * leaves it unset, and setupViewPager then fails on its first read.
     */
    private lateinit var mixTab: MixedTabSettings
    private lateinit var binding: FragmentOndemandAudioAndVideoHomeBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mixTab = it.getSerializable("MIX_TAB_SETTING") as MixedTabSettings
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOndemandAudioAndVideoHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewPager()

    }


    private fun setupViewPager() {

        binding.tlHomeDownload.tabGravity = TabLayout.GRAVITY_FILL

        val adapter = FragmentTabFragmentAdapter(this)

        // A missing title becomes an empty string, which is handed to the list page.
        val subTitle = arguments?.getString("TAB_SCREEN_TITLE")?: ""

        adapter.addFragment(OnDemandAudioListFragment.newInstance(mixTab,subTitle), getString(R.string.Home))

        DbHelper.getInstance().offlinePodcastRepo()
        OfflineContentDbCache.getInstance().init()

        binding.tlHomeDownload.visibility = View.GONE
        binding.vpHomeDownload.isUserInputEnabled = false //in order to disable swipe
        binding.vpHomeDownload.adapter = adapter
        binding.vpHomeDownload.currentItem = 0
        // The mediator labels each tab from the adapter's titles, so with one page there is only
        // the Home tab. The listener below moves the pager to whichever tab is selected.
        TabLayoutMediator(binding.tlHomeDownload, binding.vpHomeDownload) { tab, position ->
            tab.text = adapter.getTabTitle(position)
        }.attach()
        binding.tlHomeDownload.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.vpHomeDownload.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    companion object {
        fun newInstance(MixTab: MixedTabSettings, tabName: String) =
            OnDemandAudioHomeFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("MIX_TAB_SETTING",MixTab)
                    putString("TAB_SCREEN_TITLE", tabName)
                }
            }
    }
}
