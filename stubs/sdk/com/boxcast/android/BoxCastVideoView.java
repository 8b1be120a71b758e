/* Stand-in for the BoxCast SDK (not served here): only the members the app calls. */
package com.boxcast.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.boxcast.android.model.Broadcast;
import com.boxcast.android.model.BroadcastView;

/** A VideoView that plays a broadcast's HLS playlist. */
public class BoxCastVideoView extends VideoView {

    public BoxCastVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBroadcast(Broadcast broadcast) {
        setContentDescription(broadcast.getName());
    }

    public void setBroadcastView(BroadcastView broadcastView) {
        setVideoURI(broadcastView.getPlaylistUri());
    }
}
