package za.co.immedia.alchemy.ui.base.interfaces;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * What a presenter may ask of any screen: navigation, messages and dialogs.
 */
public interface BaseView {

    /**
     * Starts activityClass with the given extras; a code other than -1 starts it for a result.
     * With finish the current screen closes.
     */
    void transitionTo(Class<?> activityClass, Bundle activityDetails, int code, boolean finish);

    void showMessage(String title, String message, DialogInterface.OnClickListener okListener,
                     DialogInterface.OnClickListener cancelListener, String okText, String cancelText);

    void showMessage(String title, String message, DialogInterface.OnClickListener okListener, String okText);

    void showMessage(String title, String message);

    void showToast(String message, int length);

    void showInputDialog(String title, String message, DialogInterface.OnClickListener okListener, String okText,
                         View layout);

    void finishActivity();

    /**
     * Starts the intent, through a chooser titled chooseText when that is not null.
     */
    void startActionIntent(Intent actionIntent, String chooseText);
}
