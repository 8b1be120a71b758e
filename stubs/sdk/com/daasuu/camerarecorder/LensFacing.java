/* Stand-in for CameraRecorder-android (not served here; a device camera cannot be had): only the members the app calls. */
package com.daasuu.camerarecorder;

public enum LensFacing {
    FRONT,
    BACK
}
