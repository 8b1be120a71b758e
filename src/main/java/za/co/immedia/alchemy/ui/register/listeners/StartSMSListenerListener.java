package za.co.immedia.alchemy.ui.register.listeners;

public interface StartSMSListenerListener {
    void onSuccess();

    void onError(Throwable throwable);
}
