/*
 * Drives the expanded player screen: a tab pager with now-playing, an optional live-station list
 * and a library, above transport buttons bound to shared player singletons. onCreate reads the
 * station list, the initial tab and the bottom-nav flag from arguments. onViewCreated then builds
 * the pager before setupViews wires the buttons, scrubber and margins. While resumed, the fragment
 * listens for player state callbacks and title-change broadcasts, and each callback updates button
 * icons and enabled states. Prev/next walks the sorted saved playlist or its shuffle list, or
 * hands off to queue or live navigation on playbackFragment. Repeat and shuffle are flags kept in
 * shared preferences.
 */
package za.co.immedia.alchemy.ui.playback

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentPlaybackExpandedNewBinding
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem
import za.co.immedia.alchemy.ondemand.adapter.FragmentTabFragmentAdapter
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.rewind.RewindMediaPlayerJ
import za.co.immedia.alchemy.rewind.listeners.RewindPlayerStateListener
import za.co.immedia.alchemy.rewind.model.LiveResponse
import za.co.immedia.alchemy.rewind.model.RewindPlaybackState
import za.co.immedia.alchemy.rewind.model.Stream
import za.co.immedia.alchemy.rewind.model.StreamMetadata
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.disable
import za.co.immedia.alchemy.utils.enable
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.isAudioNotPlayingFromThisScreen
import za.co.immedia.alchemy.utils.setColorTint
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.alchemy.utils.playlist_utils.createShuffleAudioList
import za.co.immedia.alchemy.utils.playlist_utils.getNextAudioFromShuffleList
import za.co.immedia.alchemy.utils.playlist_utils.getPlayListSorted
import za.co.immedia.alchemy.utils.playlist_utils.getPrevAudioFromShuffleList
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.ui.FontType
import za.co.immedia.alchemy.utils.ui.TypefaceUtil
import za.co.immedia.helperkit.utils.NetworkUtils
import za.co.immedia.helperkit.utils.SharedPreferenceManager

/**
 * Listens to player state and mirrors it in the controls. Every control action is delegated to
 * playbackFragment or the RewindPlaybackState / RewindMediaPlayerJ singletons, so this fragment
 * holds almost no playback state of its own.
 */
class PlayBackExpandedFragment : BaseFragment(), RewindPlayerStateListener {
  companion object {
    private const val ARG_MULTI_STREAM_RESPONSES = "multi_stream_responses"
    private const val ARG_INITIAL_SCREEN = "initial_screen"
    private const val ARG_IS_BOTTOM_NAV = "is_bottom_nav"
    /**
     * A null list is stored as an empty ArrayList so the bundle value is always Serializable.
     * onCreate reads it back with the same key.
     */
    fun newInstance(multiStreamResponses: List<LiveResponse>?, initialScreen: PlaybackTab, isBottomNav: Boolean): PlayBackExpandedFragment {
      val fragment = PlayBackExpandedFragment()
      val args = Bundle()
      args.putSerializable(ARG_MULTI_STREAM_RESPONSES, ArrayList(multiStreamResponses.orEmpty()))
      args.putSerializable(ARG_INITIAL_SCREEN, initialScreen)
      args.putBoolean(ARG_IS_BOTTOM_NAV, isBottomNav)
      fragment.arguments = args
      return fragment
    }
  }

  private lateinit var binding: FragmentPlaybackExpandedNewBinding
  private var defaultTimeBar: DefaultTimeBar? = null
  private var scrubListener: TimeBar.OnScrubListener? = null
  /**
   * One entry per live station. More than one entry is what adds the Live tab in updateTabs and
   * shifts tab indexes in setViewingTab.
   */
  private var multiStreamResponses: List<LiveResponse> = ArrayList<LiveResponse>()
  /**
   * Set either from the fragment manager in initViews or by setPlaybackFragment. Every click
   * handler and player callback dereferences it, so initViews must run before any of them fires.
   */
  private lateinit var playbackFragment: PlaybackFragment
  private var settingsHelper: SettingsHelper? = null
  private lateinit var adapter: FragmentTabFragmentAdapter
  private var initialViewPos = PlaybackTab.LIVE
  private var isBottomNav = false // Track whether we are in the bottom navigation context
  /**
   * Lazy because requireContext only works once attached; the first use is in initViews, after the
   * view exists.
   */
  private val sharedPreferenceManager: SharedPreferenceManager by lazy { SharedPreferenceManager(requireContext()) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    arguments?.let { args ->
      val argMulti = args.getSerializable(ARG_MULTI_STREAM_RESPONSES)
      // An unchecked cast: if the bundle value is missing or of another type, an empty list is
      // used and no Live tab appears.
      multiStreamResponses = argMulti as? ArrayList<LiveResponse> ?: ArrayList()
      val argInit = args.getSerializable(ARG_INITIAL_SCREEN)
      // Falls back to NOW when the argument is missing, although the field's own default is LIVE.
      initialViewPos = argInit as? PlaybackTab ?: PlaybackTab.NOW
      isBottomNav = args.getBoolean(ARG_IS_BOTTOM_NAV, false)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentPlaybackExpandedNewBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Must exist before setupViews wires the play button, whose handler reads savedStreamId from
    // it.
    settingsHelper = SettingsHelper(applicationContext, Gson())
    setupViewPager()
    setupViews()
  }

  private fun initViews() {
    // Reuses the PlaybackFragment already registered under this tag. If there is none, a new,
    // unattached instance is created, whose isPlaying and streamInfo then reflect that fresh
    // instance.
    val fragment = (requireActivity() as HomeActivity)
        .supportFragmentManager
        .findFragmentByTag("PlaybackFragment")
    playbackFragment = (fragment ?: PlaybackFragment()) as PlaybackFragment

    binding.tvAudioTitle.text = playbackFragment.streamInfo

    // Set initial color tinting for repeat/shuffle
    if (sharedPreferenceManager.getBoolean("PLAYLIST_REPEAT")) {
      binding.ibRepeat.setColorTint(
          R.color.text_color_primary
      )
    }
    if (sharedPreferenceManager.getBoolean("PLAYLIST_SHUFFLE")) {
      binding.ibShuffle.setColorTint(
          R.color.text_color_primary
      )
      binding.ibShuffle.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_shuffle_active))
    }

