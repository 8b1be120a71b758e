package za.co.immedia.alchemy.adapters

import android.app.Activity
import android.media.MediaPlayer
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.viewholder.chat.ListItemChat
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThread

class ChatAdapterK(
    private val mActivity: Activity,
    private val alchemyIndividualMessageList: AlchemyIndividualMessageList,
    targetFragment: Fragment,
    private val channelId: String,
    private val channelKey: ChannelKey?,
    private val mChatInteractionInterface: ChatInteractionInterface,
    private var items: ArrayList<ChatItemResponse>,
    private val alchemyFileUploadManager: AlchemyFileUploadManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Handler.Callback {
    private lateinit var playingHolder: ListItemChat
    private lateinit var playingThreadHolder: ListItemChatThread
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var uiUpdateHandler: Handler
    /**
     * Message codes that tell handleMessage whether to refresh the main list holder's seek bar or
     * the thread holder's.
     */
    private val updateSeekBar = 0
    private val updateThreadSeekBar = 1

    /**
     * -1 means no item is playing.
     */
    private var playingPosition = -1

    /**
     * The holder is reset only if one was ever assigned, because reading an unset lateinit throws.
     * The player itself must be non-null here.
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
     * Each handled message posts itself again after 100 ms, so the seek bar keeps refreshing until
     * the message is removed from the handler. It requires mediaPlayer to be non-null and the
     * matching holder to be set.
     */
    override fun handleMessage(message: Message): Boolean {
        if (message.what == updateSeekBar) {
            playingHolder.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
            // At 100 ms per repost, the bar moves about ten times a second.
            uiUpdateHandler.sendEmptyMessageDelayed(updateSeekBar, 100)
            return true
        } else if (message.what == updateThreadSeekBar) {
            playingThreadHolder.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
            uiUpdateHandler.sendEmptyMessageDelayed(updateThreadSeekBar, 100)
            return true
        }
        // Any other message code is left for the handler's other callbacks.
        return false
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is compared. A non-empty list with any other first payload leaves
        // the holder unchanged.
        if (payloads.isNotEmpty()) {
            // Handle specific payload
            if (payloads[0] == "upload_progress_update") {
                // Only update upload progress
                if (holder is ListItemChat) {
                    // Updates just the upload progress and skips a full rebind.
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


    /**
     * Most kinds come in inbound, outbound and thread variants of each. BLOCK has only inbound
     * forms.
     */
    enum class ChatBubbleType {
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
        // Location bubble types
        LOCATION_INBOUND,
        LOCATION_OUTBOUND,
        LOCATION_THREAD_INBOUND,
        LOCATION_THREAD_OUTBOUND
    }

    interface ChatInteractionInterface {
        fun onReplyClick(chatItem: ChatItemResponse)
        fun onThreadReplyClick(chatItem: ChatItemResponse)
        fun onAttachmentLongPress(
            chatItemResponse: ChatItemResponse,
            attachmentType: Int,
        )

        fun stopAudioMessage(chatItem: ChatItemResponse)
        fun showVideoView(videoUrl: String, contentType: AttachmentType)
        fun showVideoLinkView(videoUrl: String)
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

        fun onStreamPlay(chatItem: ChatItemResponse)
        fun onContactCardClick(chatItemResponse: ChatItemResponse)
        fun onTextLongPress(chatItem: ChatItemResponse)
        fun onResendMessage(chatItem: ChatItemResponse)
        fun onUsernameLongPress(chatSenderResponse: ChatSenderResponse)
    }

}
