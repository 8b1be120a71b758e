/*
 * Plays a video from the intent's URL in a landscape ExoPlayer view, optionally after a queue of
 * advert streams, and posts playback telemetry. onCreate reads the extras and builds the telemetry
 * view model. Each onResume creates a fresh player, and preparePlayer queues advert sources tagged
 * with media id "Ads" ahead of the main source. onStop saves the position and releases the player.
 * The Player.Listener callbacks drive the advert label, hide or restore the controls, and on end
 * pass YouTube URLs to YouTubeVideoPlaybackActivity.
 */
package za.co.immedia.commonresourcekit.playback

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

import java.util.UUID

import za.co.immedia.commonresourcekit.R
import za.co.immedia.commonresourcekit.databinding.ActivityVideoplayerBinding
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.helper.BuildConfigHelper
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.model.AdvertModel
import za.co.immedia.helperkit.model.ApplicationUser
import za.co.immedia.helperkit.telemetry.models.TelemetryModel
import za.co.immedia.helperkit.telemetry.viemodel.TelemetryViewModel
import za.co.immedia.helperkit.utils.YouTubeHelper

class VideoPlayerActivity : Activity(), Player.Listener {

    private lateinit var binding: ActivityVideoplayerBinding

    private lateinit var simpleExoplayer: ExoPlayer
    /**
     * Saved by releasePlayer and passed to seekTo in the next initializePlayer, so playback
     * resumes where it stopped after the activity is stopped and resumed.
     */
    private var playbackPosition: Long = 0
    private var videoURL = ""
    private var videoID = ""
    /**
     * Set only when a video_id extra is present, and postTelemetry sends nothing while it is
     * false.
     */
    private var videoFromMix = false
    private var mixAdvertUrl = ""
    /**
     * Filled only when the video_advert extra is present; each entry's hlsUrl becomes one advert
     * source queued before the main video.
     */
    private var mixAdvertList: List<AdvertModel> = ArrayList()
    /**
     * Starts from the show_video_advert extra and is cleared the first time the player reaches
     * ready or ended, so later prepares after a resume queue only the main video.
     */
    private var isAdvert = true
    private var mDeviceID: String? = null
    private var mTelemetryViewModel: TelemetryViewModel? = null
    /**
     * When true, the URL is never given to ExoPlayer; only the adverts play here, and the URL is
     * handed to YouTubeVideoPlaybackActivity once the queue ends.
     */
    private var isYouTubeVideo = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        binding = ActivityVideoplayerBinding.inflate(layoutInflater)
        val rootView = binding.root
        setContentView(rootView)

        if (intent != null) {
            try {
                if (intent.getStringExtra("video_url") != null) {
                    videoURL = intent.getStringExtra("video_url").toString()
                }
                if (intent.getStringExtra("video_id") != null) {
                    videoID = intent.getStringExtra("video_id").toString()
                }
                // Presence of video_id alone marks the video as coming from the mix, which enables
                // telemetry.
                if (intent.getStringExtra("video_id") != null) {
                    videoFromMix = true
                }
                isAdvert = intent.getBooleanExtra("show_video_advert", false)
                if (intent.hasExtra("video_advert")) {
                    mixAdvertUrl = intent.getStringExtra("video_advert").toString()
                    mixAdvertList = intent.getSerializableExtra("video_advert_list") as List<AdvertModel>
                }
            } catch (e: TypeCastException) {
                Log.d("Video", "Unable to cast to Video")
            }
        }
        isYouTubeVideo = YouTubeHelper.isYoutubeUrl(videoURL)

        // The backend base URL from the FABRIK_APP_BASE_URL build config value and the tenant id
        // string configure the telemetry view model.
        val baseUrl = BuildConfigHelper.getBuildConfigValue(
            this,
            "FABRIK_APP_BASE_URL"
        ) as String
        // The device id becomes the first field of every telemetry record.
        mDeviceID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        val tenantId = getString(R.string.tenant_id)
        mTelemetryViewModel = TelemetryViewModel(this, baseUrl, tenantId)

