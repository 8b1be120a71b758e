/*
 * Displays one chat thread in a RecyclerView. It keeps the messages in a single list mixed with
 * synthetic day-header and last-read rows, picks a bubble layout for each row, binds it, and
 * passes taps and long presses to one host callback. Incoming batches go through addAll, which
 * merges them with the stored messages by id, sorts them and rebuilds the synthetic rows.
 * getItemViewType turns each row into a ChatBubbleType ordinal, onCreateViewHolder maps that
 * ordinal back to a holder and layout, and onBindViewHolder fills the holder. Audio and stream
 * bubbles share one MediaPlayer, the position and holder that own it, and a main-thread Handler
 * that moves the owner's seek bar every 100 ms; a shared sticky event object is posted when
 * playback or a video starts and when playback completes. The callback must be set before any chat
 * row is bound, and lastReadDate must be set before a batch of two or more messages is merged.
 */
package za.co.immedia.alchemy.adapters

import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.models.chat.enums.ChatDirection
import za.co.immedia.alchemy.models.chat.enums.ChatType
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.viewholder.chat.ListItemChat
import za.co.immedia.alchemy.viewholder.chat.ListItemChatAudio
import za.co.immedia.alchemy.viewholder.chat.ListItemChatBlock
import za.co.immedia.alchemy.viewholder.chat.ListItemChatContactCard
import za.co.immedia.alchemy.viewholder.chat.ListItemChatFile
import za.co.immedia.alchemy.viewholder.chat.ListItemChatGif
import za.co.immedia.alchemy.viewholder.chat.ListItemChatHeader
import za.co.immedia.alchemy.viewholder.chat.ListItemChatImage
import za.co.immedia.alchemy.viewholder.chat.ListItemChatLastRead
import za.co.immedia.alchemy.viewholder.chat.ListItemChatLocation
import za.co.immedia.alchemy.viewholder.chat.ListItemChatReply
import za.co.immedia.alchemy.viewholder.chat.ListItemChatReport
import za.co.immedia.alchemy.viewholder.chat.ListItemChatStream
import za.co.immedia.alchemy.viewholder.chat.ListItemChatUrlPreview
import za.co.immedia.alchemy.viewholder.chat.ListItemChatVideo
import za.co.immedia.alchemy.viewholder.chat.ListItemChatVideoLink
import za.co.immedia.alchemy.viewholder.chat.ListItemChatVideoYoutube

/**
 * The constructor's list is stored by reference, not copied, and is edited in place until
 * clearChatItems swaps in a new list. The activity is the context for MediaPlayer.create and for
 * string resources.
 */
