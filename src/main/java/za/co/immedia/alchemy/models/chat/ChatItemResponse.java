/*
 * Gson-mapped chat message that can also stand as a header item: the one-argument constructor sets
 * only headerText and marks the item as a header. getStatus, getType and getDirection turn the raw
 * status, type and direction strings into ChatStatus, ChatType and ChatDirection, and each has its
 * own fallback for unknown text. Fields such as index, isPlaying, uploadProgress and localFilePath
 * sit alongside the parsed message fields. getParsedDate turns createdAt into a Date through
 * DateHelper.
 */
package za.co.immedia.alchemy.models.chat;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import za.co.immedia.alchemy.models.chat.enums.ChatDirection;
import za.co.immedia.alchemy.models.chat.enums.ChatStatus;
import za.co.immedia.alchemy.models.chat.enums.ChatType;
import za.co.immedia.helperkit.helper.DateHelper;

public class ChatItemResponse implements Serializable {

    public boolean useShortDateTimeFormat;
    @SerializedName("id")
    public String id;
    @SerializedName("message")
    public String message;
    @SerializedName("trackingId")
    public String trackingId;
    public int index = 0;
    @SerializedName("direction")
    public String direction;
    public boolean isPlaying = false;
    @SerializedName("createdAt")
    public String createdAt;
    @SerializedName("latestReplyStamp")
    public String latestReplyStamp;
    @SerializedName("updatedAt")
    public String updatedAt;
    @SerializedName("isPinned")
    public boolean isPinned = false;
    @SerializedName("isLocked")
    public boolean isLocked = false;
    /**
     * This is a boxed Integer, so a missing sequenceNumber key leaves it null rather than 0.
     */
    @SerializedName("sequenceNumber")
    public Integer sequenceNumber;
    @SerializedName("sender")
    public ChatSenderResponse sender;
    @SerializedName("type")
    public String type;
    @SerializedName("groupId")
    public String groupId;
    @SerializedName("groupName")
    public String groupName;
    @SerializedName("groupType")
    public String groupType;
    @SerializedName("attachments")
    public List<Attachment> attachments;
    /**
     * Filled from the JSON key "reactionCounts". The field is private, so it is reached only
     * through getReactionList and setReactionList.
     */
    @SerializedName("reactionCounts")
    private List<Reaction> reactionList;
    @SerializedName("replyCount")
    public int replyCount;
    /**
     * An item of this same type, so a reply can carry the message it answers, and that message may
     * in turn carry its own parent.
     */
    @SerializedName("parentMessage")
    public ChatItemResponse parentMessage;
    /**
     * These start as empty strings rather than null on items built through either constructor.
     */
    public String localFilePath = "";
    public String parentMessageId = "";
    public String lastMessageViewDate = "";
    public Long createdAtTimeStamp = 0L;
    public Long updatedAtTimeStamp = 0L;
    public boolean trustDeleted = false;
    @SerializedName("scheduledLockDate")
    public String scheduledLockDate;
    public boolean isAttachmentUploaded = false;
    public int uploadProgress = 0;
    /**
     * Boxed Boolean that stays null when the key is absent, so callers that unbox
     * getFromBlockMember must handle null; isContentRemoved below behaves the same way.
     */
    @SerializedName("isFromBlockedMember")
    public Boolean isFromBlockMember;
    @SerializedName("isContentRemoved")
    private Boolean isContentRemoved;
    @SerializedName("status")
    public String status;
    public boolean isStarred = false;
    @SerializedName("urlData")
    public UrlPreviewData urlData;
    @SerializedName("userReaction")
    private String userReaction;
    /**
     * Set only by the constructors or by setIsHeader. While it is true, getStatus returns
     * DELIVERED whatever status holds.
     */
    private boolean isHeader = false;
    private String headerText = "";

    /**
     * Clears isHeader explicitly, so items built through this constructor, including those Gson
     * creates, are ordinary messages.
     */
    public ChatItemResponse() {
        isHeader = false;
    }

    /**
     * Builds a header item: only headerText is set, and all other fields keep their defaults, so
     * type and direction stay null.
     */
    public ChatItemResponse(String headerText) {
        this.headerText = headerText;
        isHeader = true;
    }

    public boolean getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * The header check runs first, so a header reports DELIVERED even with no status. Otherwise a
     * null or empty status gives PENDING, the three known words match without regard to case (for
     * example "Error" gives ERROR), and any other text, such as "sent", falls back to LOADING.
     */
    public ChatStatus getStatus() {
        if (getIsHeader()) {
            return ChatStatus.DELIVERED;
        } else {
            if (TextUtils.isEmpty(status)) {
                return ChatStatus.PENDING;
            }

            return switch (status.toLowerCase()) {
                case "pending" -> ChatStatus.PENDING;
                case "delivered" -> ChatStatus.DELIVERED;
                case "error" -> ChatStatus.ERROR;
                default -> ChatStatus.LOADING;
            };
        }
    }

    /**
     * Both "text" and "message" give MESSAGE, and unlisted values give null, so callers must
     * handle a null result. type must be non-null because toLowerCase runs on it directly.
     */
    public ChatType getType() {
        return switch (type.toLowerCase()) {
            case "text", "message" -> ChatType.MESSAGE;
            case "lastread" -> ChatType.LAST_READ_LOCATION;
            case "header" -> ChatType.HEADER_ITEM;
            case "url" -> ChatType.URL;
            case "audio" -> ChatType.AUDIO;
            default -> null;
        };
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Starts from INBOUND, so any unlisted value, such as "system", reads as inbound; only
     * "outbound" and "audio_outbound" change the result. direction must be non-null because
     * toLowerCase is called on it.
     */
    public ChatDirection getDirection() {
        ChatDirection dir = ChatDirection.INBOUND;
        switch (direction.toLowerCase()) {
            case "inbound":
                dir = ChatDirection.INBOUND;
                break;
            case "outbound":
                dir = ChatDirection.OUTBOUND;
                break;

            case "audio_outbound":
                dir = ChatDirection.AUDIO_OUTBOUND;
                break;
        }

        return dir;
    }

    public ChatItemResponse getParentMessage() {
        return parentMessage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public ChatSenderResponse getSender() {
        return sender;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public List<Reaction> getReactionList() {
        return reactionList;
    }

    public void setReactionList(List<Reaction> reactionList) {
        this.reactionList = reactionList;
    }

    public String getUserReaction() {
        return userReaction;
    }

    public void setUserReaction(String userReaction) {
        this.userReaction = userReaction;
    }

    public Boolean getFromBlockMember() {
        return isFromBlockMember;
    }

    public void setFromBlockMember(Boolean fromBlockMember) {
        isFromBlockMember = fromBlockMember;
    }

    public Boolean getContentRemoved() {
        return isContentRemoved;
    }

    public void setContentRemoved(Boolean contentRemoved) {
        isContentRemoved = contentRemoved;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    /** createdAt read as a Date (null when unreadable); ChatAdapterK sorts by it. */
    public Date getParsedDate() {
        return DateHelper.getDateFromString(createdAt);
    }
}
