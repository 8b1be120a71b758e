/*
 * The dialogs a presenter can ask its fragment to show: a message with one or two buttons, a plain
 * message, or an input dialog wrapped around a given view.
 */
package za.co.immedia.alchemy.ui.base.interfaces;

import android.content.DialogInterface;
import android.view.View;

/**
 * The messages and dialogs every fragment can show for its presenter.
 */
public interface BaseFragmentView {

    /**
     * The fullest form, where the caller supplies both listeners and both button labels.
     */
    void showMessage(String title, String message, DialogInterface.OnClickListener okListener,
                     DialogInterface.OnClickListener cancelListener, String positiveText, String negativeText);

    void showMessage(String title, String message, DialogInterface.OnClickListener okListener, String positiveText);

    void showMessage(String title, String message);

    void showInputDialog(String title, String message, DialogInterface.OnClickListener okListener,
                         String positiveText, View view);
}
