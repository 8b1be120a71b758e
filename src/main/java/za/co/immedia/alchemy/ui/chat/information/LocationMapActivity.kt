/*
 * Builds its layout in code: a map filling the screen above a Send button that stays disabled
 * until the first tap on the map. Each tap replaces the marker and records the position in picked,
 * and Send turns that position into a LocationItem and finishes. The activity forwards its create,
 * resume, pause and destroy callbacks to the MapView, which needs them in order to work.
 */
package za.co.immedia.alchemy.ui.chat.information

import android.content.Intent
import android.location.Geocoder
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.LocationItem
import java.util.Locale

/**
 * Lets the user put a pin on a map; "Send" returns it, with its address when the device can look
 * one up, as the LocationItem extra "result".
 */
class LocationMapActivity : AppCompatActivity() {

    private lateinit var mapView: MapView
    /**
     * Null until the first map tap; returnLocation does nothing while it is null.
     */
    private var picked: LatLng? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapView = MapView(this)
        val send = Button(this).apply {
            setText(R.string.action_send)
            isEnabled = false
            setOnClickListener { returnLocation() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // A height of 0 with weight 1 gives the map all the height the button leaves.
            addView(mapView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(send)
        })
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { map ->
            map.setOnMapClickListener { position ->
                picked = position
                // Clearing first keeps a single marker, so only the latest tap is shown and sent.
                map.clear()
                map.addMarker(MarkerOptions().position(position))
                map.animateCamera(CameraUpdateFactory.newLatLng(position))
                send.isEnabled = true
            }
        }
    }

    private fun returnLocation() {
        val position = picked ?: return
        // Geocoding runs on the thread that handles the click. Any exception, a null or empty
        // result, or a null address line falls back to the raw coordinates, e.g. "-33.9, 18.4".
        val address = try {
            Geocoder(this, Locale.getDefault()).getFromLocation(position.latitude, position.longitude, 1)
                ?.firstOrNull()?.getAddressLine(0)
        } catch (e: Exception) {
            null
        } ?: "${position.latitude}, ${position.longitude}"
        setResult(RESULT_OK, Intent().putExtra("result", LocationItem(position.latitude, position.longitude, address)))
        finish()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }
}
