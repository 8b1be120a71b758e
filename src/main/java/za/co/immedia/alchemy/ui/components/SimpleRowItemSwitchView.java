/*
 * A SwitchCompat used as a settings row, with the title taken from the view's text and the on/off
 * state from the switch itself.
 */
package za.co.immedia.alchemy.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

/**
 * A settings row with an on/off switch; its title is the view's text.
 */
public class SimpleRowItemSwitchView extends SwitchCompat {

    public SimpleRowItemSwitchView(Context context) {
        this(context, null);
    }

    public SimpleRowItemSwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forwards to the switch's own checked-change listener, so only one listener is kept at a
     * time.
     */
    public void setOnCheckedChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        setOnCheckedChangeListener(listener);
    }
}
