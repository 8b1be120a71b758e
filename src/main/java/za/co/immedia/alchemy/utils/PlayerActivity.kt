/*
 * Creates the player in onStart and releases it in onStop, so a player exists only while the
 * screen is visible. The item index and position are kept in fields, so playback resumes where it
 * stopped when this instance is shown again.
 */
package za.co.immedia.alchemy.utils

import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * Plays the media of the "uri_list" extra (action com.google.android.exoplayer.demo.action.VIEW_LIST)
 * one after another, full screen, with the player's own controls.
 */
class PlayerActivity : AppCompatActivity() {

    private var player: ExoPlayer? = null
    private lateinit var playerView: StyledPlayerView
    private var startItemIndex = 0
    private var startPosition = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerView = StyledPlayerView(this)
        setContentView(playerView)
    }

    override fun onStart() {
        super.onStart()
        // A missing extra gives an empty playlist rather than a crash.
        val uris = intent.getStringArrayExtra("uri_list") ?: emptyArray()
        player = ExoPlayer.Builder(this).build().also {
            playerView.player = it
            it.setMediaItems(uris.map { uri -> MediaItem.fromUri(Uri.parse(uri)) }, startItemIndex, startPosition)
            it.prepare()
            it.playWhenReady = true
        }
    }

    override fun onStop() {
        super.onStop()
        // Detaches the view before release, so the view never holds a released player.
        playerView.player = null
        player?.let {
            // Read before release, because a released player can no longer report them.
            startItemIndex = it.currentMediaItemIndex
            startPosition = it.contentPosition
        }
        player?.release()
        player = null
    }
}
