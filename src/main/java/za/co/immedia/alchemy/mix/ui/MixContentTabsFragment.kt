/*
 * Hosts one mix content screen inside a ViewPager2 whose tab strip is hidden. The mix tab settings
 * and screen title travel through the fragment arguments: newInstance writes them, onCreate reads
 * them back into mixTab and tabName, and onViewCreated then builds the pager from those fields, so
 * the fields must be filled before the view is set up. For the Rewind family of UI styles,
 * selecting a tab posts a Viewed telemetry event.
 */
package za.co.immedia.alchemy.mix.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentViewPagerTabsBinding
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.adapters.DynamicTabAdapter
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.helperkit.utils.NetworkUtils

class MixContentTabsFragment : BaseFragment() {

    private lateinit var binding : FragmentViewPagerTabsBinding
    var mixTab : MixedTabSettings = MixedTabSettings()
    var tabName = ""

    companion object {
        /**
         * The two argument keys written here must match the ones onCreate reads, and the settings
         * are stored as a Serializable, so MixedTabSettings has to be serializable.
         */
        fun newInstance(mixTabSetting: MixedTabSettings, tabName: String) =
            MixContentTabsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("MIX_TAB_SETTING", mixTabSetting)
                    putString("TAB_SCREEN_TITLE", tabName)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stay: an empty MixedTabSettings and an empty title. With
        // arguments, a missing settings entry would fail the non-null cast.
        arguments?.let {
            mixTab = it.getSerializable("MIX_TAB_SETTING") as MixedTabSettings
            tabName = it.getString("TAB_SCREEN_TITLE") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentViewPagerTabsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }

    private fun setupTabs() {
        val adapter = DynamicTabAdapter<BaseFragment>(this)

        // Only a single page is added, and its title comes from the R.string.all resource.
        adapter.addFragment(MixContentFragment.newInstance(mixTab, tabName), R.string.all)

        DbHelper.getInstance().offlinePodcastRepo()
        OfflineContentDbCache.getInstance().init()

        // The strip is hidden but is still wired to the pager below, so tabs, titles and selection
        // callbacks still exist.
        binding.tabLayout.visibility = View.GONE
        binding.viewPager.adapter = adapter
        // When the device is offline and the settings enable downloads, the pager is moved to
        // index 1 at once, with no smooth scroll.
        if(!NetworkUtils.isOnline(requireContext()) && mixTab.downloads) {
            binding.viewPager.setCurrentItem(1, false)
        }

        // This must run after the adapter is set, because attach needs the pager's adapter; each
        // page gets one tab, titled from the adapter.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = adapter.getTitle(position)
            }).attach()

        if (mixTab.ui == MixUI.ARENA_REWIND || mixTab.ui == MixUI.REWIND_WITH_IMAGES || mixTab.ui == MixUI.REWIND) {
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    if (mixTab.ui == MixUI.ARENA_REWIND || mixTab.ui == MixUI.REWIND || mixTab.ui == MixUI.REWIND_WITH_IMAGES) {
                        // A tab whose text is exactly "All" is reported under the label "Rewind";
                        // any other tab reports its own text.
                        if (tab.text.toString() == "All") {
                            MixContentUtil.postTelemetry(
                                TelemetryOriginAction.Viewed,
                                "Rewind",
                                TelemetryOrigin.RewindTab,
                                requireContext(),
                                true
                            )
                        } else {
                            MixContentUtil.postTelemetry(
                                TelemetryOriginAction.Viewed,
                                tab.text.toString(),
                                TelemetryOrigin.RewindTab,
                                requireContext(),
                                true
                            )
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }

    }
}
