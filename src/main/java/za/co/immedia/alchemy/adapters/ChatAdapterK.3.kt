package za.co.immedia.alchemy.adapters

import android.os.Handler
import android.text.format.DateFormat
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.models.chat.enums.ChatDirection
import za.co.immedia.alchemy.models.chat.enums.ChatType

/**
 * Adapter for the chat list. Each item maps to a view type through the ordinal of ChatBubbleType.
 * Day headers and a last-read marker are inserted as extra ChatItemResponse entries.
 */
class ChatAdapterK(
    private val videoClickListener: ItemClickListener,
    private val fileClickListener: ItemClickListener,
    private val imageClickListener: ItemClickListener,
    private val urlClickListener: ClickListener,
    private val audioClickListener: ClickListener,
    private val urlImageClickListener: ItemClickListener,
    private val replyLongClickListener: LongClickListener,
    private val deleteEvenLongtListener: DeleteEvenLongtListener
)
: RecyclerView.Adapter<RecyclerView.ViewHolder>() , Handler.Callback {

    /**
     * Must be assigned before any method that reads it runs. Otherwise the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var items: ArrayList<ChatItemResponse>
    private lateinit var TYPE_HEADER: String
    private lateinit var TYPE_LAST_READ: String
    private var clickListener: PodcastClickListener? = null

    private lateinit var lastReadDate: String
    /**
     * Must be set before toLocalDate, and so every insertHeaders variant and insertLastRead, is
     * called.
     */
    private lateinit var formatter: SimpleDateFormat
    private var userId: String? = null

    private var currentItemPlaybackProgress = 0
    private var currentItemPlaybackDuration = 0

    private lateinit var chatInteractionInterface: ChatInteractionInterface

    interface ChatInteractionInterface {
        fun onAttachmentLongPress(chatItemResponse: ChatItemResponse, attachmentType: Int)

        fun onContactCardClick(chatItemResponse: ChatItemResponse)

        fun onReplyClick(chatItem: ChatItemResponse)

        fun onResendMessage(chatItem: ChatItemResponse)

        fun onStreamPlay(chatItem: ChatItemResponse)

        fun onTextLongPress(chatItem: ChatItemResponse)

        fun onThreadReplyClick(chatItem: ChatItemResponse)

        fun onUsernameLongPress(chatSenderResponse: ChatSenderResponse)

        fun showFileView(url: String, fileName: String, isLocalFile: Boolean)

        fun showImageView(
            username: String,
            message: String,
            imageUrlList: ArrayList<String>,
            direction: String,
            time: String,
            isLocalFile: Boolean,
            isGif: Boolean
        )

        fun showVideoLinkView(videoUrl: String)

        fun showVideoView(videoUrl: String, contentType: AttachmentType)

        fun stopAudioMessage(chatItem: ChatItemResponse)
    }

    /**
     * Sets the time fields to midnight in the default Calendar zone, so two dates on the same
     * local day compare as equal.
     */
    private fun discardTime(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date

        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0

        return calendar.time
    }

    /**
     * The result is never negative because of abs, so argument order does not matter. DAYS.convert
     * truncates: two midnights 172800000 ms apart give 2.
     */
    private fun getDifferenceInDays(timestampToday: Date, offset: Date): Int {
        val date = discardTime(timestampToday).time
        val date1 = discardTime(offset).time
        val difference = Math.abs(date - date1)
        return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS)
            .toInt()
    }

    /**
     * 0 days gives "Today" and 1 gives "Yesterday". Any other distance shows offset in the app's
     * locale short date format.
     */
    private fun getHeaderText(timestampToday: Date, offset: Date): String {
        val differenceInDays = getDifferenceInDays(timestampToday, offset)
        return when (differenceInDays) {
            0 -> "Today"
            1 -> "Yesterday"
            else -> {
                val dateFormat = DateFormat.getDateFormat(App.getAppContext())
                dateFormat.format(offset)
            }
        }
    }

    private fun compareDates(firstDate: Date, secondDate: Date): Int {
        return firstDate.compareTo(secondDate)
    }


    /**
     * Marked both by the header flag and by TYPE_HEADER. The text is stored as header text and as
     * message.
     */
    fun getHeaderItem(message: String): ChatItemResponse {
        val chatItemResponse = ChatItemResponse()
        chatItemResponse.setIsHeader(true)
        chatItemResponse.setHeaderText(message)
        chatItemResponse.setMessage(message)
        chatItemResponse.setType(TYPE_HEADER)
        return chatItemResponse
    }

    /**
     * Builds a new instance on every read, with only the type set. Each marker added to a list is
     * therefore a separate object.
     */
    private val lastReadItem: ChatItemResponse
        get() {
            val chatItemResponse = ChatItemResponse()
            chatItemResponse.setType(TYPE_LAST_READ)
            return chatItemResponse
        }

    fun setLastReadDate(lastRead: String) {
        this.lastReadDate = lastRead
    }


    /**
     * Adds the default zone's offset at that instant to the parsed time. With a +2h offset, 10:00
     * parsed becomes 12:00.
     */
    private fun toLocalDate(date: String): Date {

        val fromParser = formatter.parse(date)
        val tz = TimeZone.getDefault()
        val offset = tz.getOffset(fromParser.time)
        return Date(fromParser.time + offset)
    }


    /**
     * Returns a copy of chatItems with last-read markers and day headers inserted. An empty input
     * is returned as is.
     */
    private fun insertHeaders(chatItems: List<ChatItemResponse>): List<ChatItemResponse> {
        if (chatItems.isEmpty()) {
            return chatItems
        }

        val today = Date()

        var itemDate: String? = null
        itemDate = if (items.isEmpty()) {
            chatItems[0].createdAt
        } else {
            val listSize = items.size
            // A trailing header in items is dropped so the new page can continue that day's group.
            // The date is then read from the entry before it.
            if (items[listSize - 1].getIsHeader()) {
                items.removeAt(listSize - 1)
                items[listSize - 2].createdAt
            } else {
                items[listSize - 1].createdAt
            }
        }


        val withHeaders = ArrayList<ChatItemResponse>()

        itemDate?.let {

            var prevDate: Date? = toLocalDate(it)

            for (i in chatItems.indices) {

                if (i > 0) {
                    if (insertLastRead(chatItems[i].createdAt, chatItems[i - 1].createdAt)) {
                        val lastReadItem = lastReadItem
                        withHeaders.add(lastReadItem)

                    }
                }
                val newDate = toLocalDate(chatItems[i].createdAt)

                val difference = getDifferenceInDays(newDate, prevDate!!)

                // The check is true for a change of day in either direction, because
                // getDifferenceInDays uses abs. The header carries the date of the group just
                // ended, so it follows that group's items.
                if (difference > 0) {
                    // add header of previous set
                    val headerItem = getHeaderItem(getHeaderText(today, prevDate))
                    withHeaders.add(headerItem)
                    prevDate = newDate
                }

                // The marker and header for this index are added before the item itself.
                withHeaders.add(chatItems[i])

                // add last header if we at end of list
                if (i == chatItems.indices.last && chatItems.size < 20) {
                    // A closing header is added only when the page holds fewer than 20 items. A
                    // full page leaves its last group open for the next page to close.
                    val headerItem = getHeaderItem(getHeaderText(today, prevDate))
                    withHeaders.add(headerItem)
                }
            }

        }

        return withHeaders
    }


    /**
     * Same output as insertHeaders, but prevDate is seeded from the last entry of items, or else
     * from the first new item.
     */
    private fun insertHeaders2(chatItems: List<ChatItemResponse>): List<ChatItemResponse> {
        if (chatItems.isEmpty()) {
            return chatItems
        }

        val today = Date()

        val withHeaders = ArrayList<ChatItemResponse>()

        var prevDate: Date? = null
        if (items.isNotEmpty()) {
            val lastItem: ChatItemResponse = items.last()
            // lastItem was read before the removal, so prevDate still comes from the removed
            // entry.
            if (lastItem.getIsHeader()) {
                items.removeAt(items.size - 1)
            }
            val createdAt = lastItem.createdAt
            prevDate = toLocalDate(createdAt)
        } else {
            val createdAt = chatItems.first().createdAt
            prevDate = toLocalDate(createdAt)
        }


        for (i in chatItems.indices) {

            val item: ChatItemResponse = chatItems[i]
            val createdAt = item.createdAt
            val newDate = toLocalDate(createdAt)

            if (i > 0) {
                if (insertLastRead(item.createdAt, chatItems[i - 1].createdAt)) {
                    val lastReadItem = lastReadItem
                    withHeaders.add(lastReadItem)
                }
            }

            prevDate?.let {
                val difference = getDifferenceInDays(newDate, it)
                if (difference > 0) {
                    val headerItem = getHeaderItem(getHeaderText(today, it))
                    withHeaders.add(headerItem)
                    prevDate = newDate
                }

            }
            withHeaders.add(item)
        }

        // add last header if we at end of list
        if (chatItems.size < 20) {
            // Closes the final group only for a page of fewer than 20 items.
            prevDate?.let {
                val headerItem = getHeaderItem(getHeaderText(today, it))
                withHeaders.add(headerItem)
            }
        }

        return withHeaders
    }


    /**
     * Same algorithm as insertHeaders2 with a non-null prevDate, so no null checks are needed.
     */
    private fun insertHeaders3(chatItems: List<ChatItemResponse>): List<ChatItemResponse> {
        if (chatItems.isEmpty()) {
            return chatItems
        }

        val today = Date()

        val withHeaders = ArrayList<ChatItemResponse>()

        var prevDate: Date
        if (items.isNotEmpty()) {
            val lastItem: ChatItemResponse = items.last()
            if (lastItem.getIsHeader()) {
                items.removeAt(items.size - 1)
            }
            val createdAt = lastItem.createdAt
            prevDate = toLocalDate(createdAt)
        } else {
            val createdAt = chatItems.first().createdAt
            prevDate = toLocalDate(createdAt)
        }

        for ((i, item) in chatItems.withIndex()) {
            val newDate = toLocalDate(item.createdAt)
            if (i > 0) {
                if (insertLastRead(item.createdAt, chatItems[i - 1].createdAt)) {
                    val lastReadItem = lastReadItem
                    withHeaders.add(lastReadItem)
                }
            }
            val difference = getDifferenceInDays(newDate, prevDate)

            if (difference > 0) {
                // add header of previous set
                val headerItem = getHeaderItem(getHeaderText(today, prevDate))
                withHeaders.add(headerItem)
                prevDate = newDate
            }
            withHeaders.add(item)
        }


        // add last header if we at end of list
        if (chatItems.size < 20) {
            // A page of 20 or more gets no closing header here.
            val headerItem = getHeaderItem(getHeaderText(today, prevDate))
            withHeaders.add(headerItem)
        }

        return withHeaders
    }


    /**
     * True when the last-read time lies strictly after cdate1 and strictly before cdate2. The
     * marker then goes between the previous item and this one. An empty lastReadDate always gives
     * false, and equal timestamps never match.
     */
    private fun insertLastRead(cdate1: String, cdate2: String): Boolean {
        if (lastReadDate.isEmpty()) {
            return false
        }
        val lastReadDate = toLocalDate(this.lastReadDate)

        return (compareDates(lastReadDate, toLocalDate(cdate1)) > 0 && compareDates(
            lastReadDate,
            toLocalDate(cdate2)
        ) < 0)
    }


    /**
     * A null id is ignored, so the previously set userId stays.
     */
    fun setUserId(id: String?) {
        if (id != null) {
            this.userId = id
        }
    }


    /**
     * Only stores the values. No item is redrawn by this call.
     */
    fun updatePlaybackProgress(duration: Int, progress: Int) {
        currentItemPlaybackDuration = duration
        currentItemPlaybackProgress = progress
    }

    fun setPodcastPlayPauseClickListener(chatInteractionInterface: ChatInteractionInterface) {
        this.chatInteractionInterface = chatInteractionInterface
    }

    /**
     * Branch order sets precedence: header, then last-read marker, then deleted, then blocked
     * sender, then removed content, then own outbound, then everything else. A deleted message
     * always shows as a text bubble, whatever its content.
     */
    override fun getItemViewType(position: Int): Int {
        val chatItem = items[position]
        if (chatItem.getType().equals(ChatType.HEADER_ITEM)) {
            return ChatBubbleType.HEADER_ITEM.ordinal
        } else if (chatItem.getType()
                .equals(ChatType.LAST_READ_LOCATION)
        ) return ChatBubbleType.LAST_READ_ITEM.ordinal
        else if (chatItem.trustDeleted) {
            // Every branch below picks the THREAD variant when groupType is exactly
            // "ThreadChatGroup".
            return if (chatItem.getDirection() == ChatDirection.INBOUND) {
                if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.TEXT_THREAD_INBOUND.ordinal
                else ChatBubbleType.TEXT_INBOUND.ordinal
            } else {
                if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.TEXT_THREAD_OUTBOUND.ordinal
                else ChatBubbleType.TEXT_OUTBOUND.ordinal
            }
        } else if (chatItem.isFromBlockMember != null && chatItem.isFromBlockMember) {
            // isFromBlockMember is nullable, so null counts as not blocked. Blocked messages only
            // have inbound bubble types.
            return if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.BLOCK_THREAD_INBOUND.ordinal
            else ChatBubbleType.BLOCK_INBOUND.ordinal
        } else if (chatItem.getContentRemoved() == true && chatItem.getDirection() == ChatDirection.INBOUND) {
            return if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.REPORT_THREAD_INBOUND.ordinal
            else ChatBubbleType.REPORT_INBOUND.ordinal
        } else if (chatItem.getDirection() != ChatDirection.INBOUND && chatItem.sender.id == userId) {
            // Reached only for non-inbound items sent by userId. Items from any other sender fall
            // to the inbound branch even when their direction is outbound.
            if (chatItem.getContentRemoved() == true && chatItem.getDirection() == ChatDirection.OUTBOUND) {
                return if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.REPORT_THREAD_OUTBOUND.ordinal
                else ChatBubbleType.REPORT_OUTBOUND.ordinal
            } else if (chatItem.getDirection() == ChatDirection.OUTBOUND) {
                // A parent message with a non-empty id wins over attachments. A reply that carries
                // media still uses the reply bubble.
                if (chatItem.getParentMessage() != null && chatItem.getParentMessage().getId().length > 0) {
                    return if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.REPLY_THREAD_OUTBOUND.ordinal
                    else ChatBubbleType.REPLY_OUTBOUND.ordinal
                }
                // Only the first attachment decides the bubble. Types not listed fall back to the
                // text bubble.
                return if (chatItem.attachments.isNotEmpty()) {
                    if (chatItem.groupType == "ThreadChatGroup") {
                        when (chatItem.attachments[0].getAttachmentType()) {
                            AttachmentType.IMAGE -> ChatBubbleType.IMAGE_THREAD_OUTBOUND.ordinal
                            AttachmentType.VIDEO -> ChatBubbleType.VIDEO_THREAD_OUTBOUND.ordinal
                            AttachmentType.AUDIO -> ChatBubbleType.AUDIO_THREAD_OUTBOUND.ordinal
                            AttachmentType.FILE -> ChatBubbleType.FILE_THREAD_OUTBOUND.ordinal
                            AttachmentType.URL -> ChatBubbleType.URL_THREAD_OUTBOUND.ordinal
                            AttachmentType.GIF -> ChatBubbleType.GIF_THREAD_OUTBOUND.ordinal
                            AttachmentType.STREAM -> ChatBubbleType.STREAM_THREAD_OUTBOUND.ordinal
                            AttachmentType.CONTACT_CARD -> ChatBubbleType.CONTACT_CARD_THREAD_OUTBOUND.ordinal
                            AttachmentType.LOCATION -> ChatBubbleType.LOCATION_THREAD_OUTBOUND.ordinal
                            AttachmentType.YOUTUBE -> ChatBubbleType.YOUTUBE_THREAD_OUTBOUND.ordinal
                            AttachmentType.VIDEOLINK -> ChatBubbleType.VIDEOLINK_THREAD_OUTBOUND.ordinal
                            else -> ChatBubbleType.TEXT_THREAD_OUTBOUND.ordinal
                        }
                    } else {
                        when (chatItem.attachments[0].getAttachmentType()) {
                            AttachmentType.IMAGE -> ChatBubbleType.IMAGE_OUTBOUND.ordinal
                            AttachmentType.VIDEO -> ChatBubbleType.VIDEO_OUTBOUND.ordinal
                            AttachmentType.AUDIO -> ChatBubbleType.AUDIO_OUTBOUND.ordinal
                            AttachmentType.FILE -> ChatBubbleType.FILE_OUTBOUND.ordinal
                            AttachmentType.URL -> ChatBubbleType.URL_OUTBOUND.ordinal
                            AttachmentType.GIF -> ChatBubbleType.GIF_OUTBOUND.ordinal
                            AttachmentType.STREAM -> ChatBubbleType.STREAM_OUTBOUND.ordinal
                            AttachmentType.CONTACT_CARD -> ChatBubbleType.CONTACT_CARD_OUTBOUND.ordinal
                            AttachmentType.LOCATION -> ChatBubbleType.LOCATION_OUTBOUND.ordinal
                            AttachmentType.YOUTUBE -> ChatBubbleType.YOUTUBE_OUTBOUND.ordinal
                            AttachmentType.VIDEOLINK -> ChatBubbleType.VIDEOLINK_OUTBOUND.ordinal
                            else -> ChatBubbleType.TEXT_OUTBOUND.ordinal
                        }
                    }
                } else {
                    if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.TEXT_THREAD_OUTBOUND.ordinal
                    else ChatBubbleType.TEXT_OUTBOUND.ordinal
                }
            }
        } else if (chatItem.getDirection() == ChatDirection.INBOUND || chatItem.sender.id != userId) {
            // Same reply and attachment rules as the outbound branch, with inbound bubble types.
            if (chatItem.getParentMessage() != null && chatItem.getParentMessage().getId().length > 0) {
                return if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.REPLY_THREAD_INBOUND.ordinal
                else ChatBubbleType.REPLY_INBOUND.ordinal
            }
            return if (chatItem.attachments.isNotEmpty()) {
                if (chatItem.groupType == "ThreadChatGroup") {
                    when (chatItem.attachments[0].getAttachmentType()) {
                        AttachmentType.IMAGE -> ChatBubbleType.IMAGE_THREAD_INBOUND.ordinal
                        AttachmentType.VIDEO -> ChatBubbleType.VIDEO_THREAD_INBOUND.ordinal
                        AttachmentType.AUDIO -> ChatBubbleType.AUDIO_THREAD_INBOUND.ordinal
                        AttachmentType.FILE -> ChatBubbleType.FILE_THREAD_INBOUND.ordinal
                        AttachmentType.URL -> ChatBubbleType.URL_THREAD_INBOUND.ordinal
                        AttachmentType.GIF -> ChatBubbleType.GIF_THREAD_INBOUND.ordinal
                        AttachmentType.STREAM -> ChatBubbleType.STREAM_THREAD_INBOUND.ordinal
                        AttachmentType.CONTACT_CARD -> ChatBubbleType.CONTACT_CARD_THREAD_INBOUND.ordinal
                        AttachmentType.LOCATION -> ChatBubbleType.LOCATION_THREAD_INBOUND.ordinal
                        AttachmentType.YOUTUBE -> ChatBubbleType.YOUTUBE_THREAD_INBOUND.ordinal
                        AttachmentType.VIDEOLINK -> ChatBubbleType.VIDEOLINK_THREAD_INBOUND.ordinal
                        else -> ChatBubbleType.TEXT_THREAD_INBOUND.ordinal
                    }
                } else {
                    when (chatItem.attachments[0].getAttachmentType()) {
                        AttachmentType.IMAGE -> ChatBubbleType.IMAGE_INBOUND.ordinal
                        AttachmentType.VIDEO -> ChatBubbleType.VIDEO_INBOUND.ordinal
                        AttachmentType.AUDIO -> ChatBubbleType.AUDIO_INBOUND.ordinal
                        AttachmentType.FILE -> ChatBubbleType.FILE_INBOUND.ordinal
                        AttachmentType.URL -> ChatBubbleType.URL_INBOUND.ordinal
                        AttachmentType.GIF -> ChatBubbleType.GIF_INBOUND.ordinal
                        AttachmentType.STREAM -> ChatBubbleType.STREAM_INBOUND.ordinal
                        AttachmentType.CONTACT_CARD -> ChatBubbleType.CONTACT_CARD_INBOUND.ordinal
                        AttachmentType.LOCATION -> ChatBubbleType.LOCATION_INBOUND.ordinal
                        AttachmentType.YOUTUBE -> ChatBubbleType.YOUTUBE_INBOUND.ordinal
                        AttachmentType.VIDEOLINK -> ChatBubbleType.VIDEOLINK_INBOUND.ordinal
                        else -> ChatBubbleType.TEXT_INBOUND.ordinal
                    }
                }
            } else {
                if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.TEXT_THREAD_INBOUND.ordinal
                else ChatBubbleType.TEXT_INBOUND.ordinal
            }
        }
        return position
    }

    /**
     * View types are these ordinals, so reordering or inserting entries changes the integers the
     * adapter returns.
     */
    enum class ChatBubbleType {
        TEXT_INBOUND,
        TEXT_OUTBOUND,
        IMAGE_INBOUND,
        IMAGE_OUTBOUND,
        FILE_INBOUND,
        FILE_OUTBOUND,
        VIDEO_INBOUND,
        VIDEO_OUTBOUND,
        AUDIO_INBOUND,
        AUDIO_OUTBOUND,
        URL_INBOUND,
        URL_OUTBOUND,
        HEADER_ITEM,
        LAST_READ_ITEM,
        GIF_OUTBOUND,
        GIF_INBOUND,
        STREAM_INBOUND,
        STREAM_OUTBOUND,
        CONTACT_CARD_INBOUND,
        CONTACT_CARD_OUTBOUND,
        LOCATION_INBOUND,
        LOCATION_OUTBOUND,
        YOUTUBE_OUTBOUND,
        YOUTUBE_INBOUND,
        VIDEOLINK_OUTBOUND,
        VIDEOLINK_INBOUND,

        REPLY_INBOUND,
        REPLY_OUTBOUND,
        REPORT_INBOUND,
        REPORT_OUTBOUND,
        BLOCK_INBOUND,

        TEXT_THREAD_INBOUND,
        TEXT_THREAD_OUTBOUND,
        IMAGE_THREAD_INBOUND,
        IMAGE_THREAD_OUTBOUND,
        FILE_THREAD_INBOUND,
        FILE_THREAD_OUTBOUND,
        VIDEO_THREAD_INBOUND,
        VIDEO_THREAD_OUTBOUND,
        AUDIO_THREAD_INBOUND,
        AUDIO_THREAD_OUTBOUND,
        URL_THREAD_INBOUND,
        URL_THREAD_OUTBOUND,

        GIF_THREAD_OUTBOUND,
        GIF_THREAD_INBOUND,
        STREAM_THREAD_INBOUND,
        STREAM_THREAD_OUTBOUND,
        CONTACT_CARD_THREAD_INBOUND,
        CONTACT_CARD_THREAD_OUTBOUND,
        LOCATION_THREAD_INBOUND,
        LOCATION_THREAD_OUTBOUND,
        YOUTUBE_THREAD_OUTBOUND,
        YOUTUBE_THREAD_INBOUND,
        VIDEOLINK_THREAD_OUTBOUND,
        VIDEOLINK_THREAD_INBOUND,

        REPLY_THREAD_INBOUND,
        REPLY_THREAD_OUTBOUND,
        REPORT_THREAD_INBOUND,
        REPORT_THREAD_OUTBOUND,
        BLOCK_THREAD_INBOUND,
    }

}
