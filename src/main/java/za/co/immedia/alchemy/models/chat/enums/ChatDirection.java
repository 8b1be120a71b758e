package za.co.immedia.alchemy.models.chat.enums;

/**
 * Direction of a message relative to the signed-in user.
 */
public enum ChatDirection {

    INBOUND,
    OUTBOUND,
    AUDIO_OUTBOUND
}
