/* Stand-in for the BoxCast SDK (not served here): only the members the app calls. */
package com.boxcast.android.model;

import android.net.Uri;

import org.json.JSONObject;

/** A broadcast of a channel, from its API JSON {id, name, description, preview}. */
public class Broadcast {

    private final String channelId;
    private final String id;
    private final String name;
    private final String description;
    private final Uri thumbnailUri;

    public Broadcast(String channelId, JSONObject json) {
        this.channelId = channelId;
        this.id = json.optString("id");
        this.name = json.optString("name");
        this.description = json.optString("description");
        this.thumbnailUri = Uri.parse(json.optString("preview"));
    }

    public String getChannelId() {
        return channelId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Uri getThumbnailUri() {
        return thumbnailUri;
    }
}
