package za.co.immedia.helperkit.model;

/**
 * The signed-in user: the tokens from sign-in plus the profile fields copied from the server.
 */
public class ApplicationUser {

    public String id;
    public String email;
    public String fullName;
    public String phoneNumber;
    public boolean phoneNumberConfirmed;
    public boolean emailVerified;
    public String countryCode;
    public String profileImageUrl;
    public String userState;
    public int allowedNumberOfDevices;
    public Boolean isDeviceVerified;
    public Boolean isUserCompliantWithDeviceCountLimits;
    public int numberOfDevices;
    public boolean trusted;
    public String loginProvider;
    public String accessToken;
    public String refreshToken;
    /**
     * When the access token expires, in milliseconds since the epoch.
     */
    public long accessTokenExpiryTimeStamp;

    public ApplicationUser() {
    }

    public ApplicationUser(String accessToken, String refreshToken, int expiresIn) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        setAccessTokenExpiryTimeStamp(expiresIn);
    }

    public void setAccessTokenExpiryTimeStamp(int expiresIn) {
        accessTokenExpiryTimeStamp = System.currentTimeMillis() + expiresIn * 1000L;
    }
}
