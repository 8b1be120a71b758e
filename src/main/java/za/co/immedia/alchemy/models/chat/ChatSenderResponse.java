/*
 * Gson fills these public fields from the keys named in each SerializedName, so renaming a field
 * leaves its JSON key unchanged.
 */
package za.co.immedia.alchemy.models.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The sender of a chat message.
 */
public class ChatSenderResponse implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("username")
    public String username;
    /**
     * Stays false when the JSON omits this key.
     */
    @SerializedName("trustedSender")
    public boolean trustedSender;
    @SerializedName("profileImage")
    public ProfileImage profileImage;
}
