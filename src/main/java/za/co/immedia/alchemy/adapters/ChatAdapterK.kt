/*
 * Turns a list of ChatItemResponse objects into RecyclerView rows for plain chats and thread
 * groups. getItemViewType picks a ChatBubbleType ordinal from the item's flags, direction, sender
 * id, group type and first attachment. onCreateViewHolder inflates the matching layout and holder,
 * and onBindViewHolder fills the holder and sends taps and long presses to
 * ChatInteractionInterface. For plain chats, addAll merges, dedupes and sorts incoming items, then
 * insertHeaders3 adds day headers and a last-read marker; for thread groups it places items by
 * binary search instead. A single MediaPlayer and a main-looper Handler, whose callback is this
 * adapter, play one audio row at a time and move its seek bar.
 */
package za.co.immedia.alchemy.adapters

import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.models.chat.enums.ChatDirection
import za.co.immedia.alchemy.models.chat.enums.ChatType
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.utils.FileLog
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
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThread
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadAudio
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadBlock
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadContactCard
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadFile
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadGif
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadImage
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadLocation
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadReply
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadReport
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadStream
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadUrlPreview
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadVideo
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadVideoLink
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThreadYoutube
import za.co.immedia.alchemy.viewholder.chat.ListItemChatUrlPreview
import za.co.immedia.alchemy.viewholder.chat.ListItemChatVideo
import za.co.immedia.alchemy.viewholder.chat.ListItemChatVideoLink
import za.co.immedia.alchemy.viewholder.chat.ListItemChatVideoYoutube


/**
 * Adapts a list of ChatItemResponse into chat bubbles for a RecyclerView. It also acts as the
 * callback for its own main-thread handler.
 *
 * Chat list adapter: binds each chat row to its view holder and wires the
 * click, long-click and audio playback handlers.
 *
 * Adapter for the chat list. Each item maps to a view type through the ordinal of ChatBubbleType.
 * Day headers and a last-read marker are inserted as extra ChatItemResponse entries.
 */
