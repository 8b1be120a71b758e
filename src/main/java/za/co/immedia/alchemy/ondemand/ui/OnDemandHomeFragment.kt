/*
 * Hosts the on-demand screen for one mix tab: a ViewPager2 with a video page, an audio page, or
 * both, chosen from the tab's feed settings at attach. On view creation it forwards the host
 * HomeActivity's search query to the activity-scoped SharedViewModel, then builds the pager. While
 * resumed, it owns the click handlers of the activity's filter, clear-search and library buttons.
 * onPause removes those handlers and resets the shared search text.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentOnDemandHomeBinding
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel
import za.co.immedia.alchemy.ondemand.adapter.FragmentTabFragmentAdapter
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.playback.LibraryTab
import za.co.immedia.alchemy.ui.playback.PlaybackFragment
import za.co.immedia.alchemy.ui.playback.PlaybackTab

class OnDemandHomeFragment : BaseFragment() {
    private lateinit var binding: FragmentOnDemandHomeBinding
    private var videoEnable: Boolean = false
    private var audioEnable: Boolean = false
    private lateinit var sharedViewModel: SharedViewModel
    /**
     * mixTab and tabName are read at attach from the arguments newInstance sets, so a fragment
     * recreated by the system keeps them.
     */
    var mixTab = MixedTabSettings()
    var tabName :String =""
    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            mixTab = it.getSerializable("MIX_TAB_SETTING") as MixedTabSettings
            tabName = it.getString("TAB_SCREEN_TITLE") ?: ""
        }
        // A feed value of "0" turns off its page. Any other value, including null, turns it on.
        videoEnable = mixTab.feed != "0"
        audioEnable =  mixTab.secondFeed != "0"

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnDemandHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so other fragments of the same activity get this instance. It
        // must be set here, before the onResume listeners use it.
        sharedViewModel = ViewModelProvider(requireActivity()).get(SharedViewModel::class.java)

        setupViewPager()
    }

    private fun setupViewPager() {

        val searchedText = (requireActivity() as HomeActivity).searchQuery
        sharedViewModel.searchedText(searchedText)

        val adapter = FragmentTabFragmentAdapter(this)

        // Video is added first, so with both on, video is page 0 and audio page 1. For example,
        // feed "0" with secondFeed "5" leaves only audio at page 0, and both "0" leaves the pager
        // empty.
        if(videoEnable){
            adapter.addFragment(OnDemandVideoHomeFragment.newInstance(mixTab,tabName), "")
        }
        if(audioEnable){
            adapter.addFragment(OnDemandAudioHomeFragment.newInstance(mixTab,tabName), "")
        }

        binding.vpOnDemandHome.isUserInputEnabled = false //in order to disable swipe
        binding.vpOnDemandHome.adapter = adapter
        binding.vpOnDemandHome.currentItem = 0

    }

    /**
     * Returns the fragment tagged PlaybackFragment. If none exists, it puts a new one into
     * R.id.playback_container, replacing what is there, and looks it up again.
     */
    fun getPlaybackFragment(activity: AppCompatActivity): PlaybackFragment? {
        val fm = activity.supportFragmentManager

        // commitNow() runs the transaction before the lookup below. Callers handle null with ?.
        return fm.findFragmentByTag("PlaybackFragment") as PlaybackFragment? ?: run {
            fm.beginTransaction()
                .replace(R.id.playback_container, PlaybackFragment.newInstance(), "PlaybackFragment")
                .commitNow()
            fm.findFragmentByTag("PlaybackFragment") as PlaybackFragment?
        }
    }

    private fun setUpFilter()
    {
        (requireActivity() as HomeActivity).filter.setOnClickListener{
            sharedViewModel.onClickFilterCategory()
        }

        (requireActivity() as HomeActivity).clearSearch.setOnClickListener{
            (requireActivity() as HomeActivity).clearSearchText()
        }
    }

    private fun setUpLibrary()
    {
        (requireActivity() as HomeActivity).library.setOnClickListener{
            val playbackFragment =  getPlaybackFragment(baseActivity)
            // A null fragment makes the click do nothing. Otherwise the expanded player opens on
            // the playlist tab with the download library tab.
            playbackFragment?.openExpandedPlayer(PlaybackTab.PLAYLIST,LibraryTab.DOWNLOAD)
        }
    }

    override fun onPause() {
        super.onPause()
        // The search text is emptied and the activity's buttons lose their handlers while paused.
        // onResume reattaches only the handlers.
        sharedViewModel.searchedText("")

        (requireActivity() as HomeActivity).filter.setOnClickListener(null)
        (requireActivity() as HomeActivity).clearSearch.setOnClickListener(null)
        (requireActivity() as HomeActivity).library.setOnClickListener(null)
    }

    override fun onResume() {
        super.onResume()
        setUpFilter()
        setUpLibrary()
    }

    companion object {
        /**
         * These argument keys must match the ones onAttach reads.
         */
        fun newInstance(mixTabSetting: MixedTabSettings, tabName :String): OnDemandHomeFragment {

            val fragment  = OnDemandHomeFragment()
            val bundle = Bundle()
            bundle.putSerializable("MIX_TAB_SETTING", mixTabSetting)
            bundle.putString("TAB_SCREEN_TITLE", tabName)
            fragment.arguments = bundle

            return fragment
        }
    }
}
