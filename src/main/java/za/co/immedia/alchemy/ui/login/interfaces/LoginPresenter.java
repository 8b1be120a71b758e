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
     * Asks for a one-time pin for the number and opens the OTP screen once it is sent.
     */
    void requestCellphoneNumberRegistrationStatus(String countryCode, String cellPhoneNumber, String deviceType,
                                                  String userName, String loginProvider, String email,
                                                  String firstName, String lastName, String fullName,
                                                  String token);
}