    // Seek, shuffle and repeat apply only to on-demand audio, so they are enabled only while
    // something plays and it is not a live stream.
    if (playbackFragment.isPlaying()) {
      binding.ibPlayStop.setImageResource(R.drawable.ic_expand_stop)
      if (RewindPlaybackState.getInstance().isLiveStream()) {
        binding.ibRewind.disable()
        binding.ibShuffle.disable()
        binding.ibRepeat.disable()
        binding.ibForward.disable()
      } else {
        binding.ibRewind.enable()
        binding.ibShuffle.enable()
        binding.ibRepeat.enable()
        binding.ibForward.enable()
      }
      // Show playerControlView only when not playing a live stream
      if (!RewindPlaybackState.getInstance().isLiveStream()) {
        binding.playerControlView.visible()
      }
    } else {
      binding.ibPlayStop.setImageResource(R.drawable.ic_expand_play)
      binding.playerControlView.gone()
      binding.ibRewind.disable()
      binding.ibShuffle.disable()
      binding.ibRepeat.disable()
      binding.ibForward.disable()
    }

    // Close button click listener: hide the expanded player
    binding.closeButton.setOnClickListener {
      (requireActivity() as HomeActivity).hideExpandedPlayer()
    }

    // Toggles the stored repeat flag and swaps the tint to match. The flag is read by playlist
    // code elsewhere, not in this fragment.
    binding.ibRepeat.setOnClickListener {
      val isChecked = sharedPreferenceManager.getBoolean("PLAYLIST_REPEAT")
      if (isChecked) {
        sharedPreferenceManager.setBoolean("PLAYLIST_REPEAT", false)
        binding.ibRepeat.setColorTint(
            R.color.button_text_color
        )
      } else {
        sharedPreferenceManager.setBoolean("PLAYLIST_REPEAT", true)
        binding.ibRepeat.setColorTint(
            R.color.text_color_primary
        )
      }
    }

