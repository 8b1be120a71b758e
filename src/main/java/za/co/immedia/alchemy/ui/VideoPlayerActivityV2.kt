/*
 * Plays a locally stored, encrypted video file full screen. onCreate reads the file path and title
 * from the intent extras and sets up the toolbar. playFromFile then builds a decrypting data
 * source from FileEncryptionProvider's cipher, key and IV, and hands a progressive media source to
 * play. play attaches the player to the view, ties the action bar's visibility to the playback
 * controls and starts playback. The player is kept only in the player view, so onBackPressed and
 * onDestroy reach it through binding.playerView.player.
 */
package za.co.immedia.alchemy.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import java.io.File
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityVideoPlayerV2Binding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.telemetry.viewmodels.TelemetryViewModelV2
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.commonresourcekit.utils.security.EncryptedFileDataSourceFactory
import za.co.immedia.commonresourcekit.utils.security.FileEncryptionProvider

class VideoPlayerActivityV2 : BaseActivity(), Player.Listener {

    /**
     * Inflated in onCreate; onBackPressed and onDestroy dereference it, so they rely on onCreate
     * having run first.
     */
    private lateinit var binding: ActivityVideoPlayerV2Binding
    private lateinit var telemetryViewModelV2: TelemetryViewModelV2

    override fun setupComponent(appComponent: AlchemyComponent?) {
    }

    override fun onBindLiveData() {
        super.onBindLiveData()
        // Scoped to this activity through ViewModelProvider, so the same instance is returned
        // across configuration changes.
        telemetryViewModelV2 = ViewModelProvider(this).get(TelemetryViewModelV2::class.java)
    }

    override fun onDestroy() {
        // Null-safe because the view has a player only after play has run; stop comes before
        // release.
        binding.playerView.player?.stop()
        binding.playerView.player?.release()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoPlayerV2Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Any launch without an extras bundle throws here and the activity fails to start.
        val intentExtras = intent.extras ?: throw RuntimeException("Missing intent extras")
        val filePath: String? = intentExtras.getString("za.co.immedia.alchemy.extra.FILE_PATH", null)
        // Falls back to the untitled string resource when the title extra is absent.
        val title: String? = intentExtras.getString("za.co.immedia.alchemy.extra.TITLE", getString(R.string.untitled))
        setSupportActionBar(binding.toolbar)
        // The close icon goes through onBackPressed, so playback is stopped on this path as well.
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.title = title
            supportActionBar.setHomeAsUpIndicator(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_close_24dp
                )
            )
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        playFromFile(File(filePath))
    }

    private fun playFromFile(videoFile: File) {
        val uri = Uri.fromFile(videoFile)
        // The cipher, key spec and IV all come from the same provider and are passed together to
        // the data source factory, so reads from the file can be decrypted.
        val decryptionCipher: Cipher? =
            FileEncryptionProvider.getInstance(this@VideoPlayerActivityV2).getDecryptionCipher()
        val secretKeySpec: SecretKeySpec =
            FileEncryptionProvider.getInstance(this@VideoPlayerActivityV2).getSecretKeySpec()
        val ivParameterSpec: IvParameterSpec =
            FileEncryptionProvider.getInstance(this@VideoPlayerActivityV2).getIvParameterSpec()
        val bandwidthMeter: DefaultBandwidthMeter =
            DefaultBandwidthMeter.Builder(this@VideoPlayerActivityV2).build()
        val dataSourceFactory: DataSource.Factory = EncryptedFileDataSourceFactory(
            decryptionCipher,
            secretKeySpec,
            ivParameterSpec,
            bandwidthMeter
        )
        // A progressive source reads the single file directly, opening it through the decrypting
        // data sources.
        val mediaSource: ProgressiveMediaSource =
            ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
        val player = ExoPlayer.Builder(this@VideoPlayerActivityV2)
            .setTrackSelector(DefaultTrackSelector(this@VideoPlayerActivityV2))
            .setLoadControl(DefaultLoadControl())
            .build()
        play(player, mediaSource)
    }

    private fun play(player: ExoPlayer, mediaSource: ProgressiveMediaSource) {
        // Registers this activity as Player.Listener; no callbacks are overridden here, so the
        // interface defaults apply.
        player.addListener(this)
        binding.playerView.setPlayer(player);
        // The height is kept fixed and the width follows the video's aspect ratio.
        binding.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT)
        binding.playerView.setControllerHideOnTouch(true)
        // Shows and hides the action bar together with the playback controls, so the toolbar
        // disappears whenever the controls do.
        binding.playerView.setControllerVisibilityListener(object:
            PlayerControlView.VisibilityListener {
            override fun onVisibilityChange(visibility: Int) {
                if (visibility == View.VISIBLE) {
                    supportActionBar?.show()
                } else {
                    supportActionBar?.hide()
                }
            }
        })

        // The order is set source, then prepare, then start when ready. Only exceptions thrown
        // synchronously are caught and logged, and the activity stays open. Loading errors arrive
        // later through the player listener.
        try {
            player.setMediaSource(mediaSource)
            player.prepare()
            player.playWhenReady = true
        } catch (e: Exception) {
            FileLog.e("Failed to play video", e)
        }
    }

    override fun onBackPressed() {
        // Stops playback before the activity finishes; the player is released later in onDestroy.
        binding.playerView.player?.stop()
        super.onBackPressed()
    }
}
