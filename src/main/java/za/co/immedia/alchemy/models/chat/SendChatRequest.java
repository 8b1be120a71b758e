/*
 * Gson-serialised body for sending a chat message to a group. The four constructors cover each
 * pairing of an optional reply parent and an optional array of attachment ids, and any part not
 * passed stays null. The array goes out under the JSON key "attachmentId", although the field is
 * named attachments.
 */
package za.co.immedia.alchemy.models.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SendChatRequest implements Serializable {

    @SerializedName("message")
    public String message;
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("parentId")
    public String parentId;
    @SerializedName("attachmentId")
    public String[] attachments;
    @SerializedName("trackingId")
    public String trackingId;

    public SendChatRequest(String message, String groupId, String trackingId) {
        this.message = message;
        this.groupId = groupId;
        this.trackingId = trackingId;
    }

    public SendChatRequest(String message, String groupId, String parentId, String trackingId) {
        this.message = message;
        this.groupId = groupId;
        this.parentId = parentId;
        this.trackingId = trackingId;
    }

    /**
     * The caller's array is stored as the same reference, not copied, so later changes to it show
     * up in this request.
     */
    public SendChatRequest(String message, String[] attachments, String groupId, String trackingId) {
        this.message = message;
        this.attachments = attachments;
        this.groupId = groupId;
        this.trackingId = trackingId;
    }

    public SendChatRequest(String message, String[] attachments, String groupId, String parentId, String trackingId) {
        this.message = message;
        this.attachments = attachments;
        this.groupId = groupId;
        this.parentId = parentId;
        this.trackingId = trackingId;
    }
}
