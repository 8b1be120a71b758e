/* Stand-in for CameraRecorder-android (not served here; a device camera cannot be had): only the members the app calls. */
package com.daasuu.camerarecorder;

import com.daasuu.camerarecorder.egl.filter.GlOverlayFilter;

/** Records nothing (there is no camera): it reports the start and end of a recording to the listener. */
public class CameraRecorder {

    private final CameraRecordListener listener;
    private boolean recording;

    CameraRecorder(CameraRecordListener listener) {
        this.listener = listener;
    }

    public void setFilter(GlOverlayFilter filter) {
    }

    public void changeManualFocusPoint(float eventX, float eventY, int viewWidth, int viewHeight) {
    }

    public void start(String filePath) {
        recording = true;
        listener.onRecordStart();
    }

    public void stop() {
        if (recording) {
            recording = false;
            listener.onRecordComplete();
        }
    }

    public void release() {
        listener.onCameraThreadFinish();
    }
}
