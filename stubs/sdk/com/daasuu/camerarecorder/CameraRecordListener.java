/* Stand-in for CameraRecorder-android (not served here; a device camera cannot be had): only the members the app calls. */
package com.daasuu.camerarecorder;

public interface CameraRecordListener {

    void onGetFlashSupport(boolean flashSupport);

    void onRecordStart();

    void onRecordComplete();

    void onError(Exception exception);

    void onCameraThreadFinish();
}
