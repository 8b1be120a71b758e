/*
 * Plays one YouTube video in an embedded player and offers picture-in-picture with a single play
 * or pause control. onCreate reads the video URL, a start position in milliseconds, a live flag, a
 * title and a description from the intent, then starts the player. For non-live videos, the player
 * callbacks report progress in milliseconds to the shared listener. Back, the Up button and
 * leaving the app all try to enter picture-in-picture. The picture-in-picture buttons send
 * broadcasts to receivers that exist only between onStart and onStop. Those receivers flip
 * isPlaying, which decides which button is offered.
 */
package za.co.immedia.commonresourcekit.playback

import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.Rational
import android.view.MenuItem
import android.view.WindowManager

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

import kotlin.TypeCastException

import za.co.immedia.commonresourcekit.databinding.ActivityYoutubeVideoPlaybackBinding
import za.co.immedia.commonresourcekit.interfaces.VideoPlaybackStateListener
import za.co.immedia.commonresourcekit.utils.VideoPlaybackManager
import za.co.immedia.helperkit.utils.YouTubeHelper

class YouTubeVideoPlaybackActivity : AppCompatActivity() {
    /**
     * Assigned first thing in onCreate; any access before that throws because the property is
     * lateinit.
     */
    lateinit var binding: ActivityYoutubeVideoPlaybackBinding

    //region Youtube Player
    private var isLiveVideo: Boolean = false
    /**
     * Start position in milliseconds taken from the intent; onReady converts it to whole seconds.
     */
    private var playbackProgress: Long = 0
    /**
     * Stays in milliseconds and remains 0 until onVideoDuration fires, so earlier progress reports
     * carry a duration of 0.
     */
    var playbackDuration: Long = 0;
    /**
     * Set only for non-live videos, so live playback never reports progress.
     */
    private var videoPlaybackStateListener: VideoPlaybackStateListener? = null

    //endregion
    private var videoUrl: String = ""
    private var liveChatUrl: String = ""
    /**
     * Empty when YouTubeHelper cannot extract an id from videoUrl, and the player and the chat URL
     * then both use that empty id.
     */
    private var videoId: String  = ""
    private var title: String  = ""
    private var description: String  = ""

    //region PiP Mode
    private var youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer? = null
    /**
     * Starts true, so entering picture-in-picture before any state callback offers Pause.
     * onStateChange, handlePlay and handlePause all keep it current.
     */
    private var isPlaying = true
    /**
     * Set by onUserLeaveHint and cleared at the end of every onPause, so only the pause that
     * directly follows a leave hint tries picture-in-picture.
     */
    private var isUserLeaving = false
    /**
     * Created in onCreate, registered in onStart and unregistered in onStop, so it exists before
     * the first registration.
     */
    private lateinit var playPauseReceiver: BroadcastReceiver
    private lateinit var activityReceiver: BroadcastReceiver

