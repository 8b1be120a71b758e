/*
 * Shows a list of chat messages in a RecyclerView and binds each one to a holder chosen by message
 * kind. getItemViewType picks a ChatBubbleType and returns its ordinal, onCreateViewHolder turns
 * that ordinal back into a layout and holder class, and onBindViewHolder fills the holder and
 * routes every tap to the optional StarChatInteractionInterface. Audio attachments play through
 * one shared MediaPlayer; playingPosition and two holder fields mark the playing row, and a
 * main-thread Handler loop moves its seek bar. Items can be appended, replaced, removed by id,
 * cleared, or narrowed by a text filter rebuilt from unfilteredItems.
 */
package za.co.immedia.alchemy.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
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
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import org.greenrobot.eventbus.EventBus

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
 * Besides acting as the adapter, the class is the Handler.Callback for uiUpdateHandler, so
 * seek-bar refresh messages posted on the main looper arrive in handleMessage below. The
 * constructor list becomes the backing list directly, so later edits made through this adapter
 * also show up in the caller's list object until clearChatItems swaps it for a new one.
 */
class StarMessageAdapter(items: ArrayList<ChatItemResponse>, private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Handler.Callback {

    /**
     * Declared var because clearChatItems replaces it with a fresh ArrayList. Every position
     * handed out by RecyclerView indexes into this list, so any change to it must be followed by
     * the matching notify call, as each mutator here does.
     */
    private var items = items
    /**
     * Receives every click and long-press callback. It stays null until one of the two setters
     * runs, and each listener body checks it, so taps made before a listener is attached do
     * nothing.
     */
    private var chatInteractionInterface: StarChatInteractionInterface? = null
    /**
     * A single player shared by all rows, so at most one audio clip plays at a time. A new clip
     * releases the old player before a fresh MediaPlayer is built and stored here after
     * prepareAsync has been called.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Holder of the non-thread row whose clip was last started. It is read by
     * updateAudioPlayingView and handleMessage with !!, so it must be set before the player is
     * prepared, which the play-button handler does.
     */
    private var playingHolder: ListItemChat? = null
    /**
     * Thread-row counterpart of playingHolder; only the thread play-button handler assigns it, and
     * updateAudioThreadPlayingView and the updateThreadSeekBar message read it.
     */
    private var playingThreadHolder: ListItemChatThread? = null
    /**
     * Master copy used by filter(). Only addAll and clearChatItems change it, so items passed to
     * the constructor or inserted by addItem, updateChatItems or the removal methods are not
     * reflected here.
     */
    private var unfilteredItems = ArrayList<ChatItemResponse>()
    /**
     * Stays empty until setUserId receives a non-null id. While empty, username headers are not
     * bound, and in getItemViewType the sender-id test only matches a sender whose id is itself
     * empty.
     */
    private var userId = ""
    /**
     * Bound to the main looper so handleMessage can touch views. Passing this makes the adapter
     * the callback that receives the refresh messages.
     */
    private val uiUpdateHandler = Handler(Looper.getMainLooper(), this)
    /**
     * Used as a Message.what code, not as a delay; the refresh interval is the fixed 100 ms passed
     * to sendEmptyMessageDelayed. Keeping it distinct from updateThreadSeekBar lets removeMessages
     * stop one loop without touching the other.
     */
    private val updateSeekBar = 500
    /**
     * Message code for the thread-row refresh loop, handled by the second branch of handleMessage.
     */
    private val updateThreadSeekBar = 300

    /**
     * Both values are written only by updatePlaybackProgress.
     */
    private var currentItemPlaybackDuration = 0
    private var currentItemPlaybackProgress = 0

    /**
     * Adapter position of the row that owns the current clip, or -1 when none; it is compared
     * against bindingAdapterPosition to decide between pause/resume and starting a new clip, and
     * releaseMediaPlayer and stopAudioPlayer reset it to -1.
     */
    var playingPosition = -1

    /**
     * One event object reused for every EventBus post. Its mMessage is set to 1 when a video opens
     * and to 2 when audio starts or completes, and postSticky keeps this latest event for later
     * subscribers of its type.
     */
    val message = MessageEvent()

    /**
     * The ordinal of each constant is the RecyclerView view type, produced in getItemViewType and
     * decoded with values()[viewType] in onCreateViewHolder. Both sides use the same enum, so
     * reordering is consistent, but every new constant needs its own branch in onCreateViewHolder.
     */
    enum class ChatBubbleType{
        AUDIO_INBOUND,
        AUDIO_OUTBOUND,
        AUDIO_THREAD_INBOUND,
        AUDIO_THREAD_OUTBOUND,
        FILE_INBOUND,
        FILE_OUTBOUND,
        FILE_THREAD_INBOUND,
        FILE_THREAD_OUTBOUND,
        GIF_INBOUND,
        GIF_OUTBOUND,
        GIF_THREAD_INBOUND,
        GIF_THREAD_OUTBOUND,
        HEADER_ITEM,
        LAST_READ_ITEM,
        IMAGE_INBOUND,
        IMAGE_OUTBOUND,
        IMAGE_THREAD_INBOUND,
        IMAGE_THREAD_OUTBOUND,
        TEXT_INBOUND,
        TEXT_OUTBOUND,
        TEXT_THREAD_INBOUND,
        TEXT_THREAD_OUTBOUND,
        REPLY_INBOUND,
        REPLY_OUTBOUND,
        REPLY_THREAD_INBOUND,
        REPLY_THREAD_OUTBOUND,
        URL_INBOUND,
        URL_OUTBOUND,
        URL_THREAD_INBOUND,
        URL_THREAD_OUTBOUND,
        VIDEO_OUTBOUND,
        VIDEO_INBOUND,
        VIDEO_THREAD_OUTBOUND,
        VIDEO_THREAD_INBOUND,
        VIDEOLINK_INBOUND,
        VIDEOLINK_OUTBOUND,
        VIDEOLINK_THREAD_INBOUND,
        VIDEOLINK_THREAD_OUTBOUND,
        YOUTUBE_INBOUND,
        YOUTUBE_OUTBOUND,
        YOUTUBE_THREAD_INBOUND,
        YOUTUBE_THREAD_OUTBOUND,
        REPORT_INBOUND,
        REPORT_OUTBOUND,
        REPORT_THREAD_INBOUND,
        REPORT_THREAD_OUTBOUND,
        BLOCK_INBOUND,
        BLOCK_THREAD_INBOUND,
        STREAM_INBOUND,
        STREAM_OUTBOUND,
        STREAM_THREAD_INBOUND,
        STREAM_THREAD_OUTBOUND,
        CONTACT_CARD_OUTBOUND,
        CONTACT_CARD_INBOUND,
        CONTACT_CARD_THREAD_INBOUND,
        CONTACT_CARD_THREAD_OUTBOUND,
        LOCATION_INBOUND,
        LOCATION_OUTBOUND,
        LOCATION_THREAD_INBOUND,
        LOCATION_THREAD_OUTBOUND
    }

    /**
     * Callbacks the hosting screen implements; the adapter calls them only from click and
     * long-press listeners set in onBindViewHolder and never reads a return value.
     */
    interface StarChatInteractionInterface {
        fun onClickChatItem(itemResponse: ChatItemResponse)
        fun onLongPressChatItem(itemResponse: ChatItemResponse)
        fun onUsernameLongPress(chatSenderResponse: ChatSenderResponse)
        /**
         * The int is a fixed code chosen per bubble kind in onBindViewHolder; each thread branch
         * passes the same code as the matching non-thread branch, for example 5 for files and 7
         * for GIFs.
         */
        fun onAttachmentLongPress(chatItemResponse: ChatItemResponse, attachmentType: Int)
        fun showFileView(url: String, fileName: String)
        fun showVideoLinkView(videoUrl: String)
        fun showVideoView(videoUrl: String, contentType: AttachmentType)
        /**
         * Receives the sender username, the message text (never null at call time, since bind
         * replaces a null message with ""), the URL list read from the holder, the raw direction
         * string and updatedAt.
         */
        fun showImageView(username: String, message: String, imageUrlList: ArrayList<String>, direction: String, time: String)
        fun onThreadReplyClick(chatItem: ChatItemResponse)
        fun onTextLongPress(chatItem: ChatItemResponse)
        fun stopAudioMessage(chatItem: ChatItemResponse)
        fun onReplyClick(chatItem: ChatItemResponse)
        fun onStreamPlay(chatItem: ChatItemResponse)
        fun onContactCardClick(chatItemResponse: ChatItemResponse)
    }

    /**
     * Builds a holder from a view type that must be an ordinal produced by getItemViewType; any
     * other value makes values()[viewType] throw ArrayIndexOutOfBoundsException. For example
     * IMAGE_THREAD_INBOUND is ordinal 16, which selects the thread inbound thumbnail layout and
     * ListItemChatThreadImage.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val chatBubbleType = ChatBubbleType.values()[viewType]
        val mInflater = LayoutInflater.from(parent.context)
        val mViewHolder: RecyclerView.ViewHolder
        // mViewHolder is a val assigned inside the branches, so the compiler only accepts this
        // when covers every ChatBubbleType; adding a constant without a branch fails to compile.
        when (chatBubbleType) {

            ChatBubbleType.AUDIO_INBOUND -> {
                val audioMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_audio, parent, false)
                mViewHolder = ListItemChatAudio(audioMessageInbound)
            }

            ChatBubbleType.AUDIO_OUTBOUND -> {
                val audioMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_audio, parent, false)
                mViewHolder = ListItemChatAudio(audioMessageOutbound)
            }

            ChatBubbleType.FILE_INBOUND -> {
                val fileMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_file, parent, false)
                mViewHolder = ListItemChatFile(fileMessageInbound)
            }

            ChatBubbleType.FILE_OUTBOUND -> {
                val fileMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_file, parent, false)
                mViewHolder = ListItemChatFile(fileMessageOutbound)
            }

            ChatBubbleType.GIF_INBOUND -> {
                // GIF, image, video, video-link and YouTube bubbles inflate the same thumbnail
                // layout for a given direction and differ only in the holder class that binds it.
                val gifMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_thumbnail, parent, false)
                mViewHolder = ListItemChatGif(gifMessageInbound)
            }

            ChatBubbleType.GIF_OUTBOUND -> {
                val gifMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_thumbnail, parent, false)
                mViewHolder = ListItemChatGif(gifMessageOutbound)
            }

            ChatBubbleType.HEADER_ITEM -> {
                val header = mInflater.inflate(R.layout.list_item_chat_header, parent, false)
                mViewHolder = ListItemChatHeader(header)
            }

            ChatBubbleType.IMAGE_INBOUND -> {
                val imageMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_thumbnail, parent, false)
                mViewHolder = ListItemChatImage(imageMessageInbound)
            }

            ChatBubbleType.IMAGE_OUTBOUND -> {
                val imageMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_thumbnail, parent, false)
                mViewHolder = ListItemChatImage(imageMessageOutbound)
            }

            ChatBubbleType.REPLY_INBOUND -> {
                val replyMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_reply, parent, false)
                mViewHolder = ListItemChatReply(replyMessageInbound)
            }

            ChatBubbleType.REPLY_OUTBOUND -> {
                val replyMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_reply, parent, false)
                mViewHolder = ListItemChatReply(replyMessageOutbound)
            }

            ChatBubbleType.TEXT_INBOUND -> {
                val messageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_text, parent, false)
                mViewHolder = ListItemChat(messageInbound)
            }

            ChatBubbleType.TEXT_OUTBOUND -> {
                val messageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_text, parent, false)
                mViewHolder = ListItemChat(messageOutbound)
            }

            ChatBubbleType.URL_INBOUND -> {
                val urlMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_urlpreview, parent, false)
                // URL-preview and location holders also receive the parent's context, unlike the
                // other holders, which get only the inflated view.
                mViewHolder = ListItemChatUrlPreview(urlMessageInbound, parent.context)
            }

            ChatBubbleType.URL_OUTBOUND -> {
                val urlMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_urlpreview, parent, false)
                mViewHolder = ListItemChatUrlPreview(urlMessageOutbound, parent.context)
            }

            ChatBubbleType.VIDEO_INBOUND -> {
                val videoMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_thumbnail, parent, false)
                mViewHolder = ListItemChatVideo(videoMessageInbound)
            }

            ChatBubbleType.VIDEO_OUTBOUND -> {
                val videoMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_thumbnail, parent, false)
                mViewHolder = ListItemChatVideo(videoMessageOutbound)
            }

            ChatBubbleType.VIDEOLINK_INBOUND -> {
                val videoLinkMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_thumbnail, parent, false)
                mViewHolder = ListItemChatVideoLink(videoLinkMessageInbound)
            }

            ChatBubbleType.VIDEOLINK_OUTBOUND -> {
                val videoLinkMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_thumbnail, parent, false)
                mViewHolder = ListItemChatVideoLink(videoLinkMessageOutbound)
            }

            ChatBubbleType.YOUTUBE_INBOUND -> {
                val youtubeMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_thumbnail, parent, false)
                mViewHolder = ListItemChatVideoYoutube(youtubeMessageInbound)
            }

            ChatBubbleType.YOUTUBE_OUTBOUND -> {
                val youtubeMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_thumbnail, parent, false)
                mViewHolder = ListItemChatVideoYoutube(youtubeMessageOutbound)
            }

            ChatBubbleType.LAST_READ_ITEM -> {
                // The last-read marker gets its own holder; onBindViewHolder just makes its
                // lastReadLayout visible.
                val lastReadItem = mInflater.inflate(R.layout.list_item_chat_last_read_location, parent, false)
                mViewHolder = ListItemChatLastRead(lastReadItem)
            }

            ChatBubbleType.REPORT_INBOUND -> {
                // Report and block bubbles share the content-moderation layout for a direction;
                // ListItemChatReport and ListItemChatBlock decide what appears in it.
                val contentModeration = mInflater.inflate(R.layout.list_item_chat_inbound_content_moderation, parent, false)
                mViewHolder = ListItemChatReport(contentModeration)
            }

            ChatBubbleType.REPORT_OUTBOUND -> {
                val contentModeration = mInflater.inflate(R.layout.list_item_chat_outbound_content_moderation, parent, false)
                mViewHolder = ListItemChatReport(contentModeration)
            }

            ChatBubbleType.BLOCK_INBOUND -> {
                val contentModeration = mInflater.inflate(R.layout.list_item_chat_inbound_content_moderation, parent, false)
                mViewHolder = ListItemChatBlock(contentModeration)
            }


            ChatBubbleType.CONTACT_CARD_INBOUND -> {
                // Inbound contact cards inflate include_list_item_contact_card while outbound ones
                // use list_item_outbound_contact_card; the thread variants below reuse the same
                // two layouts.
                val contactCardInbound = mInflater.inflate(R.layout.include_list_item_contact_card, parent, false)
                mViewHolder = ListItemChatContactCard(contactCardInbound)
            }
            ChatBubbleType.CONTACT_CARD_OUTBOUND -> {
                val contactCardOutbound = mInflater.inflate(R.layout.list_item_outbound_contact_card, parent, false)
                mViewHolder = ListItemChatContactCard(contactCardOutbound)
            }

            ChatBubbleType.STREAM_INBOUND -> {
                val streamMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_stream, parent, false)
                mViewHolder = ListItemChatStream(streamMessageInbound)
            }
            ChatBubbleType.STREAM_OUTBOUND -> {
                val streamMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_stream, parent, false)
                mViewHolder = ListItemChatStream(streamMessageOutbound)
            }
            ChatBubbleType.LOCATION_INBOUND -> {
                val locationMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_location, parent, false)
                mViewHolder = ListItemChatLocation(locationMessageInbound, parent.context)
            }
            ChatBubbleType.LOCATION_OUTBOUND -> {
                val locationMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_location, parent, false)
                mViewHolder = ListItemChatLocation(locationMessageOutbound, parent.context)
            }

            // Group chat
            ChatBubbleType.AUDIO_THREAD_INBOUND -> {
                // From here on the holders are thread types, which onBindViewHolder handles in its
                // ListItemChatThread branch; getItemViewType returns these ordinals only for items
                // whose groupType is "ThreadChatGroup" and that have no parentMessage.
                val audioMessageInbound = mInflater.inflate(R.layout.list_item_thread_inbound_audio, parent, false)
                mViewHolder = ListItemChatThreadAudio(audioMessageInbound)
            }

            ChatBubbleType.AUDIO_THREAD_OUTBOUND -> {
                val audioMessageOutbound = mInflater.inflate(R.layout.list_item_thread_outbound_audio, parent, false)
                mViewHolder = ListItemChatThreadAudio(audioMessageOutbound)
            }

            ChatBubbleType.FILE_THREAD_INBOUND -> {
                val fileMessageInbound = mInflater.inflate(R.layout.list_item_thread_inbound_file, parent, false)
                mViewHolder = ListItemChatThreadFile(fileMessageInbound)
            }

            ChatBubbleType.FILE_THREAD_OUTBOUND -> {
                val fileMessageOutbound = mInflater.inflate(R.layout.list_item_thread_outbound_file, parent, false)
                mViewHolder = ListItemChatThreadFile(fileMessageOutbound)
            }

            ChatBubbleType.GIF_THREAD_INBOUND -> {
                val gifMessageInbound = mInflater.inflate(R.layout.list_item_thread_inbound_thumbnail, parent, false)
                mViewHolder = ListItemChatThreadGif(gifMessageInbound)
            }

            ChatBubbleType.GIF_THREAD_OUTBOUND -> {
                val gifMessageOutbound = mInflater.inflate(R.layout.list_item_thread_outbound_thumbnail, parent, false)
                mViewHolder = ListItemChatThreadGif(gifMessageOutbound)
            }

            ChatBubbleType.IMAGE_THREAD_INBOUND -> {
                val imageMessageInbound = mInflater.inflate(R.layout.list_item_thread_inbound_thumbnail, parent, false)
                mViewHolder = ListItemChatThreadImage(imageMessageInbound)
            }

            ChatBubbleType.IMAGE_THREAD_OUTBOUND -> {
                val imageMessageOutbound = mInflater.inflate(R.layout.list_item_thread_outbound_thumbnail, parent, false)
                mViewHolder = ListItemChatThreadImage(imageMessageOutbound)
            }

            ChatBubbleType.TEXT_THREAD_INBOUND -> {
                val messageInbound = mInflater.inflate(R.layout.list_item_thread_inbound_text, parent, false)
                mViewHolder = ListItemChatThread(messageInbound)
            }

            ChatBubbleType.TEXT_THREAD_OUTBOUND -> {
                val messageOutbound = mInflater.inflate(R.layout.list_item_thread_outbound_text, parent, false)
                mViewHolder = ListItemChatThread(messageOutbound)
            }

            ChatBubbleType.URL_THREAD_INBOUND -> {
                val urlMessageInbound = mInflater.inflate(R.layout.list_item_thread_inbound_urlpreview, parent, false)
                mViewHolder = ListItemChatThreadUrlPreview(urlMessageInbound, parent.context)
            }

            ChatBubbleType.URL_THREAD_OUTBOUND -> {
                val urlMessageOutbound = mInflater.inflate(R.layout.list_item_thread_outbound_urlpreview, parent, false)
                mViewHolder = ListItemChatThreadUrlPreview(urlMessageOutbound, parent.context)
            }

            ChatBubbleType.VIDEO_THREAD_OUTBOUND -> {
                val videoMessageOutbound = mInflater.inflate(R.layout.list_item_thread_outbound_thumbnail, parent, false)
                mViewHolder = ListItemChatThreadVideo(videoMessageOutbound)
            }

            ChatBubbleType.VIDEO_THREAD_INBOUND -> {
                val videoMessageInbound = mInflater.inflate(R.layout.list_item_thread_inbound_thumbnail, parent, false)
                mViewHolder = ListItemChatThreadVideo(videoMessageInbound)
            }

            ChatBubbleType.YOUTUBE_THREAD_INBOUND -> {
                val youtubeMessageInbound = mInflater.inflate(R.layout.list_item_thread_inbound_thumbnail, parent, false)
                mViewHolder = ListItemChatThreadYoutube(youtubeMessageInbound)
            }

            ChatBubbleType.YOUTUBE_THREAD_OUTBOUND -> {
                val youtubeMessageOutbound = mInflater.inflate(R.layout.list_item_thread_outbound_thumbnail, parent, false)
                mViewHolder = ListItemChatThreadYoutube(youtubeMessageOutbound)
            }

            ChatBubbleType.STREAM_THREAD_INBOUND -> {
                val streamMessageInbound = mInflater.inflate(R.layout.list_item_thread_inbound_stream, parent, false)
                mViewHolder = ListItemChatThreadStream(streamMessageInbound)
            }

            ChatBubbleType.STREAM_THREAD_OUTBOUND -> {
                val streamMessageOutbound = mInflater.inflate(R.layout.list_item_thread_outbound_stream, parent, false)
                mViewHolder = ListItemChatThreadStream(streamMessageOutbound)
            }

            ChatBubbleType.CONTACT_CARD_THREAD_INBOUND -> {
                val contactCardInbound = mInflater.inflate(R.layout.include_list_item_contact_card, parent, false)
                mViewHolder = ListItemChatThreadContactCard(contactCardInbound)
            }
            ChatBubbleType.CONTACT_CARD_THREAD_OUTBOUND -> {
                val contactCardOutbound = mInflater.inflate(R.layout.list_item_outbound_contact_card, parent, false)
                mViewHolder = ListItemChatThreadContactCard(contactCardOutbound)
            }

            ChatBubbleType.LOCATION_THREAD_INBOUND -> {
                // Thread location bubbles reuse the non-thread chat location layouts but bind
                // through ListItemChatThreadLocation.
                val locationMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_location, parent, false)
                mViewHolder = ListItemChatThreadLocation(locationMessageInbound, parent.context)
            }
            ChatBubbleType.LOCATION_THREAD_OUTBOUND -> {
                val locationMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_location, parent, false)
                mViewHolder = ListItemChatThreadLocation(locationMessageOutbound, parent.context)
            }

            ChatBubbleType.VIDEOLINK_THREAD_INBOUND -> {
                val videoLinkMessageInbound = mInflater.inflate(R.layout.list_item_thread_inbound_thumbnail, parent, false)
                mViewHolder = ListItemChatThreadVideoLink(videoLinkMessageInbound)
            }

            ChatBubbleType.VIDEOLINK_THREAD_OUTBOUND -> {
                val videoLinkMessageOutbound = mInflater.inflate(R.layout.list_item_thread_outbound_thumbnail, parent, false)
                mViewHolder = ListItemChatThreadVideoLink(videoLinkMessageOutbound)
            }

            ChatBubbleType.BLOCK_THREAD_INBOUND -> {
                val contentModeration = mInflater.inflate(R.layout.list_item_thread_inbound_content_moderation, parent, false)
                mViewHolder = ListItemChatThreadBlock(contentModeration)
            }

            ChatBubbleType.REPORT_THREAD_INBOUND -> {
                val contentModeration = mInflater.inflate(R.layout.list_item_thread_inbound_content_moderation, parent, false)
                mViewHolder = ListItemChatThreadReport(contentModeration)
            }

            ChatBubbleType.REPORT_THREAD_OUTBOUND -> {
                val contentModeration = mInflater.inflate(R.layout.list_item_thread_outbound_content_moderation, parent, false)
                mViewHolder = ListItemChatThreadReport(contentModeration)
            }

            ChatBubbleType.REPLY_THREAD_INBOUND -> {
                // Thread reply bubbles likewise inflate the chat reply layouts and bind through
                // ListItemChatThreadReply.
                val replyMessageInbound = mInflater.inflate(R.layout.list_item_chat_inbound_reply, parent, false)
                mViewHolder = ListItemChatThreadReply(replyMessageInbound)
            }

            ChatBubbleType.REPLY_THREAD_OUTBOUND -> {
                val replyMessageOutbound = mInflater.inflate(R.layout.list_item_chat_outbound_reply, parent, false)
                mViewHolder = ListItemChatThreadReply(replyMessageOutbound)
            }
        }
        return mViewHolder
    }

    /**
     * Counts the current items, so after filter() this is the number of matches rather than the
     * number of loaded messages.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null id is ignored and the previous value kept. Call this before items are bound, because
     * both username binding and getItemViewType read userId when a row is bound.
     */
    fun setUserId(id: String?) {
        if (id != null) {
            userId = id
        }
    }

    /**
     * Only stores the two values; nothing else in this class reads them.
     */
    fun updatePlaybackProgress(duration: Int, progress: Int) {
        this.currentItemPlaybackDuration = duration
        this.currentItemPlaybackProgress = progress
    }

    /**
     * Sets the same field as setChatInteractionInterface, so whichever of the two is called last
     * supplies the callbacks.
     */
    fun setPodcastPlayPauseClickListener(chatInteractionInterface: StarChatInteractionInterface) {
        this.chatInteractionInterface = chatInteractionInterface
    }

    /**
     * Splits on holder type first (header, last-read marker), then on the same thread test
     * getItemViewType uses, so a thread-root item is bound as ListItemChatThread and everything
     * else, replies included, as ListItemChat. Listeners are reset on every bind, so each closure
     * captures the chatItem at this position, and a recycled holder never keeps callbacks for an
     * older item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Throws IndexOutOfBoundsException if the list shrank without a notify call, which is why
        // every mutator below notifies RecyclerView.
        val chatItem = items[position]
        if (holder is ListItemChatHeader) {
            holder.mChatHeaderTextView.text = chatItem.message
        } else if (holder is ListItemChatLastRead) {
            holder.lastReadLayout.visibility = View.VISIBLE
        } else if (chatItem.groupType.equals("ThreadChatGroup") && chatItem.parentMessage == null) {
            // The cast relies on the holder built for a thread ordinal being a ListItemChatThread.
            // After it, Kotlin also smart-casts holder itself, which is why the click closures
            // below can call thread methods on holder.
            val threadHolder = holder as ListItemChatThread
            // Bubble colour is picked from direction alone: messageBubbleInbound for INBOUND,
            // messageBubbleOutbound for anything else, including a null direction.
            threadHolder.mBubbleLayout.backgroundTintList = if (chatItem.getDirection() == ChatDirection.INBOUND) ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.messageBubbleInbound)) else ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.messageBubbleOutbound))
            threadHolder.setMessageText(chatItem.message, chatItem.trustDeleted)
            threadHolder.setStarGroupHeader(chatItem.groupName, chatItem.createdAt)
            // Inside this branch groupType already equals "ThreadChatGroup", so whenever the
            // layout has llReply it is shown with the reply count.
            if (chatItem.groupType.equals("ThreadChatGroup") && threadHolder.llReply != null) {
                threadHolder.llReply.visibility = View.VISIBLE
                threadHolder.setReplyCount(chatItem.replyCount)
            } else if (threadHolder.llReply != null) {
                threadHolder.llReply.visibility = View.GONE
            }
            // The safe call skips layouts without llReply; a tap opens the thread for this item
            // through onThreadReplyClick.
            threadHolder.llReply?.setOnClickListener {
                chatInteractionInterface?.onThreadReplyClick(chatItem)
            }
            threadHolder.setTimeText(chatItem.createdAt)
            // The resend icon is only touched for outbound items: shown when status is "error"
            // (case-insensitive), hidden otherwise. For any other direction the holder keeps
            // whatever visibility it had.
            if (threadHolder.mResendImageView != null) {
                if (chatItem.direction.lowercase(Locale.ROOT) == "outbound") {
                    if (chatItem.status.lowercase(Locale.ROOT) == "error") {
                        threadHolder.mResendImageView.visibility = View.VISIBLE
                    } else {
                        threadHolder.mResendImageView.visibility = View.GONE
                    }
                }
            }
            // Long-pressing the bubble parent of a plain thread bubble reports attachment code 9;
            // the type-specific branches further down replace this listener with their own code
            // when they set one on the same view.
            if (threadHolder.mBubbleParent != null) {
                threadHolder.mBubbleParent.setOnLongClickListener {
                    if (chatInteractionInterface != null) chatInteractionInterface!!.onAttachmentLongPress(chatItem, 9)
                    true
                }
            }
            // Short and long taps anywhere on the row go to onClickChatItem and
            // onLongPressChatItem; returning true from the long-press lambda marks the event
            // handled so no click follows it.
            threadHolder.mChatItemLayout.setOnClickListener {
                if (chatInteractionInterface != null) {
                    chatInteractionInterface!!.onClickChatItem(chatItem)
                }
            }
            threadHolder.mChatItemLayout.setOnLongClickListener {
                if (chatInteractionInterface != null) {
                    chatInteractionInterface!!.onLongPressChatItem(chatItem)
                }
                true
            }
            // The username header is bound only when there is a sender, userId is known and the
            // layout has the header view; the inner null check repeats the outer one.
            if (chatItem.sender != null && userId.isNotEmpty() && threadHolder.mChatUsernameHeader != null) {
                threadHolder.initUsername(chatItem)
                if (threadHolder.mChatUsernameHeader != null) {
                    threadHolder.mChatUsernameHeader.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onUsernameLongPress(chatItem.sender)
                        }
                        true
                    }
                }
            }
            // Pin and lock state are shown only for "ThreadChatGroup" items.
            if (chatItem.groupType.equals("ThreadChatGroup")) {
                threadHolder.isChatPinned(chatItem.isPinned)
                threadHolder.isChatLocked(chatItem.isLocked)
            }
            // With no reactions the layout is set to GONE here, while the non-thread branch uses
            // INVISIBLE and keeps its space.
            if (chatItem.getReactionList().isNotEmpty()) {
                threadHolder.initReactions(chatItem)
            } else {
                if (threadHolder.reactionsLayout != null) threadHolder.reactionsLayout.visibility = View.GONE
            }


            // Both cases pass isStarred through, so the star icon always reflects the current
            // item, including on recycled holders.
            if (chatItem.isStarred) {
                threadHolder.isChatStarred(true)
            } else {
                threadHolder.isChatStarred(false)
            }

            // audio playback
            if (threadHolder.mAudioMessagePlayButton != null) {
                // The play button drives the shared MediaPlayer. The same row toggles between
                // resuming and stopping; a different row tears down the old clip and prepares a
                // new one from the first attachment.
                threadHolder.mAudioMessagePlayButton.setOnClickListener {
                    val listItemChatThread = holder
                    // bindingAdapterPosition is read at tap time, not bind time, so the comparison
                    // still works after items above this row have moved.
                    if (listItemChatThread.bindingAdapterPosition == playingPosition) {
                        // Same row but not playing: resume if a player exists. If mediaPlayer is
                        // null nothing happens and the tap is ignored.
                        if (mediaPlayer == null || !mediaPlayer!!.isPlaying) {
                            if (mediaPlayer != null) mediaPlayer!!.start()
                        } else {
                            // Same row and playing: this releases the player and resets
                            // playingPosition to -1, so the next tap on this row takes the
                            // new-clip path and prepares the file again.
                            stopAudioPlayer(isAudio = true, isThread = true)
                            updateAudioNotPlaying(listItemChatThread)
                        }
                    } else {
                        // Different message is being played now
                        playingPosition = listItemChatThread.bindingAdapterPosition
                        // A previous player exists: both the normal and thread holders that last
                        // played are reset to the idle look before the player is released, because
                        // either kind may own the clip.
                        if (mediaPlayer != null) {
                            if (playingThreadHolder != null) updateAudioNotPlaying(playingThreadHolder as ListItemChatThread)
                            if (playingHolder != null) updateAudioNotPlaying(playingHolder as ListItemChat)
                            if (mediaPlayer != null) mediaPlayer!!.release()
                        }
                        // Set before prepareAsync so that when the prepared callback runs,
                        // updateAudioThreadPlayingView finds the holder it must update.
                        playingThreadHolder = listItemChatThread
                        val player = MediaPlayer()
                        // Runs once preparation finishes: playback starts, the playback bar is
                        // shown for stream holders, and the holder gets the duration in
                        // milliseconds to display.
                        player.setOnPreparedListener {
                            startMediaPlayer(true)
                            if (holder is ListItemChatThreadStream) {
                                holder.mPlayBackBar.visibility = View.VISIBLE
                            }
                            holder.setTimeView(player.duration)
                        }
                        // At the end of the clip the player is released, the row returns to idle
                        // and the shared event is re-posted with mMessage 2.
                        player.setOnCompletionListener {
                            releaseMediaPlayer(true)
                            message.mMessage = 2
                            EventBus.getDefault().postSticky(message)
                        }
                        // Only the first attachment is played, so an audio item must have at least
                        // one attachment whose messageAttachmentValue is a URI string the player
                        // can open.
                        player.setDataSource(mContext, Uri.parse(chatItem.attachments[0].messageAttachmentValue))
                        // Preparation is asynchronous, so the tap returns at once and playback
                        // begins only in the prepared listener.
                        player.prepareAsync()
                        // Stored after prepareAsync, so a second tap on the same row during
                        // preparation finds a non-playing player and calls start on it.
                        mediaPlayer = player
                    }
                }
            }
            if (threadHolder.mAudioSeekbar != null) {
                // Dragging the seek bar moves playback in the shared player; progress is in
                // milliseconds because the bar's max is set to the clip duration.
                threadHolder.mAudioSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Only user drags seek. handleMessage updates progress every 100 ms, and
                        // without this check each of those updates would call seekTo and stutter
                        // playback.
                        if (fromUser) {
                            if (mediaPlayer != null) mediaPlayer!!.seekTo(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            }

            // Adds the type-specific wiring; each branch casts holder again to the subclass it
            // matched.
            when (threadHolder) {
                is ListItemChatThreadAudio -> {
                    // Audio bubbles answer a long press on the bubble parent with attachment code
                    // 3.
                    val textLl = (holder as ListItemChatThreadAudio).mBubbleParent
                    textLl?.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 3)
                        }
                        true
                    }
                }

                is ListItemChatThreadFile -> {
                    // The file preview is bound first; when the first attachment has no original
                    // file name, a default name from resources is then written into the model
                    // itself, so showFileView and later binds of this item receive that default.
                    val file = holder as ListItemChatThreadFile
                    file.initFilePreview(chatItem)
                    if (chatItem.attachments[0].originalFileName.isNullOrEmpty()) {
                        chatItem.attachments[0].originalFileName = mContext.resources.getString(R.string.default_file_name)
                    }
                    file.mBubbleLayout?.setOnClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.showFileView(chatItem.attachments[0].messageAttachmentValue, chatItem.attachments[0].originalFileName)
                        }
                    }

                    file.mBubbleLayout?.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 5)
                        }
                        true
                    }
                }

                is ListItemChatThreadGif -> {
                    val gif = holder as ListItemChatThreadGif
                    gif.initGifPreview(chatItem)
                    // The holder's gifUri is read when the tap happens and opened with
                    // showVideoView as a GIF.
                    gif.mChatItemImageView.setOnClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.showVideoView(holder.gifUri, AttachmentType.GIF)
                        }
                    }
                    gif.mChatItemImageView.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 7)
                        }
                        true
                    }
                    if (gif.mBubbleParent != null) {
                        gif.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) chatInteractionInterface!!.onAttachmentLongPress(chatItem, 7)
                            true
                        }
                    }
                }

                is ListItemChatThreadImage -> {
                    val image = holder as ListItemChatThreadImage
                    image.initImagePreview(chatItem)
                    // A null message is replaced in the model by "" so the message!! in the click
                    // listener below cannot throw.
                    if (chatItem.message == null) {
                        chatItem.setMessage("")
                    }
                    image.mChatItemImageView.setOnClickListener {
                        if (chatInteractionInterface != null) {
                            // Requires the sender to have a non-null username, otherwise the !!
                            // throws when the image is tapped; the image list is read from the
                            // holder at tap time.
                            chatInteractionInterface!!.showImageView(
                                chatItem.sender.username!!,
                                chatItem.message!!,
                                holder.imageUriList,
                                chatItem.direction,
                                chatItem.updatedAt
                            )
                        }
                    }
                    image.mChatItemImageView.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 1)
                        }
                        true
                    }
                    if (image.mBubbleParent != null) {
                        image.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(chatItem, 1)
                            }
                            true
                        }
                    }
                }

                is ListItemChatThreadReply -> {
                    val reply = holder as ListItemChatThreadReply
                    // Reply bubbles send a long press on the bubble parent to onTextLongPress
                    // instead of onAttachmentLongPress.
                    reply.initReplyLayout(chatItem)
                    if (reply.mBubbleParent != null) {
                        reply.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onTextLongPress(chatItem)
                            }
                            true
                        }
                    }
                }

                is ListItemChatThreadUrlPreview -> {
                    val preview = holder as ListItemChatThreadUrlPreview
                    // URL previews answer a long press with attachment code 8; the location
                    // branches use the same code.
                    preview.initUrlPreview(chatItem)
                    if (preview.mBubbleParent != null) {
                        preview.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) chatInteractionInterface!!.onAttachmentLongPress(chatItem, 8)
                            true
                        }
                    }
                }

                is ListItemChatThreadVideo -> {
                    val video = holder as ListItemChatThreadVideo
                    video.initVideoPreview(chatItem)
                    // Opening a video also posts the shared event with mMessage 1, after the
                    // listener call, whether or not a listener is set.
                    video.mChatItemVideoView.setOnClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.showVideoView(holder.videoUri, holder.contentType)
                        }
                        message.mMessage = 1
                        EventBus.getDefault().postSticky(message)
                    }
                    video.mChatItemVideoView.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                        }
                        true
                    }
                    if (video.mBubbleParent != null) {
                        video.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                            }
                            true
                        }
                    }
                }

                is ListItemChatThreadVideoLink -> {
                    val videoLink = holder as ListItemChatThreadVideoLink
                    videoLink.initVideoLink(chatItem)
                    // Video links and YouTube items open through showVideoLinkView with the URI
                    // the holder exposes; both long-press paths use code 2.
                    videoLink.mChatItemVideoView.setOnClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.showVideoLinkView(holder.videoLinkUri)
                        }
                    }
                    videoLink.mChatItemVideoView.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                        }
                        true
                    }
                    if (videoLink.mBubbleParent != null) {
                        videoLink.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                            }
                            true
                        }
                    }
                }

                is ListItemChatThreadYoutube -> {
                    val youtube = holder as ListItemChatThreadYoutube
                    youtube.initYoutubeVideo(chatItem)
                    youtube.mChatItemVideoView.setOnClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.showVideoLinkView(holder.youtubeVideoUri) // single click
                        }
                    }
                    youtube.mChatItemVideoView.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                        }
                        true
                    }
                    if (youtube.mBubbleParent != null) {
                        youtube.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                            }
                            true
                        }
                    }
                }


                is ListItemChatThreadReport -> {
                    val reportHolder = holder as ListItemChatThreadReport
                    // Report bubbles swallow the long press by returning true without any
                    // callback, so the row-level long press does not fire for that view.
                    reportHolder.setTitleReport(chatItem)
                    if (reportHolder.mBubbleParent != null) {
                        reportHolder.mBubbleParent.setOnLongClickListener { true }
                    }
                }

                is ListItemChatThreadBlock -> {
                    val blockHolder = holder as ListItemChatThreadBlock
                    // A block bubble hides both the message and its reactions, and shows only the
                    // block title.
                    blockHolder.hideMessageText()
                    blockHolder.hideReactions()
                    blockHolder.setTitleBlock()
                    // As with reports, the bubble parent's long press is consumed and nothing is
                    // called.
                    if (blockHolder.mBubbleParent != null) {
                        blockHolder.mBubbleParent.setOnLongClickListener { true }
                    }
                }

                is ListItemChatThreadStream -> {
                    // A first attachment of type STREAM gets the stream preview; otherwise a URL
                    // as the second attachment gets a URL preview. Unlike the non-thread stream
                    // branch, no picture, video, GIF or file secondary layout is set up here.
                    if (chatItem.attachments.size > 0 && chatItem.attachments[0].getAttachmentType() === AttachmentType.STREAM) {
                        (holder as ListItemChatThreadStream).setStreamPreviewLayout(chatItem.attachments[0])
                    } else if (chatItem.attachments.size > 1 && chatItem.attachments[1].getAttachmentType() === AttachmentType.URL) {
                        (holder as ListItemChatThreadStream).setUrlPreviewLayout(chatItem.attachments[1].messageAttachmentValue)
                    }
                    val textLl = (holder as ListItemChatThreadStream).mBubbleParent
                    textLl?.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 3)
                        }
                        true
                    }
                }
                is ListItemChatThreadLocation -> {
                    val loc = holder as ListItemChatThreadLocation
                    // Location previews forward long presses on both the URL preview and the map
                    // view with code 8; either view may be missing, hence the safe calls.
                    loc.initLocationPreview(chatItem)
                    loc.urlPreviewLayout?.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 8)
                        }
                        true
                    }
                    loc.mapView?.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 8)
                        }
                        true
                    }
                }
                is ListItemChatThreadContactCard -> {
                    val contactCard = (holder as ListItemChatThreadContactCard)
                    // Contact cards hide the message text, show the contact from the item, and
                    // send a tap to onContactCardClick and a long press with code 2.
                    contactCard.hideMessageText()
                    contactCard.setContactDetails(chatItem)
                    contactCard.mBubbleParent?.setOnClickListener {
                        chatInteractionInterface?.onContactCardClick(chatItem)
                    }
                    contactCard.mBubbleParent?.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                        }
                        true
                    }
                }
            }


        } else {
            // Non-thread branch: every other item, including replies and any item with a
            // parentMessage, is bound as ListItemChat, so the holder created for its view type
            // must be one.
            val chatHolder = holder as ListItemChat
            chatHolder.setMessageText(chatItem.message, chatItem.trustDeleted)
            chatHolder.mBubbleLayout.backgroundTintList = if (chatItem.getDirection() == ChatDirection.INBOUND) ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.messageBubbleInbound)) else ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.messageBubbleOutbound))
            chatHolder.setStarGroupHeader(chatItem.groupName, chatItem.createdAt)
            chatHolder.mChatItemLayout.setOnClickListener {
                if (chatInteractionInterface != null) {
                    chatInteractionInterface!!.onClickChatItem(chatItem)
                }
            }
            chatHolder.mChatItemLayout.setOnLongClickListener {
                if (chatInteractionInterface != null) {
                    chatInteractionInterface!!.onLongPressChatItem(chatItem)
                }
                true
            }

            chatHolder.setTimeText(chatItem.createdAt)
            if (chatHolder.mResendImageView != null) {
                if (chatItem.direction.lowercase(Locale.ROOT) == "outbound") {
                    if (chatItem.status.lowercase(Locale.ROOT) == "error") {
                        chatHolder.mResendImageView.visibility = View.VISIBLE
                    } else {
                        chatHolder.mResendImageView.visibility = View.GONE
                    }
                }
            }
            // The bubble parent gets a long press with code 9 and a click that mirrors the row
            // click; the type branches below may replace either listener.
            if (chatHolder.mBubbleParent != null) {
                chatHolder.mBubbleParent.setOnLongClickListener {
                    if (chatInteractionInterface != null) {
                        chatInteractionInterface!!.onAttachmentLongPress(chatItem, 9)
                    }
                    true
                }
            }

            if (chatHolder.mBubbleParent != null) {
                chatHolder.mBubbleParent.setOnClickListener {
                    if (chatInteractionInterface != null) {
                        chatInteractionInterface!!.onClickChatItem(chatItem)
                    }
                }
            }

            // Same username rule as the thread branch: sender present, userId set and the header
            // view present.
            if (chatItem.sender != null && userId.isNotEmpty() && chatHolder.mChatUsernameHeader != null) {
                chatHolder.initUsername(chatItem)
                if (chatHolder.mChatUsernameHeader != null) {
                    chatHolder.mChatUsernameHeader.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onUsernameLongPress(chatItem.sender)
                        }
                        true
                    }
                }
            }



            if (chatItem.groupType.equals("ThreadChatGroup")) {
                chatHolder.isChatPinned(chatItem.isPinned)
                chatHolder.isChatLocked(chatItem.isLocked)
            }

            if (chatItem.getReactionList().isNotEmpty()) {
                chatHolder.initReactions(chatItem)
            } else {
                // INVISIBLE keeps the reactions area's space in the layout, whereas the thread
                // branch removes it with GONE.
                if (chatHolder.reactionsLayout != null) chatHolder.reactionsLayout.visibility = View.INVISIBLE
            }
            if (chatItem.isStarred) {
                chatHolder.isChatStarred(true)
            } else {
                chatHolder.isChatStarred(false)
            }

            // Same flow as the thread play button, but the clip is tracked in playingHolder and
            // refreshed with the updateSeekBar message.
            if (chatHolder.mAudioMessagePlayButton != null) {
                chatHolder.mAudioMessagePlayButton.setOnClickListener {
                    val listItemChat = holder
                    if (listItemChat.bindingAdapterPosition == playingPosition) {
                        if (mediaPlayer == null || !mediaPlayer!!.isPlaying) {
                            if (mediaPlayer != null) mediaPlayer!!.start()
                        } else {
                            stopAudioPlayer(isAudio = true, isThread = false)
                            updateAudioNotPlaying(listItemChat)
                        }
                    } else {
                        // Recorded before the old player is released; releasing it does not touch
                        // playingPosition, so the new value stays.
                        playingPosition = listItemChat.bindingAdapterPosition
                        if (mediaPlayer != null) {
                            // Both idle resets run before the release so whichever holder owned
                            // the previous clip shows the play icon again.
                            if (playingHolder != null) updateAudioNotPlaying(playingHolder as ListItemChat)
                            if (playingThreadHolder != null) updateAudioNotPlaying(playingThreadHolder as ListItemChatThread)
                            if (mediaPlayer != null) mediaPlayer!!.release()
                        }
                        playingHolder = listItemChat
                        val player = MediaPlayer()
                        player.setOnPreparedListener {
                            startMediaPlayer(false)
                            val duration = player.duration
                            if (holder is ListItemChatStream) {
                                holder.mPlayBackBar.visibility = View.VISIBLE
                            }
                            holder.setTimeView(duration)
                        }
                        player.setOnCompletionListener {
                            releaseMediaPlayer(false)
                            message.mMessage = 2
                            EventBus.getDefault().postSticky(message)
                        }
                        // As in the thread flow, only the first attachment's value is used as the
                        // audio source.
                        player.setDataSource(mContext, Uri.parse(chatItem.attachments[0].messageAttachmentValue))
                        player.prepareAsync()
                        mediaPlayer = player
                    }
                }
            }
            // User-only seeking applies here as well, for the same reason as in the thread branch.
            if (chatHolder.mAudioSeekbar != null) {
                chatHolder.mAudioSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        if (fromUser) {
                            if (mediaPlayer != null) mediaPlayer!!.seekTo(progress)
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}
                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            }

            // Type-specific wiring for non-thread holders, matched on the concrete holder class
            // created in onCreateViewHolder.
            when (chatHolder) {
                is ListItemChatAudio -> {
                    val textLl = (holder as ListItemChatAudio).mBubbleParent
                    if (textLl != null) {
                        textLl.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(chatItem, 3)
                            }
                            true
                        }
                    }
                }

                is ListItemChatFile -> {
                    val file = holder as ListItemChatFile
                    file.initFilePreview(chatItem)
                    // The default file name is written into the model after the preview is built,
                    // as in the thread file branch.
                    if (chatItem.attachments[0].originalFileName.isNullOrEmpty()) {
                        chatItem.attachments[0].originalFileName = mContext.resources.getString(R.string.default_file_name)
                    }
                    if (file.mBubbleLayout != null) {
                        file.mBubbleLayout.setOnClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.showFileView(chatItem.attachments[0].messageAttachmentValue, chatItem.attachments[0].originalFileName)
                            }
                        }
                    }
                    if (file.mBubbleLayout != null) {
                        file.mBubbleLayout.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(chatItem, 5)
                            }
                            true
                        }
                    }
                }

                is ListItemChatGif -> {
                    val gif = holder as ListItemChatGif
                    gif.initGifPreview(chatItem)
                    gif.mChatItemImageView.setOnClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.showVideoView(holder.gifUri, AttachmentType.GIF)
                        }
                    }
                    gif.mChatItemImageView.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 7)
                        }
                        true
                    }
                    if (gif.mBubbleParent != null) {
                        gif.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) chatInteractionInterface!!.onAttachmentLongPress(chatItem, 7)
                            true
                        }
                    }
                }

                is ListItemChatImage -> {
                    val image = holder as ListItemChatImage
                    image.initImagePreview(chatItem)
                    if (chatItem.message == null) {
                        chatItem.setMessage("")
                    }
                    image.mChatItemImageView.setOnClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.showImageView(chatItem.sender.username!!,
                                chatItem.message!!,
                                holder.imageUriList,
                                chatItem.direction,
                                chatItem.updatedAt)
                        }
                    }
                    image.mChatItemImageView.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 1)
                        }
                        true
                    }
                    if (image.mBubbleParent != null) {
                        image.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(chatItem, 1)
                            }
                            true
                        }
                    }
                }

                is ListItemChatReply -> {
                    val reply = holder as ListItemChatReply
                    reply.initReplyLayout(chatItem)
                    if (reply.mBubbleParent != null) {
                        reply.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onTextLongPress(chatItem)
                            }
                            true
                        }
                    }
                    // Only non-thread replies have a tap handler: tapping the bubble parent calls
                    // onReplyClick for this item.
                    if (reply.mBubbleParent != null) {
                        reply.mBubbleParent.setOnClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onReplyClick(chatItem)
                            }
                        }
                    }
                }

                is ListItemChatUrlPreview -> {
                    val preview = holder as ListItemChatUrlPreview
                    preview.initUrlPreview(chatItem)
                    if (preview.mBubbleParent != null) {
                        preview.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) chatInteractionInterface!!.onAttachmentLongPress(chatItem, 8)
                            true
                        }
                    }
                }

                is ListItemChatVideo -> {
                    val video = holder as ListItemChatVideo
                    video.initVideoPreview(chatItem)
                    video.mChatItemVideoView.setOnClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.showVideoView(holder.videoUri, holder.contentType)
                        }
                        message.mMessage = 1
                        EventBus.getDefault().postSticky(message)
                    }
                    video.mChatItemVideoView.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                        }
                        true
                    }
                    if (video.mBubbleParent != null) {
                        video.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                            }
                            true
                        }
                    }
                }

                is ListItemChatVideoLink -> {
                    val videoLink = holder as ListItemChatVideoLink
                    videoLink.initVideoLink(chatItem)
                    videoLink.mChatItemVideoView.setOnClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.showVideoLinkView(holder.videoLinkUri)
                        }
                    }
                    videoLink.mChatItemVideoView.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                        }
                        true
                    }
                    if (videoLink.mBubbleParent != null) {
                        videoLink.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                            }
                            true
                        }
                    }
                }

                is ListItemChatVideoYoutube -> {
                    val youtube = holder as ListItemChatVideoYoutube
                    youtube.initYoutubeVideo(chatItem)
                    youtube.mChatItemVideoView.setOnClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.showVideoLinkView(holder.youtubeVideoUri) // single click
                        }
                    }
                    youtube.mChatItemVideoView.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                        }
                        true
                    }
                    if (youtube.mBubbleParent != null) {
                        youtube.mBubbleParent.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                            }
                            true
                        }
                    }
                }


                is ListItemChatReport -> {
                    val reportHolder = holder as ListItemChatReport
                    reportHolder.setTitleReport(chatItem)
                    if (reportHolder.mBubbleParent != null) {
                        reportHolder.mBubbleParent.setOnLongClickListener { true }
                    }
                }

                is ListItemChatBlock -> {
                    val blockHolder = holder as ListItemChatBlock
                    // Message and reactions are hidden on block bubbles; the title comes from
                    // setTitleBlock.
                    blockHolder.hideMessageText()
                    blockHolder.hideReactions()
                    blockHolder.setTitleBlock()
                    if (blockHolder.mBubbleParent != null) {
                        blockHolder.mBubbleParent.setOnLongClickListener { true }
                    }
                }

                is ListItemChatStream -> {
                    // A stream item whose first attachment is STREAM may carry a second
                    // attachment; its type decides which of the thumbnail, file and URL layouts is
                    // visible. For example a picture second attachment shows the thumbnail layout,
                    // hides the other two and displays attachments[1].fileSize.
                    if (chatItem.attachments.isNotEmpty() && chatItem.attachments[0].getAttachmentType() === AttachmentType.STREAM) {
                        val stream = holder as ListItemChatStream
                        stream.setStreamPreviewLayout(chatItem.attachments[0])
                        // Without a second attachment only the stream preview is set, and the
                        // secondary layouts keep the visibility they had.
                        if (chatItem.attachments.size > 1) {
                            val mAttachmentType = chatItem.attachments[1].getAttachmentType()
                            // Identity comparison works because AttachmentType values are enum
                            // constants.
                            if (mAttachmentType === AttachmentType.PICTURE) {
                                stream.mFilePreviewLayout.visibility = View.GONE
                                stream.urlPreviewLayout.visibility = View.GONE
                                stream.mChatThumbnailLayout.visibility = View.VISIBLE
                                stream.initImagePreview(chatItem)
                                stream.setFileSize(chatItem.attachments[1].fileSize)
                                if (chatItem.message == null) {
                                    chatItem.setMessage("")
                                }
                                stream.mChatItemImageView.setOnClickListener {
                                    if (chatInteractionInterface != null) {
                                        chatInteractionInterface!!.showImageView(chatItem.sender.username!!,
                                            chatItem.message!!,
                                            holder.imageUriList,
                                            chatItem.direction,
                                            chatItem.updatedAt)
                                    }
                                }
                                stream.mChatItemImageView.setOnLongClickListener {
                                    if (chatInteractionInterface != null) {
                                        chatInteractionInterface!!.onAttachmentLongPress(chatItem, 1)
                                    }
                                    true
                                }
                            } else if (mAttachmentType === AttachmentType.VIDEO) {
                                // A video second attachment uses the same thumbnail layout;
                                // tapping it reads videoUri and contentType from the holder and
                                // posts the shared event with mMessage 1.
                                stream.mFilePreviewLayout.visibility = View.GONE
                                stream.urlPreviewLayout.visibility = View.GONE
                                stream.mChatThumbnailLayout.visibility = View.VISIBLE
                                stream.initVideoPreview(chatItem)
                                stream.setFileSize(chatItem.attachments[1].fileSize)
                                stream.mChatItemImageView.setOnClickListener {
                                    if (chatInteractionInterface != null) {
                                        val videoStream = holder
                                        chatInteractionInterface!!.showVideoView(videoStream.videoUri, videoStream.contentType)
                                    }
                                    message.mMessage = 1
                                    EventBus.getDefault().postSticky(message)
                                }

                                stream.mChatItemImageView.setOnLongClickListener {
                                    if (chatInteractionInterface != null) {
                                        chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                                    }
                                    true
                                }

                            } else if (mAttachmentType === AttachmentType.GIF) {
                                // A GIF second attachment also uses the thumbnail layout and gets
                                // the same null-message guard as images, because the tap handler
                                // below uses message!!.
                                stream.mFilePreviewLayout.visibility = View.GONE
                                stream.urlPreviewLayout.visibility = View.GONE
                                stream.mChatThumbnailLayout.visibility = View.VISIBLE
                                stream.initGifPreview(chatItem)
                                stream.setFileSize(chatItem.attachments[1].fileSize)
                                if (chatItem.message == null) {
                                    chatItem.setMessage("")
                                }
                                stream.mChatItemImageView.setOnClickListener {
                                    // The status test is case-insensitive: for any status other
                                    // than "delivered" or "pending", for example "error", the GIF
                                    // opens in the image viewer. For those two statuses the file
                                    // name decides: a gifUri ending in ".gif" opens as an image,
                                    // anything else through showVideoView as GIF.
                                    if (chatItem.status.lowercase(Locale.ROOT) != "delivered" && chatItem.status.lowercase(
                                            Locale.ROOT) != "pending"
                                    ) {
                                        if (chatInteractionInterface != null) {
                                            chatInteractionInterface!!.showImageView(chatItem.sender.username!!,
                                                chatItem.message!!,
                                                arrayListOf(holder.gifUri),
                                                chatItem.direction,
                                                chatItem.updatedAt)
                                        }
                                    } else {
                                        val streamGif = holder
                                        when {
                                            streamGif.gifUri.endsWith(".gif") -> {
                                                if (chatInteractionInterface != null) {
                                                    chatInteractionInterface!!.showImageView(chatItem.sender.username!!,
                                                        chatItem.message!!,
                                                        arrayListOf(streamGif.gifUri),
                                                        chatItem.direction,
                                                        chatItem.updatedAt)
                                                }
                                            }
                                            else -> {
                                                if (chatInteractionInterface != null) {
                                                    chatInteractionInterface!!.showVideoView(streamGif.gifUri, AttachmentType.GIF)
                                                }
                                            }
                                        }
                                    }
                                }
                                stream.mChatItemImageView.setOnLongClickListener {
                                    if (chatInteractionInterface != null) {
                                        chatInteractionInterface!!.onAttachmentLongPress(chatItem, 7)
                                    }
                                    true
                                }
                            } else if (mAttachmentType === AttachmentType.FILE) {
                                // A file second attachment shows only the file preview layout. Its
                                // name defaults from resources when empty, so the
                                // originalFileName!! passed to showFileView has a value.
                                stream.mFilePreviewLayout.visibility = View.VISIBLE
                                stream.urlPreviewLayout.visibility = View.GONE
                                stream.mChatThumbnailLayout.visibility = View.GONE
                                stream.initFilePreview(chatItem)
                                stream.setFileSize(chatItem.attachments[1].fileSize)
                                if (chatItem.attachments[1].originalFileName.isNullOrEmpty()) {
                                    chatItem.attachments[1].originalFileName = mContext.resources.getString(R.string.default_file_name)
                                }
                                if (stream.mFilePreviewLayout != null) {
                                    stream.mFilePreviewLayout.setOnClickListener {
                                        if (chatInteractionInterface != null) {
                                            chatInteractionInterface!!.showFileView(chatItem.attachments[1].messageAttachmentValue,
                                                chatItem.attachments[1].originalFileName!!)
                                        }
                                    }
                                }
                                if (stream.mFilePreviewLayout != null) {
                                    stream.mFilePreviewLayout.setOnLongClickListener {
                                        if (chatInteractionInterface != null) {
                                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 5)
                                        }
                                        true
                                    }
                                }
                            } else if (mAttachmentType === AttachmentType.URL) {
                                // A URL second attachment hides the file and thumbnail layouts and
                                // leaves urlPreviewLayout visibility to initUrlPreview.
                                stream.mFilePreviewLayout.visibility = View.GONE
                                stream.mChatThumbnailLayout.visibility = View.GONE
                                stream.initUrlPreview(chatItem)
                                stream.urlPreviewLayout?.setOnLongClickListener {
                                    if (chatInteractionInterface != null) {
                                        chatInteractionInterface!!.onAttachmentLongPress(chatItem, 8)
                                    }
                                    true
                                }
                            }
                        }

                    } else if (chatItem.attachments.size > 1 && chatItem.attachments[1].getAttachmentType() === AttachmentType.URL) {
                        (holder as ListItemChatStream).setStreamUrlPreviewLayout(chatItem.attachments[1].messageAttachmentValue)
                    }
                    // Every stream bubble, whatever its second attachment, sends a long press on
                    // the bubble parent with code 3, the same code as audio bubbles.
                    val textLl = (holder as ListItemChatStream).mBubbleParent
                    if (textLl != null) {
                        textLl.setOnLongClickListener {
                            if (chatInteractionInterface != null) {
                                chatInteractionInterface!!.onAttachmentLongPress(chatItem, 3)
                            }
                            true
                        }
                    }
                }
                is ListItemChatLocation -> {
                    // Same location wiring as the thread branch, with code 8 for both the URL
                    // preview and the map view.
                    val loc = holder as ListItemChatLocation
                    loc.initLocationPreview(chatItem)
                    loc.urlPreviewLayout?.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 8)
                        }
                        true
                    }
                    loc.mapView?.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 8)
                        }
                        true
                    }
                }
                is ListItemChatContactCard -> {
                    // Contact cards behave as in the thread branch: message text hidden, tap to
                    // onContactCardClick, long press with code 2.
                    val contactCard = (holder as ListItemChatContactCard)
                    contactCard.hideMessageText()
                    contactCard.setContactDetails(chatItem)
                    contactCard.mBubbleParent?.setOnClickListener {
                        chatInteractionInterface?.onContactCardClick(chatItem)
                    }
                    contactCard.mBubbleParent?.setOnLongClickListener {
                        if (chatInteractionInterface != null) {
                            chatInteractionInterface!!.onAttachmentLongPress(chatItem, 2)
                        }
                        true
                    }
                }

            }
        }
    }

    /**
     * Sets the same field as setPodcastPlayPauseClickListener.
     */
    fun setChatInteractionInterface(chatInteractionInterface: StarChatInteractionInterface) {
        this.chatInteractionInterface = chatInteractionInterface
    }

    /**
     * Checks run in a fixed order: header, last-read marker, blocked member, removed inbound
     * content, a text case for the user's own messages, replies, then the first attachment's type,
     * then plain text. Each ordinal returned is HEADER_ITEM, LAST_READ_ITEM or an inbound or
     * thread-inbound bubble. For example a thread-root item whose first attachment is a PICTURE
     * yields IMAGE_THREAD_INBOUND, ordinal 16.
     */
    override fun getItemViewType(position: Int): Int {
        val chatItem = items[position]

        // Header and last-read items return before any direction or attachment is read, so they
        // need no sender or attachments.
        if (chatItem.getType() == ChatType.HEADER_ITEM) {
            return ChatBubbleType.HEADER_ITEM.ordinal
        } else {
            if (chatItem.getType() == ChatType.LAST_READ_LOCATION) {
                return ChatBubbleType.LAST_READ_ITEM.ordinal
            }
        }

        // isFromBlockMember is compared with true, so null counts as not blocked. This runs before
        // the removal check, so an item that is both blocked and removed gets a block bubble.
        if (chatItem.isFromBlockMember == true) {
            return if (chatItem.groupType.equals("ThreadChatGroup") && chatItem.parentMessage == null) ChatBubbleType.BLOCK_THREAD_INBOUND.ordinal else ChatBubbleType.BLOCK_INBOUND.ordinal
        }

        // Removed content becomes a report bubble only for inbound items; removed items in any
        // other direction continue to the checks below.
        if (chatItem.contentRemoved && chatItem.getDirection() == ChatDirection.INBOUND) {
            return if (chatItem.groupType.equals("ThreadChatGroup") && chatItem.parentMessage == null) ChatBubbleType.REPORT_THREAD_INBOUND.ordinal else ChatBubbleType.REPORT_INBOUND.ordinal
        }


        // This holds only when getDirection() is neither INBOUND nor OUTBOUND and the sender id
        // equals userId; it reads sender.id directly, so the item needs a sender to get past this
        // point.
        if (chatItem.getDirection() != ChatDirection.INBOUND && chatItem.sender.id == userId && chatItem.getDirection() != ChatDirection.OUTBOUND) {
            return if (chatItem.groupType.equals("ThreadChatGroup") && chatItem.parentMessage == null) ChatBubbleType.TEXT_THREAD_INBOUND.ordinal else ChatBubbleType.TEXT_INBOUND.ordinal
        } else {
            // Items pointing at a parent with a non-empty id are replies and return before
            // attachments are considered; since they have a parentMessage, onBindViewHolder binds
            // them in its non-thread branch.
            if (chatItem.parentMessage != null && chatItem.parentMessage.id.isNotEmpty()) {
                return if (chatItem.groupType.equals("ThreadChatGroup") && chatItem.parentMessage == null) {
                    ChatBubbleType.REPLY_THREAD_INBOUND.ordinal
                } else {
                    ChatBubbleType.REPLY_INBOUND.ordinal
                }
            }
            // Only the first attachment decides the bubble, so an item with several attachments is
            // drawn by the holder for attachments[0]'s type.
            return if (chatItem.attachments.isNotEmpty()) {
                if (chatItem.groupType.equals("ThreadChatGroup") && chatItem.parentMessage == null) {
                    // Unknown or unlisted attachment types fall back to a text bubble of the same
                    // thread or non-thread kind.
                    when (chatItem.attachments[0].getAttachmentType()) {
                        AttachmentType.AUDIO -> {
                            ChatBubbleType.AUDIO_THREAD_INBOUND.ordinal
                        }
                        AttachmentType.PICTURE -> {
                            ChatBubbleType.IMAGE_THREAD_INBOUND.ordinal
                        }
                        AttachmentType.VIDEO -> {
                            ChatBubbleType.VIDEO_THREAD_INBOUND.ordinal
                        }
                        AttachmentType.URL -> {
                            ChatBubbleType.URL_THREAD_INBOUND.ordinal
                        }
                        AttachmentType.FILE -> {
                            ChatBubbleType.FILE_THREAD_INBOUND.ordinal
                        }
                        AttachmentType.VIDEOLINK -> {
                            ChatBubbleType.VIDEOLINK_THREAD_INBOUND.ordinal
                        }
                        AttachmentType.YOUTUBE -> {
                            ChatBubbleType.YOUTUBE_THREAD_INBOUND.ordinal
                        }
                        AttachmentType.GIF -> {
                            ChatBubbleType.GIF_THREAD_INBOUND.ordinal
                        }
                        AttachmentType.STREAM -> {
                            ChatBubbleType.STREAM_THREAD_INBOUND.ordinal
                        }
                        AttachmentType.CONTACT_CARD -> {
                            ChatBubbleType.CONTACT_CARD_THREAD_INBOUND.ordinal
                        }
                        AttachmentType.LOCATION -> {
                            ChatBubbleType.LOCATION_THREAD_INBOUND.ordinal
                        }
                        else -> {
                            ChatBubbleType.TEXT_THREAD_INBOUND.ordinal
                        }
                    }
                } else {
                    when (chatItem.attachments[0].getAttachmentType()) {
                        AttachmentType.AUDIO -> {
                            ChatBubbleType.AUDIO_INBOUND.ordinal
                        }
                        AttachmentType.PICTURE -> {
                            ChatBubbleType.IMAGE_INBOUND.ordinal
                        }
                        AttachmentType.VIDEO -> {
                            ChatBubbleType.VIDEO_INBOUND.ordinal
                        }
                        AttachmentType.URL -> {
                            ChatBubbleType.URL_INBOUND.ordinal
                        }
                        AttachmentType.FILE -> {
                            ChatBubbleType.FILE_INBOUND.ordinal
                        }
                        AttachmentType.VIDEOLINK -> {
                            ChatBubbleType.VIDEOLINK_INBOUND.ordinal
                        }
                        AttachmentType.YOUTUBE -> {
                            ChatBubbleType.YOUTUBE_INBOUND.ordinal
                        }
                        AttachmentType.GIF -> {
                            ChatBubbleType.GIF_INBOUND.ordinal
                        }
                        AttachmentType.STREAM -> {
                            ChatBubbleType.STREAM_INBOUND.ordinal
                        }
                        AttachmentType.CONTACT_CARD -> {
                            ChatBubbleType.CONTACT_CARD_INBOUND.ordinal
                        }
                        AttachmentType.LOCATION -> {
                            ChatBubbleType.LOCATION_INBOUND.ordinal
                        }
                        else -> {
                            ChatBubbleType.TEXT_INBOUND.ordinal
                        }
                    }
                }
            } else {
                // Items with no attachments are plain text, thread or not by the same groupType
                // and parentMessage test.
                if (chatItem.groupType.equals("ThreadChatGroup") && chatItem.parentMessage == null) ChatBubbleType.TEXT_THREAD_INBOUND.ordinal else ChatBubbleType.TEXT_INBOUND.ordinal
            }
        }
    }

    /**
     * Returns the backing list itself, so the caller sees later adapter edits and filtered
     * results.
     */
    fun getChatItems(): List<ChatItemResponse> {
        return items
    }

    /**
     * Replaces the item at index in the visible list only and rebinds that row; an out-of-range
     * index throws IndexOutOfBoundsException. unfilteredItems keeps whatever object it held
     * before.
     */
    fun updateChatItems(index: Int, chatItemResponse: ChatItemResponse) {
        items[index] = chatItemResponse
        notifyItemChanged(index)
    }

    /**
     * Clears isPlaying on every item and rebinds the whole list, since any row may have shown a
     * playing state.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun resetAllItems() {
        for (i in items.indices) {
            items[i].isPlaying = false
        }

        notifyDataSetChanged()
    }

    /**
     * Appends the same objects to both the visible and master lists, then rebinds everything. With
     * an active filter the new items still appear, since they are added to items unconditionally.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addAll(chatResponseItems: List<ChatItemResponse>) {
        items.addAll(chatResponseItems)
        unfilteredItems.addAll(chatResponseItems)
        notifyDataSetChanged()
    }

    /**
     * Records the old size first so RecyclerView is told how many rows disappeared.
     */
    fun clearChatItems() {
        val size = items.size
        items.clear()
        unfilteredItems.clear()
        // items started as the caller's list, so the clear above also emptied that list; fresh
        // lists are then swapped in for both fields.
        items = ArrayList()
        unfilteredItems = ArrayList()
        notifyItemRangeRemoved(0, size)
    }

    /**
     * Removes the first item with an equal id from the visible list only and notifies that
     * position.
     */
    fun deleteItem(c: ChatItemResponse) {
        for (chatItem in items) {
            if (c.id == chatItem.id) {
                val pos = items.indexOf(chatItem)
                items.remove(chatItem)
                notifyItemRemoved(pos)
                // Stopping right after the removal is needed: continuing a for-each over an
                // ArrayList that was just modified throws ConcurrentModificationException.
                break
            }
        }
    }

    /**
     * New items go to the top at position 0; unfilteredItems is not updated, so a later filter()
     * drops them unless they were also added through addAll.
     */
    fun addItem(c: ChatItemResponse) {
        items.add(0, c)
        notifyItemInserted(0)
    }

    /**
     * Resets a non-thread holder to the idle look. Nothing happens while playingHolder is null;
     * the refresh loop is cancelled only when the given holder is the one currently tracked, so
     * resetting another row leaves a running loop alone.
     */
    private fun updateAudioNotPlaying(audioHolder: ListItemChat) {
        playingHolder?.let {
            if (audioHolder === playingHolder) {
                uiUpdateHandler.removeMessages(updateSeekBar)
            }
            // Idle look: seek bar disabled and back at 0, play icon shown and tinted colorPrimary.
            audioHolder.mAudioSeekbar.isEnabled = false
            audioHolder.mAudioSeekbar.progress = 0
            audioHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
            DrawableCompat.setTint((audioHolder.mAudioMessagePlayButton.drawable), ContextCompat.getColor(audioHolder.mAudioMessagePlayButton.context, R.color.colorPrimary))

        }
    }

    /**
     * Thread overload of the idle reset, keyed on playingThreadHolder and the updateThreadSeekBar
     * loop. Kotlin picks the overload from the argument's static type.
     */
    private fun updateAudioNotPlaying(audioHolder: ListItemChatThread) {
        playingThreadHolder?.let {
            if (audioHolder === playingThreadHolder) {
                uiUpdateHandler.removeMessages(updateThreadSeekBar)
            }
            audioHolder.mAudioSeekbar.isEnabled = false
            audioHolder.mAudioSeekbar.progress = 0
            audioHolder.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
            DrawableCompat.setTint((audioHolder.mAudioMessagePlayButton.drawable), ContextCompat.getColor(audioHolder.mAudioMessagePlayButton.context, R.color.colorPrimary))
        }
    }

    /**
     * Called only from startMediaPlayer after preparation, with playingHolder and mediaPlayer both
     * set, as the !! reads require. The bar's max becomes the clip length in milliseconds; for a
     * 30 000 ms clip the bar runs from 0 to 30000.
     */
    private fun updateAudioPlayingView() {
        playingHolder!!.mAudioSeekbar.max = mediaPlayer!!.duration
        playingHolder!!.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
        playingHolder!!.mAudioSeekbar.isEnabled = true
        // Playing: the first refresh is scheduled in 100 ms and the stop icon shown. Not playing:
        // pending refreshes are removed and the play icon shown.
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            uiUpdateHandler.sendEmptyMessageDelayed(updateSeekBar, 100)
            playingHolder!!.mAudioMessagePlayButton.setImageResource(R.drawable.ic_stop_black_48dp)
            DrawableCompat.setTint((playingHolder!!.mAudioMessagePlayButton.drawable), ContextCompat.getColor(playingHolder!!.mAudioMessagePlayButton.context, R.color.colorPrimary))

        } else {
            uiUpdateHandler.removeMessages(updateSeekBar)
            playingHolder!!.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
            DrawableCompat.setTint((playingHolder!!.mAudioMessagePlayButton.drawable), ContextCompat.getColor(playingHolder!!.mAudioMessagePlayButton.context, R.color.colorPrimary))
        }
    }

    /**
     * Thread counterpart of updateAudioPlayingView, with the same preconditions on
     * playingThreadHolder and mediaPlayer.
     */
    private fun updateAudioThreadPlayingView() {
        playingThreadHolder!!.mAudioSeekbar.max = mediaPlayer!!.duration
        playingThreadHolder!!.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
        playingThreadHolder!!.mAudioSeekbar.isEnabled = true
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            uiUpdateHandler.sendEmptyMessageDelayed(updateThreadSeekBar, 100)
            playingThreadHolder!!.mAudioMessagePlayButton.setImageResource(R.drawable.ic_stop_black_48dp)
            DrawableCompat.setTint((playingThreadHolder!!.mAudioMessagePlayButton.drawable), ContextCompat.getColor(playingThreadHolder!!.mAudioMessagePlayButton.context, R.color.colorPrimary))

        } else {
            uiUpdateHandler.removeMessages(updateThreadSeekBar)
            playingThreadHolder!!.mAudioMessagePlayButton.setImageResource(R.drawable.ic_play_circle_filled)
            DrawableCompat.setTint((playingThreadHolder!!.mAudioMessagePlayButton.drawable), ContextCompat.getColor(playingThreadHolder!!.mAudioMessagePlayButton.context, R.color.colorPrimary))
        }
    }

    /**
     * Releases the player and resets the holder of the kind chosen by isThread; isAudio does not
     * affect the result. Nothing happens when no player exists.
     */
    fun stopAudioPlayer(isAudio: Boolean, isThread: Boolean) {
        mediaPlayer?.let { releaseMediaPlayer(isThread) }

    }

    /**
     * Resets both the thread and non-thread holders before releasing the player, for callers that
     * do not know which kind is playing, and clears playingPosition.
     */
    fun stopAudioPlayer() {
        if (mediaPlayer != null) {
            playingThreadHolder?.let { updateAudioNotPlaying(it) }
            playingHolder?.let { updateAudioNotPlaying(it) }
            mediaPlayer!!.release()
            playingPosition = -1
        }
    }

    /**
     * Posts the shared event with mMessage 2 before starting playback, then updates whichever
     * holder kind isThread names.
     */
    private fun startMediaPlayer(isThread: Boolean) {
        message.mMessage = 2
        EventBus.getDefault().postSticky(message)
        mediaPlayer?.start()
        if (isThread) {
            updateAudioThreadPlayingView()
        } else {
            updateAudioPlayingView()
        }
    }

    /**
     * Only the holder of the given kind is reset; mediaPlayer!! requires a player to exist, which
     * both callers ensure.
     */
    private fun releaseMediaPlayer(isThread: Boolean) {
        if (isThread) {
            if (playingThreadHolder != null) updateAudioNotPlaying(playingThreadHolder as ListItemChatThread)
        } else {
            if (playingHolder != null) updateAudioNotPlaying(playingHolder as ListItemChat)
        }

        mediaPlayer!!.release()
        playingPosition = -1
    }


    /**
     * Runs on the main looper. Each refresh sets the bar to the player's position and schedules
     * the next one 100 ms later, so a 30-second clip produces about 300 refreshes. The loop stops
     * only when removeMessages is called for that code.
     */
    override fun handleMessage(message: Message): Boolean {
        if (message.what == updateSeekBar) {
            playingHolder!!.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
            uiUpdateHandler.sendEmptyMessageDelayed(updateSeekBar, 100)
            return true
        } else if (message.what == updateThreadSeekBar) {
            playingThreadHolder!!.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
            uiUpdateHandler.sendEmptyMessageDelayed(updateThreadSeekBar, 100)
            return true
        }

        // Message codes other than the two refresh codes are left unhandled.
        return false
    }

    /**
     * This is a case-insensitive substring match on the message text using the default locale; for
     * example, "Hello World" matches the query "wor". An empty query restores every item in
     * unfilteredItems. Items with a null message never match a non-empty query.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun filter(queryText: String) {
        // Lowercases with the default locale, whereas direction and status checks elsewhere in
        // this class use Locale.ROOT.
        val queryString = queryText.lowercase(Locale.getDefault())
        // items is emptied first and refilled only from unfilteredItems, so anything present only in
        // items is dropped.
        items.clear()
        if (queryString.isEmpty()) {
            items.addAll(unfilteredItems)
        } else {
            for (chatItem in unfilteredItems) {
                // Matches are added in unfilteredItems order, so relative order is kept.
                if (chatItem.message != null) {
                    if (chatItem.message.lowercase(Locale.getDefault())
                            .contains(queryString)
                    )
                        items.add(chatItem)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Removes the visible item whose id equals chatItem.id ignoring case; unfilteredItems keeps
     * it.
     */
    fun removeFromStar(chatItem: ChatItemResponse) {
        for (item in items) {
            if (item.getId() != null && item.getId().equals(chatItem.id, ignoreCase = true)) {
                val position = items.indexOf(item)
                if (position != -1) {
                    items.removeAt(position)
                    notifyItemRemoved(position)
                }
                // Stopping after the first match avoids continuing a for-each over a list that was
                // just modified, which would throw ConcurrentModificationException.
                break
            }
        }
    }

}
