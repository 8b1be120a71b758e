/* Stand-in for CameraRecorder-android (not served here; a device camera cannot be had): only the members the app calls. */
package com.daasuu.camerarecorder.egl.filter;

import android.graphics.Canvas;

/** A filter that draws an overlay on each frame through drawCanvas. */
public abstract class GlOverlayFilter {

    protected abstract void drawCanvas(Canvas canvas);
}
