/*
 * Shows what is currently playing: a header title, a description and a cover image, all read from
 * the shared RewindPlaybackState singleton and the PlaybackFragment found by tag. initView picks
 * the image by stream type and falls back to a "nothing playing" view when there is no state or no
 * usable live data. The view refreshes when the player reports a start, and when a title-change
 * broadcast arrives; that receiver is registered in onResume and unregistered in onPause. Stop
 * events clear the view unless a live stream or a multi-stream list is still present.
 */
package za.co.immedia.alchemy.ui.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentNowPlayingBinding
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState.StreamType
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.getGlideUrl
import za.co.immedia.alchemy.utils.settings.SettingsHelper

class NowPlayingFragment: BaseFragment(), RewindPlayerStateListener {

    private lateinit var binding: FragmentNowPlayingBinding
    private var settingsHelper: SettingsHelper? = null
    private var mixTab: MixedTabSettings? = null
    /**
     * Resolved on first use from the host's fragment manager; the casts throw if the activity is
     * not a HomeActivity or no fragment has the tag "PlaybackFragment", so it must only be read
     * while attached.
     */
    private val playbackFragment: PlaybackFragment by lazy {
        (requireActivity() as HomeActivity).supportFragmentManager
            .findFragmentByTag("PlaybackFragment") as PlaybackFragment
    }

    companion object {
        fun newInstance(mixTab: MixedTabSettings): NowPlayingFragment {
            val fragment = NowPlayingFragment()
            fragment.mixTab = mixTab
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentNowPlayingBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created once the view exists, with the application context.
        settingsHelper = SettingsHelper(getApplicationContext(), Gson())

        //init view based on playback type
        initView()
    }

    /**
     * The title always comes from playbackFragment.streamInfo; only emptyPlaybackView replaces it.
     * For example, a PODCAST with a null podcastImage keeps its title and description but shows
     * the default drawable.
     */
    fun initView(){
        binding.headerTitleTextView.text = playbackFragment.streamInfo
        val playbackState = RewindPlaybackState.getInstance()
        if (playbackState != null){
            binding.headerDescriptionTextView.text = playbackState.podcastDescription
            when(playbackState.streamType){
                // Live-style types use the icon of the multi-stream entry whose stream URL matches
                // the current live URL.
                StreamType.LIVESTREAM,StreamType.ICE,StreamType.ADVERT -> {
                    setPlaybackImage(getLiveStreamImage())
                }
                StreamType.PODCAST -> {
                    setPlaybackImage(playbackState.podcastImage)
                }
                StreamType.VIDEO, StreamType.BILLBOARD -> {
                    setPlaybackImage(playbackState.podcastImage)
                }
                else -> {
                    val title = playbackFragment.streamInfo
                    val multiStreamResponses = playbackFragment.multiStreamResponses

                    // An image is shown only if the title is non-empty, live info is set up and
                    // the stream list is non-empty; otherwise the whole header is reset.
                    if (!title.isNullOrEmpty() && playbackFragment.liveStreamInfoSetup && !multiStreamResponses.isNullOrEmpty()){
                        setPlaybackImage(getLiveStreamImage())
                    }else{
                        emptyPlaybackView()
                    }

                }
            }
        }else{
            emptyPlaybackView()
        }
    }

    private fun emptyPlaybackView(){
        binding.headerTitleTextView.text = getString(R.string.no_items_playing)
        binding.headerDescriptionTextView.text = getString(R.string.no_items_playing_description)
        setEmptyPlaybackImage()
    }

    private fun setEmptyPlaybackImage(){
        GlideApp.with(requireContext())
            .load(R.drawable.bg_about_tenant_logo)
            .placeholder(R.drawable.bg_about_tenant_logo)
            .error(R.drawable.bg_about_tenant_logo)
            .into(binding.ivPlayBackImage)
    }

    /**
     * Null or empty input shows the default drawable directly; otherwise the same drawable serves
     * as placeholder and error image while the URL loads.
     */
    private fun setPlaybackImage(image: String?){
        if (image.isNullOrEmpty()){
            setEmptyPlaybackImage()
        }else{
            //set image using glide
            GlideApp.with(requireContext())
                .load(getGlideUrl(image))
                .placeholder(R.drawable.bg_about_tenant_logo)
                .error(R.drawable.bg_about_tenant_logo)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(binding.ivPlayBackImage)
        }

    }

    /**
     * Returns "" when there are no responses or no URL matches, and setPlaybackImage treats that
     * as empty. The search stops at the first match: with groups A(x) and B(y, z) and current URL
     * z, it returns B's icon.
     */
    private fun getLiveStreamImage(): String?{
        var imageUrl: String? = ""

        val multiStreamResponses = playbackFragment.multiStreamResponses?: mutableListOf()
        if (multiStreamResponses.isNotEmpty()){
            val currentUrl = RewindPlaybackState.getInstance().liveStreamURL
            var foundImage = false
            for (stream in multiStreamResponses){
                val streamList = stream?.streams?: mutableListOf()
                // Checked before scanning the next group so that a later group cannot overwrite
                // the first match.
                if (foundImage){
                    break
                }
                for (item in streamList){
                    if (item?.url == currentUrl){
                        imageUrl = stream?.icon
                        foundImage = true
                        break
                    }
                }
            }
        }

        return imageUrl
    }

    private val broadcastReceiver = object : BroadcastReceiver(){
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            when(action){
                "za.co.immedia.fabrik.icorafm.action.ACTION_PLAYING_AUDIO_TITLE_CHANGE" -> {
                    // isAdded guards against a broadcast arriving while the fragment is detached,
                    // when binding and the context are unusable.
                    if (isAdded) initView()
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Subscribes to player events each time the fragment resumes.
        RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this,"live_stream",false)
        //register broadcast receivers
        val intentFilter = IntentFilter()
        intentFilter.addAction("za.co.immedia.fabrik.icorafm.action.ACTION_PLAYING_AUDIO_TITLE_CHANGE")
        registerReceiver(broadcastReceiver,intentFilter)
    }

    override fun onPause() {
        super.onPause()
        // An IllegalArgumentException from unregistering is caught and printed, so onPause still
        // completes.
        try {
            unregisterReceiver(broadcastReceiver)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        }
    }

    override fun onPausePlayback() {
        //N/A
    }

    override fun onStartPlayback() {
        if (isAdded) {
            initView()
        }
    }

    override fun onResumePlayback() {
        //N/A
    }

    /**
     * The view is kept for a LIVESTREAM or whenever multi-stream responses exist. For example, a
     * stopped podcast with no multi-stream list switches to the empty view.
     */
    override fun onStopPlayback() {
        //determine if we are playing or not
        val streamType = RewindPlaybackState.getInstance().streamType
        var openEmptyView = true
        if (streamType != null && streamType == StreamType.LIVESTREAM){
            openEmptyView = false
        }else{
            val multiStreamResponses = playbackFragment.multiStreamResponses
            if (multiStreamResponses != null && multiStreamResponses.isNotEmpty()){
                openEmptyView = false
            }
        }

        if (openEmptyView){
            if (isAdded) {
                emptyPlaybackView()
            }
        }
    }

    override fun playbackProgress(currentPositionMs: Long?, durationMs: Long?) {
        //n/a
    }

    override fun onPlaybackError() {
        //N/a
    }

    /**
     * Always answers false.
     */
    override fun checkForStreamData(streamType: StreamType?): Boolean {
        return false
    }

}
