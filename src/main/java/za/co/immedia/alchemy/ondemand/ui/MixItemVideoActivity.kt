/*
 * Plays a list of on-demand videos in an ExoPlayer view above a two-tab pager, with a programme
 * list in one tab and a description in the other. Callers fill the shared lists through
 * clearVideoList and addVideosToList, which rebuild the player and one media source per item.
 * loadVideo then shows the player and seeks to a chosen index. videoDetailList, videoURIList and
 * mediaSourceList stay index-aligned, and playingIndex points into them for the download, share,
 * title and tag views. Track changes push the current index back to the list tab, and a fullscreen
 * toggle switches orientation, system bars and player height together.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.material.slider.Slider
import com.google.android.material.tabs.TabLayoutMediator

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityMixItemVideoBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.ui.adapters.OnDemandTagAdapter
import za.co.immedia.alchemy.mix.ui.views.ItemCategoryInformation
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.mix.utils.MixDownloadUtil
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.ui.adapters.DynamicTabAdapter
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.loadImage
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.alchemy.utils.FileLog

/**
 * Registered as the listener of every player built in initPlayer, so onTracksChanged and
 * onPlayerError receive that player's events.
 */
class MixItemVideoActivity : BaseActivity(), Player.Listener {
    private lateinit var binding: ActivityMixItemVideoBinding
    /**
     * child, parent, searchedQuery and feedId are read from intent extras at the top of onCreate,
     * before anything else uses them.
     */
    private lateinit var child: MixFeedMenuModel.Segment.ChildSegment
    private lateinit var parent: MixFeedMenuModel.Segment
    private lateinit var feedId: String
    /**
     * Null until the first addVideosToList and again after releasePlayer; every use goes through a
     * safe call, so player calls do nothing while it is null.
     */
    private var simpleExoPlayer: ExoPlayer? = null
    private lateinit var adapter: OnDemandTagAdapter
    /**
     * Flipped only by switchFullScreen and read by onBackPressed to decide whether back leaves
     * fullscreen or the screen.
     */
    private var fullscreen = false
    /**
     * The same index refers to the same item in this list, videoDetailList and mediaSourceList;
     * the player's item index is used to read all of them.
     */
    private var videoURIList = ArrayList<Uri>()
    private var videoDetailList = ArrayList<MixContentModel>()
    private var mediaSourceList = ArrayList<MediaSource>()
    private lateinit var tabAdapter: DynamicTabAdapter<BaseFragment>
    private lateinit var searchedQuery: String
    /**
     * Index of the item shown in the player; set by playVideo and onTracksChanged, and read by the
     * download and share buttons.
     */
    private var playingIndex: Int = 0

