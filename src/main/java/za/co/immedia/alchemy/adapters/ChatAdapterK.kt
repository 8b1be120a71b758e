package za.co.immedia.alchemy.adapters

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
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
 */
class ChatAdapterK(
    private var items: ArrayList<ChatItemResponse>,
    private val appContext: FragmentActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Handler.Callback {

    /**
     * This stays null until it is assigned, so every call made through it has to tolerate its
     * absence.
     */
    private var chatInteractionInterface: ChatInteractionInterface? = null
    private var userId: String = ""
    private val TYPE_HEADER = "Header"
    private val TYPE_LAST_READ = "lastread"
    /**
     * SimpleDateFormat is not thread-safe. This single instance must only be used from one thread,
     * which here is the main thread that binds views.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS", Locale.getDefault())
    /**
     * Messages sent to this handler run handleMessage on the main thread, where views may be
     * touched. Queued messages keep a reference to the handler and therefore to this adapter until
     * they are delivered or removed.
     */
    private var uiUpdateHandler: Handler? = Handler(Looper.getMainLooper(), this)
    private val updateSeekBar = 500
    private val updateThreadSeekBar = 300
    /**
     * -1 is never a valid adapter position, so in the starting state no row matches it.
     */
    private var playingPosition = -1

    /**
     * These are callbacks the host implements to handle taps, long presses and media actions
     * raised from chat bubbles.
     */
    interface ChatInteractionInterface {
        fun showFileView(url: String, fileName: String, isLocalFile: Boolean)
        fun onAttachmentLongPress(chatItemResponse: ChatItemResponse, attachmentType: Int)
        fun onTextLongPress(chatItem: ChatItemResponse)
        fun onReplyClick(chatItem: ChatItemResponse)
        fun onThreadReplyClick(chatItem: ChatItemResponse)
        fun showVideoView(videoUrl: String, contentType: AttachmentType)
        fun showVideoLinkView(videoUrl: String)
        fun showImageView(username: String, message: String, imageUrlList: ArrayList<String>, direction: String, time: String, isLocalFile: Boolean, isGif: Boolean)
        fun onResendMessage(chatItem: ChatItemResponse)
        fun onContactCardClick(chatItemResponse: ChatItemResponse)
        fun stopAudioMessage(chatItem: ChatItemResponse)
        fun onUsernameLongPress(chatSenderResponse: ChatSenderResponse?)
        fun onStreamPlay(chatItem: ChatItemResponse)
    }

    /**
     * Playback state lives in the adapter rather than in a holder, so it survives holders being
     * recycled.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Holders are recycled, so a stored holder can be rebound to a different row after scrolling.
     * Any update made through it has to be checked against the item it currently shows.
     */
    private var playingHolder: ListItemChat? = null
    /**
     * This is the thread counterpart of playingHolder and is subject to the same recycling caveat.
     */
    private var playingThreadHolder: ListItemChatThread? = null
    private var currentItemPlaybackDuration: Int = 0
    private var currentItemPlaybackProgress: Int = 0

    private var lastReadDate: String = ""
    private val message: MessageEvent = MessageEvent()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type must be a ChatBubbleType ordinal, because it is used directly as an index
        // into values(). Any other number throws ArrayIndexOutOfBoundsException. Reordering the
        // enum changes which holder each number selects, so anything that produces the type must
        // also use the ordinal. The when has no else branch, so adding a constant will not compile
        // until it gets a branch here.
        return when (ChatBubbleType.values()[viewType]) {
            ChatBubbleType.TEXT_INBOUND -> {
                // Passing parent with attachToRoot set to false gives the view the RecyclerView's
                // layout params without attaching it. RecyclerView attaches and detaches holder
                // views itself and fails if the view already has a parent.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_inbound_text, parent, false)
                ListItemChat(view)
            }
            ChatBubbleType.TEXT_OUTBOUND -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_outbound_text, parent, false)
                ListItemChat(view)
            }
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

            // GIF, image, video, video link and YouTube bubbles all inflate the same thumbnail
            // layout. That layout must therefore contain every view any of those holders looks up,
            // so editing it affects all five types.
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
            ChatBubbleType.HEADER_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_header, parent, false)
                ListItemChatHeader(view)
            }
            ChatBubbleType.LAST_READ_ITEM -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_chat_last_read_location, parent, false)
                ListItemChatLastRead(view)
            }
            // URL preview holders receive parent.context, not appContext, so they use the same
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
            // Report and block bubbles share the content moderation layouts, so a change to either
            // layout shows up in both holder types.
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
            // Block has only an inbound branch. Because this when is exhaustive over the enum
            // without an else, ChatBubbleType defines no outbound block constant; adding one needs
            // a branch here too.
            ChatBubbleType.BLOCK_INBOUND -> {
                val view: View = LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_chat_inbound_content_moderation,
                    parent,
                    false
                )
                ListItemChatBlock(view)
            }
            // The inbound contact card inflates the include_ layout while the outbound one uses a
            // list_item_ layout. The thread contact card branches reuse the same pair.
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
            // Location holders also take parent.context along with the view.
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
            // Thread location bubbles reuse the main chat location layouts rather than
            // thread-specific ones. Only the holder class differs from the non-thread branches.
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
            // Thread replies likewise inflate the main chat reply layouts and differ only in the
            // holder class.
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
     * The count always reads the current list. After the list is mutated or reassigned, the
     * matching notify call is needed, or RecyclerView works from stale positions.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
