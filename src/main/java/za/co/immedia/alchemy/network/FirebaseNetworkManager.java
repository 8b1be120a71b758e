package za.co.immedia.alchemy.network;

import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.firebase.iid.FirebaseInstanceId;

import javax.inject.Provider;

import rx.Emitter;
import rx.Observable;

/**
 * Google Play services calls. The clients are taken from their providers only when an Observable
 * is subscribed, so a device or host without Firebase or Play services gets onError instead of a
 * crash at injection.
 */
public class FirebaseNetworkManager {

    private final Provider<FirebaseInstanceId> mFirebaseInstanceIdProvider;
    private final Provider<SmsRetrieverClient> mSmsRetrieverClientProvider;

    public FirebaseNetworkManager(Provider<FirebaseInstanceId> firebaseInstanceIdProvider,
                                  Provider<SmsRetrieverClient> smsRetrieverClientProvider) {
        this.mFirebaseInstanceIdProvider = firebaseInstanceIdProvider;
        this.mSmsRetrieverClientProvider = smsRetrieverClientProvider;
    }

    /**
     * Emits this installation's FCM push token once.
     */
    public Observable<String> getPushToken() {
        return Observable.create(emitter -> mFirebaseInstanceIdProvider.get().getInstanceId()
                .addOnSuccessListener(result -> {
                    emitter.onNext(result.getToken());
                    emitter.onCompleted();
                })
                .addOnFailureListener(emitter::onError), Emitter.BackpressureMode.NONE);
    }

    /**
     * Starts the SMS Retriever; for the next five minutes a matching SMS is broadcast as
     * SmsRetriever.SMS_RETRIEVED_ACTION. Emits one null and completes once it has started.
     */
    public Observable<Void> startSmsListener() {
        return Observable.create(emitter -> mSmsRetrieverClientProvider.get().startSmsRetriever()
                .addOnSuccessListener(aVoid -> {
                    emitter.onNext(null);
                    emitter.onCompleted();
                })
                .addOnFailureListener(emitter::onError), Emitter.BackpressureMode.NONE);
    }
}
