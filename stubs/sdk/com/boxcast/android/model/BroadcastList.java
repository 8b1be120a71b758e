/* Stand-in for the BoxCast SDK (not served here): only the members the app calls. */
package com.boxcast.android.model;

import java.util.List;

public class BroadcastList {

    private final List<Broadcast> broadcasts;

    public BroadcastList(List<Broadcast> broadcasts) {
        this.broadcasts = broadcasts;
    }

    public List<Broadcast> getBroadcasts() {
        return broadcasts;
    }
}
