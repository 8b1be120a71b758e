package za.co.immedia.alchemy.models.websocket;

import com.google.gson.annotations.SerializedName;

/**
 * The frame the client sends on every connect so the server can bind the socket to the user:
 * {"type":"accessToken","data":"<token>"}.
 */
public class AccessTokenRequest {

    @SerializedName("type")
    public final String type = "accessToken";
    @SerializedName("data")
    public final String data;

    public AccessTokenRequest(String token) {
        this.data = token;
    }
}
