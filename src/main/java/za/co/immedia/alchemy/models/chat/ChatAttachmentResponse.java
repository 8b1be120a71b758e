/*
 * Gson-mapped reply that describes a chat attachment: its id, display metadata, content type and
 * the UploadHeaders to send with its upload. Each @SerializedName ties a field to its JSON key,
 * and attachmentId is read from the key "id".
 */
package za.co.immedia.alchemy.models.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChatAttachmentResponse implements Serializable {
    @SerializedName("id")
    public String attachmentId;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("originalFileName")
    public String originalFileName;
    @SerializedName("contentType")
    public String contentType;
    @SerializedName("uploadHeaders")
    public UploadHeaders uploadHeaders;
    @SerializedName("appUIHint")
    public String appUIHint;
    @SerializedName("messageAttachmentType")
    public String messageAttachmentType;
    @SerializedName("messageAttachmentValue")
    public String messageAttachmentValue;
    @SerializedName("fileSize")
    public long fileSize;
}