    /**
     * Uses the same decision as the Up button in onOptionsItemSelected: enter picture-in-picture
     * when possible, otherwise close.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!isInPictureInPictureMode && isPiPModeSupported() && canEnterPipMode()) {
                    enterPipMode()
                } else {
                    finish()
                }
            } else {
                finish()
            }
        }
    }

    /**
     * Returns false below API 24 without asking the package manager.
     */
    fun isPiPModeSupported(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) packageManager.hasSystemFeature(
            PackageManager.FEATURE_PICTURE_IN_PICTURE
        ) else false
    }

    /**
     * Grants permission on API 26 to 28 without checking. From API 29 it reads the
     * picture-in-picture app op for this uid and package, and any mode other than MODE_ALLOWED
     * returns false.
     */
    fun canEnterPipMode(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                appOps.unsafeCheckOpNoThrow(
                    AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    android.os.Process.myUid(),
                    packageName
                )
            } else {
                AppOpsManager.MODE_ALLOWED
            }
            mode == AppOpsManager.MODE_ALLOWED
        } else {
            false
        }
    }

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubeVideoPlaybackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(onBackPressedCallback)

        // Registers the player view as a lifecycle observer so it receives this activity's
        // lifecycle events.
        lifecycle.addObserver(binding.youtubeVideoPlayer);
        supportActionBar?.apply {
            title = ""
            setDisplayHomeAsUpEnabled(true)
        }
        // When the extra is absent, videoUrl stays empty.
        if (intent?.getStringExtra("video_url") != null) {
            try {
                videoUrl = intent.getStringExtra("video_url") ?: ""
                Log.d("YouTubeVideo", videoUrl)
            } catch (e: TypeCastException) {
                Log.d("YouTubeVideo", "Unable to cast to Video")
            }
        }
        isLiveVideo = intent?.getBooleanExtra("is_live_video", false)?: false
        // Example: an extra of 90500 becomes a start of 90.0 seconds in onReady, because the
        // integer division drops the 500 ms.
        playbackProgress = intent?.getLongExtra("playback_video_progress", 0) ?:0
        if (!isLiveVideo) {
            videoPlaybackStateListener = VideoPlaybackManager.videoPlaybackStateListener
        }
        // Sets up the first layout the same way onConfigurationChanged does, because the activity
        // can be created already in landscape.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            supportActionBar?.hide()
            binding.youtubeVideoPlayer.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            binding.youtubeVideoPlayer.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
        } else {
            supportActionBar?.show()
            binding.youtubeVideoPlayer.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            binding.youtubeVideoPlayer.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        }
        // Title and description must be set before setupViewPager runs at the end of onCreate,
        // because the description fragment is built from them there.
        if (intent?.getStringExtra("za.co.immedia.alchemy.extra.VIDEO_TITLE") != null) {
            title = intent.getStringExtra("za.co.immedia.alchemy.extra.VIDEO_TITLE") ?: ""
        }
        if (intent?.getStringExtra("za.co.immedia.alchemy.extra.VIDEO_DESCRIPTION") != null) {
            description = intent.getStringExtra("za.co.immedia.alchemy.extra.VIDEO_DESCRIPTION") ?: ""
        }
        // Computed before initialize and before setupViewPager, since both onReady and the live
        // chat URL depend on it.
        videoId = YouTubeHelper.getVideoId(videoUrl)?:""
        binding.youtubeVideoPlayer.initialize(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer) {
                this@YouTubeVideoPlaybackActivity.youTubePlayer = youTubePlayer
                // Captures the player for the picture-in-picture receivers, then starts at
                // playbackProgress converted to seconds.
                youTubePlayer.loadVideo(videoId, (playbackProgress/1000L).toFloat())
            }
            override fun onStateChange(youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer, state: PlayerConstants.PlayerState) {
                super.onStateChange(youTubePlayer, state)
                // Reports the duration as the progress value too, so the listener sees the video
                // as complete before the screen closes.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    isPlaying = false
                    if (!isLiveVideo) {
                        videoPlaybackStateListener?.videoPlaybackProgress(playbackDuration, playbackDuration)
                    }
                    finish()
                } else if (state == PlayerConstants.PlayerState.PLAYING) {
                    isPlaying = true
                } else if (state == PlayerConstants.PlayerState.PAUSED) {
                    isPlaying = false
                }
            }

            override fun onVideoDuration(youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer, duration: Float) {
                Log.d("TAG", "Youtube Video Duration: $duration")
                // The duration arrives in seconds. Example: 212.4 becomes 212400 ms.
                playbackDuration = (duration * 1000).toLong()
            }

            override fun onCurrentSecond(youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer, second: Float) {
                if (!isLiveVideo) {
                    // Example: second 12.5 is reported as 12500 ms together with the current
                    // playbackDuration.
                    videoPlaybackStateListener?.videoPlaybackProgress((second * 1000).toLong(), playbackDuration)
                }
            }
        }, true, IFramePlayerOptions.Builder().controls(1).build())
        // Calls from the picture-in-picture buttons do nothing until onReady has stored
        // youTubePlayer.
        playPauseReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    ACTION_PLAY -> handlePlay()
                    ACTION_PAUSE -> handlePause()
                }
            }
        }
        // Lets other code close this screen by broadcasting the finish action.
        activityReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    "za.co.immedia.alchemy.action.FINISH_ACTIVITY" -> finish()
                }
            }
        }
        // Runs last because it reads title, description, videoId and isLiveVideo, all set above.
        setupViewPager()
    }

    //region Youtube Video Player

    private fun setupViewPager() {
        binding.youtubeItemTabs.tabGravity = TabLayout.GRAVITY_FILL
        // Built from videoId, so an unparsable URL yields a chat URL with an empty v value.
        liveChatUrl = "https://www.youtube.com/live_chat?v=$videoId"
        val adapter = TabFragmentAdapter(supportFragmentManager, lifecycle)
        adapter.addFragment(YoutubeDescriptionFragment.newInstance(title, description), "Description")
        // Only live videos get a second tab. Otherwise a single description page is shown with the
        // tab strip hidden.
        if (isLiveVideo) {
            adapter.addFragment(YoutubeLiveChatFragment.newInstance(false, liveChatUrl), "Live Chat")
            binding.youtubeItemTabs.isVisible = true
        } else {
            binding.youtubeItemTabs.isVisible = false
        }
        // Swiping is disabled, so pages change only through the tab listener below.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter
        binding.viewPager.currentItem = 0
        // Labels each tab with the title registered for that position in the adapter.
        TabLayoutMediator(binding.youtubeItemTabs, binding.viewPager) { tab, position ->
            tab.text = adapter.getTabTitle(position)
        }.attach()
        binding.youtubeItemTabs.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {


            }

        });
    }

    /**
     * Pairs with onStopopen: receivers listen only while the activity is started. On API 33 and
     * later they are registered as not exported.
     */
    override fun onStart() {
        super.onStart()
        val filter = IntentFilter().apply {
            addAction(ACTION_PLAY)
            addAction(ACTION_PAUSE)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(playPauseReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            registerReceiver(
                activityReceiver,
                IntentFilter("za.co.immedia.alchemy.action.FINISH_ACTIVITY"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(playPauseReceiver, filter)
            registerReceiver(
                activityReceiver,
                IntentFilter("za.co.immedia.alchemy.action.FINISH_ACTIVITY")
            )
        }
    }

    /**
     * If the activity stops while in picture-in-picture, for example when that window is
     * dismissed, it finishes instead of lingering in the background.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(playPauseReceiver)
        unregisterReceiver(activityReceiver)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isInPictureInPictureMode) finish()
        }
    }

    /**
     * In landscape the player takes the full height and the pager and tabs hide. Portrait restores
     * them, showing the tabs only for live videos.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val supportAb = supportActionBar
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setLayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, supportAb,  true)
            binding.viewPager.isVisible = false
            binding.youtubeItemTabs.isVisible = false
        } else {
            setLayoutParams( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT, supportAb, false)
            binding.viewPager.isVisible = true
            if (isLiveVideo)
                binding.youtubeItemTabs.isVisible = true
        }
    }

    /**
     * Writes both player dimensions, then hides or shows the action bar only when its state
     * differs from the target. Example: when it is showing (true) and shouldHide is true, hide()
     * is called.
     */
    private fun setLayoutParams(
        playerHeight: Int,
        playerWidth: Int,
        ab: ActionBar?,
        shouldHide: Boolean) {
        binding.youtubeVideoPlayer.layoutParams.height = playerHeight
        binding.youtubeVideoPlayer.layoutParams.width = playerWidth
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API ≥ 24 only touch the ActionBar if we’re NOT in PiP (and the visibility actually changes)
            if (ab != null && ab.isShowing == shouldHide && !isInPictureInPictureMode) {
                if (shouldHide) ab.hide() else ab.show()
            }
        } else {
            // On API < 24 simply toggle when visibility changes
            if (ab != null && ab.isShowing == shouldHide) {
                if (shouldHide) ab.hide() else ab.show()
            }
        }
    }

    //endregion

    //region PiP Mode

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button follows the same rule as the back callback.
        when (item.itemId) {
            android.R.id.home -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!isInPictureInPictureMode && isPiPModeSupported() && canEnterPipMode()) {
                        enterPipMode()
                    } else {
                        finish()
                    }
                } else {
                    finish()
                }
            }

            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * In picture-in-picture the player fills the small window and all other UI hides. On exit the
     * action bar and pager return, with tabs for live videos only.
     */
    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            supportActionBar?.hide()
            binding.youtubeItemTabs.isVisible = false
            binding.viewPager.isVisible = false
            binding.youtubeVideoPlayer.matchParent()
        } else {
            supportActionBar?.show()
            if (isLiveVideo)
                binding.youtubeItemTabs.isVisible = true
            binding.viewPager.isVisible = true
            binding.youtubeVideoPlayer.wrapContent()
        }
    }

    /**
     * Both this and onPause try to enter PiP, onPause only while the user is leaving, not when the
     * screen finishes or is covered. The isInPictureInPictureMode check stops the second call once
     * PiP is active. Below API 26, enterPipMode does nothing.
     */
    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        isUserLeaving = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (! isInPictureInPictureMode && isPiPModeSupported() && canEnterPipMode()) {
                enterPipMode()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (isUserLeaving && !isFinishing && !isInPictureInPictureMode && isPiPModeSupported() && canEnterPipMode()) {
                enterPipMode()
            }
        }
        isUserLeaving = false
    }

    /**
     * Builds 16:9 params holding exactly one remote action, chosen from isPlaying, and asks the
     * system to enter picture-in-picture.
     */
    private fun enterPipMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val aspectRatio = Rational(16, 9)
            val flags = PendingIntent.FLAG_IMMUTABLE
            // Both use request code 0 but have different actions, so their intents do not compare
            // equal and the two PendingIntents stay separate.
            val playPending = PendingIntent.getBroadcast(this, 0, Intent(ACTION_PLAY), flags)
            val pausePending = PendingIntent.getBroadcast(this, 0, Intent(ACTION_PAUSE), flags)

            val playIcon = Icon.createWithResource(this, android.R.drawable.ic_media_play)
            val pauseIcon = Icon.createWithResource(this, android.R.drawable.ic_media_pause)

            val playAction = RemoteAction(playIcon, "Play", "Play", playPending)
            val pauseAction = RemoteAction(pauseIcon, "Pause", "Pause", pausePending)

            // While playing the window offers Pause, and while paused it offers Play.
            val actions = if (isPlaying) listOf(pauseAction) else listOf(playAction)
            val params = PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .setActions(actions)
                .build()
            enterPictureInPictureMode(params)
        }
    }

    /**
     * Does nothing while the player is not ready, leaving isPlaying and the shown button
     * unchanged.
     */
    private fun handlePlay() {
        youTubePlayer?.let {
            isPlaying = true
            it.play()
            updatePipActions()
        }
    }

    private fun handlePause() {
        youTubePlayer?.let {
            isPlaying = false
            it.pause()
            updatePipActions()
        }
    }

    /**
     * Rebuilds the params exactly as enterPipMode does, so that the single button flips between
     * Play and Pause after each tap.
     */
    private fun updatePipActions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val aspectRatio = Rational(16, 9)
            val flags = PendingIntent.FLAG_IMMUTABLE
            val playPending = PendingIntent.getBroadcast(this, 0, Intent(ACTION_PLAY), flags)
            val pausePending = PendingIntent.getBroadcast(this, 0, Intent(ACTION_PAUSE), flags)

            val playIcon = Icon.createWithResource(this, android.R.drawable.ic_media_play)
            val pauseIcon = Icon.createWithResource(this, android.R.drawable.ic_media_pause)

            val playAction = RemoteAction(playIcon, "Play", "Play", playPending)
            val pauseAction = RemoteAction(pauseIcon, "Pause", "Pause", pausePending)

            val actions = if (isPlaying) listOf(pauseAction) else listOf(playAction)
            val updatedParams = PictureInPictureParams.Builder()
                .setAspectRatio(aspectRatio)
                .setActions(actions)
                .build()

            setPictureInPictureParams(updatedParams)
        }
    }

    /**
     * The same strings are used by the PendingIntents and by the filter in onStart, so they must
     * stay identical for taps to arrive.
     */
    companion object {
        const val ACTION_PLAY = "za.co.immedia.alchemy.action.ACTION_PLAY"
        const val ACTION_PAUSE = "za.co.immedia.alchemy.action.ACTION_PAUSE"
    }

    //endregion
}
