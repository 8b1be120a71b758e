package za.co.immedia.alchemy.service.firebase;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import timber.log.Timber;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.network.NetworkManager;

/**
 * Sends a new push token to the server for this device's registration. Without a signed-in user
 * or a registration there is nothing to update: the token stays stored and is sent when the
 * device is registered at sign-in.
 */
public class AlchemyUpdatePushTokenService extends JobIntentService {

    private static final int JOB_ID = 2001;
    private static final String EXTRA_PUSH_TOKEN = "za.co.immedia.alchemy.extra.PUSH_TOKEN";

    @Inject
    NetworkManager mNetworkManager;

    @Inject
    UserAccountInteractor mUserAccountInteractor;

    /**
     * Set by the component with the other fields; the blocking call here needs no subscription.
     */
    @Inject
    CompositeSubscription mCompositeSubscription;

    public static void enqueueWork(Context context, String pushToken) {
        Intent work = new Intent(context, AlchemyUpdatePushTokenService.class);
        work.putExtra(EXTRA_PUSH_TOKEN, pushToken);
        enqueueWork(context, AlchemyUpdatePushTokenService.class, JOB_ID, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        App.getInstance().getComponent().inject(this);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String pushToken = intent.getStringExtra(EXTRA_PUSH_TOKEN);
        String registrationId = mUserAccountInteractor.getDeviceRegistrationId();
        if (TextUtils.isEmpty(pushToken) || TextUtils.isEmpty(registrationId)
                || !mUserAccountInteractor.isUserSignedIn()) {
            return;
        }
        // The work thread must not return before the call is done, so the call blocks here.
        mNetworkManager.updateDevice(registrationId, pushToken)
                .toBlocking()
                .subscribe(response -> Timber.d("Push token updated"),
                        error -> Timber.e(error, "Push token update failed"));
    }
}
