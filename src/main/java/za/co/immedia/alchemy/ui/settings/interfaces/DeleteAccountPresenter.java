package za.co.immedia.alchemy.ui.settings.interfaces;

import android.content.Context;

public interface DeleteAccountPresenter {

    /**
     * Deletes the signed-in account on the server, signs out and restarts at home.
     */
    void deleteAccount(Context context);
}
