/*
 * An immutable holder for a message being forwarded and the target group's id, name and image URL,
 * all set once in the constructor and only read through getters. It is Serializable, so it can be
 * written into a Bundle or Intent extra.
 */
package za.co.immedia.alchemy.models.chat;

import java.io.Serializable;

/**
 * The message to forward and the group chosen to receive it.
 */
public class ForwardModel implements Serializable {

    private final String message;
    private final String groupId;
    private final String groupName;
    private final String groupImageUrl;

    public ForwardModel(String message, String groupId, String groupName, String groupImageUrl) {
        this.message = message;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupImageUrl = groupImageUrl;
    }

    public String getMessage() {
        return message;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImageUrl() {
        return groupImageUrl;
    }
}
