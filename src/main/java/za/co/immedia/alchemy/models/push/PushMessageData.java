/*
 * Gson target for a chat push payload: each nested static class mirrors one JSON object level, and
 * its public fields are filled by matching name. The nested classes are Serializable but the outer
 * wrapper is not, so MessageData, not PushMessageData, is what can go into a Bundle or Intent.
 */
package za.co.immedia.alchemy.models.push;

import java.io.Serializable;
import java.util.List;

import za.co.immedia.alchemy.models.chat.Attachment;
import za.co.immedia.alchemy.models.chat.Reaction;

/**
 * The payload of a chat push message: {"data": {id, groupId, groupName, groupType, parentMessage}}.
 */
public class PushMessageData {
    public MessageData data;

    public static class MessageData implements Serializable {
        public String id;
        public String groupId;
        public String groupName;
        public String groupType;
        public ParentMessage parentMessage;
    }

    /**
     * The topic a thread reply belongs to.
     */
    public static class ParentMessage implements Serializable {
        public String id;
        public String createdAt;
        public String trackingId;
        public String direction;
        public String groupId;
        public String groupType;
        public String groupName;
        /**
         * These primitive flags stay false, and replyCount stays 0, when the JSON omits them.
         */
        public boolean isContentRemoved;
        public boolean isLocked;
        public boolean isPinned;
        public int replyCount;
        public String message;
        public String status;
        public String userReaction;
        public Sender sender;
        /**
         * These lists stay null when their keys are absent.
         */
        public List<Attachment> attachments;
        public List<Reaction> reactionList;
    }

    public static class Sender implements Serializable {
        public String id;
        public boolean trustedSender;
        public String username;
        public Image profileImage;
    }

    /**
     * The same four size keys as ProfileImage, kept as a separate type.
     */
    public static class Image implements Serializable {
        public String large;
        public String medium;
        public String original;
        public String thumbnail;
    }
}
