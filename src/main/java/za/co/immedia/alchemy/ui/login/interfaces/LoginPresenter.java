package za.co.immedia.alchemy.ui.login.interfaces;

import android.content.Context;

public interface LoginPresenter {

    /**
     * Fetches and stores this installation's push token, with the mobile services type.
     */
    void setPushToken(String mobileServices, Context context);

    /**
     * Shows the terms first when the tenant needs them accepted and they are not yet, else the form.
     */
    void onLoginInit();

    /**
     * Asks whether the number is registered and tells the view (userExistStatus); a registered number
     * then gets a one-time pin and the OTP screen opens once it is sent.
     */
    void requestCellphoneNumberRegistrationStatus(String countryCode, String cellPhoneNumber, String deviceType,
                                                  String userName, String loginProvider, String email,
                                                  String firstName, String lastName, String fullName,
                                                  String token);
}
