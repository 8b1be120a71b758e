package za.co.immedia.alchemy.ui.components;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

/**
 * The camera preview surface of BaseCameraActivity; a tap is handed to the touch listener with
 * the view's size, to focus there.
 */
public class SampleGLView extends GLSurfaceView {

    private TouchListener touchListener;

    public SampleGLView(Context context) {
        super(context);
        setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN && touchListener != null) {
                touchListener.onTouch(event, getWidth(), getHeight());
            }
            return false;
        });
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public interface TouchListener {
        void onTouch(MotionEvent event, int width, int height);
    }
}
