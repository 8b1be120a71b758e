/*
 * Delivery states that ChatItemResponse.getStatus derives from its status text.
 */
package za.co.immedia.alchemy.models.chat.enums;

public enum ChatStatus {

    PENDING,
    DELIVERED,
    ERROR,
    LOADING
}
