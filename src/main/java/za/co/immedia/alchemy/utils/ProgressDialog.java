/*
 * Builds its content in code: a vertically centred row holding a spinner and, only when a message
 * is given, a text label after it. The one-argument constructor passes a null message, so it shows
 * the spinner alone.
 */
package za.co.immedia.alchemy.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner shown while a request runs, with an optional line of text beside it.
 */
public class ProgressDialog extends Dialog {

    public ProgressDialog(Context context) {
        this(context, null);
    }

    public ProgressDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // This is 24 dp in pixels (48 px at density 2.0). It is used around the row and between
        // the spinner and the text.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        if (message != null) {
            TextView text = new TextView(context);
            text.setPadding(padding, 0, 0, 0);
            text.setText(message);
            layout.addView(text);
        }
        setContentView(layout);
        // Back presses and outside taps don't close it, so the caller must dismiss it.
        setCancelable(false);
    }
}
