package za.co.immedia.alchemy.ui.register.listeners;

public interface OnSubmitConfirmPhoneOtpListener {
    void onSuccess(Boolean isConfirmed);

    void onError(Throwable e);
}