class ChatThreadAdapter(
    private var items: ArrayList<ChatItemResponse>,
    private val activity: FragmentActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Handler.Callback {

    /**
     * Single host callback used by every click and long-press listener. onBindViewHolder
     * non-null-asserts it when it attaches the text long-press listener, so it must be set before
     * the first chat row is bound.
     */
    private var chatInteractionInterface: ChatInteractionInterface? = null
    private var currentItemPlaybackDuration = 0
    private var currentItemPlaybackProgress = 0
    /**
     * One player shared by all audio and stream bubbles. Tapping a different bubble releases the
     * current player before a new one is created. releaseMediaPlayer releases the player without
     * clearing this reference.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * The audio bubble whose seek bar the tick loop updates. It is lateinit, so releaseMediaPlayer
     * and resetPlayingHolders check isInitialized before they touch it.
     */
    private lateinit var playingHolder: ListItemChatAudio
    /**
     * Stream counterpart of playingHolder, updated by the stream tick loop. It follows the same
     * isInitialized rule.
     */
    private lateinit var playingStreamHolder: ListItemChatStream
    /**
     * Compared with each row's sender id to decide whether the row gets an outbound bubble, and
     * required before the username header is filled. setUserId ignores null and keeps the previous
     * id.
     */
    private var userId: String = ""
    /**
     * Type strings that mark the synthetic rows built by getHeaderItem and getLastReadItem. addAll
     * drops rows with either type before it merges, so these rows are rebuilt on every merge
     * instead of piling up.
     */
    private val TYPE_HEADER: String = "Header"
    private val TYPE_LAST_READ: String = "lastread"
    /**
     * Parsed by toLocalDate in insertLastRead, so it must use the same timestamp layout as
     * createdAt. It must hold a matching value before addAll receives two or more items, because
     * parse throws on a string that does not match.
     */
    var lastReadDate: String = ""

    /**
     * Bound to the main looper with this adapter as its callback, so handleMessage and the
     * seek-bar updates it makes run on the UI thread.
     */
    private var uiUpdateHandler: Handler = Handler(Looper.getMainLooper(), this)
    /**
     * These are message what codes, not delays. They only need to differ, so that removeMessages
     * for one tick loop leaves the other loop running.
     */
    private val updateSeekBar = 500
    private val updateStreamSeekBar = 400
    /**
     * Adapter position of the bubble that owns the player, or -1 after releaseMediaPlayer. The
     * click handlers compare it with bindingAdapterPosition to tell a tap on the playing bubble
     * from a tap on another one.
     */
    private var playingPosition = -1

    /**
     * One event instance shared by every post. Each post changes mMessage and posts the same
     * object again as sticky, so EventBus keeps it for later subscribers, and anyone holding the
     * reference sees the newest value.
     */
    val message: MessageEvent = MessageEvent()

    /**
     * A null id leaves the current userId in place instead of clearing it.
     */
    fun setUserId(id: String?) {
        if (id != null) {
            userId = id
        }
    }

    fun updatePlaybackProgress(duration: Int, progress: Int) {
        currentItemPlaybackDuration = duration
        currentItemPlaybackProgress = progress
    }

    /**
     * Sets the same field as setChatInteractionInterface, so the later of the two calls decides
     * which callback is used.
     */
    fun setPodcastPlayPauseClickListener(chatInteractionInterface: ChatInteractionInterface) {
        this.chatInteractionInterface = chatInteractionInterface
    }

    /**
     * Represents the types of different [ListItemChat]. Used
     * by [androidx.recyclerview.widget.RecyclerView.Adapter.onCreateViewHolder].
     */
    enum class ChatBubbleType {
        /**
         * Only ordinals pass through RecyclerView: getItemViewType returns them and
         * onCreateViewHolder turns them back with values(). Adding a constant therefore needs a
         * branch in onCreateViewHolder, whose when expression must cover every constant.
         */
        AUDIO_INBOUND, AUDIO_OUTBOUND, FILE_INBOUND, FILE_OUTBOUND, GIF_INBOUND, GIF_OUTBOUND, HEADER_ITEM, LAST_READ_ITEM, IMAGE_INBOUND, IMAGE_OUTBOUND, TEXT_INBOUND, TEXT_OUTBOUND, REPLY_INBOUND, REPLY_OUTBOUND, URL_INBOUND, URL_OUTBOUND, VIDEO_OUTBOUND, VIDEO_INBOUND, VIDEOLINK_INBOUND, VIDEOLINK_OUTBOUND, YOUTUBE_INBOUND, YOUTUBE_OUTBOUND, REPORT_INBOUND, REPORT_OUTBOUND, BLOCK_INBOUND, STREAM_INBOUND, STREAM_OUTBOUND, CONTACT_CARD_OUTBOUND, CONTACT_CARD_INBOUND, LOCATION_INBOUND, LOCATION_OUTBOUND
    }

    /**
     * The checks run in a fixed order and the first match wins: header, last-read marker, blocked
     * sender, removed inbound content, then direction combined with the first attachment's type.
     * For example, an own outbound item whose attachments are a picture and then audio becomes
     * IMAGE_OUTBOUND; the second attachment is never examined.
     */
    override fun getItemViewType(position: Int): Int {
        val chatItem: ChatItemResponse = items[position]
        if (chatItem.getType() == ChatType.HEADER_ITEM) {
            return ChatBubbleType.HEADER_ITEM.ordinal
        }
        if (chatItem.getType() == ChatType.LAST_READ_LOCATION) {
            return ChatBubbleType.LAST_READ_ITEM.ordinal
        }

        // Only a value equal to true selects BLOCK_INBOUND. This check comes before the
        // removed-content check, so a removed message from a blocked member still gets
        // BLOCK_INBOUND, in either direction.
        if (chatItem.isFromBlockMember == true) {
            return ChatBubbleType.BLOCK_INBOUND.ordinal
        }

        // Removed inbound content gets REPORT_INBOUND whatever attachments it carries.
        return if (chatItem.getContentRemoved() && chatItem.getDirection() == ChatDirection.INBOUND) {
            ChatBubbleType.REPORT_INBOUND.ordinal
        } else if (chatItem.getDirection() != ChatDirection.INBOUND && chatItem.sender.id == userId) {
            // Inside the own-message branch, removed OUTBOUND content gets REPORT_OUTBOUND. A
            // direction that is neither INBOUND nor OUTBOUND ends up as TEXT_OUTBOUND.
            if (chatItem.getContentRemoved() && chatItem.getDirection() == ChatDirection.OUTBOUND) {
                ChatBubbleType.REPORT_OUTBOUND.ordinal
            } else if (chatItem.getDirection() == ChatDirection.OUTBOUND) {
                // Only the first attachment decides the bubble. Attachment types with no branch
                // here, and items with no attachments, render as plain text.
                if (chatItem.attachments.isNotEmpty()) {
                    when (chatItem.attachments[0].getAttachmentType()) {
                        AttachmentType.PICTURE -> ChatBubbleType.IMAGE_OUTBOUND.ordinal
                        AttachmentType.VIDEO -> ChatBubbleType.VIDEO_OUTBOUND.ordinal
                        AttachmentType.AUDIO -> ChatBubbleType.AUDIO_OUTBOUND.ordinal
                        AttachmentType.URL -> ChatBubbleType.URL_OUTBOUND.ordinal
                        AttachmentType.FILE -> ChatBubbleType.FILE_OUTBOUND.ordinal
                        AttachmentType.VIDEOLINK -> ChatBubbleType.VIDEOLINK_OUTBOUND.ordinal
                        AttachmentType.YOUTUBE -> ChatBubbleType.YOUTUBE_OUTBOUND.ordinal
                        AttachmentType.GIF -> ChatBubbleType.GIF_OUTBOUND.ordinal
                        AttachmentType.STREAM -> ChatBubbleType.STREAM_OUTBOUND.ordinal
                        AttachmentType.CONTACT_CARD -> ChatBubbleType.CONTACT_CARD_OUTBOUND.ordinal
                        AttachmentType.LOCATION -> ChatBubbleType.LOCATION_OUTBOUND.ordinal
                        else -> ChatBubbleType.TEXT_OUTBOUND.ordinal
                    }
                } else {
                    ChatBubbleType.TEXT_OUTBOUND.ordinal
                }
            } else {
                ChatBubbleType.TEXT_OUTBOUND.ordinal
            }
        } else {
            // Inbound mirror of the outbound mapping, also decided by the first attachment only.
            // It also receives outbound items from other senders.
            if (chatItem.attachments.isNotEmpty()) {
                when (chatItem.attachments[0].getAttachmentType()) {
                    AttachmentType.PICTURE -> ChatBubbleType.IMAGE_INBOUND.ordinal
                    AttachmentType.VIDEO -> ChatBubbleType.VIDEO_INBOUND.ordinal
                    AttachmentType.AUDIO -> ChatBubbleType.AUDIO_INBOUND.ordinal
                    AttachmentType.URL -> ChatBubbleType.URL_INBOUND.ordinal
                    AttachmentType.FILE -> ChatBubbleType.FILE_INBOUND.ordinal
                    AttachmentType.VIDEOLINK -> ChatBubbleType.VIDEOLINK_INBOUND.ordinal
                    AttachmentType.YOUTUBE -> ChatBubbleType.YOUTUBE_INBOUND.ordinal
                    AttachmentType.GIF -> ChatBubbleType.GIF_INBOUND.ordinal
                    AttachmentType.STREAM -> ChatBubbleType.STREAM_INBOUND.ordinal
                    AttachmentType.CONTACT_CARD -> ChatBubbleType.CONTACT_CARD_INBOUND.ordinal
                    AttachmentType.LOCATION -> ChatBubbleType.LOCATION_INBOUND.ordinal
                    else -> ChatBubbleType.TEXT_INBOUND.ordinal
                }
            } else {
                ChatBubbleType.TEXT_INBOUND.ordinal
            }
        }
    }

    fun setChatInteractionInterface(chatInteractionInterface: ChatInteractionInterface) {
        this.chatInteractionInterface = chatInteractionInterface
    }

    /**
     * Returns the backing list itself, not a copy. Edits made through it trigger no notify call,
     * so the adapter only shows them after it is notified.
     */
    val chatItems: MutableList<ChatItemResponse>
        get() = items

    /**
     * Replaces one row and rebinds only that position. The index must be inside the list, or the
     * assignment throws IndexOutOfBoundsException.
     */
    fun updateChatItems(index: Int, chatItemResponse: ChatItemResponse) {
        items[index] = chatItemResponse
        notifyItemChanged(index)
    }

    /**
     * Clears the isPlaying flag on every row, including synthetic ones, and then rebinds
     * everything. Stream bubbles read this flag while binding to choose the stop or play icon.
     */
    fun resetAllItems() {
        for (itemIndex in 0 until items.size) {
            items[itemIndex].isPlaying = false
        }
        notifyDataSetChanged()
    }

    /**
     * Incoming items are placed first, and distinctBy keeps the first element for each id, so a
     * fresh copy replaces the stored one. Example: stored [A(old), H, B] and incoming [A(new), C]
     * become merged [A(new), C, A(old), B], then unique [A(new), C, B], then sorted by createdAt.
     * No notify call is made here, so the RecyclerView shows the rebuilt rows only after it is
     * notified.
     */
    fun addAll(chatResponseItems: List<ChatItemResponse>) {
        val currentNonHeaderItems: List<ChatItemResponse> = items
            .filter { chatItemResponse -> !(chatItemResponse.type == TYPE_HEADER || chatItemResponse.type == TYPE_LAST_READ) }
        val mergedItems = chatResponseItems + currentNonHeaderItems
        val uniqueItems = mergedItems.distinctBy { chatItemResponse -> chatItemResponse.id }
        // createdAt is compared as a string, so the order is lexical. That matches time order when
        // every timestamp has the same fixed-width layout.
        val sortedItems = uniqueItems.sortedBy { chatItemResponse -> chatItemResponse.createdAt }

        // items is emptied before insertHeaders runs, so insertHeaders starts from an empty
        // adapter list and takes its first reference date from the earliest merged item.
        items.clear()
        items.addAll(insertHeaders(sortedItems))
    }

    /**
     * Truncates to midnight with the default Calendar, so any two instants on the same local day
     * map to the same Date.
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
     * Whole local days between the two dates, never negative because of abs, and truncated by the
     * TimeUnit conversion. Example: midnight to midnight two days later is 172,800,000 ms, which
     * converts to 2; swapping the arguments gives the same result.
     */
    private fun getDifferenceInDays(timestampToday: Date, offset: Date): Int {
        val cal1Date = discardTime(timestampToday)
        val cal2Date = discardTime(offset)
        val milliSecondsDiff = abs(cal1Date.time - cal2Date.time)
        return TimeUnit.DAYS.convert(milliSecondsDiff, TimeUnit.MILLISECONDS).toInt()
    }

    /**
     * A distance of 0 gives Today and 1 gives Yesterday. Any other distance formats offset with
     * the short date format that android.text.format.DateFormat returns for the application
     * context, which follows the device's locale settings.
     */
    private fun getHeaderText(timestampToday: Date, offset: Date): String {
        val diff = getDifferenceInDays(timestampToday, offset)
        return when (diff) {
            0 -> "Today"
            1 -> "Yesterday"
            else -> {
                val dateFormat: DateFormat = android.text.format.DateFormat.getDateFormat(App.getAppContext())
                val sdf: SimpleDateFormat = SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH)
                dateFormat.format(offset)
            }
        }
    }

    /**
     * Negative when firstDate is earlier, zero when the two are equal and positive when firstDate
     * is later, as Date.compareTo defines.
     */
    private fun compareDates(firstDate: Date, secondDate: Date): Int {
        return firstDate.compareTo(secondDate)
    }

    /**
     * Builds a synthetic header row. message and headerText both carry the label, and
     * onBindViewHolder reads message. The TYPE_HEADER type lets addAll strip the row on the next
     * merge.
     */
    fun getHeaderItem(message: String): ChatItemResponse {
        val chatItem = ChatItemResponse()
        chatItem.setIsHeader(true)
        chatItem.setHeaderText(message)
        chatItem.setMessage(message)
        chatItem.setType(TYPE_HEADER)
        return chatItem
    }


    /**
     * Marker row with only its type set. The bind path only makes its layout visible, so no other
     * field of this item is read.
     */
    private fun getLastReadItem(): ChatItemResponse {
        val chatItem = ChatItemResponse()
        chatItem.setType(TYPE_LAST_READ)
        return chatItem
    }

    /**
     * Fractions longer than three digits are cut to three first, because SimpleDateFormat reads
     * the S field as a count of milliseconds: .1234567 becomes .123, which the pattern then reads
     * as 123 ms. The string is parsed in the default zone and then shifted by that zone's offset
     * at that instant: two hours later for +2 h, earlier for a negative offset. A string that does
     * not match the pattern makes parse throw.
     */
    private fun toLocalDate(date: String): Date {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS", Locale.getDefault())
        return sdf.parse(date.replace(Regex("(\\.\\d{3})\\d+"), "$1"))?.let {
            val localTimeOffset = TimeZone.getDefault().getOffset(it.getTime())
            Date(it.getTime() + localTimeOffset)
        }!!
    }

    /**
     * Example with three sorted items, A from yesterday and B and C from today, and no last-read
     * boundary: A gets a header because none exists yet, B gets one because its day differs from
     * A's, C shares B's day, and because the batch has fewer than 20 items a closing header with
     * C's label follows. The result is [Yesterday, A, Today, B, C, Today].
     */
    private fun insertHeaders(chatItems: List<ChatItemResponse>): List<ChatItemResponse> {
        // An empty batch is returned as it is, with no headers.
        if (chatItems.isEmpty())
            return chatItems
        // One shared "now" for every label in this pass, so all headers built in the same merge
        // agree on what Today and Yesterday mean.
        val timestampToday = Date()
        var mLastDate: String? = null
        if (items.isEmpty()) {
            mLastDate = chatItems[0].createdAt
        } else {
            var size = items.size
            if (items[size - 1].getIsHeader()) {
                items.removeAt(size - 1) // remove the trailing header
                size--
            }
            mLastDate = items[size - 1].createdAt
        }
        val newItems: MutableList<ChatItemResponse> = ArrayList<ChatItemResponse>()
        // With no starting timestamp an empty list is returned, and addAll then leaves the adapter
        // empty.
        if (mLastDate == null) return newItems
        var previousDate = toLocalDate(mLastDate)
        var hasNewHeader = false
        for (i in chatItems.indices) {
            // The last-read check needs a previous item, so no marker can come before the first
            // item. When a marker is due, it is added before this item's day header.
            if (i > 0) {
                var lastread = insertLastRead( // insert last read
                    chatItems[i].createdAt,// current item
                    chatItems[i - 1].createdAt// previous item
                )
                if (lastread) {
                    newItems.add(getLastReadItem())
                }
            }
            val currentDate = toLocalDate(chatItems[i].createdAt)
            val diff: Int = getDifferenceInDays(currentDate, previousDate)
            // The first item gets a header whatever its day. After that, a header is added only
            // when an item falls on a different local day from the last headed one. previousDate
            // changes only here.
            if (diff > 0 || !hasNewHeader) {
                newItems.add(getHeaderItem(getHeaderText(timestampToday, currentDate)))
                hasNewHeader = true
                previousDate = currentDate
            }
            newItems.add(chatItems[i])
            // Only a batch of fewer than 20 items gets a closing header after its last item,
            // labelled with the last headed day; larger batches end on the item itself.
            if (i == chatItems.lastIndex) {
                if (chatItems.size < 20) {
                    newItems.add(getHeaderItem(getHeaderText(timestampToday, previousDate)))
                }
            }

        }
        return newItems
    }

    /**
     * True only when the last-read time lies strictly between the two neighbours, previous <
     * lastRead < current. Example: previous at 10:00, lastRead at 10:05 and current at 10:10 give
     * true, while a lastRead equal to either neighbour gives false and no marker is added.
     */
    private fun insertLastRead(currentCreatedAt: String, previousCreatedAt: String): Boolean {

        val lastRead = toLocalDate(lastReadDate)
        val currentDate = toLocalDate(currentCreatedAt)
        val previousDate = toLocalDate(previousCreatedAt)

        return compareDates(
            lastRead, currentDate
        ) < 0 && compareDates(lastRead, previousDate) > 0
    }

    /**
     * The size is captured before clearing because notifyItemRangeRemoved needs the old count. The
     * list is then replaced with a new one, so the list passed to the constructor is detached from
     * the adapter and chatItems returns the new list.
     */
    fun clearChatItems() {
        val size = items.size
        items.clear()
        items = arrayListOf<ChatItemResponse>()
        notifyItemRangeRemoved(0, size)
    }

    fun deleteItem(c: ChatItemResponse) {
        deleteItemById(c.id)
    }

    /**
     * Removes only the first row with this id. The index is read before removal so that the
     * notification names the old position. The break is needed because items.remove changes the
     * list under the live iterator, and the iterator's next call would throw
     * ConcurrentModificationException.
     */
    fun deleteItemById(id: String) {
        val chatItemIterator = items.iterator()
        while (chatItemIterator.hasNext()) {
            val p: ChatItemResponse = chatItemIterator.next()
            if (id == p.id) {
                val deleteIndex: Int = items.indexOf(p)
                items.remove(p)
                notifyItemRemoved(deleteIndex)
                break
            }
        }
    }

    /**
     * Removes whatever row is at this position, header or not, and notifies only that slot. Other
     * headers and markers are left unchanged.
     */
    fun deleteHeaderItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * Appends at the end and notifies the new last slot. Unlike addAll, it adds no day header or
     * last-read marker and does not sort.
     */
    fun addItem(c: ChatItemResponse) {
        items.add(items.size, c)
        notifyItemInserted(items.size - 1)
    }

    /**
     * Counts header and last-read rows as well as messages, so adapter positions are not message
     * indexes.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Resets an audio bubble to its idle look: seek bar disabled and set to zero, play icon tinted
     * with colorPrimary. The tick loop is cancelled only when this bubble is the one the loop
     * updates. The comparison reads playingHolder, so that field must already be set when this
     * runs.
     */
    private fun updateAudioNotPlaying(audioHolder: ListItemChatAudio) {
        if (audioHolder == playingHolder) {
            uiUpdateHandler.removeMessages(updateSeekBar)
        }
        audioHolder.mAudioSeekbar.isEnabled = false
        audioHolder.mAudioSeekbar.progress = 0
        audioHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
        // The tint is applied after setImageResource because the drawable read here is the one
        // that call has just set.
        val drawable = audioHolder.mAudioMessagePlayButton.drawable
        DrawableCompat.setTint(
            drawable, ContextCompat.getColor(
                audioHolder.mAudioMessagePlayButton.context, R.color.colorPrimary
            )
        )
    }

    /**
     * Stream counterpart of updateAudioNotPlaying. It cancels the stream tick loop and resets the
     * stream bubble the same way.
     */
    private fun updateAudioStreamNotPlaying(audioHolder: ListItemChatStream) {
        if (audioHolder == playingStreamHolder) {
            uiUpdateHandler.removeMessages(updateStreamSeekBar)
        }
        audioHolder.mAudioSeekbar.isEnabled = false
        audioHolder.mAudioSeekbar.progress = 0
        audioHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
        val drawable = audioHolder.mAudioMessagePlayButton.drawable
        DrawableCompat.setTint(
            drawable, ContextCompat.getColor(
                audioHolder.mAudioMessagePlayButton.context, R.color.colorPrimary
            )
        )
    }


    /**
     * Called only from startMediaPlayer, after its null check. The seek bar uses the player's
     * milliseconds, so progress, seekTo and currentPosition share one scale. A running player gets
     * the stop icon and starts the tick loop after 100 ms; otherwise the loop is cancelled and the
     * play icon is shown.
     */
    private fun updateAudioStreamPlayingView() {
        playingStreamHolder.mAudioSeekbar.max = mediaPlayer!!.duration
        playingStreamHolder.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
        playingStreamHolder.mAudioSeekbar.isEnabled = true
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            uiUpdateHandler.sendEmptyMessageDelayed(updateStreamSeekBar, 100)
            playingStreamHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_stop_black_48dp)
            val drawable: Drawable = playingStreamHolder.mAudioMessagePlayButton.drawable
            DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(
                    playingStreamHolder.mAudioMessagePlayButton.context,
                    R.color.colorPrimary
                )
            )
        } else {
            uiUpdateHandler.removeMessages(updateStreamSeekBar)
            playingStreamHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
            val drawable: Drawable = playingStreamHolder.mAudioMessagePlayButton.drawable
            DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(
                    playingStreamHolder.mAudioMessagePlayButton.context,
                    R.color.colorPrimary
                )
            )
        }

    }


    /**
     * Audio counterpart of updateAudioStreamPlayingView. It updates playingHolder and uses the
     * updateSeekBar code for its tick loop.
     */
    private fun updateAudioPlayingView() {
        playingHolder.mAudioSeekbar.max = mediaPlayer!!.duration
        playingHolder.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
        playingHolder.mAudioSeekbar.isEnabled = true
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            uiUpdateHandler.sendEmptyMessageDelayed(updateSeekBar, 100)
            playingHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_stop_black_48dp)
            val drawable: Drawable = playingHolder.mAudioMessagePlayButton.drawable
            DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(
                    playingHolder.mAudioMessagePlayButton.context,
                    R.color.colorPrimary
                )
            )
        } else {
            uiUpdateHandler.removeMessages(updateSeekBar)
            playingHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
            val drawable: Drawable = playingHolder.mAudioMessagePlayButton.drawable
            DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(
                    playingHolder.mAudioMessagePlayButton.context,
                    R.color.colorPrimary
                )
            )
        }
    }

    /**
     * Does nothing when no player exists; otherwise it releases the player and resets the bubble
     * that isAudio names.
     */
    fun stopAudioPlayer(isAudio: Boolean) {
        if (mediaPlayer != null) {
            releaseMediaPlayer(isAudio)
        }
    }

    /**
     * Runs right after MediaPlayer.create. isAudio decides whether the view updates go to
     * playingHolder or to playingStreamHolder.
     */
    private fun startMediaPlayer(isAudio: Boolean) {
        // MediaPlayer.create returns null when the source cannot be opened
        if (mediaPlayer != null) {
            mediaPlayer!!.setOnCompletionListener { releaseMediaPlayer(isAudio) }
            run {
                // The shared event is set to 1 and posted as sticky before playback starts.
                message.mMessage = 1
                EventBus.getDefault().postSticky(message)
                mediaPlayer!!.start()
                if (isAudio) {
                    // The view update must come after start, because it reads isPlaying to choose
                    // the stop icon and to start the tick loop.
                    updateAudioPlayingView()
                } else {
                    updateAudioStreamPlayingView()
                }

            }
            // On completion the player is released, its bubble returns to the idle look, and the
            // shared event is set to 2 and posted as sticky again.
            mediaPlayer!!.setOnCompletionListener {
                releaseMediaPlayer(isAudio)
                message.mMessage = 2
                EventBus.getDefault().postSticky(message)
            }
        }
    }

    /**
     * Resets the kind of bubble that isAudio names, if one was ever assigned, then releases the
     * player and sets playingPosition to -1, so the next tap on any bubble takes the start path.
     * It dereferences mediaPlayer, so it is reached only when a player exists: from
     * stopAudioPlayer after its null check, or from the player's own completion listener.
     */
    private fun releaseMediaPlayer(isAudio: Boolean) {
        if (isAudio) {
            if (this::playingHolder.isInitialized) {
                updateAudioNotPlaying(playingHolder)
            }
        } else {
            if (this::playingStreamHolder.isInitialized) {
                updateAudioStreamNotPlaying(playingStreamHolder)
            }
        }
        mediaPlayer!!.release()
        playingPosition = -1
    }

    /**
     * Resets both kinds of bubble, because the player about to be replaced may belong to either an
     * audio bubble or a stream bubble.
     */
    private fun resetPlayingHolders() {
        if (this::playingHolder.isInitialized) {
            updateAudioNotPlaying(playingHolder)
        }
        if (this::playingStreamHolder.isInitialized) {
            updateAudioStreamNotPlaying(playingStreamHolder)
        }
    }

    /**
     * Each tick copies the player's position into the target seek bar and schedules itself again
     * 100 ms later, so the loop runs until removeMessages with the same code cancels it. It
     * returns true for the two tick codes, so the Handler treats them as handled, and false for
     * anything else.
     */
    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            updateSeekBar -> {
                playingHolder.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
                uiUpdateHandler.sendEmptyMessageDelayed(updateSeekBar, 100)
                return true
            }
            updateStreamSeekBar -> {
                playingStreamHolder.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
                uiUpdateHandler.sendEmptyMessageDelayed(updateStreamSeekBar, 100)
                return true
            }
            else -> {}
        }
        return false
    }

    /**
     * Creates a [RecyclerView.ViewHolder] based on the given viewType.
     *
     * @param parent   The ViewGroup into which the new View will be added.
     * @param viewType The view type of the new View (Usually one of the enum values of
     * [ChatBubbleType])
     * @return The created ViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType comes from getItemViewType, so indexing values() gives back the constant. The
        // when is used as an expression, so it must cover every constant.
        val viewName = ChatBubbleType.values()[viewType]
        val inflater = LayoutInflater.from(parent.context)
        return when (viewName) {
            ChatBubbleType.AUDIO_INBOUND -> ListItemChatAudio(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_audio, parent, false
                )
            )
            ChatBubbleType.AUDIO_OUTBOUND -> ListItemChatAudio(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_audio, parent, false
                )
            )
            ChatBubbleType.FILE_INBOUND -> ListItemChatFile(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_file, parent, false
                )
            )
            ChatBubbleType.FILE_OUTBOUND -> ListItemChatFile(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_file, parent, false
                )
            )
            // GIF, image, video, video-link and YouTube bubbles share the thumbnail layouts. Only
            // the holder class differs, and that class decides which branch of onBindViewHolder
            // applies.
            ChatBubbleType.GIF_INBOUND -> ListItemChatGif(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_thumbnail, parent, false
                )
            )
            ChatBubbleType.GIF_OUTBOUND -> ListItemChatGif(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_thumbnail, parent, false
                )
            )
            ChatBubbleType.HEADER_ITEM -> ListItemChatHeader(
                inflater.inflate(
                    R.layout.list_item_chat_header, parent, false
                )
            )
            ChatBubbleType.IMAGE_INBOUND -> ListItemChatImage(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_thumbnail, parent, false
                )
            )
            ChatBubbleType.IMAGE_OUTBOUND -> ListItemChatImage(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_thumbnail, parent, false
                )
            )
            ChatBubbleType.REPLY_INBOUND -> ListItemChatReply(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_reply, parent, false
                )
            )
            ChatBubbleType.REPLY_OUTBOUND -> ListItemChatReply(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_reply, parent, false
                )
            )
            ChatBubbleType.TEXT_INBOUND -> ListItemChat(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_text, parent, false
                )
            )
            ChatBubbleType.TEXT_OUTBOUND -> ListItemChat(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_text, parent, false
                )
            )
            // URL preview and location holders also receive the parent's context in addition to
            // the inflated view.
            ChatBubbleType.URL_INBOUND -> ListItemChatUrlPreview(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_urlpreview, parent, false
                ), parent.context
            )
            ChatBubbleType.URL_OUTBOUND -> ListItemChatUrlPreview(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_urlpreview, parent, false
                ), parent.context
            )
            ChatBubbleType.VIDEO_INBOUND -> ListItemChatVideo(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_thumbnail, parent, false
                )
            )
            ChatBubbleType.VIDEO_OUTBOUND -> ListItemChatVideo(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_thumbnail, parent, false
                )
            )
            ChatBubbleType.VIDEOLINK_INBOUND -> ListItemChatVideoLink(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_thumbnail, parent, false
                )
            )
            ChatBubbleType.VIDEOLINK_OUTBOUND -> ListItemChatVideoLink(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_thumbnail, parent, false
                )
            )
            ChatBubbleType.YOUTUBE_INBOUND -> ListItemChatVideoYoutube(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_thumbnail, parent, false
                )
            )
            ChatBubbleType.YOUTUBE_OUTBOUND -> ListItemChatVideoYoutube(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_thumbnail, parent, false
                )
            )
            ChatBubbleType.LAST_READ_ITEM -> ListItemChatLastRead(
                inflater.inflate(
                    R.layout.list_item_chat_last_read_location, parent, false
                )
            )
            // Report and block bubbles inflate the same inbound moderation layout. Their holder
            // classes decide which title is shown.
            ChatBubbleType.REPORT_INBOUND -> ListItemChatReport(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_content_moderation, parent, false
                )
            )
            ChatBubbleType.REPORT_OUTBOUND -> ListItemChatReport(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_content_moderation, parent, false
                )
            )
            ChatBubbleType.BLOCK_INBOUND -> ListItemChatBlock(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_content_moderation, parent, false
                )
            )
            ChatBubbleType.CONTACT_CARD_INBOUND -> ListItemChatContactCard(
                inflater.inflate(
                    R.layout.include_list_item_contact_card, parent, false
                )
            )
            ChatBubbleType.CONTACT_CARD_OUTBOUND -> ListItemChatContactCard(
                inflater.inflate(
                    R.layout.list_item_outbound_contact_card, parent, false
                )
            )
            ChatBubbleType.STREAM_INBOUND -> ListItemChatStream(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_stream, parent, false
                )
            )
            ChatBubbleType.STREAM_OUTBOUND -> ListItemChatStream(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_stream, parent, false
                )
            )
            ChatBubbleType.LOCATION_INBOUND -> ListItemChatLocation(
                inflater.inflate(
                    R.layout.list_item_chat_inbound_location, parent, false
                ), parent.context
            )
            ChatBubbleType.LOCATION_OUTBOUND -> ListItemChatLocation(
                inflater.inflate(
                    R.layout.list_item_chat_outbound_location, parent, false
                ), parent.context
            )
        }
    }

    /**
     * Populates the given [RecyclerView.ViewHolder] with the data at the corresponding
     * `position` of the data set.
     *
     * @param holder   The ViewHolder to populate
     * @param position The position in the data set
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and last-read rows take their own short paths. Every other holder is handled as a
        // ListItemChat and then narrowed by its holder class. Listeners are set again on every
        // bind, so a recycled holder's listeners refer to the item it shows now.
        val chatItem: ChatItemResponse = items[position]
        if (holder is ListItemChatHeader) {
            // The label comes from message, which getHeaderItem fills with the header text.
            holder.mChatHeaderTextView.setText(chatItem.message)
        } else if (holder is ListItemChatLastRead) {
            holder.lastReadLayout.visibility = View.VISIBLE
        } else {
            // This cast requires every remaining holder class to be a ListItemChat; a holder of
            // any other type would throw here.
            val viewHolder = holder as ListItemChat?
            viewHolder!!.setMessageText(chatItem.message, chatItem.trustDeleted)

            viewHolder.isChatStarred(chatItem.isStarred)

            // Resend button initialization
            if (viewHolder.mResendImageView != null) {
                // direction and status are compared as lowercased strings. Only outbound rows
                // change the resend and progress views: error shows resend, loading shows
                // progress, and any other status hides both.
                if (chatItem.direction.lowercase() == "outbound") {
                    if (chatItem.status.lowercase() == "error") {
                        viewHolder.mResendImageView.visibility = View.VISIBLE
                        viewHolder.mProgressBar?.visibility = View.GONE
                    } else if (chatItem.status.lowercase() == "loading") {
                        viewHolder.mResendImageView.visibility = View.GONE
                        viewHolder.mProgressBar?.visibility = View.VISIBLE
                    } else {
                        if (viewHolder.mProgressBar != null)
                            viewHolder.mProgressBar!!.visibility = View.GONE
                        viewHolder.mResendImageView.visibility = View.GONE
                    }
                }
                // A tap swaps the resend button for the progress bar at once, then passes the item
                // to onResendMessage when a callback is set.
                viewHolder.mResendImageView.setOnClickListener { view ->
                    if (viewHolder.mProgressBar != null) {
                        viewHolder.mProgressBar!!.visibility = View.VISIBLE
                    }
                    viewHolder.mResendImageView.visibility = View.GONE
                    if (chatInteractionInterface != null) {
                        chatInteractionInterface!!.onResendMessage(chatItem)
                    }
                }
            }
            viewHolder.setTimeText(chatItem.createdAt)

            // Text long press listener
            viewHolder.setLongClickListener(chatInteractionInterface!!, chatItem)
            if (viewHolder.mBubbleParent != null) {
                // The bubble long press passes code 9. Several branches below set a new long-click
                // listener on the same view, which replaces this one.
                viewHolder.mBubbleParent!!.setOnLongClickListener { view ->
                    if (chatInteractionInterface != null) {
                        chatInteractionInterface!!.onAttachmentLongPress(
                            chatItem, 9
                        )
                    }
                    true
                }
            }

            // Sender's name initialization
            if (chatItem.getSender() != null && userId.length > 0
                && viewHolder.mChatUsernameHeader != null
            ) {
                // Reached only when the row has a sender, userId is set and the layout has a
                // username header. A plain tap on the header calls onUsernameLongPress with the
                // sender.
                viewHolder.initUsername(chatItem)
                if (viewHolder.mChatUsernameHeader != null) {
                    viewHolder.mChatUsernameHeader!!.setOnClickListener { view ->
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onUsernameLongPress(chatItem.getSender())
                        }
                    }
                }
            }

            // Reactions initialization
            if (chatItem.getReactionList().isNotEmpty()) {
                viewHolder.initReactions(chatItem)
            } else {
                // Without reactions the layout is made INVISIBLE rather than GONE, so it keeps its
                // space in the bubble.
                if (viewHolder.reactionsLayout != null) {
                    viewHolder.reactionsLayout!!.visibility = View.INVISIBLE
                }
            }


            // audio item
            if (viewHolder is ListItemChatAudio) {
                // Audio bubble: a tap either stops the bubble that owns the player or moves the
                // player to this bubble's first attachment.
                val audioHolder: ListItemChatAudio? = holder as ListItemChatAudio
                audioHolder!!.mAudioMessagePlayButton.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val currentAudioHolder = holder
                            // Tap on the owner: a running player is released and this bubble reset
                            // to idle; otherwise start is called on the existing player.
                            if (currentAudioHolder.bindingAdapterPosition == playingPosition) {
                                if (mediaPlayer != null && (mediaPlayer == null || mediaPlayer!!.isPlaying)) {
                                    stopAudioPlayer(true)
                                    updateAudioNotPlaying(currentAudioHolder)
                                } else {
                                    if (mediaPlayer != null) {
                                        (mediaPlayer)!!.start()
                                    }
                                }
                            } else {
                                // Tap on another bubble: both kinds of bubble are reset and the
                                // old player is released before this holder becomes the owner.
                                playingPosition = currentAudioHolder.bindingAdapterPosition
                                if (mediaPlayer != null) {
                                    resetPlayingHolders()
                                    (mediaPlayer)!!.release()
                                }
                                playingHolder = currentAudioHolder
                                // MediaPlayer.create returns an already prepared player for the
                                // first attachment's value. A null result means startMediaPlayer
                                // and the duration display are skipped.
                                mediaPlayer = MediaPlayer.create(
                                    activity,
                                    Uri.parse(chatItem.attachments[0].messageAttachmentValue)
                                )
                                startMediaPlayer(true)
                                if (mediaPlayer != null) {
                                    // The duration passed to setTimeView is in milliseconds, read
                                    // from the prepared player.
                                    currentAudioHolder.setTimeView((mediaPlayer as MediaPlayer).duration)
                                }
                            }
                        }
                    })
                // Seek requests go straight to the shared player. They use milliseconds because
                // the bar's max is the player's duration.
                audioHolder.mAudioSeekbar.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                        if (b && mediaPlayer != null) {
                            (mediaPlayer)!!.seekTo(i)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })

                // Audio long press listener
                if (audioHolder.mBubbleParent != null) {
                    // The audio long press passes code 3, the same code the stream bubble uses.
                    audioHolder.mBubbleParent!!.setOnLongClickListener { view ->
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(
                                chatItem, 3
                            )
                        }
                        true
                    }
                }
            } else if (viewHolder is ListItemChatFile) { // file item
                val fileHolder: ListItemChatFile? = holder as ListItemChatFile
                viewHolder.initFilePreview(chatItem)
                // A missing original file name is replaced with the default_file_name string on
                // the item itself, so the tap handler below and later binds see that name.
                if (chatItem.attachments[0].originalFileName.isNullOrEmpty()) {
                    chatItem.attachments[0].originalFileName =
                        activity.resources.getString(R.string.default_file_name)
                }
                if(fileHolder!!.mBubbleLayout!=null) {
                    // isLocalFile is true for any status other than delivered or pending.
                    fileHolder!!.mBubbleLayout.setOnClickListener { view ->
                        if (chatInteractionInterface != null) chatInteractionInterface!!.showFileView(
                            chatItem.attachments[0].messageAttachmentValue,
                            chatItem.attachments[0].originalFileName,
                            chatItem.status.lowercase() != "delivered"
                                    && chatItem.status.lowercase() != "pending"
                        )
                    }
                }
                // File long press listener
                if (viewHolder.mBubbleLayout != null) {
                    // The file long press passes code 5 and replaces the generic bubble listener.
                    viewHolder.mBubbleLayout.setOnLongClickListener { view ->
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(
                                chatItem, 5
                            )
                        }
                        true
                    }
                }
            } else if (viewHolder is ListItemChatGif) { // Gif item
                val gifHolder: ListItemChatGif? = holder as ListItemChatGif
                viewHolder.initGifPreview(chatItem)
                // Delivered or pending GIFs open in the image viewer when the holder's URI ends in
                // .gif, and as a GIF-typed video otherwise. Any other status opens the image
                // viewer directly. Both image paths pass true for isLocalFile and isGif, and
                // non-null-assert the sender and its username.
                gifHolder!!.mChatItemImageView.setOnClickListener { view ->
                    if (chatItem.status.lowercase() == "delivered"
                        || chatItem.status.lowercase() == "pending"
                    ) {
                        val currentGifHolder: ListItemChatGif? = holder
                        val uri: String
                        uri = currentGifHolder!!.getGifUri()!!
                        if (uri.endsWith(".gif")) {
                            if (chatInteractionInterface != null) chatInteractionInterface!!.showImageView(
                                chatItem.sender!!.username!!, chatItem.message ?: "", java.util.ArrayList(
                                    listOf(
                                        currentGifHolder.getGifUri()
                                    )
                                ), chatItem.direction, chatItem.updatedAt, true, true
                            )
                        } else {
                            if (chatInteractionInterface != null) chatInteractionInterface!!.showVideoView(
                                currentGifHolder.getGifUri()!!, AttachmentType.GIF
                            )
                        }
                    } else {
                        if (chatInteractionInterface != null) {
                            val currentGifHolder: ListItemChatGif? = holder
                            chatInteractionInterface!!.showImageView(
                                chatItem.sender!!.username!!,
                                chatItem.message ?: "",
                                java.util.ArrayList(listOf(currentGifHolder!!.getGifUri())),
                                chatItem.direction,
                                chatItem.updatedAt,
                                true, true
                            )
                        }
                    }
                }

                // Gif long press listener
                gifHolder.mChatItemImageView.setOnLongClickListener { v ->
                    if (chatInteractionInterface != null) {
                        chatInteractionInterface!!.onAttachmentLongPress(
                            chatItem, 7
                        )
                    }
                    true
                }
                if (gifHolder.mBubbleParent != null) {
                    gifHolder.mBubbleParent!!
                        .setOnLongClickListener { view ->
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(
                                    chatItem,
                                    7
                                )
                            }
                            true
                        }
                }
            } else if (viewHolder is ListItemChatImage) { // image item
                val imageHolder: ListItemChatImage? = holder as ListItemChatImage?
                viewHolder.initImagePreview(chatItem)
                // Replacing a null message with an empty string means showImageView, whose message
                // parameter is non-null, always receives text from the tap handler.
                if (chatItem.message == null) {
                    chatItem.setMessage("")
                }
                // isLocalFile is true for any status other than delivered or pending. The image
                // list comes from the holder, not from the item.
                imageHolder!!.mChatItemImageView.setOnClickListener { view -> // open zoom image fragment
                    if (chatInteractionInterface != null) chatInteractionInterface!!.showImageView(
                        chatItem.sender!!.username!!,
                        chatItem.message,
                        holder.getImageUriList(),
                        chatItem.direction,
                        chatItem.updatedAt,
                        chatItem.status.lowercase() != "delivered"
                                && chatItem.status.lowercase() != "pending",
                        false
                    )
                }

                // Image long press listener
                imageHolder.mChatItemImageView.setOnLongClickListener { view ->
                    if (chatInteractionInterface != null) {
                        chatInteractionInterface!!.onAttachmentLongPress(
                            chatItem, 1
                        )
                    }
                    true
                }
                if (imageHolder.mBubbleParent != null) {
                    imageHolder.mBubbleParent!!
                        .setOnLongClickListener { view ->
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(
                                    chatItem,
                                    1
                                )
                            }
                            true
                        }
                }
            } else if (viewHolder is ListItemChatReply) { // reply item
                val replyHolder: ListItemChatReply? =
                    holder as ListItemChatReply
                replyHolder!!.initReplyLayout(chatItem)

                // Reply long press listener
                if (replyHolder.mBubbleParent != null) {
                    // Reply bubbles use the text long press callback instead of an attachment
                    // code.
                    replyHolder.mBubbleParent!!.setOnLongClickListener { view ->
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onTextLongPress(chatItem)
                        }
                        true
                    }
                }
            } else if (viewHolder is ListItemChatUrlPreview) { // url preview item
                val urlHolder: ListItemChatUrlPreview? =
                    holder as ListItemChatUrlPreview
                urlHolder!!.initUrlPreview(chatItem)

                // Url preview long press listener
                if (urlHolder.mBubbleParent != null) {
                    // URL previews pass code 8, the same code the location bubble uses.
                    urlHolder.mBubbleParent!!.setOnLongClickListener { view ->
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(
                                chatItem,
                                8
                            )
                        }
                        true
                    }
                }
            } else if (viewHolder is ListItemChatVideo) { // video item
                val videoHolder: ListItemChatVideo? =
                    holder as ListItemChatVideo?
                viewHolder.initVideoPreview(chatItem)
                // The tap also sets the shared event to 1 and posts it as sticky, whether or not a
                // callback is set, just as starting audio does.
                videoHolder!!.mChatItemVideoView.setOnClickListener { view ->
                    if (chatInteractionInterface != null) {
                        val currentVideoHolder: ListItemChatVideo? = holder
                        chatInteractionInterface!!.showVideoView(
                            currentVideoHolder!!.getVideoUri(),
                            currentVideoHolder.getContentType()
                        )
                    }
                    message.mMessage = 1
                    EventBus.getDefault().postSticky(message)
                }

                // Video long press listener
                videoHolder.mChatItemVideoView.setOnLongClickListener { view ->
                    if (chatInteractionInterface != null) {
                        chatInteractionInterface!!.onAttachmentLongPress(
                            chatItem, 2
                        )
                    }
                    true
                }
                if (videoHolder.mBubbleParent != null) {
                    videoHolder.mBubbleParent!!
                        .setOnLongClickListener { view ->
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(
                                    chatItem,
                                    2
                                )
                            }
                            true
                        }
                }
            } else if (viewHolder is ListItemChatVideoLink) { // videolink item
                val videoLinkHolder: ListItemChatVideoLink? =
                    holder as ListItemChatVideoLink
                videoLinkHolder!!.initVideoLink(chatItem)
                // Video links open through showVideoLinkView with the URI the holder resolves, not
                // through the plain video viewer.
                videoLinkHolder.mChatItemVideoView.setOnClickListener { view ->
                    if (chatInteractionInterface != null) {
                        val currentVideoLinkHolder: ListItemChatVideoLink = holder
                        chatInteractionInterface!!.showVideoLinkView(
                            currentVideoLinkHolder.getVideoLinkUri()
                        )
                    }
                }

                // video link long press listener
                videoLinkHolder.mChatItemVideoView.setOnLongClickListener { v ->
                    if (chatInteractionInterface != null) {
                        chatInteractionInterface!!.onAttachmentLongPress(
                            chatItem, 2
                        )
                    }
                    true
                }
                if (videoLinkHolder.mBubbleParent != null) {
                    videoLinkHolder.mBubbleParent!!
                        .setOnLongClickListener { view ->
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(
                                    chatItem,
                                    2
                                )
                            }
                            true
                        }
                }
            } else if (viewHolder is ListItemChatVideoYoutube) { // video youtube
                val videoYoutubeHolder: ListItemChatVideoYoutube? =
                    holder as ListItemChatVideoYoutube
                videoYoutubeHolder!!.initYoutubeVideo(chatItem)
                // YouTube bubbles also use showVideoLinkView, with the holder's YouTube URI.
                videoYoutubeHolder.mChatItemVideoView.setOnClickListener { view ->
                    if (chatInteractionInterface != null) {
                        val currentYoutubeVideoHolder: ListItemChatVideoYoutube = holder
                        chatInteractionInterface!!.showVideoLinkView(
                            currentYoutubeVideoHolder.getYoutubeVideoUri()
                        )
                    }
                }
                videoYoutubeHolder.mChatItemVideoView.setOnLongClickListener { v ->
                    if (chatInteractionInterface != null) {
                        chatInteractionInterface!!.onAttachmentLongPress(
                            chatItem, 2
                        )
                    }
                    true
                }
                if (videoYoutubeHolder.mBubbleParent != null) {
                    videoYoutubeHolder.mBubbleParent!!
                        .setOnLongClickListener { view ->
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(
                                    chatItem,
                                    2
                                )
                            }
                            true
                        }
                }
            } else if (viewHolder is ListItemChatReport) {
                val reportHolder: ListItemChatReport? =
                    holder as ListItemChatReport?
                reportHolder!!.setTitleReport(chatItem)
                if (reportHolder.mBubbleParent != null) {
                    // The long press is consumed with no action, which replaces the generic bubble
                    // listener set above, so nothing opens.
                    reportHolder.mBubbleParent!!.setOnLongClickListener { view -> true }
                }
            } else if (viewHolder is ListItemChatBlock) {
                val blockHolder: ListItemChatBlock? =
                    holder as ListItemChatBlock?
                blockHolder!!.hideMessageText()
                blockHolder.hideReactions()
                // Blocked rows hide both message text and reactions before the block title is set,
                // so nothing from the original message is shown.
                blockHolder.setTitleBlock()
                if (blockHolder.mBubbleParent != null) {
                    blockHolder.mBubbleParent!!.setOnLongClickListener { view -> true }
                }
            } else if (viewHolder is ListItemChatStream) {
                // A first attachment of type STREAM gets the stream preview. Otherwise, a second
                // attachment of type URL gets the URL preview. Any other combination sets neither.
                if (chatItem.attachments.size > 0 && chatItem.attachments[0].getAttachmentType() === AttachmentType.STREAM) {
                    viewHolder.setStreamPreviewLayout(chatItem.attachments[0])
                } else if (chatItem.attachments.size > 1
                    && chatItem.attachments[1].getAttachmentType() === AttachmentType.URL
                ) {
                    viewHolder.setStreamUrlPreviewLayout(
                        chatItem.attachments[1].messageAttachmentValue
                    )
                }
                // The icon follows the row's isPlaying flag, which resetAllItems clears. The
                // player's actual state is not read here.
                if (chatItem.isPlaying) {
                    viewHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_stop_black_48dp)
                    DrawableCompat.setTint(
                        viewHolder.mAudioMessagePlayButton.drawable,
                        ContextCompat.getColor(
                            viewHolder.mAudioMessagePlayButton.context, R.color.colorPrimary
                        )
                    )
                } else {
                    viewHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
                    DrawableCompat.setTint(
                        viewHolder.mAudioMessagePlayButton.drawable,
                        ContextCompat.getColor(
                            viewHolder.mAudioMessagePlayButton.context,
                            R.color.colorPrimary
                        )
                    )
                }

                // Mirrors the audio tap with isAudio false. Playback always uses the first
                // attachment's value, even when the preview came from the second attachment.
                viewHolder.mAudioMessagePlayButton.setOnClickListener {
                    val currentAudioHolder = holder as ListItemChatStream
                    if (currentAudioHolder.bindingAdapterPosition == playingPosition) {
                        if (mediaPlayer != null && (mediaPlayer == null || mediaPlayer!!.isPlaying)) {
                            stopAudioPlayer(false)
                            updateAudioStreamNotPlaying(currentAudioHolder)
                        } else {
                            if (mediaPlayer != null) {
                                (mediaPlayer)!!.start()
                            }
                        }
                    } else {
                        playingPosition = currentAudioHolder.bindingAdapterPosition
                        if (mediaPlayer != null) {
                            resetPlayingHolders()
                            (mediaPlayer)!!.release()
                        }
                        playingStreamHolder = currentAudioHolder
                        mediaPlayer = MediaPlayer.create(
                            activity, Uri.parse(chatItem.attachments[0].messageAttachmentValue)
                        )
                        startMediaPlayer(false)
                        if (mediaPlayer != null) {
                            currentAudioHolder.setTimeView((mediaPlayer as MediaPlayer).duration)
                        }
                    }
                }
                // Same seek handling as the audio bubble, in milliseconds against the shared
                // player.
                viewHolder.mAudioSeekbar.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, i: Int, b: Boolean) {
                        if (b && mediaPlayer != null) {
                            mediaPlayer!!.seekTo(i)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })


                // Stream long press listener
                if (viewHolder.mBubbleParent != null) {
                    // The stream long press passes code 3, the same code as audio.
                    viewHolder.mBubbleParent!!.setOnLongClickListener { view ->
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(
                                chatItem, 3
                            )
                        }
                        true
                    }
                }
            } else if (viewHolder is ListItemChatLocation) {
                val mapHolder: ListItemChatLocation? =
                    holder as ListItemChatLocation
                // Code 8 is passed from both the preview layout and the map view, matching URL
                // previews.
                mapHolder!!.initLocationPreview(chatItem)
                if (mapHolder.urlPreviewLayout != null) {
                    mapHolder.urlPreviewLayout!!.setOnLongClickListener { view ->
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(
                                chatItem,
                                8
                            )
                        }
                        true
                    }
                }
                if (mapHolder.mapView != null) {
                    mapHolder.mapView!!.setOnLongClickListener { view ->
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(
                                chatItem, 8
                            )
                        }
                        true
                    }
                }
            } else if (viewHolder is ListItemChatContactCard) {
                val cardHolder: ListItemChatContactCard? =
                    holder as ListItemChatContactCard
                cardHolder!!.hideMessageText()
                cardHolder.setContactDetails(chatItem)

                // A tap on the card bubble passes the whole item to onContactCardClick.
                cardHolder.mBubbleParent?.setOnClickListener { view ->
                    if (chatInteractionInterface != null) {
                        chatInteractionInterface?.onContactCardClick(chatItem)
                    }
                }
                if (cardHolder.mBubbleParent != null) {
                    // The contact card long press passes code 2.
                    cardHolder.mBubbleParent?.setOnLongClickListener { view ->
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface?.onAttachmentLongPress(
                                chatItem, 2
                            )
                        }
                        true
                    }
                }
            }
        }
    }

    /**
     * Host callbacks for everything the adapter cannot do itself, such as opening viewers,
     * resending and showing long-press menus. Only one implementation is held at a time.
     */
    interface ChatInteractionInterface {
        /**
         * isLocalFile and isGif are worked out by the caller in onBindViewHolder from the item's
         * status and its bubble type.
         */
        fun showImageView(
            username: String,
            message: String,
            imageUrlList: ArrayList<String>,
            direction: String,
            time: String,
            isLocalFile: Boolean,
            isGif: Boolean
        )

        fun showVideoView(videoUrl: String, contentType: AttachmentType)
        fun showVideoLinkView(videoUrl: String)
        fun showFileView(url: String, fileName: String, isLocalFile: Boolean)
        fun onTextLongPress(chatItem: ChatItemResponse)
        /**
         * attachmentType receives the plain integer codes chosen for each bubble in
         * onBindViewHolder, not an AttachmentType value.
         */
        fun onAttachmentLongPress(chatItemResponse: ChatItemResponse, attachmentType: Int)
        fun onResendMessage(chatItem: ChatItemResponse)
        fun onThreadReplyClick(chatItem: ChatItemResponse)
        fun onUsernameLongPress(chatSenderResponse: ChatSenderResponse)
        fun stopAudioMessage(chatItem: ChatItemResponse)
        fun onStreamPlay(chatItem: ChatItemResponse)
        fun onContactCardClick(chatItem: ChatItemResponse)
    }

}
