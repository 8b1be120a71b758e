/*
 * Overlay filter that stretches one bitmap over the whole canvas on every draw, ignoring its
 * aspect ratio, and draws nothing when the bitmap is null or recycled.
 */
package za.co.immedia.alchemy.ui.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.daasuu.camerarecorder.egl.filter.GlOverlayFilter;

public class GlBitmapOverlaySample extends GlOverlayFilter {

    private Bitmap bitmap;

    public GlBitmapOverlaySample(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void drawCanvas(Canvas canvas) {

        if (bitmap != null && !bitmap.isRecycled()) {
            float canvasW = canvas.getWidth();
            float canvasH = canvas.getHeight();
            canvas.drawBitmap(bitmap, null, new RectF(0,0, canvasW, canvasH), null);
        }
    }
}
