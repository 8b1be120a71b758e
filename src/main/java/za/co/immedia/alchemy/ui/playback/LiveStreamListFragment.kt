/*
 * Lists the live streams passed as arguments and keeps the highlighted row in step with playback.
 * newInstance serializes the list, onCreate reads it back, and onViewCreated creates a
 * SettingsHelper before building the adapter. resetLiveStreamList marks the saved stream and,
 * during live playback, the stream whose first URL matches the current live URL. Tapping a row
 * forwards it to the PlaybackFragment held by HomeActivity. The fragment registers as a
 * player-state listener in onResume, and the callbacks set or clear the highlight as playback
 * starts, stops, resumes or fails.
 */
package za.co.immedia.alchemy.ui.playback

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.gson.Gson
import za.co.immedia.alchemy.adapters.LiveStreamListAdapter
import za.co.immedia.alchemy.databinding.FragmentLiveStreamListBinding
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener
import za.co.immedia.alchemy.rewind.model.LiveResponse
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.setAudioPlayingScreen
import za.co.immedia.alchemy.utils.settings.SettingsHelper

class LiveStreamListFragment : BaseFragment() , RewindPlayerStateListener{

    /**
     * Null when no arguments were given, yet setPlayingLiveStream and onStartPlayback dereference
     * it with !!.
     */
    private var multiStreamResponses: List<LiveResponse>? = null
    private var adapter: LiveStreamListAdapter? = null
    private lateinit var binding: FragmentLiveStreamListBinding
    private var settingsHelper: SettingsHelper? = null
    /**
     * Looked up on first use; the host must be HomeActivity holding a fragment tagged
     * "PlaybackFragment", or the casts throw.
     */
    private val playbackFragment by lazy {
        requireActivity().let {
            (it as HomeActivity).supportFragmentManager.findFragmentByTag(
                "PlaybackFragment"
            ) as PlaybackFragment
        }
    }

    companion object {

        fun newInstance(multiStreamResponses: List<LiveResponse>): LiveStreamListFragment {
            val fragment = LiveStreamListFragment()
            fragment.arguments = Bundle().apply {
                // Copied into an ArrayList because Bundle needs a Serializable and ArrayList is
                // one.
                putSerializable("LIVE_STREAMS", ArrayList(multiStreamResponses))
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast does not check element types, so a wrongly typed list fails only when an
        // element is read.
        @Suppress("UNCHECKED_CAST")
        multiStreamResponses = arguments?.getSerializable("LIVE_STREAMS") as List<LiveResponse>?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLiveStreamListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupRecyclerView, which hands this helper to the adapter.
        settingsHelper = SettingsHelper(applicationContext, Gson());
        setupRecyclerView()

    }

    /**
     * Set up the RecyclerView to display the list of live streams
     */
    private fun setupRecyclerView() {
        adapter = LiveStreamListAdapter(multiStreamResponses, settingsHelper)
        // Order on tap: set the audio-playing screen, start the stream in playbackFragment, then
        // highlight the tapped position.
        adapter?.setStreamClickedListener { model, position ->
            requireContext().setAudioPlayingScreen("feedId","live_stream")
            playbackFragment.onLiveAudioItemClick(model, position)
            adapter?.setSelectedStreamBackground(position)

        }
        binding.recyclerView.adapter = adapter
        resetLiveStreamList()
    }

    private fun setPlayingLiveStream() {
        // Runs only during live playback and compares each response's first stream URL
        // case-sensitively, so every response needs at least one stream; every match is
        // highlighted, with no early exit.
        if (playbackFragment.isPlaying && RewindPlaybackState.getInstance().isLiveStream) {
            for (liveResponse in multiStreamResponses!!) {
                if (liveResponse.streams[0].url.equals(
                        RewindPlaybackState.getInstance()
                            .getLiveStreamURL(), ignoreCase = false
                    )
                ) {
                    adapter?.setSelectedStreamBackground(liveResponse.id)
                }
            }
        }
    }

    /**
     * Function to reset the selected livestream in the list by passing same previous data
     * */
    fun resetLiveStreamList() {
        if (adapter != null) {
            // A missing saved id becomes "" before it reaches setSelectedStream.
            val savedStreamId = if (settingsHelper?.getSavedStreamId() == null) "" else settingsHelper?.getSavedStreamId()?: ""
            adapter?.setSelectedStream(savedStreamId)
            setPlayingLiveStream()
        }
    }

    override fun onResume() {
        super.onResume()
        // Registers again on each resume under the "live_stream" tag.
        RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this,"live_stream",false)
    }

    override fun onStartPlayback() {
        // Playback that is not live clears the highlight. For live playback the saved id wins, and
        // an empty one falls back to the first response's id, e.g. saved "" gives
        // multiStreamResponses[0].id.
        if(!RewindPlaybackState.getInstance().isLiveStream) {
            adapter?.setSelectedStreamBackground("")
            return
        }
        if(adapter != null) {
            val liveStream = if (TextUtils.isEmpty(settingsHelper?.getSavedStreamId()))  multiStreamResponses!![0].id else settingsHelper?.getSavedStreamId()
            adapter?.setSelectedStreamBackground(liveStream)
        }
    }

    override fun onStopPlayback() {
        // Clears only when the stopped stream was live.
        if(RewindPlaybackState.getInstance().isLiveStream) adapter?.setSelectedStreamBackground("")
    }

    override fun onResumePlayback() {
        // Clears only when the resumed playback is not live.
        if(!RewindPlaybackState.getInstance().isLiveStream) adapter?.setSelectedStreamBackground("")
    }
    override fun playbackProgress(progress: Long, playbackDuration: Long) {
      // UnUsed
    }

    override fun onPlaybackError() {
       // Any playback error clears the highlight.
       adapter?.setSelectedStreamBackground("")
    }
    override fun onPausePlayback() {
        // Unused
    }

    override fun checkForStreamData(streamType: RewindPlaybackState.StreamType?): Boolean {
        // Always reports false, whatever the stream type.
        return false
    }
}
