/* Stand-in for the BoxCast SDK (not served here): only the members the app calls. */
package com.boxcast.android.model;

import android.net.Uri;

import org.json.JSONObject;

/** How a broadcast is watched, from its API JSON {status, playlist}: the status and the HLS playlist. */
public class BroadcastView {

    private final String status;
    private final Uri playlistUri;

    public BroadcastView(JSONObject json) {
        this.status = json.optString("status");
        this.playlistUri = Uri.parse(json.optString("playlist"));
    }

    public String getStatus() {
        return status;
    }

    public Uri getPlaylistUri() {
        return playlistUri;
    }
}
