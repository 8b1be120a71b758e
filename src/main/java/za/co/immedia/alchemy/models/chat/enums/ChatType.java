package za.co.immedia.alchemy.models.chat.enums;

/**
 * Kind of a chat row, from ChatItemResponse.getType: "text", "lastread", "header", "url" and
 * "audio".
 */
public enum ChatType {

    MESSAGE,
    LAST_READ_LOCATION,
    HEADER_ITEM,
    URL,
    AUDIO
}
