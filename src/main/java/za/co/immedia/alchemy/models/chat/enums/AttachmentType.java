package za.co.immedia.alchemy.models.chat.enums;

/**
 * Kind of a message attachment, from Attachment.getAttachmentType.
 */
public enum AttachmentType {

    FILE,
    URL,
    HYPER_LINK,
    GIF,
    PICTURE,
    VIDEO,
    AUDIO,
    STREAM,
    YOUTUBE,
    VIDEOLINK,
    CONTACT_CARD,
    LOCATION;

    /**
     * "image" attachments map to PICTURE; IMAGE is the same constant under the name the adapters
     * test.
     */
    public static final AttachmentType IMAGE = PICTURE;
}
