package za.co.immedia.alchemy.ui.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * One tappable row of a settings list; its title is the view's text.
 */
public class SimpleRowItemView extends AppCompatTextView {

    public SimpleRowItemView(Context context) {
        this(context, null);
    }

    public SimpleRowItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
