package za.co.immedia.alchemy.ui.register.interfaces;

public interface RegisterPresenter {

    /**
     * Registers the number with the server, which texts it a one-time pin, and opens the OTP screen;
     * the user is created when that pin is confirmed. countryCode is without "+", e.g. "27".
     */
    void register(String countryCode, String cellPhoneNumber);
}
