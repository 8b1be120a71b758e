/*
 * Plays a broadcast full-screen with the BoxCast video view. It reads the "broadcast" and
 * "broadcast_view" serializable extras from the launching intent and rebuilds them as the
 * library's Broadcast and BroadcastView objects, going through JSON objects. Playback starts
 * straight away in onCreate, the close button finishes the activity, and onPostCreate unlocks
 * rotation.
 */
package za.co.immedia.alchemy.ui.boxcast

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import com.boxcast.android.model.Broadcast
import com.boxcast.android.model.BroadcastView
import org.json.JSONObject
import za.co.immedia.alchemy.databinding.ActivityBoxCastPlayerBinding
import java.util.Locale

class BoxCastVideoPlayer : AppCompatActivity() {

    private lateinit var binding: ActivityBoxCastPlayerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBoxCastPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.closeButton.setOnClickListener { finish() }

        // Both extras must be present with these types; if one is missing or of another type, the
        // cast throws and the activity fails in onCreate.
        val broadcast = intent.getSerializableExtra("broadcast") as FabrikBroadcast
        val broadcastView = intent.getSerializableExtra("broadcast_view") as FabrikBroadcastView

        // Only these four fields reach the library's Broadcast, and the thumbnail is passed under
        // the "preview" key.
        val broadcastJson = JSONObject()
        broadcastJson.put("id", broadcast.id)
        broadcastJson.put("name", broadcast.name)
        broadcastJson.put("description", broadcast.description)
        broadcastJson.put("preview", broadcast.thumbnail)

        val boxCastBroadcast = Broadcast(broadcast.channelId, broadcastJson)

        // Locale.ROOT keeps the lowercasing independent of device language, so a status printing
        // as "LIVE" is sent as "live".
        val status = broadcastView.status.toString().toLowerCase(Locale.ROOT)
        val statusJson = JSONObject()
        statusJson.put("status", status)
        statusJson.put("playlist", broadcastView.playlist)

        val boxCastView = BroadcastView(statusJson)
        // Broadcast and view are both set before start(), and the media controller gives the user
        // on-screen playback controls.
        binding.boxcastVideoView.setBroadcast(boxCastBroadcast)
        binding.boxcastVideoView.setBroadcastView(boxCastView)
        binding.boxcastVideoView.setMediaController(MediaController(this))
        binding.boxcastVideoView.start()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }
}
