package za.co.immedia.helperkit.model;

/**
 * The token endpoint's answer. expiresIn is the access token's lifetime in seconds.
 */
public class AccessTokenResponse {

    public String accessToken;
    public String refreshToken;
    public int expiresIn;
}
