/*
 * A Google map fragment that drops one marker, titled with the business name, at the business's
 * coordinates and centres the camera there. The business travels in the fragment's arguments as a
 * Serializable, so newInstance is the way to create it. onCreate reads it back and waits for the
 * map asynchronously before drawing.
 */
package za.co.immedia.alchemy.ui.services

import android.os.Bundle
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryBusiness

/**
 * A map with a pin on the business's location.
 */
class BusinessMap : SupportMapFragment() {

    companion object {
        private const val ARG_BUSINESS = "business"

        fun newInstance(business: ServiceDirectoryBusiness): BusinessMap {
            val map = BusinessMap()
            // putSerializable needs ServiceDirectoryBusiness to be Serializable. The arguments
            // bundle keeps it when the fragment is recreated.
            map.arguments = Bundle().apply { putSerializable(ARG_BUSINESS, business) }
            return map
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val business = requireArguments().getSerializable(ARG_BUSINESS) as ServiceDirectoryBusiness
        // A business with no location leaves the map with no marker at its default camera.
        val location = business.businessLocation ?: return
        // The !! operators throw if either coordinate is null, even when the location object
        // itself is present.
        val position = LatLng(location.latitude!!.toDouble(), location.longitude!!.toDouble())
        getMapAsync { map ->
            map.addMarker(MarkerOptions().position(position).title(business.name))
            // The camera jumps straight to zoom level 15 on the marker, without animating.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f))
        }
    }
}