    override fun setupComponent(appComponent: AlchemyComponent) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each cast throws if its extra is absent or of another type, so the activity needs all
        // four extras to start.
        child = intent.getSerializableExtra("child") as MixFeedMenuModel.Segment.ChildSegment
        parent = intent.getSerializableExtra("parent") as MixFeedMenuModel.Segment
        searchedQuery = intent.getStringExtra("search") as String
        feedId = intent.getStringExtra("feed") as String
        supportActionBar?.title = child.title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding = ActivityMixItemVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val btnFullscreen =
            binding.exoplayerView.findViewById<LinearLayout>(R.id.fullscreen_button)
        val btnDownload =
            binding.exoplayerView.findViewById<LinearLayout>(R.id.download_button)
        val btnSharePlayer =
            binding.exoplayerView.findViewById<LinearLayout>(R.id.share_button)
        val brightnessSlider =
            binding.exoplayerView.findViewById<Slider>(R.id.brightness_slider)
        btnFullscreen.setOnClickListener {
            switchFullScreen()
        }
        // Relies on tab 0 being the OnDemandVideoProgramListFragment added below, and hands it the
        // playing item with that row's view holder.
        btnDownload.setOnClickListener {
            (tabAdapter.getFragment(0) as OnDemandVideoProgramListFragment).optionButtonClick(
                videoDetailList[playingIndex],
                (tabAdapter.getFragment(0) as OnDemandVideoProgramListFragment).getAdapterViewHolder(
                    playingIndex
                )
            )
        }
        btnSharePlayer.setOnClickListener {
            val model = videoDetailList[playingIndex]
            MixContentUtil.share(this, model)
        }
        // Only user drags change brightness; the value is divided by ten, so a slider value of 7
        // sets the window's screenBrightness to 0.7.
        brightnessSlider.addOnChangeListener { _, value, fromUser ->
            if (fromUser) {
                val layoutParams = window.attributes
                layoutParams.screenBrightness = (value / 10)
                window.attributes = layoutParams
            }
        }
        tabAdapter = DynamicTabAdapter(this)
        // Segment type 0 loads the programme list by the child's category id; any other type loads
        // it by the feed id.
        if (child.segmentType == 0) {
            tabAdapter.addFragment(
                OnDemandVideoProgramListFragment.getInstance(
                    child.childSegmentCategoryId,
                    searchedQuery
                ), getString(R.string.programme)
            )
        } else {
            tabAdapter.addFragment(
                OnDemandVideoProgramListFragment.getInstance(
                    feedId,
                    searchedQuery
                ), getString(R.string.programme)
            )
        }
        // The description tab is added second, so it sits at position 1 and the programme list
        // stays at 0.
        tabAdapter.addFragment(
            ItemCategoryInformation.getInstance(parent),
            getString(R.string.description)
        )
        binding.ivHeaderOnDemand.loadImage(parent.image)
        val layoutManger = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvHashTag.layoutManager = layoutManger
        binding.viewPager.adapter = tabAdapter
        TabLayoutMediator(binding.ondemandItemTabs, binding.viewPager) { tab, position ->
            tab.text = tabAdapter.getTitle(position)
        }.attach()
        btnFullscreen.setOnClickListener {
            switchFullScreen()
        }
        initHashtags()
    }

    private fun initHashtags() {
        val layoutManger = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvHashTag.layoutManager = layoutManger
    }

    private fun updateHashtags(itemPosition: Int) {
        // Only the first content entry's description is shown; a missing meta or content yields
        // null text.
        val desc = videoDetailList[itemPosition].meta?.content?.get(0)?.description
        binding.tvDescription.text = desc
        // A new tag adapter is set only when tags exist; an item without tags leaves the earlier
        // adapter in place.
        videoDetailList[itemPosition].meta?.tags?.let { tags ->
            adapter =
                OnDemandTagAdapter(tags)
            binding.rvHashTag.adapter = adapter
        }
        val btnDownload =
            binding.exoplayerView.findViewById<LinearLayout>(R.id.download_button)
        val btnSharePlayer =
            binding.exoplayerView.findViewById<LinearLayout>(R.id.share_button)
        // Both buttons are re-evaluated per item, so they follow whichever video is current.
        btnDownload.isEnabled = isDownloadEnable(videoDetailList[itemPosition])
        btnSharePlayer.isEnabled = canBeShared(videoDetailList[itemPosition])
    }

    private fun playVideo(itemPosition: Int) {
        // The first call after initPlayer finds an empty player and loads the whole list; for
        // example, loadVideo(3) with five videos sets five sources and starts at item 3. Later
        // calls only seek.
        if (simpleExoPlayer?.mediaItemCount == 0) {
            simpleExoPlayer?.apply {
                playWhenReady = true
                setMediaSources(mediaSourceList)
                seekToDefaultPosition(itemPosition)
                prepare()
            }
        } else {
            simpleExoPlayer?.apply {
                playWhenReady = true
                seekToDefaultPosition(itemPosition)
                prepare()
            }
        }
        val videoTitle =
            binding.exoplayerView.findViewById<TextView>(R.id.video_title)
        // The overlay title comes from the first content entry, like the description.
        videoTitle.text = videoDetailList[itemPosition].meta?.content?.get(0)?.title
        updateHashtags(itemPosition)
        playingIndex = itemPosition
    }

    private fun initPlayer() {
        // Any earlier player is released before a new one replaces it, and the view is rebound to
        // the new instance.
        simpleExoPlayer?.release()
        simpleExoPlayer = null
        simpleExoPlayer = ExoPlayer.Builder(this).build().apply {
            addListener(this@MixItemVideoActivity)
        }
        binding.exoplayerView.player = simpleExoPlayer
        // Build the mediaSource to add to the player, one per entry of videoURIList
        mediaSourceList.clear()
        // The new player has no items, so the next playVideo call hands it this rebuilt list.
        videoURIList.forEach {
            mediaSourceList.add(buildMediaSource(it))
        }
    }


    private fun switchFullScreen() {
        val ivFullscreen =
            binding.exoplayerView.findViewById<ImageView>(R.id.iv_fullscreen)
        // When already fullscreen, this branch restores portrait, the action bar, the system bars
        // and the fixed player height.
        if (fullscreen) {
            supportActionBar?.show()
            ivFullscreen.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_fullscreen
                )
            )
            WindowCompat.setDecorFitsSystemWindows(window, true)
            WindowInsetsControllerCompat(window, binding.root).show(WindowInsetsCompat.Type.systemBars())
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            val params = binding.exoplayerView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            // Converts 200 dp to pixels; at a density of 2.0 the player becomes 400 px tall.
            params.height =
                (200 * applicationContext.resources.displayMetrics.density).toInt()
            binding.exoplayerView.layoutParams = params
            fullscreen = false
        } else {
            supportActionBar?.hide()
            ivFullscreen.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.fullscreen_hdpi
                )
            )
            // System bars are hidden but reappear briefly on swipe, without leaving fullscreen.
            WindowCompat.getInsetsController(window, binding.root)?.apply {
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }
            // Fullscreen forces landscape and lets the player fill both dimensions.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            val params = binding.exoplayerView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            binding.exoplayerView.layoutParams = params
            fullscreen = true
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // While fullscreen, back only leaves fullscreen; a second press closes the screen.
        if (fullscreen) {
            switchFullScreen()
        } else {
            super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FileLog.d("Screen rotation: Landscape")
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            FileLog.d("Screen rotation: Portrait")
        }
    }

    override fun onDestroy() {
        // The player is released before the base teardown runs.
        releasePlayer()
        super.onDestroy()
    }

    private fun releasePlayer() {
        simpleExoPlayer?.release()
        simpleExoPlayer = null
    }

    override fun onPause() {
        super.onPause()
        // Pausing leaves the player and its items intact; it is released only in onDestroy or
        // replaced by initPlayer.
        if (simpleExoPlayer != null) {
            if (simpleExoPlayer?.isPlaying == true) {
                simpleExoPlayer?.pause()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow reuses the back logic, so it also leaves fullscreen first.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun loadVideo(itemPosition: Int) {
        // The header image is hidden so the player takes its place once a video is chosen.
        binding.ivHeaderOnDemand.gone()
        binding.exoplayerView.visible()
        playVideo(itemPosition)
    }

    private fun buildMediaSource(videoUri: Uri): MediaSource {
        // Falls back to "?" when the package info or version name is unavailable.
        val appVersion: String = try {
            packageManager?.getPackageInfo(packageName, 0)?.versionName ?: "?"
        } catch (e: PackageManager.NameNotFoundException) {
            "?"
        }
        // Produces "appName/version; (BRANDMODEL; Android release) tenantId"; brand and model are
        // joined without a space.
        val userAgent =
            resources.getString(R.string.app_name) + "/" + appVersion + "; (" + Build.BRAND + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ") " + resources.getString(
                R.string.tenant_id
            )
        // The source type is picked by substring of the last path segment: "clip.mp4" or "a.mp3"
        // gives a progressive source, "index.m3u8" gives HLS, and anything else, such as
        // "manifest.mpd", gives DASH.
        if (videoUri.lastPathSegment!!.contains("mp3") || videoUri.lastPathSegment!!.contains("mp4")) {
            return ProgressiveMediaSource.Factory(
                DefaultHttpDataSource.Factory()
                    .setUserAgent(userAgent)
            )
                .createMediaSource(MediaItem.fromUri(videoUri))
        } else {
            return if (videoUri.lastPathSegment!!.contains("m3u8")) {
                HlsMediaSource.Factory(DefaultHttpDataSource.Factory().setUserAgent(userAgent))
                    .createMediaSource(MediaItem.fromUri(videoUri))
            } else {
                // DASH uses one HTTP factory for media chunks and another for the manifest, both
                // with the same user agent.
                val dashChunkSourceFactory = DefaultDashChunkSource.Factory(
                    DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                )
                val manifestDataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(
                    userAgent
                )
                DashMediaSource.Factory(dashChunkSourceFactory, manifestDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoUri))
            }
        }
    }

    fun clearVideoList() {
        // mediaSourceList is left as is here; initPlayer clears and rebuilds it from videoURIList.
        videoDetailList.clear()
        videoURIList.clear()
    }

    fun addVideosToList(children: List<MixContentModel>) {
        children.forEach {
            videoDetailList.add(it)
            // The URI always comes from the first content entry's hlsUrl, and buildMediaSource
            // still decides the source type from its path.
            videoURIList.add(Uri.parse(it.meta?.content?.get(0)?.hlsUrl))
        }
        // Each call builds a fresh player, so the playback position is lost and items accumulate
        // across calls unless clearVideoList runs first.
        initPlayer()
    }

    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)

        // The player's item index matches the index into videoDetailList, because the sources were
        // built in list order.
        val playPosition: Int? = simpleExoPlayer?.currentWindowIndex

        if (playPosition != null) {
            // The list fragment is told which row is playing only while its tab is selected.
            if (binding.ondemandItemTabs.selectedTabPosition == 0) {
                (tabAdapter.getFragment(binding.ondemandItemTabs.selectedTabPosition) as OnDemandVideoProgramListFragment).changePlayingStateForList(
                    playPosition
                )
            }
            updateHashtags(playPosition)
            playingIndex = playPosition
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)

        // Playback errors surface to the user only as a long toast of the error message.
        showLongToast(error.message)
    }

    private fun isDownloadEnable(model: MixContentModel): Boolean {
        // Download is enabled only for downloadable items that have no offline cache entry under
        // their id.
        val isDownloadedExists =
            OfflineContentDbCache.getInstance().getSingle(model.id) != null
        return MixDownloadUtil.isDownloadable(model) && !isDownloadedExists
    }

    private fun canBeShared(model: MixContentModel): Boolean {
        return MixContentUtil.canBeShared(model)
    }
}