        binding.exoplayerView.background = ColorDrawable(Color.BLACK)
        // The player view keeps its black background while nested layouts are cleared so the black
        // shows through.
        removeChildViewsBackground(binding.exoplayerView)
    }


    override fun onStop() {
        super.onStop()
        // The player exists only if onResume found a non-empty URL; without this check the
        // lateinit property would throw.
        if (::simpleExoplayer.isInitialized) {
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        // A new player is built on every resume because onStop released the previous one.
        if (!TextUtils.isEmpty(videoURL)) {
            initializePlayer(videoURL)
        } else {
            Toast.makeText(applicationContext, R.string.invalid_video_url, Toast.LENGTH_SHORT).show()
        }
    }

    // Clears backgrounds of nested layouts below the root, except the controller
    private fun removeChildViewsBackground(viewGroup: ViewGroup, childIndex: Int = 0) {
        val numChildren = viewGroup.childCount

        // Depth 0 is the view passed in, which keeps its background; deeper layouts are cleared
        // unless their id is exo_controller.
        if (childIndex > 0 && viewGroup.id != R.id.exo_controller) {
            viewGroup.background = null
        }
        for (i in 0 until numChildren) {
            val child = viewGroup.getChildAt(i)
            // Recursion descends only into these four layout types, so other view groups and their
            // children keep their backgrounds.
            if(child is LinearLayout || child is FrameLayout || child is RelativeLayout || child is ConstraintLayout)
            removeChildViewsBackground(child as ViewGroup, childIndex + 1)
        }
    }

    private fun initializePlayer(url: String) {
        try {
            simpleExoplayer = ExoPlayer.Builder(this).build()
            preparePlayer(url)
            binding.exoplayerView.player = simpleExoplayer
            // The saved position applies to the first queued item, which is an advert when adverts
            // were queued.
            simpleExoplayer.seekTo(playbackPosition)
            simpleExoplayer.playWhenReady = true
            simpleExoplayer.addListener(this)
        } catch (e: Exception) {
            // Any failure while building or preparing, such as a URI with no path segment, ends
            // here with the invalid URL toast.
            e.printStackTrace()
            Toast.makeText(applicationContext, R.string.invalid_video_url, Toast.LENGTH_SHORT).show()
        }
    }

    private fun buildMediaSource(uri: Uri): MediaSource {

        // Falls back to "?" when the package lookup throws or has no version name.
        var version = "?"
        try {
            val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName!!, 0)
            }
            pInfo.versionName?.let { version = it }
        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
        }

        // With app name App, version 1.0, brand B, model M and release 13 this gives "App/1.0;
        // (BM; Android 13) " followed by the tenant id; brand and model are joined without a
        // space.
        val userAgent = resources.getString(R.string.app_name) + "/" + version + "; (" + Build.BRAND +
                Build.MODEL + "; Android " + Build.VERSION.RELEASE + ") " + resources.getString(R.string.tenant_id)

        val userAgentBearerBuilder: DefaultHttpDataSource.Factory = DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)

        // When a user is stored, requests through this factory carry a FabrikToken header with the
        // access token, or an empty value if the token is null.
        val applicationUser: ApplicationUser? = AppHelper.getInstance().getApplicationUser(this)
        applicationUser?.let {
            val map: MutableMap<String, String> = mutableMapOf<String, String>()
                .apply {
                    set("FabrikToken", it.accessToken.orEmpty())
                }
            userAgentBearerBuilder.setDefaultRequestProperties(map)
        }

        // Chosen by substring of the last path segment, not by suffix: "clip.mp4" is progressive,
        // "index.m3u8" is HLS, and anything else, such as "manifest.mpd", is treated as DASH.
        return when {
            uri.lastPathSegment!!.contains("mp3") || uri.lastPathSegment!!.contains("mp4") -> {
                ProgressiveMediaSource.Factory(userAgentBearerBuilder)
                    .createMediaSource(MediaItem.fromUri(uri))
            }
            uri.lastPathSegment!!.contains("m3u8") -> {
                HlsMediaSource.Factory(userAgentBearerBuilder)
                    .createMediaSource(MediaItem.fromUri(uri))
            }
            else -> {
                // Segment requests use a factory with only the user agent, so the FabrikToken
                // header goes on manifest requests only.
                val dashChunkSourceFactory = DefaultDashChunkSource.Factory(
                        DefaultHttpDataSource.Factory().setUserAgent(userAgent))
                DashMediaSource.Factory(dashChunkSourceFactory, userAgentBearerBuilder)
                    .createMediaSource(MediaItem.fromUri(uri))
            }
        }
    }

    /**
     * Uses the same user agent and format choice as buildMediaSource but sends no token header,
     * and tags every item with media id "Ads", which onMediaItemTransition uses to tell adverts
     * from the main video.
     */
    private fun buildMediaAdSource(uri: Uri): MediaSource {

        var version = "?"
        try {
            val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(
                    packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName!!, 0)
            }
            pInfo.versionName?.let { version = it }

        } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
        }

        val userAgent = resources.getString(R.string.app_name) + "/" + version + "; (" + Build.BRAND +
                Build.MODEL + "; Android " + Build.VERSION.RELEASE + ") " + resources.getString(R.string.tenant_id)
        return when {
            uri.lastPathSegment!!.contains("mp3") || uri.lastPathSegment!!.contains("mp4") -> {
                ProgressiveMediaSource.Factory(
                    DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                )
                    .createMediaSource(
                        MediaItem.Builder()
                            .setMediaId("Ads")
                            .setUri(uri)
                            .build()
                    )
            }
            uri.lastPathSegment!!.contains("m3u8") -> {
                HlsMediaSource.Factory(DefaultHttpDataSource.Factory().setUserAgent(userAgent))
                    .createMediaSource(
                        MediaItem.Builder()
                            .setMediaId("Ads")
                            .setUri(uri)
                            .build()
                    )
            }
            else -> {
                val dashChunkSourceFactory = DefaultDashChunkSource.Factory(
                    DefaultHttpDataSource.Factory().setUserAgent(userAgent)
                )
                DashMediaSource.Factory(dashChunkSourceFactory, DefaultHttpDataSource.Factory().setUserAgent(userAgent))
                    .createMediaSource(
                        MediaItem.Builder()
                            .setMediaId("Ads")
                            .setUri(uri)
                            .build()
                    )
            }
        }
    }

    private fun preparePlayer(videoUrl: String) {
        // With two adverts and an mp4 URL the playlist becomes [Ads, Ads, main]; for a YouTube URL
        // only the adverts are queued.
        if (isAdvert) {
            for (advertModel in mixAdvertList) {
                val advertUri = Uri.parse(advertModel.hlsUrl)
                simpleExoplayer.addMediaSource(buildMediaAdSource(advertUri))
            }
            if (!isYouTubeVideo) {
                val uri = Uri.parse(videoUrl)
                val mediaSource = buildMediaSource(uri)
                simpleExoplayer.addMediaSource(mediaSource)
            }
        }

        // Without adverts only a non-YouTube URL is queued; a YouTube URL leaves the playlist
        // empty.
        if (!isYouTubeVideo && !isAdvert) {
            val uri = Uri.parse(videoUrl)
            val mediaSource = buildMediaSource(uri)
            simpleExoplayer.addMediaSource(mediaSource)
        }
        // Called once, after every source has been added.
        simpleExoplayer.prepare()
    }

    private fun releasePlayer() {
        // The position must be read before release, since the released player is not used again.
        playbackPosition = simpleExoplayer.currentPosition
        simpleExoplayer.release()
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            Player.STATE_READY, Player.STATE_ENDED -> {
                binding.progressBar.visibility = View.INVISIBLE
                // Runs once: the advert label is shown and the controller is hidden so the advert
                // cannot be skipped, then isAdvert is cleared.
                if (isAdvert) {
                    binding.tvAdvert.visibility = View.VISIBLE
                    binding.exoplayerView.useController = false
                    isAdvert = false
                }
            }
            Player.STATE_BUFFERING -> binding.progressBar.visibility = View.VISIBLE
        }
        // On end, event key 7 is posted and the label hidden; a YouTube URL is then passed on with
        // a boolean video_id extra, and this activity finishes.
        if (state == Player.STATE_ENDED) {
            postTelemetry(7, videoID)
            binding.tvAdvert.visibility = View.INVISIBLE
            if (isYouTubeVideo) {
                val playerIntent = Intent(this, YouTubeVideoPlaybackActivity::class.java)
                playerIntent.putExtra("video_url", videoURL)
                playerIntent.putExtra("video_id", true)
                playerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(playerIntent)
                finish()
            }
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        // Any item not tagged "Ads", including a null item, counts as the main video: the item at
        // index 0 is removed and the controls return. With [Ads, main], moving to main removes the
        // finished advert, leaving [main].
        if (mediaItem?.mediaId != "Ads") {
            binding.tvAdvert.visibility = View.INVISIBLE
            simpleExoplayer.removeMediaItem(0)
            binding.exoplayerView.useController = true
            binding.exoplayerView.showController()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Key 4 is posted each time playback starts and key 5 each time it stops, for any reason.
        if (isPlaying) {
            postTelemetry(4, videoID)
        } else {
            postTelemetry(5, videoID)
        }
    }

    private fun postTelemetry(telemetryKey: Int, videoID: String) {
        // Nothing is sent unless a video_id extra arrived with the intent.
        if (videoFromMix) {
            // Each record gets a fresh random UUID and the current GMT timestamp; a null device id
            // becomes the text "null" through toString.
            val telemetryObject = TelemetryModel(
                mDeviceID.toString(),
                4,
                telemetryKey,
                videoID,
                0,
                DateHelper.getGMTTImeStamp(),
                UUID.randomUUID().toString())
            mTelemetryViewModel?.postTelemetry(telemetryObject)
        }
    }
}
