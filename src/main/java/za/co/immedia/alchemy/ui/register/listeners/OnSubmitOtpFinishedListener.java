package za.co.immedia.alchemy.ui.register.listeners;

import za.co.immedia.helperkit.model.AccessTokenResponse;

public interface OnSubmitOtpFinishedListener {
    void onSuccess(AccessTokenResponse accessTokenResponse);

    void onError(Throwable e);
}