class ChatAdapterK(
    private var items: ArrayList<ChatItemResponse>,
    private val activity: FragmentActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Handler.Callback {

    /**
     * Read with !! when a non-header row binds, so either setChatInteractionInterface or
     * setPodcastPlayPauseClickListener must run before the first such bind. Both setters write
     * this one field, and whichever is called last wins.
     */
    private var chatInteractionInterface: ChatInteractionInterface? = null
    /**
     * getItemViewType compares this to sender.id to tell the user's own messages from others.
     * While it is empty, an outbound item whose sender id is non-empty falls into the inbound
     * branch and gets an inbound bubble, and no row shows the username header.
     */
    private var userId: String = ""
    /**
     * The type string that getHeaderItem gives synthetic day-header items. addAll strips items
     * with this type before re-merging, and deleteItemById compares against the same text written
     * out as a literal.
     */
    private val TYPE_HEADER = "Header"
    /**
     * The type string of the synthetic last-read marker built by lastReadItem. addAll drops these
     * markers before re-merging, so a fresh marker is placed on every plain-chat merge.
     */
    private val TYPE_LAST_READ = "lastread"
    /**
     * The pattern has seven fraction digits, but toLocalDate cuts the fraction down to three
     * before parsing. The formatter uses the default locale and time zone, and it is one shared
     * SimpleDateFormat, which keeps parse state between calls.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS", Locale.getDefault())
    /**
     * Built on the main looper with this adapter as its callback, so handleMessage and every seek
     * bar tick it schedules run on the UI thread, whatever thread sent the message.
     */
    private var uiUpdateHandler: Handler = Handler(Looper.getMainLooper(), this)
    /**
     * Used as Message.what to name the plain-row seek bar tick, not as a delay. Ticks are always
     * scheduled 100 ms apart.
     */
    private val updateSeekBar = 500
    /**
     * A separate message code for thread-row ticks, so removeMessages can stop thread ticks
     * without touching plain ones, and the reverse.
     */
    private val updateThreadSeekBar = 300
    /**
     * -1 is never a valid adapter position, so in the starting state no row matches it.
     *
     * -1 means no item is playing.
     */
    private var playingPosition = -1

    /**
     * These are callbacks the host implements to handle taps, long presses and media actions
     * raised from chat bubbles.
     *
     * onAttachmentLongPress gets an int from each row type. 1 is image, 2 is video, video link,
     * YouTube and contact card, 3 is audio and thread stream, 5 is file, 7 is GIF, 8 is URL
     * preview and location, and 9 is the generic bubble.
     */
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
     * Playback state lives in the adapter rather than in a holder, so it survives holders being
     * recycled.
     *
     * One player is shared by all rows, so at most one audio message plays at a time.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Assigned when a plain row starts playback. Until then it is uninitialized, which is why
     * every reader checks ::playingHolder.isInitialized first.
     */
    private lateinit var playingHolder: ListItemChat
    /**
     * The thread-row counterpart of playingHolder, assigned when a thread row starts playback and
     * guarded the same way by isInitialized.
     */
    private lateinit var playingThreadHolder: ListItemChatThread
    private var currentItemPlaybackDuration: Int = 0
    private var currentItemPlaybackProgress: Int = 0

    /**
     * An empty string turns the last-read marker off, because insertLastRead returns false at
     * once. setLastReadDate maps null to this empty value.
     */
    private var lastReadDate: String = ""
    /**
     * One event object is reused: callers set mMessage and then postSticky it. As a sticky event,
     * EventBus keeps the last value posted for subscribers that register later.
     */
    private val message: MessageEvent = MessageEvent()

    /**
     * The viewType is used directly as an index into ChatBubbleType.values(), so it must be an
     * ordinal that getItemViewType returned; anything else throws. Several types share one layout
     * and differ only in holder class, and onBindViewHolder's is-checks rely on that class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (ChatBubbleType.values()[viewType]) {
            ChatBubbleType.TEXT_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_text, parent, false)
                ListItemChat(view)
            }
            ChatBubbleType.TEXT_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_text, parent, false)
                ListItemChat(view)
            }
            // Image, GIF, video, video-link and YouTube bubbles all inflate the same thumbnail
            // layout for their direction. The holder class alone decides which preview and click
            // behaviour the row gets.
            ChatBubbleType.IMAGE_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_thumbnail, parent, false)
                ListItemChatImage(view)
            }
            ChatBubbleType.IMAGE_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_thumbnail, parent, false)
                ListItemChatImage(view)
            }

            ChatBubbleType.GIF_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_thumbnail, parent, false)
                ListItemChatGif(view)
            }
            ChatBubbleType.GIF_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_thumbnail, parent, false)
                ListItemChatGif(view)
            }

            ChatBubbleType.FILE_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_file, parent, false)
                ListItemChatFile(view)
            }
            ChatBubbleType.FILE_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_file, parent, false)
                ListItemChatFile(view)
            }
            ChatBubbleType.REPLY_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_reply, parent, false)
                ListItemChatReply(view)
            }
            ChatBubbleType.REPLY_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_reply, parent, false)
                ListItemChatReply(view)
            }
            ChatBubbleType.VIDEO_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_thumbnail, parent, false)
                ListItemChatVideo(view)
            }
            ChatBubbleType.VIDEO_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_thumbnail, parent, false)
                ListItemChatVideo(view)
            }
            ChatBubbleType.AUDIO_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_audio, parent, false)
                ListItemChatAudio(view)
            }
            ChatBubbleType.AUDIO_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_audio, parent, false)
                ListItemChatAudio(view)
            }
            ChatBubbleType.VIDEOLINK_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_thumbnail, parent, false)
                ListItemChatVideoLink(view)
            }
            ChatBubbleType.VIDEOLINK_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_thumbnail, parent, false)
                ListItemChatVideoLink(view)
            }
            // Day-header rows come from the synthetic items that getHeaderItem builds. Their
            // holder only shows text.
            ChatBubbleType.HEADER_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_header, parent, false)
                ListItemChatHeader(view)
            }
            // Last-read rows are the synthetic items from lastReadItem. The holder is bound by
            // making its layout visible.
            ChatBubbleType.LAST_READ_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_last_read_location, parent, false)
                ListItemChatLastRead(view)
            }
            // URL preview holders receive parent.context, not activity, so they use the same
            // context the view was inflated with.
            ChatBubbleType.URL_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_urlpreview, parent, false)
                ListItemChatUrlPreview(view, parent.context)
            }
            ChatBubbleType.URL_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_urlpreview, parent, false)
                ListItemChatUrlPreview(view, parent.context)
            }
            ChatBubbleType.YOUTUBE_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_thumbnail, parent, false)
                ListItemChatVideoYoutube(view)
            }
            ChatBubbleType.YOUTUBE_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_thumbnail, parent, false)
                ListItemChatVideoYoutube(view)
            }
            // Report and block rows for plain chats share the content-moderation layout.
            // ListItemChatReport and ListItemChatBlock differ in what onBindViewHolder writes into
            // them.
            ChatBubbleType.REPORT_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_chat_inbound_content_moderation,
                    parent,
                    false
                )
                ListItemChatReport(view)
            }
            ChatBubbleType.REPORT_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_chat_outbound_content_moderation,
                    parent,
                    false
                )
                ListItemChatReport(view)
            }
            ChatBubbleType.BLOCK_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_chat_inbound_content_moderation,
                    parent,
                    false
                )
                ListItemChatBlock(view)
            }
            // Inbound contact cards use the include layout, while outbound ones use
            // list_item_outbound_contact_card. The thread variants below reuse the same two
            // layouts.
            ChatBubbleType.CONTACT_CARD_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.include_list_item_contact_card, parent, false)
                ListItemChatContactCard(view)
            }
            ChatBubbleType.CONTACT_CARD_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_outbound_contact_card, parent, false)
                ListItemChatContactCard(view)
            }
            ChatBubbleType.STREAM_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_stream, parent, false)
                ListItemChatStream(view)
            }
            ChatBubbleType.STREAM_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_stream, parent, false)
                ListItemChatStream(view)
            }
            ChatBubbleType.LOCATION_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_location, parent, false)
                ListItemChatLocation(view, parent.context)
            }
            ChatBubbleType.LOCATION_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_location, parent, false)
                ListItemChatLocation(view, parent.context)
            }
            ChatBubbleType.AUDIO_THREAD_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_inbound_audio, parent, false)
                ListItemChatThreadAudio(view)
            }
            ChatBubbleType.AUDIO_THREAD_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_outbound_audio, parent, false)
                ListItemChatThreadAudio(view)
            }
            ChatBubbleType.FILE_THREAD_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_inbound_file, parent, false)
                ListItemChatThreadFile(view)
            }
            ChatBubbleType.FILE_THREAD_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_outbound_file, parent, false)
                ListItemChatThreadFile(view)
            }
            ChatBubbleType.GIF_THREAD_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_inbound_thumbnail, parent, false)
                ListItemChatThreadGif(view)
            }
            ChatBubbleType.GIF_THREAD_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_outbound_thumbnail, parent, false)
                ListItemChatThreadGif(view)
            }
            ChatBubbleType.IMAGE_THREAD_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_inbound_thumbnail, parent, false)
                ListItemChatThreadImage(view)
            }
            ChatBubbleType.IMAGE_THREAD_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_outbound_thumbnail, parent, false)
                ListItemChatThreadImage(view)
            }
            // From here down, the thread holders all go through the ListItemChatThread cast in
            // onBindViewHolder.
            ChatBubbleType.TEXT_THREAD_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_inbound_text, parent, false)
                ListItemChatThread(view)
            }
            ChatBubbleType.TEXT_THREAD_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_outbound_text, parent, false)
                ListItemChatThread(view)
            }
            ChatBubbleType.URL_THREAD_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_inbound_urlpreview, parent, false)
                ListItemChatThreadUrlPreview(view, context = parent.context)
            }
            ChatBubbleType.URL_THREAD_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_outbound_urlpreview, parent, false)
                ListItemChatThreadUrlPreview(view, context = parent.context)
            }
            ChatBubbleType.VIDEO_THREAD_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_outbound_thumbnail, parent, false)
                ListItemChatThreadVideo(view)
            }
            ChatBubbleType.VIDEO_THREAD_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_inbound_thumbnail, parent, false)
                ListItemChatThreadVideo(view)
            }
            ChatBubbleType.YOUTUBE_THREAD_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_inbound_thumbnail, parent, false)
                ListItemChatThreadYoutube(view)
            }
            ChatBubbleType.YOUTUBE_THREAD_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_outbound_thumbnail, parent, false)
                ListItemChatThreadYoutube(view)
            }
            ChatBubbleType.STREAM_THREAD_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_inbound_stream, parent, false)
                ListItemChatThreadStream(view)
            }
            ChatBubbleType.STREAM_THREAD_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_outbound_stream, parent, false)
                ListItemChatThreadStream(view)
            }
            ChatBubbleType.CONTACT_CARD_THREAD_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.include_list_item_contact_card, parent, false)
                ListItemChatThreadContactCard(view)
            }
            ChatBubbleType.CONTACT_CARD_THREAD_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_outbound_contact_card, parent, false)
                ListItemChatThreadContactCard(view)
            }
            // Thread location rows reuse the plain-chat location layouts and only change the
            // holder class.
            ChatBubbleType.LOCATION_THREAD_INBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_location, parent, false)
                ListItemChatThreadLocation(view, parent.context)
            }
            ChatBubbleType.LOCATION_THREAD_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_location, parent, false)
                ListItemChatThreadLocation(view, parent.context)
            }
            ChatBubbleType.VIDEOLINK_THREAD_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_inbound_thumbnail, parent, false)
                ListItemChatThreadVideoLink(view)
            }
            ChatBubbleType.VIDEOLINK_THREAD_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_thread_outbound_thumbnail, parent, false)
                ListItemChatThreadVideoLink(view)
            }
            ChatBubbleType.BLOCK_THREAD_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_thread_inbound_content_moderation,
                    parent,
                    false
                )
                ListItemChatThreadBlock(view)
            }
            ChatBubbleType.REPORT_THREAD_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_thread_inbound_content_moderation,
                    parent,
                    false
                )
                ListItemChatThreadReport(view)
            }
            ChatBubbleType.REPORT_THREAD_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_thread_outbound_content_moderation,
                    parent,
                    false
                )
                ListItemChatThreadReport(view)
            }
            // Thread reply rows reuse the plain-chat reply layouts. Their binding attaches no
            // onReplyClick, unlike plain replies.
            ChatBubbleType.REPLY_THREAD_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_chat_inbound_reply,
                    parent,
                    false
                )
                ListItemChatThreadReply(view)
            }
            ChatBubbleType.REPLY_THREAD_OUTBOUND -> {
                val view: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_chat_outbound_reply,
                    parent,
                    false
                )
                ListItemChatThreadReply(view)
            }
        }
    }

    /**
     * The count includes the synthetic header and last-read rows, because they live in the same
     * list as real messages.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Dispatch checks the holder type first for headers and last-read rows, so those never reach
     * the casts below. After that, groupType picks the thread branch, and every other row is cast
     * to ListItemChat. Each listener captures this item object, so replacing the list entry only
     * takes effect once the row is bound again.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item: ChatItemResponse = items[position]
        when {
            holder is ListItemChatHeader -> {
                // getHeaderItem stores the label in message as well as in headerText, and this
                // line shows message.
                holder.mChatHeaderTextView.text = item.message
            }
            holder is ListItemChatLastRead -> {
                // Binding only forces the marker visible. Nothing in this method hides it again.
                holder.lastReadLayout.visibility = View.VISIBLE
            }

            // The thread branch casts the holder to ListItemChatThread. That relies on
            // getItemViewType returning a thread bubble type for every item whose groupType is
            // "ThreadChatGroup".
            item.groupType == "ThreadChatGroup" -> {

                (holder as ListItemChatThread).setMessageText(item.message, item.trustDeleted)

                // Inside this branch the groupType test is already true, so the reply count shows
                // whenever the holder has llReply and the message is not trust-deleted.
                if (item.groupType == "ThreadChatGroup" && holder.llReply != null && !item.trustDeleted) {
                    holder.llReply.visibility = View.VISIBLE
                    holder.setReplyCount(item.replyCount)
                } else {
                    if (holder.llReply != null) {
                        holder.llReply.visibility = View.GONE
                    }
                }

                // The click listener is attached even when llReply was just hidden, so a hidden
                // view still carries the listener that onThreadReplyClick uses.
                if (holder.llReply != null) {
                    holder.llReply.setOnClickListener {
                        chatInteractionInterface?.onThreadReplyClick(item)
                    }
                }
                holder.setDateTimeText(item.createdAt)

                // Status is compared in lower case. For example, "ERROR" shows the resend icon and
                // hides the spinner, "Loading" shows the spinner, and any other status hides both.
                // Inbound items skip this block entirely.
                if (holder.mResendImageView != null) {
                    if (item.direction.lowercase() == "outbound") {
                        if (item.status.lowercase() == "error") {
                            holder.mResendImageView.visibility = View.VISIBLE
                            if (holder.mProgressBar != null) {
                                holder.mProgressBar.visibility = View.GONE
                            }
                        } else if (item.status.lowercase() == "loading") {
                            holder.mResendImageView.visibility = View.GONE
                            if (holder.mProgressBar != null) {
                                holder.mProgressBar.visibility = View.VISIBLE
                            }
                        } else {
                            if (holder.mProgressBar != null) {
                                holder.mProgressBar.visibility = View.GONE
                            }
                            holder.mResendImageView.visibility = View.GONE
                        }
                    }

                    // Tapping resend shows the spinner and hides the icon straight away, but
                    // item.status is not changed here. The next bind recomputes both views from
                    // whatever status the host stores.
                    holder.mResendImageView.setOnClickListener {
                        if (holder.mProgressBar != null) {
                            holder.mProgressBar.visibility = View.VISIBLE
                        }
                        holder.mResendImageView.visibility = View.GONE
                        chatInteractionInterface?.onResendMessage(item)
                    }
                }

                // The !! throws if no interface was set before binding. Any long-click listener
                // the holder sets on mBubbleParent is then replaced by the generic one below, and
                // type-specific branches can replace it again.
                holder.setLongClickListener(chatInteractionInterface!!, item)

                // Text message long click
                holder.mBubbleParent?.setOnLongClickListener { view: View ->
                    chatInteractionInterface?.onAttachmentLongPress(item, 9)
                    true
                }

                // The username header is set up only when userId is non-empty and the item has a
                // sender. Tapping the header reports through onUsernameLongPress even though it is
                // a click.
                if (item.sender != null && userId.isNotEmpty() && holder.mChatUsernameHeader != null) {
                    holder.initUsername(item)
                    holder.mChatUsernameHeader?.setOnClickListener {
                        chatInteractionInterface?.onUsernameLongPress(item.sender)
                    }
                }

                // In this branch groupType is always "ThreadChatGroup", so pin and lock state are
                // applied on every thread bind.
                if (item.groupType == "ThreadChatGroup") {
                    holder.isChatPinned(item.isPinned)
                    holder.isChatLocked(item.isLocked)
                }

                // Thread rows without reactions use GONE, which removes the layout's space. Plain
                // rows below use INVISIBLE, which keeps the space.
                if (item.reactionList.isNotEmpty()) {
                    holder.initReactions(item)
                } else {
                    holder.reactionsLayout?.visibility = View.GONE
                }
                holder.isChatStarred(item.isStarred)


                // The condition reduces to "a player exists and is playing". If so, tapping the
                // playing row releases the player and resets that row. Otherwise it calls start,
                // which resumes a player that was prepared but is not playing.
                holder.mAudioMessagePlayButton?.setOnClickListener {
                    if (holder.bindingAdapterPosition == playingPosition) {
                        if (mediaPlayer != null && (mediaPlayer == null || mediaPlayer!!.isPlaying)) {
                            stopAudioPlayer(true, true)
                            updateAudioNotPlaying(holder)
                        } else {
                            mediaPlayer?.start()
                        }
                    } else {
                        // Tapping another row: the new position is recorded first, so a second tap
                        // on this row takes the toggle path above.
                        playingPosition = holder.bindingAdapterPosition

                        if (mediaPlayer != null) {
                            // Both kinds of holder are reset before the old player is released.
                            // The reset removes the pending seek bar tick, so no tick reads a
                            // released player.
                            if (::playingThreadHolder.isInitialized) updateAudioNotPlaying(playingThreadHolder)
                            if (::playingHolder.isInitialized) updateAudioNotPlaying(playingHolder)
                            mediaPlayer?.release()
                        }
                        // Only the thread holder is replaced. playingHolder keeps pointing at the
                        // last plain row, which later resets still touch.
                        playingThreadHolder = holder
                        // The listeners are attached before prepareAsync, so the prepared and
                        // completion callbacks cannot fire before they exist.
                        mediaPlayer = MediaPlayer().apply {
                            setOnPreparedListener {
                                // startMediaPlayer(true) posts the event, starts playback and
                                // switches the thread row to its playing look, which schedules the
                                // first tick.
                                startMediaPlayer(true)
                                if (holder is ListItemChatThreadStream) {
                                    holder.mPlayBackBar.visibility =
                                        View.VISIBLE
                                }
                                // duration here is MediaPlayer.duration in milliseconds, read once
                                // the player is prepared and its length is known.
                                holder.setTimeView(duration)
                            }
                            // On natural completion the row is reset, the player is released,
                            // playingPosition goes back to -1, and the shared event is posted with
                            // value 2.
                            setOnCompletionListener {
                                releaseMediaPlayer(true)
                                message.mMessage = 2
                                EventBus.getDefault().postSticky(message)
                            }
                            // The first attachment's value is parsed as the URI to play. An item
                            // with no attachments throws here.
                            setDataSource(
                                activity,
                                Uri.parse(item.attachments[0].messageAttachmentValue)
                            )
                            // prepareAsync returns at once, and playback only begins in the
                            // prepared listener above.
                            prepareAsync()
                        }
                    }
                }

                holder.mAudioSeekbar?.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onStartTrackingTouch(seekBar: SeekBar) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar) {}

                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        // The tick in handleMessage also sets progress, and that fires
                        // onProgressChanged with fromUser false. Seeking only on user drags keeps
                        // the ticks from seeking back to the current position.
                        if (fromUser) {
                            // seekTo on a player in the wrong state throws IllegalStateException,
                            // for example after it has been released. The error is logged and the
                            // drag is ignored.
                            try {
                                mediaPlayer?.seekTo(progress)
                            } catch (e: IllegalStateException) {
                                FileLog.e("Unable to seek mediaPlayer", e)
                            }
                        }
                    }
                })

                // Each branch below replaces the generic long-click set above, because a view
                // keeps only its last OnLongClickListener.
                if (holder is ListItemChatThreadAudio) {

                    holder.setFileSize(item.attachments[0].fileSize)

                    holder.mBubbleParent?.setOnLongClickListener { view: View ->
                        chatInteractionInterface?.onAttachmentLongPress(item, 3)
                        true
                    }

                } else if (holder is ListItemChatThreadFile) {

                    holder.initFilePreview(item)
                    holder.setFileSize(item.attachments[0].fileSize)
                    // A missing or empty file name is replaced on the model itself with the
                    // default_file_name string. That way showFileView always gets a name, and the
                    // change stays on the item.
                    if (item.attachments[0].originalFileName == null || item.attachments[0].originalFileName!!.isEmpty()) {
                        item.attachments[0].originalFileName =
                            activity.resources.getString(R.string.default_file_name)
                    }

                    // The third argument is true for any status other than delivered or pending.
                    // For example, "error" and "loading" pass true, and "Delivered" passes false.
                    holder.mBubbleLayout?.setOnClickListener {
                        chatInteractionInterface?.showFileView(
                            item.attachments[0].messageAttachmentValue,
                            item.attachments[0].originalFileName,
                            item.status.lowercase() != "delivered" && item.status.lowercase() != "pending",
                        )
                    }

                    holder.mBubbleLayout?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            5
                        )
                        true
                    }
                } else if (holder is ListItemChatThreadGif) {

                    holder.initGifPreview(item)
                    holder.setFileSize(item.attachments[0].fileSize)

                    // Thread GIF taps always open the video viewer with holder.gifUri. The plain
                    // GIF branch below chooses between the image and video viewers.
                    holder.mChatItemImageView.setOnClickListener {
                        chatInteractionInterface?.showVideoView(
                            holder.gifUri,
                            AttachmentType.GIF
                        )
                    }

                    holder.mChatItemImageView.setOnLongClickListener {
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            7
                        )
                        true
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            7
                        )
                        true
                    }

                } else if (holder is ListItemChatThreadImage) {

                    holder.initImagePreview(item)
                    holder.setFileSize(item.attachments[0].fileSize)
                    // A null message becomes an empty string before the click listener reads
                    // item.message for showImageView.
                    if (item.message == null) {
                        item.setMessage("")
                    }

                    // item.sender.username is forced with !!, so a sender without a username
                    // throws when the image is tapped, not when the row binds.
                    holder.mChatItemImageView.setOnClickListener {
                        chatInteractionInterface?.showImageView(
                            item.sender.username!!,
                            item.message,
                            holder.imageUriList,
                            item.direction,
                            item.updatedAt,
                            item.status.lowercase() != "delivered" && item.status.lowercase() != "pending",
                            false,
                        )
                    }

                    holder.mChatItemImageView.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            1
                        )
                        true
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            1
                        )
                        true
                    }

                } else if (holder is ListItemChatThreadReply) {

                    // Thread replies get only the text long-press and no click. Plain replies also
                    // forward taps to onReplyClick.
                    holder.initReplyLayout(item)

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onTextLongPress(item)
                        true
                    }
                } else if (holder is ListItemChatThreadUrlPreview) {

                    holder.initUrlPreview(item)

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            8
                        )
                        true
                    }

                } else if (holder is ListItemChatThreadVideo) {

                    holder.initVideoPreview(item)
                    holder.setFileSize(item.attachments[0].fileSize)

                    // After opening the viewer, the shared event is posted with value 1. Audio
                    // paths post value 2.
                    holder.mChatItemVideoView.setOnClickListener {
                        chatInteractionInterface?.showVideoView(
                            holder.videoUri,
                            holder.contentType
                        )
                        message.mMessage = 1
                        EventBus.getDefault().postSticky(message)
                    }

                    holder.mChatItemVideoView.setOnLongClickListener {
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }

                } else if (holder is ListItemChatThreadVideoLink) {

                    holder.initVideoLink(item)

                    // Video-link and YouTube taps go through showVideoLinkView with a URI the
                    // holder derived during init.
                    holder.mChatItemVideoView.setOnClickListener {
                        chatInteractionInterface?.showVideoLinkView(holder.videoLinkUri)
                    }

                    holder.mChatItemVideoView.setOnLongClickListener {
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }

                } else if (holder is ListItemChatThreadYoutube) {

                    holder.initYoutubeVideo(item)

                    holder.mChatItemVideoView.setOnClickListener {
                        chatInteractionInterface?.showVideoLinkView(holder.youtubeVideoUri)
                    }

                    holder.mChatItemVideoView.setOnLongClickListener {
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }

                } else if (holder is ListItemChatThreadReport) {

                    holder.setTitleReport(item)

                    // The long press is consumed with no callback. This cancels the generic
                    // handler and does nothing for reported rows.
                    holder.mBubbleParent?.setOnLongClickListener { true }
                } else if (holder is ListItemChatThreadBlock) {

                    // Block rows hide both message text and reactions, leaving only the block title.
                    holder.hideMessageText()
                    holder.hideReactions()
                    holder.setTitleBlock()

                    holder.mBubbleParent?.setOnLongClickListener { true }

                } else if (holder is ListItemChatThreadStream) {

                    // A stream preview needs the first attachment to be STREAM. Otherwise a URL in
                    // the second attachment gets a plain URL preview, and any other layout leaves
                    // the holder as bound.
                    if (item.attachments.size > 0 && item.attachments[0].attachmentType == AttachmentType.STREAM) {
                        holder.setStreamPreviewLayout(item.attachments[0])
                    } else if (item.attachments.size > 1 && item.attachments[1].attachmentType == AttachmentType.URL) {
                        holder.setUrlPreviewLayout(item.attachments[1].messageAttachmentValue)
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            3
                        )
                        true
                    }

                } else if (holder is ListItemChatThreadLocation) {

                    holder.initLocationPreview(item)

                    // Location rows take long presses on both the URL preview and the map view,
                    // and both report type 8.
                    holder.urlPreviewLayout?.setOnLongClickListener {
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            8
                        )
                        true
                    }
                    holder.mapView?.setOnLongClickListener {
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            8
                        )
                        true
                    }

                } else if (holder is ListItemChatThreadContactCard) {

                    holder.hideMessageText()
                    holder.setContactDetails(item)

                    // A tap opens the contact card through onContactCardClick, and a long press
                    // reports type 2, the same code as video.
                    holder.mBubbleParent?.setOnClickListener { view ->
                        chatInteractionInterface?.onContactCardClick(item)
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }
                }
            }

            else -> {
                (holder as ListItemChat).setMessageText(item.message, item.trustDeleted)

                // Unlike the thread branch, plain rows show the reply count even when the message
                // is trust-deleted.
                if (item.groupType == "ThreadChatGroup" && holder.llReply != null) {
                    holder.llReply.visibility = View.VISIBLE
                    holder.setReplyCount(item.replyCount)
                } else {
                    if (holder.llReply != null) {
                        holder.llReply.visibility = View.GONE
                    }
                }

                if (holder.llReply != null) {
                    holder.llReply.setOnClickListener {
                        chatInteractionInterface?.onThreadReplyClick(item)
                    }
                }
                // Plain rows use setTimeText where thread rows use setDateTimeText. Both read
                // createdAt.
                holder.setTimeText(item.createdAt)

                if (holder.mResendImageView != null) {
                    if (item.direction.lowercase() == "outbound") {
                        if (item.status.lowercase() == "error") {
                            holder.mResendImageView.visibility = View.VISIBLE
                            if (holder.mProgressBar != null) {
                                holder.mProgressBar.visibility = View.GONE
                            }
                        } else if (item.status.lowercase() == "loading") {
                            holder.mResendImageView.visibility = View.GONE
                            if (holder.mProgressBar != null) {
                                holder.mProgressBar.visibility = View.VISIBLE
                            }
                        } else {
                            if (holder.mProgressBar != null) {
                                holder.mProgressBar.visibility = View.GONE
                            }
                            holder.mResendImageView.visibility = View.GONE
                        }
                    }

                    holder.mResendImageView.setOnClickListener {
                        if (holder.mProgressBar != null) {
                            holder.mProgressBar.visibility = View.VISIBLE
                        }
                        holder.mResendImageView.visibility = View.GONE
                        chatInteractionInterface?.onResendMessage(item)
                    }
                }

                // The same !! precondition applies here. The generic bubble long-press is set next
                // and later replaced by the type-specific branches.
                holder.setLongClickListener(chatInteractionInterface!!, item)

                // Text message long click
                holder.mBubbleParent?.setOnLongClickListener { view: View ->
                    chatInteractionInterface?.onAttachmentLongPress(
                        item,
                        9
                    )
                    true
                }

                if (item.sender != null && userId.isNotEmpty() && holder.mChatUsernameHeader != null) {
                    holder.initUsername(item)
                    holder.mChatUsernameHeader?.setOnClickListener {
                        chatInteractionInterface?.onUsernameLongPress(item.sender)
                    }
                }

                if (item.groupType == "ThreadChatGroup") {
                    holder.isChatPinned(item.isPinned)
                    holder.isChatLocked(item.isLocked)
                }

                if (item.reactionList.isNotEmpty()) {
                    holder.initReactions(item)
                } else {
                    // INVISIBLE keeps the reactions area's space, so plain rows without reactions
                    // keep their height.
                    holder.reactionsLayout?.visibility = View.INVISIBLE
                }
                holder.isChatStarred(item.isStarred)

                // This is the plain-row toggle. stopAudioPlayer(true, false) releases the player
                // and resets playingHolder instead of the thread holder.
                holder.mAudioMessagePlayButton?.setOnClickListener {
                    if (holder.bindingAdapterPosition == playingPosition) {
                        if (mediaPlayer != null && (mediaPlayer == null || mediaPlayer!!.isPlaying)) {
                            stopAudioPlayer(true, false)
                            updateAudioNotPlaying(holder)
                        } else {
                            mediaPlayer?.start()
                        }
                    } else {

                        // The position is recorded before the old player is torn down, so a quick
                        // second tap on this row sees it as the playing row.
                        playingPosition = holder.bindingAdapterPosition

                        // The previous row, plain or thread, is reset and its player freed before a
                        // new player takes its place.
                        if (mediaPlayer != null) {
                            if (::playingHolder.isInitialized) updateAudioNotPlaying(playingHolder)
                            if (::playingThreadHolder.isInitialized) updateAudioNotPlaying(playingThreadHolder)
                            mediaPlayer?.release()
                        }

                        // The plain holder takes over, and playingThreadHolder keeps its last
                        // value.
                        playingHolder = holder
                        mediaPlayer = MediaPlayer().apply {
                            setOnPreparedListener {
                                startMediaPlayer(false)
                                // The duration is read after startMediaPlayer, from the prepared
                                // player, and passed to setTimeView.
                                val totalDuration = duration
                                if (holder is ListItemChatStream) {
                                    holder.mPlayBackBar.visibility =
                                        View.VISIBLE
                                }
                                holder.setTimeView(totalDuration)
                            }
                            // Completion resets the plain row through releaseMediaPlayer(false)
                            // and then posts the shared event with value 2.
                            setOnCompletionListener {
                                releaseMediaPlayer(false)
                                message.mMessage = 2
                                EventBus.getDefault().postSticky(message)
                            }
                            setDataSource(
                                activity,
                                Uri.parse(item.attachments[0].messageAttachmentValue)
                            )
                            prepareAsync()
                        }
                    }
                }

                holder.mAudioSeekbar?.setOnSeekBarChangeListener(object :
                    SeekBar.OnSeekBarChangeListener {
                    override fun onStartTrackingTouch(seekBar: SeekBar) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar) {}

                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        if (fromUser) {
                            try {
                                mediaPlayer?.seekTo(progress)
                            } catch (e: IllegalStateException) {
                                FileLog.e("Unable to seek mediaPlayer", e)
                            }
                        }
                    }
                })

                // Only the size label is set here. The play button and seek bar were wired above
                // for any holder that has them.
                if (holder is ListItemChatAudio) {

                    holder.setFileSize(item.attachments[0].fileSize)

                    holder.mBubbleParent?.setOnLongClickListener { view: View ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            3
                        )
                        true
                    }

                } else if (holder is ListItemChatFile) {

                    holder.initFilePreview(item)
                    holder.setFileSize(item.attachments[0].fileSize)
                    // As in the thread branch, an empty file name is replaced on the model before
                    // the click listener reads it.
                    if (item.attachments[0].originalFileName == null || item.attachments[0].originalFileName!!.isEmpty()) {
                        item.attachments[0].originalFileName =
                            activity.resources.getString(R.string.default_file_name)
                    }

                    holder.mBubbleLayout?.setOnClickListener {
                        chatInteractionInterface?.showFileView(
                            item.attachments[0].messageAttachmentValue,
                            item.attachments[0].originalFileName,
                            item.status.lowercase() != "delivered" && item.status.lowercase() != "pending",
                        )
                    }

                    holder.mBubbleLayout?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            5
                        )
                        true
                    }
                } else if (holder is ListItemChatGif) {

                    holder.initGifPreview(item)
                    holder.setFileSize(item.attachments[0].fileSize)

                    holder.mChatItemImageView.setOnClickListener {
                        // Three cases: for a status other than delivered or pending, the image
                        // viewer opens as a local GIF. For a delivered or pending item, it opens
                        // when gifUri ends in ".gif". Anything else goes to the video viewer.
                        if (item.status.lowercase() != "delivered" && item.status.lowercase() != "pending") {
                            chatInteractionInterface?.showImageView(
                                item.sender.username!!,
                                item.message ?: "",
                                arrayListOf(holder.gifUri),
                                item.direction,
                                item.updatedAt,
                                true,
                                true,
                            )
                        } else if (holder.gifUri.endsWith(".gif")) {
                            chatInteractionInterface?.showImageView(
                                item.sender.username!!,
                                item.message ?: "",
                                arrayListOf(holder.gifUri),
                                item.direction,
                                item.updatedAt,
                                true,
                                true,
                            )
                        } else {
                            // Delivered or pending GIFs whose URI does not end in ".gif" are
                            // played as video.
                            chatInteractionInterface?.showVideoView(
                                holder.gifUri,
                                AttachmentType.GIF
                            )
                        }
                    }

                    holder.mChatItemImageView.setOnLongClickListener {
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            7
                        )
                        true
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            7
                        )
                        true
                    }

                } else if (holder is ListItemChatImage) {

                    holder.initImagePreview(item)
                    holder.setFileSize(item.attachments[0].fileSize)
                    // A null message becomes "" so the image viewer receives a non-null caption.
                    if (item.message == null) {
                        item.setMessage("")
                    }

                    holder.mChatItemImageView.setOnClickListener {
                        chatInteractionInterface?.showImageView(
                            item.sender.username!!,
                            item.message,
                            holder.imageUriList,
                            item.direction,
                            item.updatedAt,
                            item.status.lowercase() != "delivered" && item.status.lowercase() != "pending",
                            false,
                        )
                    }

                    holder.mChatItemImageView.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            1
                        )
                        true
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            1
                        )
                        true
                    }

                } else if (holder is ListItemChatReply) {

                    holder.initReplyLayout(item)

                    // Replies are the only plain rows whose bubble both forwards taps to
                    // onReplyClick and long presses to onTextLongPress.
                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onTextLongPress(item)
                        true
                    }

                    holder.mBubbleParent?.setOnClickListener { view ->
                        chatInteractionInterface?.onReplyClick(item)
                    }
                } else if (holder is ListItemChatUrlPreview) {

                    // URL previews set only a long press with code 8. Tap handling, if any, is
                    // left to the holder's init.
                    holder.initUrlPreview(item)

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            8
                        )
                        true
                    }

                } else if (holder is ListItemChatVideo) {

                    holder.initVideoPreview(item)
                    holder.setFileSize(item.attachments[0].fileSize)

                    // The viewer gets the URI and content type the holder set in initVideoPreview,
                    // and then event value 1 is posted.
                    holder.mChatItemVideoView.setOnClickListener {
                        chatInteractionInterface?.showVideoView(
                            holder.videoUri,
                            holder.contentType
                        )
                        message.mMessage = 1
                        EventBus.getDefault().postSticky(message)
                    }

                    holder.mChatItemVideoView.setOnLongClickListener {
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }

                } else if (holder is ListItemChatVideoLink) {

                    // Video links open through showVideoLinkView, not showVideoView, using the URI
                    // the holder set up.
                    holder.initVideoLink(item)

                    holder.mChatItemVideoView.setOnClickListener {
                        chatInteractionInterface?.showVideoLinkView(holder.videoLinkUri)
                    }

                    holder.mChatItemVideoView.setOnLongClickListener {
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }
                } else if (holder is ListItemChatVideoYoutube) {

                    // YouTube rows behave like video links but take holder.youtubeVideoUri.
                    holder.initYoutubeVideo(item)

                    holder.mChatItemVideoView.setOnClickListener {
                        chatInteractionInterface?.showVideoLinkView(holder.youtubeVideoUri)
                    }

                    holder.mChatItemVideoView.setOnLongClickListener {
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }

                } else if (holder is ListItemChatReport) {

                    holder.setTitleReport(item)

                    // Long presses on reported rows are swallowed, so no attachment menu appears.
                    holder.mBubbleParent?.setOnLongClickListener { true }
                } else if (holder is ListItemChatBlock) {

                    // Block rows hide text and reactions and show only the block title, and long
                    // presses are swallowed below.
                    holder.hideMessageText()
                    holder.hideReactions()
                    holder.setTitleBlock()

                    holder.mBubbleParent?.setOnLongClickListener { true }

                } else if (holder is ListItemChatStream) {

                    // The stream preview comes from the first attachment. A second attachment's
                    // type then decides which of the file, URL and thumbnail panels is shown. For
                    // example, STREAM plus PICTURE shows only the thumbnail panel.
                    if (item.attachments.isNotEmpty() && item.attachments[0].attachmentType == AttachmentType.STREAM) {
                        holder.setStreamPreviewLayout(item.attachments[0])
                        if (item.attachments.size > 1) {
                            when (item.attachments[1].attachmentType) {
                                AttachmentType.PICTURE -> {
                                    holder.mFilePreviewLayout.visibility = View.GONE
                                    holder.urlPreviewLayout.visibility = View.GONE
                                    holder.mChatThumbnailLayout.visibility = View.VISIBLE
                                    holder.initImagePreview(item)
                                    holder.setFileSize(item.attachments[1].fileSize)
                                    if (item.message == null) {
                                        item.setMessage("")
                                    }

                                    // The image viewer gets holder.imageUriList, which
                                    // initImagePreview filled, and the file size comes from the
                                    // second attachment.
                                    holder.mChatItemImageView.setOnClickListener {
                                        chatInteractionInterface?.showImageView(
                                            item.sender.username!!,
                                            item.message,
                                            holder.imageUriList,
                                            item.direction,
                                            item.updatedAt,
                                            item.status.lowercase() != "delivered" && item.status.lowercase() != "pending",
                                            false,
                                        )
                                    }

                                    holder.mChatItemImageView.setOnLongClickListener { view ->
                                        chatInteractionInterface?.onAttachmentLongPress(
                                            item,
                                            1
                                        )
                                        true
                                    }
                                }

                                AttachmentType.VIDEO -> {
                                    holder.mFilePreviewLayout.visibility = View.GONE
                                    holder.urlPreviewLayout.visibility = View.GONE
                                    holder.mChatThumbnailLayout.visibility = View.VISIBLE

                                    holder.initVideoPreview(item)
                                    holder.setFileSize(item.attachments[1].fileSize)

                                    // Video taps on a stream row land on mChatItemImageView,
                                    // because the stream layout reuses its thumbnail panel for
                                    // both images and videos.
                                    holder.mChatItemImageView.setOnClickListener {
                                        chatInteractionInterface?.showVideoView(
                                            holder.videoUri,
                                            holder.contentType
                                        )
                                        message.mMessage = 1
                                        EventBus.getDefault().postSticky(message)
                                    }

                                    holder.mChatItemImageView.setOnLongClickListener {
                                        chatInteractionInterface?.onAttachmentLongPress(
                                            item,
                                            2
                                        )
                                        true
                                    }
                                }

                                AttachmentType.GIF -> {
                                    holder.mFilePreviewLayout.visibility = View.GONE
                                    holder.urlPreviewLayout.visibility = View.GONE
                                    holder.mChatThumbnailLayout.visibility = View.VISIBLE

                                    holder.initGifPreview(item)
                                    holder.setFileSize(item.attachments[1].fileSize)


                                    // This repeats the plain GIF rule: the image viewer for
                                    // statuses other than delivered or pending, or for ".gif"
                                    // URIs, and the video viewer otherwise.
                                    holder.mChatItemImageView.setOnClickListener {
                                        if (item.status.lowercase() != "delivered" && item.status.lowercase() != "pending") {
                                            chatInteractionInterface?.showImageView(
                                                item.sender.username!!,
                                                item.message ?: "",
                                                arrayListOf(holder.gifUri),
                                                item.direction,
                                                item.updatedAt,
                                                true,
                                                true,
                                            )
                                        } else if (holder.gifUri.endsWith(".gif")) {
                                            chatInteractionInterface?.showImageView(
                                                item.sender.username!!,
                                                item.message ?: "",
                                                arrayListOf(holder.gifUri),
                                                item.direction,
                                                item.updatedAt,
                                                true,
                                                true,
                                            )
                                        } else {
                                            chatInteractionInterface?.showVideoView(
                                                holder.gifUri,
                                                AttachmentType.GIF
                                            )
                                        }
                                    }

                                    holder.mChatItemImageView.setOnLongClickListener {
                                        chatInteractionInterface?.onAttachmentLongPress(
                                            item,
                                            7
                                        )
                                        true
                                    }
                                }

                                AttachmentType.FILE -> {
                                    holder.mFilePreviewLayout.visibility = View.VISIBLE
                                    holder.urlPreviewLayout.visibility = View.GONE
                                    holder.mChatThumbnailLayout.visibility = View.GONE

                                    holder.initFilePreview(item)
                                    holder.setFileSize(item.attachments[1].fileSize)
                                    // The default file name is written into the second attachment
                                    // here, because that is the one this panel shows.
                                    if (item.attachments[1].originalFileName == null || item.attachments[1].originalFileName!!.isEmpty()) {
                                        item.attachments[1].originalFileName =
                                            activity.resources.getString(R.string.default_file_name)
                                    }

                                    holder.mFilePreviewLayout.setOnClickListener {
                                        chatInteractionInterface?.showFileView(
                                            item.attachments[1].messageAttachmentValue,
                                            item.attachments[1].originalFileName,
                                            item.status.lowercase() != "delivered" && item.status.lowercase() != "pending",
                                        )
                                    }

                                    holder.mFilePreviewLayout.setOnLongClickListener { view ->
                                        chatInteractionInterface?.onAttachmentLongPress(
                                            item,
                                            5
                                        )
                                        true
                                    }
                                }

                                // The URL case hides the file and thumbnail panels and leaves
                                // urlPreviewLayout to initUrlPreview.
                                AttachmentType.URL -> {
                                    holder.mFilePreviewLayout.visibility = View.GONE
                                    holder.mChatThumbnailLayout.visibility = View.GONE

                                    holder.initUrlPreview(item)

                                    holder.urlPreviewLayout?.setOnLongClickListener {
                                        chatInteractionInterface?.onAttachmentLongPress(
                                            item,
                                            8
                                        )
                                        true
                                    }
                                }

                                else -> {
                                }
                            }
                        }

                    } else if (item.attachments.size > 1 && item.attachments[1].attachmentType == AttachmentType.URL) {
                        // With no STREAM first attachment, a URL in the second attachment uses the
                        // holder's stream URL layout.
                        holder.setStreamUrlPreviewLayout(item.attachments[1].messageAttachmentValue)
                    }
                } else if (holder is ListItemChatLocation) {

                    // This mirrors the thread location branch: long presses on both the preview
                    // and the map report code 8.
                    holder.initLocationPreview(item)

                    holder.urlPreviewLayout?.setOnLongClickListener {
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            8
                        )
                        true
                    }
                    holder.mapView?.setOnLongClickListener {
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            8
                        )
                        true
                    }
                } else if (holder is ListItemChatContactCard) {

                    // The message text is hidden and the contact details are shown in its place.
                    holder.hideMessageText()
                    holder.setContactDetails(item)

                    holder.mBubbleParent?.setOnClickListener { view ->
                        chatInteractionInterface?.onContactCardClick(item)
                    }

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            2
                        )
                        true
                    }
                }
            }
        }
    }
    private var clickListener: ChatInteractionInterface? = null

    /**
     * Truncates to local midnight using a Calendar in the default time zone, so two times on the
     * same calendar day map to the same value.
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
     * Both dates are cut to midnight first, so the result counts calendar-day boundaries, not
     * elapsed time. For example, 23:30 and 00:15 on the next day are 45 minutes apart but give 1.
     * The absolute value makes the order of the arguments irrelevant.
     */
    private fun getDifferenceInDays(timestampToday: Date, offset: Date): Int {
        val date = discardTime(timestampToday).time
        val date1 = discardTime(offset).time
        val difference = Math.abs(date - date1)
        return TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS)
            .toInt()
    }

    /**
     * A difference of 0 gives "Today" and 1 gives "Yesterday". Larger gaps use the system's short
     * date format for offset. Because the difference is absolute, a date one day ahead also reads
     * "Yesterday".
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

    /**
     * Returns a negative, zero or positive value as firstDate is before, equal to or after
     * secondDate.
     */
    private fun compareDates(firstDate: Date, secondDate: Date): Int {
        return firstDate.compareTo(secondDate)
    }


    /**
     * Builds a synthetic header row. The label goes into message, which the header holder
     * displays, and into headerText, and the type is set to "Header" so addAll and deleteItemById
     * can recognise it.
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
     * A new object on every read, so each insertion of the marker gets its own instance.
     */
    private val lastReadItem: ChatItemResponse
        get() {
            val chatItemResponse = ChatItemResponse()
            chatItemResponse.setType(TYPE_LAST_READ)
            return chatItemResponse
        }

    /**
     * null is stored as "", which stops insertLastRead from placing a marker.
     */
    fun setLastReadDate(lastRead: String?) {
        this.lastReadDate = lastRead ?: ""
    }


    /**
     * Parses the timestamp as wall time in the default zone, then adds that zone's offset at that
     * instant to the result. With an offset of 7,200,000 ms, a parsed 10:00 becomes 12:00.
     */
    private fun toLocalDate(date: String): Date {

        // The regex keeps the first three fraction digits and drops the rest, so ".1234567"
        // becomes ".123". Otherwise SimpleDateFormat would read all seven digits as 1,234,567
        // milliseconds, which is about 20 minutes.
        val fromParser = formatter.parse(date.replace(Regex("(\\.\\d{3})\\d+"), "$1"))
        val tz = TimeZone.getDefault()
        val offset = tz.getOffset(fromParser.time)
        return Date(fromParser.time + offset)
    }


    /**
     * An earlier header builder that continues from the adapter's current last item. Like
     * insertHeaders3, it adds a last-read marker where insertLastRead matches and a header
     * whenever the day changes.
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
            // When the list ends with a header, that header is removed from items, and the start
            // date comes from the item just before it.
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
                    // The last-read check runs before the day check, so when both match, the
                    // marker sits before the new day's header.
                    if (insertLastRead(chatItems[i].createdAt, chatItems[i - 1].createdAt)) {
                        withHeaders.add(lastReadItem)

                    }
                }
                val newDate = toLocalDate(chatItems[i].createdAt)

                val difference = getDifferenceInDays(newDate, prevDate!!)

                // A header is added when the day changes, and it labels the group that just ended,
                // so headers follow their messages in list order.
                if (difference > 0) {
                    // add header of previous set
                    val headerItem = getHeaderItem(getHeaderText(today, prevDate))
                    withHeaders.add(headerItem)
                    prevDate = newDate
                }

                withHeaders.add(chatItems[i])

                // add last header if we at end of list
                if (i == chatItems.indices.last && chatItems.size < 20) {
                    // A closing header is added only for inputs of fewer than 20 items. A batch of
                    // 20 or more ends without one.
                    val headerItem = getHeaderItem(getHeaderText(today, prevDate))
                    withHeaders.add(headerItem)
                }
            }

        }

        return withHeaders
    }


    /**
     * A variant of insertHeaders with a nullable prevDate. It takes the start date from
     * items.last(), read before any trailing header is removed.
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
                    withHeaders.add(lastReadItem)
                }
            }

            // The day-change test only runs while prevDate is non-null. Here it is always set
            // before the loop.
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
            // The closing header uses the date of the last group seen, under the same
            // fewer-than-20 rule.
            prevDate?.let {
                val headerItem = getHeaderItem(getHeaderText(today, it))
                withHeaders.add(headerItem)
            }
        }

        return withHeaders
    }


    /**
     * The builder addAll uses. It walks a newest-first list and adds day headers after each day's
     * messages plus a last-read marker. Example with A today 09:00, B today 08:00, C yesterday
     * 20:00: the result is [A, B, "Today", C, "Yesterday"], and the last header is added because
     * the size 3 is under 20.
     */
    private fun insertHeaders3(chatItems: List<ChatItemResponse>): List<ChatItemResponse> {
        if (chatItems.isEmpty()) {
            return chatItems
        }

        val today = Date()

        val withHeaders = ArrayList<ChatItemResponse>()

        var prevDate: Date
        // addAll clears items before calling this, so from that call site the else branch runs and
        // the first new item sets the starting day.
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
            // The marker is added before the current item. That places it between the newer
            // previous message and this older one when the last-read time falls between them.
            if (i > 0) {
                if (insertLastRead(item.createdAt, chatItems[i - 1].createdAt)) {
                    withHeaders.add(lastReadItem)
                }
            }
            val difference = getDifferenceInDays(newDate, prevDate)

            // When the day changes, the header for the finished day goes in before the current
            // item, and prevDate moves on to the current item's day.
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
            // Without this closing header, the oldest day in a batch under 20 items would have no
            // label. Batches of 20 or more leave it off.
            val headerItem = getHeaderItem(getHeaderText(today, prevDate))
            withHeaders.add(headerItem)
        }

        return withHeaders
    }


    /**
     * True when the last-read time lies strictly after currentCreatedAt and strictly before previousCreatedAt. The
     * marker then goes between the previous item and this one. An empty lastReadDate always gives
     * false, and equal timestamps never match.
     */
    private fun insertLastRead(currentCreatedAt: String, previousCreatedAt: String): Boolean {
        if (lastReadDate.isEmpty()) {
            return false
        }
        val lastReadDate = toLocalDate(this.lastReadDate)

        // Example: a last-read time of 10:00 with the current item at 09:00 and the previous item
        // at 11:00 returns true, and the marker goes between them. If the current item is exactly
        // 10:00, it returns false.
        return (compareDates(lastReadDate, toLocalDate(currentCreatedAt)) > 0 && compareDates(
            lastReadDate,
            toLocalDate(previousCreatedAt)
        ) < 0)
    }


    /**
     * A null id is ignored, and the earlier value stays. View types and the username header both
     * depend on this, so call it before the list binds.
     */
    fun setUserId(id: String?) {
        if (id != null) {
            this.userId = id
        }
    }


    fun updatePlaybackProgress(duration: Int, progress: Int) {
        currentItemPlaybackDuration = duration
        currentItemPlaybackProgress = progress
    }

    /**
     * Writes the same field as setChatInteractionInterface. Whichever of the two runs last is the
     * interface every bind uses.
     */
    fun setPodcastPlayPauseClickListener(chatInteractionInterface: ChatInteractionInterface) {
        this.chatInteractionInterface = chatInteractionInterface
    }

    /**
     * The checks run in order, and the first match wins: synthetic header and last-read types,
     * trust-deleted, blocked member, removed inbound content, the user's own non-inbound messages,
     * then inbound or other senders. Every result is the ordinal of a ChatBubbleType.
     */
    override fun getItemViewType(position: Int): Int {
        val chatItem = items[position]
        if (chatItem.getType().equals(ChatType.HEADER_ITEM)) {
            return ChatBubbleType.HEADER_ITEM.ordinal
        } else if (chatItem.getType()
                .equals(ChatType.LAST_READ_LOCATION)
        ) return ChatBubbleType.LAST_READ_ITEM.ordinal
        else if (chatItem.trustDeleted) {
            // Trust-deleted messages always become text bubbles, split only by direction and
            // thread group, so their attachments never pick a media layout.
            return if (chatItem.getDirection() == ChatDirection.INBOUND) {
                if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.TEXT_THREAD_INBOUND.ordinal
                else ChatBubbleType.TEXT_INBOUND.ordinal
            } else {
                if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.TEXT_THREAD_OUTBOUND.ordinal
                else ChatBubbleType.TEXT_OUTBOUND.ordinal
            }
        } else if (chatItem.isFromBlockMember != null && chatItem.isFromBlockMember) {
            // Blocked-member items get an inbound block bubble whatever their direction.
            return if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.BLOCK_THREAD_INBOUND.ordinal
            else ChatBubbleType.BLOCK_INBOUND.ordinal
        } else if (chatItem.getContentRemoved() == true && chatItem.getDirection() == ChatDirection.INBOUND) {
            // Removed content that is inbound becomes a report bubble. Removed outbound content is
            // handled inside the own-message branch.
            return if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.REPORT_THREAD_INBOUND.ordinal
            else ChatBubbleType.REPORT_INBOUND.ordinal
        } else if (chatItem.getDirection() != ChatDirection.INBOUND && chatItem.sender.id == userId) {
            // Reached only when the direction is not inbound and sender.id equals userId. A
            // direction that is neither inbound nor outbound falls out of this block to the final
            // return.
            if (chatItem.getContentRemoved() == true && chatItem.getDirection() == ChatDirection.OUTBOUND) {
                return if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.REPORT_THREAD_OUTBOUND.ordinal
                else ChatBubbleType.REPORT_OUTBOUND.ordinal
            } else if (chatItem.getDirection() == ChatDirection.OUTBOUND) {
                // A parent message with a non-empty id makes the row a reply bubble, ahead of any
                // attachment.
                if (chatItem.getParentMessage() != null && chatItem.getParentMessage().getId().length > 0) {
                    return if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.REPLY_THREAD_OUTBOUND.ordinal
                    else ChatBubbleType.REPLY_OUTBOUND.ordinal
                }
                // Only the first attachment's type picks the bubble, and types not listed fall
                // back to a text bubble. For example, an item whose first attachment is AUDIO and
                // second is IMAGE gets an audio bubble.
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
            // Covers inbound items and any item from a sender other than userId. An outbound item
            // sent by someone else therefore gets an inbound bubble.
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
        // Reached when the user's own item has a direction that is neither INBOUND nor OUTBOUND.
        // It gets an outbound text bubble.
        return if (chatItem.groupType == "ThreadChatGroup") ChatBubbleType.TEXT_THREAD_OUTBOUND.ordinal
        else ChatBubbleType.TEXT_OUTBOUND.ordinal
    }

    /**
     * View types are these ordinals, so reordering or inserting entries changes the integers the
     * adapter returns.
     *
     * Most kinds come in inbound, outbound and thread variants of each. BLOCK has only inbound
     * forms.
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
        /**
         * getItemViewType returns a block type without looking at direction, so only inbound forms
         * are produced for blocked members.
         */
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

    /**
     * Setup ChatInteractionInterface.
     * Interface handle chat adapter click actions.
     */
    fun setChatInteractionInterface(chatInteractionInterface: ChatInteractionInterface) {
        this.chatInteractionInterface = chatInteractionInterface
    }

    /**
     * Returns the adapter's live list, not a copy. A reference kept from here is emptied by
     * clearChatItems, which then swaps in a new list that the old reference no longer sees.
     */
    val chatItems: List<ChatItemResponse> get() = items

    /**
     * The index must be in range. Only that row is rebound, so its listeners then capture the new
     * object.
     */
    fun updateChatItems(index: Int, chatItemResponse: ChatItemResponse) {
        items[index] = chatItemResponse
        notifyItemChanged(index)
    }

    /**
     * Reset all item playbutton states to false.
     */
    fun resetAllItems() {
        // Clears isPlaying on every item, headers and markers included, then rebinds the whole
        // list.
        val size = items.size
        for (i in 0 until size) {
            items[i].isPlaying = false
        }
        notifyDataSetChanged()
    }

    /**
     * Thread groups are merged in place: items with a known id are replaced where they stand, and
     * new ones are inserted by binary search. Plain chats are rebuilt from scratch with fresh
     * headers. Both paths end with a full notifyDataSetChanged.
     */
    fun addAll(chatResponseItems: List<ChatItemResponse>, isThreadGroup: Boolean) {
        // Holds the adapter's monitor while items is changed, so two addAll calls cannot
        // interleave. Other methods that change items do not take this lock.
        synchronized(this) {
            if (isThreadGroup) {
                for (item in chatResponseItems) {
                    // The lookup repeats for every incoming item, so an id that appears twice in
                    // one batch ends with its last copy in place.
                    val existingItem = items.firstOrNull { it.id == item.id }
                    if (existingItem != null) {
                        val existingIndex = items.indexOf(existingItem)
                        items[existingIndex] = item
                    } else {
                        // Relies on items already being in compareItems order, which is pinned
                        // first and then newest stamp first. Thread groups get no headers.
                        val insertIndex = findInsertionIndex(items, item)
                        items.add(insertIndex, item)
                    }
                }
            } else {
                // Synthetic headers and last-read markers are dropped so that insertHeaders3 can
                // place them again around the merged list.
                val currentNonHeaderItems = items.filterNot {
                    it.type == TYPE_HEADER || it.type == TYPE_LAST_READ
                }

                // New items come first so they replace existing ones with the same id
                val allItems = (chatResponseItems + currentNonHeaderItems).distinctBy { it.id }

                // Newest first. A pinned item is given the epoch as its sort date, so it sorts
                // after every item dated after 1970 and lands at the end of the list.
                val sortedItems = allItems.sortedByDescending { item ->
                    if (item.isPinned) Date(0) else item.getParsedDate()
                }

                // The list is cleared before insertHeaders3 runs, so that method starts from the
                // first new item's date and does not trim a trailing header.
                items.clear()
                items.addAll(insertHeaders3(sortedItems))
            }

            this.notifyDataSetChanged()
        }
    }

    /**
     * Applies the same merge rules as addAll but returns a list. For thread groups it changes
     * items in place and returns that list; otherwise it returns a sorted, deduplicated list
     * without headers and leaves items unchanged.
     */
    private fun processItems(chatResponseItems: List<ChatItemResponse>, isThreadGroup: Boolean): List<ChatItemResponse> {
        return if (isThreadGroup) {
            val existingItemsMap = items.associateBy { it.id }

            for (item in chatResponseItems) {
                val existingItem = existingItemsMap[item.id]
                if (existingItem != null) {
                    val existingIndex = items.indexOf(existingItem)
                    items[existingIndex] = item
                } else {
                    val insertIndex = findInsertionIndex(items, item)
                    items.add(insertIndex, item)
                }
            }
            items
        } else {
            val currentNonHeaderItems = items.filterNot {
                it.type == TYPE_HEADER || it.type == TYPE_LAST_READ
            }

            val uniqueItems = (chatResponseItems + currentNonHeaderItems).distinctBy { it.id }

            uniqueItems.sortedByDescending { item ->
                if (item.isPinned) Date(0) else item.getParsedDate()
            }
        }
    }


    /**
     * The size is taken before clearing so the removal notice covers every row that was shown.
     * items then points to a new list.
     */
    fun clearChatItems() {
        val size = items.size
        items.clear()
        items = ArrayList<ChatItemResponse>()
        notifyItemRangeRemoved(0, size)
    }

    /**
     * Returns "" rather than null when no date is set, because setLastReadDate stores null as "".
     */
    fun getLastReadDate(): String? {
        return lastReadDate
    }

    fun deleteItem(c: ChatItemResponse) {
        deleteItemById(c.id)
    }


    /**
     * Removes the first item with a matching id, and also removes the day header that follows it
     * when that item was alone in its day. Headers follow their group, so a header right after the
     * item and another right before it mean the group held only this item.
     */
    fun deleteItemById(id: String) {
        for (i in items) {
            if (id == i.id) {
                val index = items.indexOf(i)
                Log.d("TAG", "Deleted Index == $index")
                // With two rows the pair can only be the item and its header, so the header goes
                // too.
                if (items.size == 2) {
                    if (index + 1 < items.size && items[index + 1].type == "Header") {
                        deleteHeaderItem(index + 1)
                    }
                } else if (items.size > 2) {
                    // At index 0 no earlier header exists, so a header directly after the item is
                    // enough to show it was the only message of its day.
                    if (index == 0) {
                        if (items[index + 1].type == "Header") {
                            deleteHeaderItem(index + 1)
                        }
                    } else {
                        // Example: [a, H1, b, H2] with b deleted. The next and previous entries
                        // are both headers, so H2 is removed first and then b, leaving [a, H1].
                        // The header sits after the item, so the item's index stays valid for
                        // notifyItemRemoved.
                        if (index + 1 < items.size && items[index + 1].type == "Header" && items[index - 1].type == "Header") {
                            deleteHeaderItem(index + 1)
                        }
                    }
                }
                // The loop iterates items directly, so it must stop right after removing.
                // Continuing would make the ArrayList iterator throw
                // ConcurrentModificationException.
                items.remove(i)
                notifyItemRemoved(index)
                break
            }
        }
    }

    /**
     * Removes and notifies by position, with no check that the row really is a header.
     */
    fun deleteHeaderItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }
    fun addItem(c: ChatItemResponse) {
        // Position 0 holds the newest entry in the newest-first order. No header is added for the
        // new item.
        items.add(0, c)
        notifyItemInserted(0)
    }

    fun addTopicItem(c: ChatItemResponse, index: Int) {
        // Inserts at the caller's index, which must be between 0 and the current size.
        items.add(index, c)
        notifyItemInserted(index)
    }

    /**
     * Binary search over a list in compareItems order. An equal element sends the new item just
     * after it. Example with stamps S3 > S2 > S1 and a new stamp between S3 and S2: mid 1 compares
     * negative so high becomes 0, mid 0 compares positive so low becomes 1, and it returns 1.
     */
    private fun findInsertionIndex(sortedList: List<ChatItemResponse>, newItem: ChatItemResponse): Int {
        var low = 0
        var high = sortedList.size - 1

        while (low <= high) {
            val mid = (low + high) / 2
            val comparison = compareItems(newItem, sortedList[mid])

            when {
                comparison < 0 -> high = mid - 1
                comparison > 0 -> low = mid + 1
                else -> return mid + 1
            }
        }
        return low
    }

    /**
     * Pinned items come before unpinned ones. Otherwise the newer stamp comes first, using
     * latestReplyStamp when it is set and createdAt when it is not.
     */
    private fun compareItems(item1: ChatItemResponse, item2: ChatItemResponse): Int {
        if (item1.isPinned != item2.isPinned) {
            return if (item1.isPinned) -1 else 1
        }

        val date1 = if (item1.latestReplyStamp.isNullOrEmpty()) item1.createdAt else item1.latestReplyStamp
        val date2 = if (item2.latestReplyStamp.isNullOrEmpty()) item2.createdAt else item2.latestReplyStamp

        // The stamps are compared as raw strings, so the order follows time only when both use the
        // same fixed-width format. The argument order makes the later stamp sort first.
        return date2.compareTo(date1!!)
    }
    /**
     * Does nothing until a plain row has played once, because of the isInitialized guard. Ticks
     * are removed only when the given holder is the playing one, but any holder passed in is
     * disabled, set to zero and given the play icon.
     */
    private fun updateAudioNotPlaying(audioHolder: ListItemChat) {
        if (this::playingHolder.isInitialized) {
            if (audioHolder == playingHolder) {
                uiUpdateHandler.removeMessages(updateSeekBar)
            }
            audioHolder.mAudioSeekbar.isEnabled = false
            audioHolder.mAudioSeekbar.progress = 0
            audioHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
            DrawableCompat.setTint(
                audioHolder.mAudioMessagePlayButton.drawable,
                ContextCompat.getColor(
                    audioHolder.mAudioMessagePlayButton.context,
                    R.color.colorPrimary
                )
            )
        }
    }

    /**
     * The thread-row version: it resets the seek bar and icon and stops thread ticks when the
     * holder is the current thread holder.
     */
    private fun updateAudioNotPlaying(audioHolder: ListItemChatThread) {
        if (this::playingThreadHolder.isInitialized) {
            if (audioHolder == playingThreadHolder) {
                uiUpdateHandler.removeMessages(updateThreadSeekBar)
            }
            audioHolder.mAudioSeekbar.isEnabled = false
            audioHolder.mAudioSeekbar.progress = 0
            audioHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
            DrawableCompat.setTint(
                audioHolder.mAudioMessagePlayButton.drawable,
                ContextCompat.getColor(
                    audioHolder.mAudioMessagePlayButton.context,
                    R.color.colorPrimary
                )
            )
        }
    }

    /**
     * Requires a non-null player and an initialized playingHolder, which the prepared listener
     * ensures. The seek bar range is the duration in milliseconds, so progress and seekTo share
     * units.
     */
    private fun updateAudioPlayingView() {
        playingHolder.mAudioSeekbar.max = mediaPlayer!!.duration
        playingHolder.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
        playingHolder.mAudioSeekbar.isEnabled = true
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            // Starts the tick loop, and handleMessage keeps rescheduling it every 100 ms until the
            // message is removed.
            uiUpdateHandler.sendEmptyMessageDelayed(updateSeekBar, 100)
            playingHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_stop_black_48dp)

            DrawableCompat.setTint(
                playingHolder.mAudioMessagePlayButton.drawable,
                ContextCompat.getColor(
                    playingHolder.mAudioMessagePlayButton.context,
                    R.color.colorPrimary
                )
            )
        } else {
            uiUpdateHandler.removeMessages(updateSeekBar)
            playingHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)

            DrawableCompat.setTint(
                playingHolder.mAudioMessagePlayButton.drawable,
                ContextCompat.getColor(
                    playingHolder.mAudioMessagePlayButton.context,
                    R.color.colorPrimary
                )
            )
        }
    }

    /**
     * The same as updateAudioPlayingView but for playingThreadHolder, driving its loop with the
     * thread message code.
     */
    private fun updateAudioThreadPlayingView() {
        playingThreadHolder.mAudioSeekbar.max = mediaPlayer!!.duration
        playingThreadHolder.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
        playingThreadHolder.mAudioSeekbar.isEnabled = true
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            uiUpdateHandler.sendEmptyMessageDelayed(updateThreadSeekBar, 100)
            playingThreadHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_stop_black_48dp)

            DrawableCompat.setTint(
                playingThreadHolder.mAudioMessagePlayButton.drawable,
                ContextCompat.getColor(
                    playingThreadHolder.mAudioMessagePlayButton.context,
                    R.color.colorPrimary
                )
            )
        } else {
            uiUpdateHandler.removeMessages(updateThreadSeekBar)
            playingThreadHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)

            DrawableCompat.setTint(
                playingThreadHolder.mAudioMessagePlayButton.drawable,
                ContextCompat.getColor(
                    playingThreadHolder.mAudioMessagePlayButton.context,
                    R.color.colorPrimary
                )
            )
        }
    }

    /**
     * Stop audio message player
     */
    fun stopAudioPlayer(isAudio: Boolean, isThread: Boolean) {
        // isThread chooses which holder is reset before the player is released. With no player,
        // nothing happens.
        if (mediaPlayer != null) {
            releaseMediaPlayer(isThread)
        }
    }
    /**
     * Returns the shared event instance, which holds whatever value was posted last.
     */
    fun getMessage(): MessageEvent {
        return message;
    }

    /**
     * Posts event 2, starts playback and then refreshes the row. Starting first matters, because
     * the view update checks isPlaying to decide whether to schedule ticks and show the stop icon.
     */
    private fun startMediaPlayer(isThread: Boolean) {
        message.mMessage = 2;
        EventBus.getDefault().postSticky(message);
        mediaPlayer?.start();
        if (isThread) {
            updateAudioThreadPlayingView();
        }else{
            updateAudioPlayingView();
        }

    }

    /**
     * The holder is reset before release, which removes its pending tick so handleMessage does not
     * read a released player. playingPosition goes back to -1, so no row counts as playing.
     * mediaPlayer itself keeps its reference.
     */
    private fun releaseMediaPlayer(isThread: Boolean) {
        if (isThread) {
            if (::playingThreadHolder.isInitialized) updateAudioNotPlaying(playingThreadHolder)

        } else {
            if (::playingHolder.isInitialized) updateAudioNotPlaying(playingHolder)
        }
        mediaPlayer!!.release()
        playingPosition = -1
    }

    /**
     * Each tick copies the player's current position into the playing row's seek bar and schedules
     * the next tick 100 ms later. It returns false for other codes so the Handler treats them as
     * unhandled.
     */
    override fun handleMessage(message: Message): Boolean {
        if (message.what == updateSeekBar) {
            playingHolder.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
            uiUpdateHandler.sendEmptyMessageDelayed(updateSeekBar, 100)
            return true
        } else if (message.what == updateThreadSeekBar) {
            playingThreadHolder.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
            uiUpdateHandler.sendEmptyMessageDelayed(updateThreadSeekBar, 100)
            return true
        }
        return false
    }

    /**
     * Only the first payload is inspected. "upload_progress_update" refreshes the upload progress
     * from the item without a full rebind. Any other non-empty payload changes nothing, and an
     * empty list falls through to the full bind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Handle specific payload
            if (payloads[0] == "upload_progress_update") {
                // Only update upload progress
                if (holder is ListItemChat) {
                    holder.setUploadProgress(items[position].uploadProgress)
                } else if (holder is ListItemChatThread) {
                    holder.setUploadProgress(items[position].uploadProgress)
                }
            }
        } else {
            // If no specific payload, perform full bind
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
