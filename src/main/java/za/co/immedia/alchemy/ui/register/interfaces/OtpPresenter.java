package za.co.immedia.alchemy.ui.register.interfaces;

import android.content.Context;

public interface OtpPresenter {

    /**
     * Checks the pin before deleting the account.
     */
    void confirmOTP(String registrationPhoneNumber, String otp, String deviceType, String loginProvider);

    /**
     * Confirms a changed phone number of the signed-in user with the pin sent to it.
     */
    void confirmPhoneOTP(String registrationPhoneNumber, String otp, String deviceType, String loginProvider);

    void deleteAccount(Context context);

    /**
     * Signs in with the pin, stores the user and opens home.
     */
    void handleOtpSubmission(String registrationPhoneNumber, String otp, String deviceType, boolean isFirstLaunch,
                             String tokenKey, String loginProvider);

    void requestNewOtp(String phoneNumber);

    void requestCreateGlobalLabsUserRegistration(String msisdn, String userPassword, String phoneNumber,
                                                 String fullName, String loginProvider);

    void registerDeviceForPush(String deviceType);

    void onResume();

    void onDestroy();

    void requestResendPhoneOtp(String phoneNumber, String deviceType);
}
