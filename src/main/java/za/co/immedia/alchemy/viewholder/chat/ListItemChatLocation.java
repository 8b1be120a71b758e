/*
 * Decodes a chat message's first attachment from JSON into a location, writes its address into the
 * text view and, when the layout holds a map, puts one marker on it and centres the camera there.
 * The constructor only looks up views; all binding happens in initLocationPreview.
 */
package za.co.immedia.alchemy.viewholder.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.models.chat.ChatItemResponse;
import za.co.immedia.alchemy.models.chat.LocationItem;

/**
 * Chat view holder for a shared location: a small map with a marker and the address under it.
 */
public class ListItemChatLocation extends ListItemChat {

    private final Context context;
    public View urlPreviewLayout;
    public MapView mapView;
    public TextView mAddressTextView;

    public ListItemChatLocation(View itemView, Context context) {
        super(itemView);
        this.context = context;
        urlPreviewLayout = itemView.findViewById(R.id.url_preview_layout);
        // Null when the inflated layout has no view with this id; initLocationPreview then shows
        // only the address.
        mapView = itemView.findViewById(R.id.map_preview_layout);
        mAddressTextView = itemView.findViewById(R.id.title_url_preview_emojicontextview);
    }

    public void initLocationPreview(ChatItemResponse chatItemResponse) {
        // Needs at least one attachment; Gson gives null for a null value, and the check below
        // then returns with nothing shown.
        LocationItem location = new Gson().fromJson(chatItemResponse.getAttachments().get(0).messageAttachmentValue, LocationItem.class);
        if (location == null) {
            return;
        }
        mAddressTextView.setText(location.getAddress());
        if (mapView != null) {
            LatLng position = new LatLng(location.getLat(), location.getLng());
            // A MapView must get onCreate before getMapAsync; null means there is no saved state
            // to restore.
            mapView.onCreate(null);
            mapView.getMapAsync(map -> {
                map.getUiSettings().setAllGesturesEnabled(false);
                map.addMarker(new MarkerOptions().position(position));
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15f));
            });
        }
    }
}
