package za.co.immedia.alchemy.models.chat;

/**
 * Body of an attachment that carries its value itself (a location's JSON, a vCard's text).
 */
public class ChatAttachmentRequest {
    public String mediaUrl;
    public String fileType;
    public String thumbnailUrl;
    public String value;
    public String contentType;

    public ChatAttachmentRequest(String mediaUrl, String fileType, String thumbnailUrl, String value, String contentType) {
        this.mediaUrl = mediaUrl;
        this.fileType = fileType;
        this.thumbnailUrl = thumbnailUrl;
        this.value = value;
        this.contentType = contentType;
    }
}
