package za.co.immedia.alchemy.ui.base;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * Base of the app's popup windows.
 */
public abstract class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }
}
