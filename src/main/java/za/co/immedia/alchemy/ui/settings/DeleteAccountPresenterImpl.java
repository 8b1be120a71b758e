/*
 * Deletes the signed-in user's account through the DeleteAccountInteractor while a progress dialog
 * is shown. On success it signs the user out, clears the stored last login type, and half a second
 * later starts HomeActivity as a fresh task with a delete-account extra set to true. On failure it
 * shows a retry toast. The caller's Context is captured by both callbacks and used after the
 * request completes.
 */
package za.co.immedia.alchemy.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import javax.inject.Inject;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.interactors.interfaces.DeleteAccountInteractor;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.settings.interfaces.DeleteAccountPresenter;
import za.co.immedia.alchemy.ui.settings.interfaces.DeleteAccountView;
import za.co.immedia.alchemy.ui.settings.listeners.OnDeleteAcccountListener;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.helper.AppHelper;

public class DeleteAccountPresenterImpl implements DeleteAccountPresenter {

    @Inject
    SettingsHelper mSettingsHelper;

    private final DeleteAccountView mDeleteAccountView;
    private final DeleteAccountInteractor mDeleteAccountInteractor;
    private final DeviceInteractor mDeviceInteractor;
    private final UserAccountInteractor mUserAccountInteractor;

    public DeleteAccountPresenterImpl(DeleteAccountView deleteAccountView, DeleteAccountInteractor deleteAccountInteractor,
                                      DeviceInteractor deviceInteractor, UserAccountInteractor userAccountInteractor) {
        this.mDeleteAccountView = deleteAccountView;
        this.mDeleteAccountInteractor = deleteAccountInteractor;
        this.mDeviceInteractor = deviceInteractor;
        this.mUserAccountInteractor = userAccountInteractor;
    }

    @Override
    public void deleteAccount(Context context) {
        // The dialog is shown before the request starts, and each of the two callbacks dismisses
        // it.
        mDeleteAccountView.showProgressDialog();
        // The request is registered with the view's CompositeSubscription rather than one owned by
        // this presenter.
        mDeleteAccountInteractor.deleteAccount(mDeleteAccountView.getCompositeSubscription(), new OnDeleteAcccountListener() {
            @Override
            public void onSuccess() {
                mDeleteAccountView.dismissProgressDialog();
                mUserAccountInteractor.signOut();
                // Passing null clears the last login type stored for this context.
                AppHelper.getInstance().setLastLoginType(null, context);
                // Posting to the main looper makes the restart run on the main thread whichever
                // thread delivered onSuccess. The 500 ms delay runs after sign-out and the
                // login-type reset have already been called.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("za.co.immedia.alchemy.extra.DELETE_ACCOUNT", true);
                    // CLEAR_TASK together with NEW_TASK removes the current task's activities, so
                    // Back cannot return to the settings screens. NEW_TASK also allows starting
                    // from a Context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }, 500L);
            }

            @Override
            public void onError(Throwable e) {
                mDeleteAccountView.dismissProgressDialog();
                // Any failure shows the same long toast, and the Throwable itself is not shown to
                // the user.
                Toast.makeText(context, R.string.something_went_wrong_retry, Toast.LENGTH_LONG).show();
            }
        });
    }
}