    binding.ibShuffle.setOnClickListener {
      val isChecked = sharedPreferenceManager.getBoolean("PLAYLIST_SHUFFLE")
      if (isChecked) {
        sharedPreferenceManager.setBoolean("PLAYLIST_SHUFFLE", false)
        binding.ibShuffle.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_shuffle_inactive))
        binding.ibShuffle.setColorTint(
            R.color.button_text_color
        )
      } else {
        // The shuffle list is built before the flag is turned on, so
        // getNext/PrevAudioFromShuffleList have a list to read as soon as shuffle is active.
        requireContext().createShuffleAudioList()
        sharedPreferenceManager.setBoolean("PLAYLIST_SHUFFLE", true)
        binding.ibShuffle.setColorTint(
            R.color.text_color_primary
        )
        binding.ibShuffle.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_shuffle_active))
      }
    }

    // While playing this acts as stop. Otherwise it refuses non-local media when offline, resumes
    // a paused stream, or starts a live station: the saved station if one is set, else the first
    // station. For example, with saved id "b" and stations a, b, station b is played. If the saved
    // id matches no station, nothing starts.
    binding.ibPlayStop.setOnClickListener {
      if (playbackFragment.isPlaying()) {
        playbackFragment.stopPlayback()
      } else {
        if (!playbackFragment.isLocalMedia() && !NetworkUtils.isOnline(applicationContext)) {
          showToast(R.string.network_connectivity_error)
          return@setOnClickListener
        }
        if (RewindPlaybackState.getInstance().getStreamState() == RewindPlaybackState.State.PAUSED) {
          playbackFragment.resumePodcastPlayback()
        } else if (multiStreamResponses.isNotEmpty()) {
          if (settingsHelper?.savedStreamId.orEmpty().isNotEmpty()) {
            for (i in multiStreamResponses.indices) {
              if (multiStreamResponses[i].id == settingsHelper!!.savedStreamId) {
                playbackFragment.setLiveStreamResponses(multiStreamResponses[i].streams)
                // The return exits the whole click handler, so only the first matching station is
                // started.
                playbackFragment.startPlayback(multiStreamResponses[i].streams, true, 0)
                return@setOnClickListener
              }
            }
          } else {
            playbackFragment.setLiveStreamResponses(multiStreamResponses[0].streams)
            playbackFragment.startPlayback(multiStreamResponses[0].streams, true, 0)
          }
        }
      }
    }

    // Prev, next, seek forward and rewind are ignored unless something is playing.
    binding.ibNext.setOnClickListener {
      if (playbackFragment.isPlaying()) {
        playNextAudio()
      }
    }

    binding.ibPrev.setOnClickListener {
      if (playbackFragment.isPlaying()) {
        playPrevAudio()
      }
    }

    binding.ibForward.setOnClickListener {
      if (playbackFragment.isPlaying()) {
        forwardPlayBack()
      }
    }

    binding.ibRewind.setOnClickListener {
      if (playbackFragment.isPlaying()) {
        rewindPlayBack()
      }
    }

    // Prev/next states depend on the playlist position, so they are computed only during playback.
    if (playbackFragment.isPlaying()) {
      setPrevNextButtons()
    } else {
      binding.ibNext.disable()
      binding.ibPrev.disable()
    }
  }

  /**
   * Builds the pager tabs. Now Playing sits at index 0 only when a playlist or audio stream is
   * enabled, and Library is always added. A Live tab can later be inserted at index 1 by
   * updateTabs.
   */
  private fun setupViewPager() {
    binding.tlLivePlaylist.tabGravity = TabLayout.GRAVITY_FILL
    adapter = FragmentTabFragmentAdapter(this@PlayBackExpandedFragment)

    if (TenantConfig.isPlaylistEnabled || TenantConfig.hasAudioStream) {
      adapter.addFragment(
          NowPlayingFragment.newInstance(
              MixedTabSettings()
          ),
          getString(R.string.now_playing)
      )
    }
    // Pass MixedTabSettings to the LibraryFragment
    adapter.addFragment(
        LibraryFragment.newInstance(
            MixedTabSettings().apply {
              ui = MixUI.REWIND_WITH_IMAGES
            }
        ),
        getString(R.string.tab_library)
    )

    // Swiping is turned off, so pages change only through tab selection or setViewingTab's
    // programmatic click.
    binding.vpExpandedPlayer.isUserInputEnabled = false
    binding.vpExpandedPlayer.adapter = adapter
    // With at most four pages, a limit of 3 keeps every page alive, so Library state survives tab
    // switches.
    binding.vpExpandedPlayer.offscreenPageLimit = 3

    binding.tlLivePlaylist.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab) {
        binding.vpExpandedPlayer.currentItem = tab.position
      }
      override fun onTabUnselected(tab: TabLayout.Tab) { }
      override fun onTabReselected(tab: TabLayout.Tab) { }
    })

    // Titles come from the adapter by position, so tabs inserted later pick up their own titles.
    TabLayoutMediator(binding.tlLivePlaylist, binding.vpExpandedPlayer) { tab, position ->
      tab.text = adapter.getTabTitle(position)
    }.attach()
  }


  /**
   * Maps a logical tab to a pager index and selects it. For example, with two stations and a
   * playlist enabled, PLAYLIST maps to 2 (Now, Live, Library). With one station, PLAYLIST maps to
   * 1. Calls made before the view or adapter exist are ignored.
   */
  fun setViewingTab(tab: PlaybackTab, libraryTab: LibraryTab) {
    if (::binding.isInitialized && ::adapter.isInitialized) {
      // Mirrors updateTabs, which adds the Live tab only for more than one station.
      val noLiveTab = multiStreamResponses.isEmpty() || multiStreamResponses.size <= 1
      val tabIndex = if (noLiveTab) {
        when (tab) {
          PlaybackTab.NOW -> 0
          PlaybackTab.LIVE -> 0
          PlaybackTab.PLAYLIST -> if (TenantConfig.isPlaylistEnabled || TenantConfig.hasAudioStream) 1 else 0
          else -> 0
        }
      } else {
        when (tab) {
          PlaybackTab.NOW -> 0
          PlaybackTab.LIVE -> 1
          PlaybackTab.PLAYLIST -> if (TenantConfig.isPlaylistEnabled || TenantConfig.hasAudioStream) 2 else 0
          else -> 0
        }
      }
      // Selection is posted 100 ms later on the main thread, which gives pages added just before
      // the call time to attach, and it is done by clicking the tab view.
      Handler(Looper.getMainLooper()).postDelayed({
        binding.tlLivePlaylist.getTabAt(tabIndex)?.view?.performClick()
        if (tab == PlaybackTab.PLAYLIST) {
          // The page at the mapped index is only switched to its playlist or downloads sub-tab if
          // it really is a LibraryFragment.
          val libFrag = adapter.getFragment(tabIndex)
          if (libFrag is LibraryFragment) {
            if (libraryTab == LibraryTab.PLAYLIST) {
              libFrag.setPlaylistTab()
            } else {
              libFrag.setDownloadTab()
            }
          }
        }
      }, 100)
    }
  }

  fun setPlaybackFragment(playbackFragment: PlaybackFragment) {
    this.playbackFragment = playbackFragment
  }

  fun setMultiStreamResponses(multiStreamResponses: List<LiveResponse>) {
    this.multiStreamResponses = multiStreamResponses
    updateTabs()
  }

  /**
   * Adds the Live tab at index 1 only when there are at least two stations and the pager exists.
   * If a tab titled Live is already present, its list is reset instead, so repeated calls never
   * add a second Live tab.
   */
  private fun updateTabs() {
    if (multiStreamResponses.isNotEmpty() && multiStreamResponses.size > 1 && ::adapter.isInitialized) {
      if (adapter.mFragmentTitleList.contains(getString(R.string.Live))) {
        val liveFragment = adapter.getFragment(1)
        if (liveFragment is LiveStreamListFragment) liveFragment.resetLiveStreamList()
      } else {
        adapter.addFragment(LiveStreamListFragment.newInstance(multiStreamResponses), getString(R.string.Live), 1)
      }
    }
  }

  /**
   * Refreshes the page at index 0 only when it is the NowPlayingFragment; when that tab was not
   * added, index 0 is Library and nothing happens.
   */
  fun updateNowPlaying() {
    if (::adapter.isInitialized) {
      val nowPlayingFragment = adapter.getFragment(0)
      if (nowPlayingFragment is NowPlayingFragment) nowPlayingFragment.initView()
    }
  }

  override fun playbackProgress(progress: Long, playbackDuration: Long) {
    // Not used
  }

  /**
   * Binds the control view to the shared ExoPlayer and sets up scrubbing. During an advert,
   * touches on the time bar are consumed. Otherwise any earlier scrub listener is removed before a
   * new one is added, so repeated calls from onStartPlayback never stack listeners.
   */
  private fun initialiseScrubber() {
    defaultTimeBar = binding.playerControlView.findViewById(R.id.exo_progress)
    if (RewindMediaPlayerJ.getInstance().exoPlayer != null) {
      binding.playerControlView.player = RewindMediaPlayerJ.getInstance().exoPlayer
    }
    if (defaultTimeBar != null) {
      if (RewindPlaybackState.getInstance().getStreamType() === RewindPlaybackState.StreamType.ADVERT) {
        setPlaybackControlsClickable(false)
      } else {
        setPlaybackControlsClickable(true)
        scrubListener?.let { defaultTimeBar?.removeListener(it) }
        scrubListener = object : TimeBar.OnScrubListener {
          override fun onScrubStart(timeBar: TimeBar, position: Long) {}
          override fun onScrubMove(timeBar: TimeBar, position: Long) {}
          // A podcast keeps its position only in RewindPlaybackState; any other stream type is
          // restarted through the playback service using the shared state.
          override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
            binding.playerControlView.visible()
            playbackFragment.startPlayingAnimation()
            if (RewindPlaybackState.getInstance().getStreamType() === RewindPlaybackState.StreamType.PODCAST) {
              RewindPlaybackState.getInstance().setContentPosition(position)
            } else {
              playbackFragment
                  .rewindMediaPlayerService
                  .startPlayback(RewindPlaybackState.getInstance())
            }
          }
        }
        defaultTimeBar?.addListener(scrubListener!!)
      }
    }
  }

  /**
   * Restyles the library PlayerControlView and hides the container of its built-in previous
   * button, since this screen has its own prev/next buttons.
   */
  private fun setupPlayerControlView() {
    setPlayerControlViewBackground(binding.playerControlView)
    setupPlayerControlViewTextView(binding.playerControlView)
    (binding.playerControlView.findViewById<View?>(R.id.exo_prev) as ImageView).parent.let {
      (it as ViewGroup).visibility = View.GONE
    }
  }

  override fun onResume() {
    super.onResume()
    // Registering here and removing in onPause means callbacks arrive only while the screen is
    // resumed and its views exist.
    RewindMediaPlayerJ.getInstance().addPodcastPlayerStateListener(this, "expanded", false)
    val intentFilter = IntentFilter()
    intentFilter.addAction("za.co.immedia.fabrik.icorafm.action.ACTION_PLAYING_AUDIO_TITLE_CHANGE")
    // Delivers title changes for the audio now playing to broadcastReceiver, which refreshes
    // tvAudioTitle.
    registerReceiver(broadcastReceiver, intentFilter)
  }

  private fun setupViews() {
    // initViews runs first because the scrub listener and later callbacks read playbackFragment,
    // which it assigns.
    initViews()
    initialiseScrubber()
    setupPlayerControlView()

    if (TenantConfig.isPlaylistEnabled || TenantConfig.hasAudioStream) {
      binding.playerView.visibility = View.VISIBLE
    } else {
      binding.playerView.visibility = View.GONE
    }

    // When the player is in the bottom nav context, hide the close button and adjust the layout for the bottom nav bar.
    if (isBottomNav) {
      binding.closeButton.visibility = View.GONE
      // Apply bottom margin so the player view is raised above the bottom nav bar
      val params = binding.playerView.layoutParams as ViewGroup.MarginLayoutParams
      // Converts 60 dp to pixels for the current screen; at a density of 2.0 this gives 120 px of
      // bottom margin, lifting the player view above the nav bar.
      val marginInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics).toInt()
      params.setMargins(0, 0, 0, marginInPx)
      binding.playerView.layoutParams = params
      binding.root.requestLayout()
    } else {
      binding.closeButton.visibility = View.VISIBLE
      // Reset margins if needed
      val params = binding.playerView.layoutParams as ViewGroup.MarginLayoutParams
      // Without the bottom nav the margin is reset to zero, so a view reused after bottom-nav use
      // does not keep the raised offset.
      params.setMargins(0, 0, 0, 0)
      binding.playerView.layoutParams = params
      binding.root.requestLayout()
    }
  }

  override fun onPause() {
    super.onPause()
    try {
      // An IllegalArgumentException from either step is caught and only logged, so onPause never
      // crashes if the receiver was not registered.
      RewindMediaPlayerJ.getInstance().removePodcastPlayerStateListener(this)
      unregisterReceiver(broadcastReceiver)
    } catch (iae: IllegalArgumentException) {
      iae.printStackTrace()
    }
  }

  /**
   * Always answers false, whatever the stream type.
   */
  override fun checkForStreamData(streamType: RewindPlaybackState.StreamType?): Boolean = false

  private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // A broadcast with no action is ignored.
      when (intent.action ?: return) {
        "za.co.immedia.fabrik.icorafm.action.ACTION_PLAYING_AUDIO_TITLE_CHANGE" -> {
          // Guards against a broadcast arriving after the fragment is detached, when the binding
          // and views are no longer valid to touch.
          if (isAdded) {
            binding.tvAudioTitle.text = playbackFragment.streamInfo
          }
        }
      }
    }
  }

  /**
   * Skips back 10 s when more than 10 s has played, otherwise seeks to 1 s. For example, 25 000 ms
   * becomes 15 000 ms and 8 000 ms becomes 1 000 ms. Live streams are left unchanged, and the
   * control view must have a player bound.
   */
  private fun rewindPlayBack() {
    if (!RewindPlaybackState.getInstance().isLiveStream()) {
      if (binding.playerControlView.player?.currentPosition!! > 10000) {
        binding.playerControlView.player?.apply {
          seekTo(binding.playerControlView.player?.currentPosition!! - 10000)
        }
      } else {
        binding.playerControlView.player?.seekTo(1000)
      }
    }
  }

  /**
   * Skips ahead 10 s only if that lands before the end. With a duration of 60 000 ms, position 45
   * 000 goes to 55 000, while 52 000 does nothing because 62 000 is past the end.
   */
  private fun forwardPlayBack() {
    if (!RewindPlaybackState.getInstance().isLiveStream()) {
      if (binding.playerControlView.player?.duration!! > binding.playerControlView.player?.currentPosition!! + 10000) {
        binding.playerControlView.player?.apply {
          seekTo(binding.playerControlView.player?.currentPosition!! + 10000)
        }
      }
    }
  }

  /**
   * Plays the previous playlist item. It finds the current item by its first content id, then
   * picks the previous entry from the shuffle list or the sorted list. It then stops current
   * audio, announces the new item, loads its streams and starts it. forEachIndexed is inline, so
   * each return leaves the whole method, and only the first match is handled.
   */
  private fun playPrevAudio() {
    val mixPlayList = requireContext().getPlayListSorted()
    if (!requireContext().isAudioNotPlayingFromThisScreen("playlist")) {
      if (!mixPlayList.isNullOrEmpty()) {
        mixPlayList.forEachIndexed { index, item ->
          if (item.meta!!.content!![0].id!! == playbackFragment.getPodcastId()) {
            var mediaContent = MixContentModel()
            if (sharedPreferenceManager.getBoolean("PLAYLIST_SHUFFLE")) {
              if (requireContext().getPrevAudioFromShuffleList(playbackFragment.getPodcastId()) != null) {
                // The shuffle lookup is called twice, once to test for null and once to take the
                // value; a null means there is no earlier item and the method returns.
                mediaContent = requireContext().getPrevAudioFromShuffleList(playbackFragment.getPodcastId())!!
              } else return
            } else {
              // Without shuffle, the first item has no predecessor, so the method returns.
              if (index == 0) return
              mediaContent = mixPlayList[index - 1]
            }
            // Check if the audio is currently playing
            if (playbackFragment.isPlaying()) {
              playbackFragment.stopPlayback()
            }
            // Check if the previous audio is downloaded
            val isPlayingLocalMedia = MixDownloadUtil.isDownloaded(mediaContent)
            // Downloaded items play offline; anything else needs a network connection, or a toast
            // is shown and nothing starts.
            if (!isPlayingLocalMedia && !NetworkUtils.isOnline(applicationContext)) {
              Toast.makeText(applicationContext, R.string.network_connectivity_error, Toast.LENGTH_SHORT).show()
              return
            }
            // Update the currently playing item ID
            sendBroadcast(Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_MIX_PLAYING_ITEM_ID").putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", mediaContent.meta?.content!![0].id))
            sendBroadcast(Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_PLAYBACK_BAR_VISIBILITY").putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true))
            // Set the previous audio as the current item in the playlist
            playbackFragment.setPodcastId(mediaContent.meta!!.content?.get(0)?.id)
            playbackFragment.setPlayingItemFragment(TelemetryOrigin.MyPlayList.toString())
            // Build the stream response list for this audio item
            val streamResponses = buildStreamResponseList(mediaContent)
            // playbackFragment is given the item id, origin, stream list and tab settings before
            // startPlayback, which starts the item once they are set.
            playbackFragment.setAudioStreamResponseList(streamResponses)
            // Update the media navigation tab settings
            val mixedTabSettings = MixedTabSettings().apply {
              feed = mediaContent.feedId
              telemetry = mediaContent.rewindTelemetry
              ui = mediaContent.ui ?: MixUI.REWIND
            }
            playbackFragment.setMixTab(mixedTabSettings)
            // Start playback of the previous audio item
            playbackFragment.startPlayback(streamResponses, false, isPlayingLocalMedia, 0)
            return
          }
        }
      }
    } else {
      // When audio is not from the playlist, queue playback takes priority over live-stream items;
      // if neither matches, the button does nothing.
      if (!requireContext().isAudioNotPlayingFromThisScreen("queue")) {
        playbackFragment.playPreviousSongFromQueue()
      } else if (!requireContext().isAudioNotPlayingFromThisScreen("live_stream")) {
        playbackFragment.onPrevLiveAudioItemClick()
      }
    }
  }

  /**
   * Mirror of playPrevAudio moving forward. It picks the next shuffle entry or the next sorted
   * entry after the current id, then runs the same stop, connectivity check, broadcast and start
   * sequence.
   */
  private fun playNextAudio() {
    val mixPlayList = requireContext().getPlayListSorted()
    if (!requireContext().isAudioNotPlayingFromThisScreen("playlist")) {
      if (!mixPlayList.isNullOrEmpty()) {
        mixPlayList.forEachIndexed { index, item ->
          if (item.meta!!.content!![0].id!! == playbackFragment.getPodcastId()) {
            var mediaContent = MixContentModel()
            if (sharedPreferenceManager.getBoolean("PLAYLIST_SHUFFLE")) {
              if (requireContext().getNextAudioFromShuffleList(playbackFragment.getPodcastId()) != null) {
                mediaContent = requireContext().getNextAudioFromShuffleList(playbackFragment.getPodcastId())!!
              } else return
            } else {
              // On the last item there is no next one: with 5 items and index 4, 5 - 1 <= 4, so it
              // returns.
              if (mixPlayList.size - 1 <= index) return
              mediaContent = mixPlayList[index + 1]
            }
            // Check if the audio is currently playing
            if (playbackFragment.isPlaying()) {
              playbackFragment.stopPlayback()
            }
            // Check if the next audio is downloaded
            val isPlayingLocalMedia = MixDownloadUtil.isDownloaded(mediaContent)
            if (!isPlayingLocalMedia && !NetworkUtils.isOnline(applicationContext)) {
              Toast.makeText(applicationContext, R.string.network_connectivity_error, Toast.LENGTH_SHORT).show()
              return
            }
            // Update the currently playing item ID
            sendBroadcast(Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_MIX_PLAYING_ITEM_ID").putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", mediaContent.meta?.content!![0].id))
            sendBroadcast(Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_PLAYBACK_BAR_VISIBILITY").putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true))
            // Set the next audio as the current item in the playlist
            playbackFragment.setPodcastId(mediaContent.meta!!.content?.get(0)?.id)
            playbackFragment.setPlayingItemFragment(TelemetryOrigin.MyPlayList.toString())
            // Build the stream response list for this audio item
            val streamResponses = buildStreamResponseList(mediaContent)
            playbackFragment.setAudioStreamResponseList(streamResponses)
            // Update the media navigation tab settings
            val mixedTabSettings = MixedTabSettings().apply {
              feed = mediaContent.feedId
              telemetry = mediaContent.rewindTelemetry
              ui = mediaContent.ui ?: MixUI.REWIND
            }
            playbackFragment.setMixTab(mixedTabSettings)
            // Start playback of the next audio item
            playbackFragment.startPlayback(streamResponses, false, isPlayingLocalMedia, 0)
            return
          }
        }
      }
    } else {
      if (!requireContext().isAudioNotPlayingFromThisScreen("queue")) {
        playbackFragment.playNextSongFromQueue()
      } else if (!requireContext().isAudioNotPlayingFromThisScreen("live_stream")) {
        playbackFragment.onNextLiveAudioItemClick()
      }
    }
  }

  /**
   * Called when playback starts. The scrubber row shows only for non-live audio, and seek, shuffle
   * and repeat are enabled to match. initialiseScrubber then rebinds the player and listener for
   * the new stream type, so an advert blocks scrubbing. The title and prev/next states are
   * refreshed last.
   */
  override fun onStartPlayback() {
    if (!RewindPlaybackState.getInstance().isLiveStream()) {
      binding.playerControlView.visible()
    } else {
      binding.playerControlView.gone()
    }
    binding.ibPlayStop.setImageResource(R.drawable.ic_expand_stop)
    binding.ibPlayStop.enable()
    if (RewindPlaybackState.getInstance().isLiveStream()) {
      binding.ibRewind.disable()
      binding.ibShuffle.disable()
      binding.ibRepeat.disable()
      binding.ibForward.disable()
    } else {
      binding.ibRewind.enable()
      binding.ibShuffle.enable()
      binding.ibRepeat.enable()
      binding.ibForward.enable()
    }
    initialiseScrubber()
    binding.tvAudioTitle.text = playbackFragment.streamInfo
    setPrevNextButtons()
  }

  /**
   * Enables prev/next for the current position. For playlist audio: a single-item list disables
   * both; the first item disables prev and the last disables next, unless shuffle is on. Any other
   * position leaves both enabled. For queue audio, only index 0 disables prev.
   */
  private fun setPrevNextButtons() {
    val mixPlayList = requireContext().getPlayListSorted()
    if (playbackFragment.isPlaying() && !RewindPlaybackState.getInstance().isLiveStream()) {
      if (!requireContext().isAudioNotPlayingFromThisScreen("playlist")) {
        // Set the enable/disable state for the Prev and Next buttons
        if (!mixPlayList.isNullOrEmpty()) {
          mixPlayList.forEachIndexed { index, item ->
            if (index == 0 && mixPlayList.size == 1 && item.meta!!.content!![0].id!! == playbackFragment.getPodcastId()) {
              binding.ibPrev.disable()
              binding.ibNext.disable()
              return
            }
            if (index == 0 && item.meta!!.content!![0].id!! == playbackFragment.getPodcastId()) {
              if (!sharedPreferenceManager.getBoolean("PLAYLIST_SHUFFLE")) binding.ibPrev.disable() else binding.ibPrev.enable()
              binding.ibNext.enable()
              return
            }
            if (index == mixPlayList.size - 1 && item.meta!!.content!![0].id!! == playbackFragment.getPodcastId()) {
              if (!sharedPreferenceManager.getBoolean("PLAYLIST_SHUFFLE")) binding.ibNext.disable() else binding.ibNext.enable()
              binding.ibPrev.enable()
              return
            }
            binding.ibNext.enable()
            binding.ibPrev.enable()
          }
        }
        // Returns even when the playlist is empty, so queue rules never apply to playlist audio.
        return
      }
    }
    if (playbackFragment.isPlaying() && !RewindPlaybackState.getInstance().isLiveStream()) {
      if (!requireContext().isAudioNotPlayingFromThisScreen("queue")) {
        // Reaching the last queue entry still leaves next enabled; only index 0 disables prev.
        if (playbackFragment.getPlaybackQueueIndex() == playbackFragment.getPlaybackQueueList().size - 1) {
          binding.ibNext.enable()
          binding.ibPrev.enable()
        } else if (playbackFragment.getPlaybackQueueIndex() == 0) {
          binding.ibNext.enable()
          binding.ibPrev.disable()
        } else {
          binding.ibNext.enable()
          binding.ibPrev.enable()
        }
      }
    }
  }

  /**
   * For non-live audio, the play button stays usable only if playbackFragment still has live
   * stations to start. Otherwise the title is cleared and the button disabled. After a live stream
   * it is always re-enabled, and every transport button is then switched off.
   */
  override fun onStopPlayback() {
    if (RewindPlaybackState.getInstance().getStreamType() !== RewindPlaybackState.StreamType.LIVESTREAM) {
      if (!playbackFragment.multiStreamResponses.isNullOrEmpty()) {
        binding.ibPlayStop.enable()
      } else {
        playbackFragment.streamInfo = ""
        binding.tvAudioTitle.text = ""
        binding.ibPlayStop.disable()
      }
    } else {
      binding.ibPlayStop.enable()
    }
    binding.ibPlayStop.setImageResource(R.drawable.ic_expand_play)
    binding.playerControlView.gone()
    binding.ibForward.disable()
    binding.ibRewind.disable()
    binding.ibShuffle.disable()
    binding.ibRepeat.disable()
    binding.ibNext.disable()
    binding.ibPrev.disable()
  }

  /**
   * Only the icon and the seek, shuffle and repeat buttons are restored here; the scrubber and
   * prev/next are updated in onStartPlayback.
   */
  override fun onResumePlayback() {
    binding.ibPlayStop.setImageResource(R.drawable.ic_expand_stop)
    binding.ibPlayStop.enable()
    if (RewindPlaybackState.getInstance().isLiveStream()) {
      binding.ibRewind.disable()
      binding.ibShuffle.disable()
      binding.ibRepeat.disable()
      binding.ibForward.disable()
    } else {
      binding.ibRewind.enable()
      binding.ibShuffle.enable()
      binding.ibRepeat.enable()
      binding.ibForward.enable()
    }
  }

  /**
   * Only the icon changes on pause, so every other button keeps the state it had.
   */
  override fun onPausePlayback() {
    binding.ibPlayStop.setImageResource(R.drawable.ic_expand_play)
  }

  override fun onPlaybackError() {
    binding.ibPlayStop.setImageResource(R.drawable.ic_expand_play)
  }

  /**
   * Returning true consumes every touch on the time bar, so passing false blocks scrubbing. The
   * time bar must have been found first, as initialiseScrubber does.
   */
  private fun setPlaybackControlsClickable(enabled: Boolean) {
    // Consuming the touch event blocks scrubbing
    defaultTimeBar!!.setOnTouchListener { _, _ -> !enabled }
  }

  /**
   * Makes the whole control view transparent. It recurses only into LinearLayout, FrameLayout,
   * RelativeLayout and ConstraintLayout children, so other ViewGroups keep their background.
   */
  private fun setPlayerControlViewBackground(viewGroup: ViewGroup) {
    viewGroup.background = ColorDrawable(Color.TRANSPARENT)
    for (x in 0 until viewGroup.childCount) {
      val mChild = viewGroup.getChildAt(x)
      if (mChild is LinearLayout || mChild is FrameLayout || mChild is RelativeLayout || mChild is ConstraintLayout) {
        setPlayerControlViewBackground(mChild as ViewGroup)
      }
    }
  }

  /**
   * Uses the same recursion, setting every TextView reached to the regular font, white and 12 sp.
   * Text inside other ViewGroup types is not restyled.
   */
  private fun setupPlayerControlViewTextView(viewGroup: ViewGroup) {
    for (x in 0 until viewGroup.childCount) {
      val mChild = viewGroup.getChildAt(x)
      if (mChild is LinearLayout || mChild is FrameLayout || mChild is RelativeLayout || mChild is ConstraintLayout) {
        setupPlayerControlViewTextView(mChild as ViewGroup)
      } else if (mChild is TextView) {
        mChild.typeface = TypefaceUtil.getTypeface(FontType.REGULAR)
        mChild.setTextColor(Color.WHITE)
        mChild.textSize = 12f
      }
    }
  }

  /**
   * Builds the stream list for a playlist item: an advert first when online and the advert is
   * active, then one podcast stream. A downloaded item plays its decrypted local file with type
   * "Local", and anything else uses the remote URL as "HLS". If getContent returns null, an empty
   * list is returned, even when an advert was added.
   */
  private fun buildStreamResponseList(mediaContent: MixContentModel): List<Stream> {
    val offlineContent = OfflineContentDbCache.getInstance().getSingle(mediaContent.id)
    val isLocalMedia = offlineContent != null
    val streamResponses = ArrayList<Stream>()
    // Add advert
    if (NetworkUtils.isOnline(applicationContext) && MyPlayListFragment.mixAdvert != null && MyPlayListFragment.mixAdvert.active!!) {
      streamResponses.add(MixContentUtil.getAdvertStream(MyPlayListFragment.mixAdvert))
    }
    // Add podcast
    val podcastStreamItem = PodcastStreamItem()
    // The content fields are read by position through its componentN functions, so the mapping to
    // title, description, author, length, image and url depends on the order of its properties.
    MixContentUtil.getContent(mediaContent)?.let { content ->
      podcastStreamItem.title = content.component2()
      val description = content.component4()
      val author = content.component7()
      val length = content.component8()
      val image = content.component10()
      var url = content.component14()
      podcastStreamItem.author = author
      podcastStreamItem.length = length.toString()
      podcastStreamItem.hlsUrl = if (isLocalMedia) offlineContent!!.decryptedPath else url
      podcastStreamItem.type = if (isLocalMedia) "Local" else "HLS"
      podcastStreamItem.metadata = StreamMetadata().apply {
        this.description = description
        this.image = image?.thumbnail
      }
      streamResponses.add(podcastStreamItem)
    } ?: return listOf()
    return streamResponses
  }
}
