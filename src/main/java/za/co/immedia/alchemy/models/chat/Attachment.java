/*
 * Holds one attachment on a chat message and maps its raw type text onto the AttachmentType enum;
 * it is Serializable so it can travel inside the attachments list of ChatItemResponse.
 */
package za.co.immedia.alchemy.models.chat;

import java.io.Serializable;

import za.co.immedia.alchemy.models.chat.enums.AttachmentType;

public class Attachment implements Serializable {

    public String appUIHint;
    public String id;
    public int icon;
    public String messageAttachmentType;
    public String messageAttachmentValue;
    public String thumbnail;
    public String originalFileName;
    public long duration = 0;
    public long fileSize = 0;

    /**
     * The match ignores case, so "Image" and "IMAGE" both give PICTURE, and "link" gives
     * HYPER_LINK, which is kept apart from "url" and "videolink". Any unlisted text returns null.
     * messageAttachmentType must be non-null because toLowerCase is called on it directly.
     */
    public AttachmentType getAttachmentType() {
        return switch (messageAttachmentType.toLowerCase()) {
            case "file" -> AttachmentType.FILE;
            case "url" -> AttachmentType.URL;
            case "link" -> AttachmentType.HYPER_LINK;
            case "gif" -> AttachmentType.GIF;
            case "image" -> AttachmentType.PICTURE;
            case "video" -> AttachmentType.VIDEO;
            case "audio" -> AttachmentType.AUDIO;
            case "stream" -> AttachmentType.STREAM;
            case "youtube" -> AttachmentType.YOUTUBE;
            case "videolink" -> AttachmentType.VIDEOLINK;
            case "contactcard" -> AttachmentType.CONTACT_CARD;
            case "location" -> AttachmentType.LOCATION;
            default -> null;
        };
    }
}
