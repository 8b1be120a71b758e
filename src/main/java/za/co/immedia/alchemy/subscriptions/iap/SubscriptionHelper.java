/*
 * Keeps one process-wide answer to whether the user holds a purchased Play subscription.
 * checkSubscription() and init() connect the shared BillingClient, query the subscription
 * purchases and store the result in subscribed before calling back. setActiveSubscriptions() lets
 * other code overwrite that value from its own list. While Billing fails or drops, callers get the
 * last stored value instead of a fresh answer.
 */
package za.co.immedia.alchemy.subscriptions.iap;

import java.util.List;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Tells whether the user holds an active Play subscription, from the purchases Play Billing
 * reports. Until Billing has answered, or when it cannot be reached, the user is not subscribed.
 */
public class SubscriptionHelper {

    public interface OnSubscriptionCheckListener {
        void onSubscriptionChecked(boolean isSubscribed);
    }

    /**
     * Created by the first getInstance call. Later calls reuse it and ignore their activity
     * argument.
     */
    private static SubscriptionHelper instance;

    private final BillingClient billingClient;
    /**
     * False until a query succeeds or setActiveSubscriptions runs.
     */
    private boolean subscribed;

    private SubscriptionHelper(Activity activity) {
        billingClient = BillingClient.newBuilder(activity.getApplicationContext())
                .setListener((billingResult, purchases) -> {
                })
                .enablePendingPurchases()
                .build();
    }

    /**
     * Uses only the first activity's application context, so the client does not keep that
     * activity alive.
     */
    public static synchronized SubscriptionHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new SubscriptionHelper(activity);
        }
        return instance;
    }

    /** Connects to Billing, reads the subscriptions, then runs onReady whatever the outcome. */
    public static void init(Activity activity, Runnable onReady) {
        // Ignores the boolean result and always runs onReady on the UI thread, whether Billing
        // answered, failed or disconnected.
        checkSubscription(activity, isSubscribed -> activity.runOnUiThread(onReady));
    }

    public static void checkSubscription(Activity activity, OnSubscriptionCheckListener listener) {
        getInstance(activity).refresh(listener);
    }

    /** The subscriptions Play Billing reports as purchased; none means not subscribed. */
    public void setActiveSubscriptions(List<ActiveSubscription> subscriptions) {
        // An empty list means not subscribed; any entry means subscribed.
        subscribed = !subscriptions.isEmpty();
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    private void refresh(OnSubscriptionCheckListener listener) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                // On a failed setup, the listener gets the stored value unchanged.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onSubscriptionChecked(subscribed);
                    return;
                }
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS).build(), (queryResult, purchases) -> {
                    boolean active = false;
                    // One PURCHASED entry is enough, and pending ones do not count. For example,
                    // [PENDING, PURCHASED] gives true, while an empty list gives false.
                    for (Purchase purchase : purchases) {
                        active |= purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
                    }
                    subscribed = active;
                    listener.onSubscriptionChecked(subscribed);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                // This can also fire after a successful setup, so one refresh may call the
                // listener more than once, each time with the current stored value.
                listener.onSubscriptionChecked(subscribed);
            }
        });
    }
}
