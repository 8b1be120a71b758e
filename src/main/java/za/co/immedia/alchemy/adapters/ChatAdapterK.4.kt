package za.co.immedia.alchemy.adapters

import android.media.MediaPlayer
import android.os.Handler
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.viewholder.chat.ListItemChat
import za.co.immedia.alchemy.viewholder.chat.ListItemChatThread
import java.util.Date

class ChatAdapterK  : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Handler.Callback {

    private var items = ArrayList<ChatItemResponse>()

    private val TYPE_HEADER = "Header"
    private val TYPE_LAST_READ = "Last Read"

    private lateinit var chatInteractionInterface: ChatInteractionInterface

    private var lastReadDate: String? = null

    /**
     * Setup ChatInteractionInterface.
     * Interface handle chat adapter click actions.
     */
    fun setChatInteractionInterface(chatInteractionInterface: ChatInteractionInterface) {
        this.chatInteractionInterface = chatInteractionInterface
    }

    fun getChatItems(): List<ChatItemResponse> {
        return items
    }

    fun updateChatItems(index: Int, chatItemResponse: ChatItemResponse) {
        items[index] = chatItemResponse
        notifyItemChanged(index)
    }

    /**
     * Reset all item playbutton states to false.
     */
    fun resetAllItems() {
        val size = items.size
        for (i in 0 until size) {
            items[i].isPlaying = false
        }
        // Every row is rebound so that no play button keeps showing its stop icon.
        notifyDataSetChanged()
    }

    fun addAll(chatResponseItems: List<ChatItemResponse>, isThreadGroup: Boolean) {
        // Only addAll takes this lock; other methods change items without it.
        synchronized(this) {
            // Thread groups are merged in place: a known id is replaced where it stands, a new one
            // is binary-inserted. This keeps order only if items is already sorted by
            // compareItems.
            if (isThreadGroup) {
                for (item in chatResponseItems) {
                    val existingItem = items.firstOrNull { it.id == item.id }
                    if (existingItem != null) {
                        val existingIndex = items.indexOf(existingItem)
                        items[existingIndex] = item
                    } else {
                        val insertIndex = findInsertionIndex(items, item)
                        items.add(insertIndex, item)
                    }
                }
            } else {
                // Header and last-read rows are dropped here and rebuilt by insertHeaders3 after
                // sorting, so stale separators never survive a reload.
                val currentNonHeaderItems = items.filterNot {
                    it.type == TYPE_HEADER || it.type == TYPE_LAST_READ
                }

                // New items come first so they replace existing ones with the same id
                val allItems = (chatResponseItems + currentNonHeaderItems).distinctBy { it.id }

                // Pinned items sort as Date(0), the epoch, so descending order puts them after
                // every item with a later date.
                val sortedItems = allItems.sortedByDescending { item ->
                    if (item.isPinned) Date(0) else item.getParsedDate()
                }

                items.clear()
                items.addAll(insertHeaders3(sortedItems))
            }

            this.notifyDataSetChanged()
        }
    }

    private fun processItems(chatResponseItems: List<ChatItemResponse>, isThreadGroup: Boolean): List<ChatItemResponse> {
        return if (isThreadGroup) {
            // The thread branch changes items itself and returns that same list. The other branch
            // builds and returns a new sorted list and leaves items untouched.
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


    fun clearChatItems() {
        // Size is captured before clearing because notifyItemRangeRemoved needs the old count.
        val size = items.size
        items.clear()
        items = ArrayList<ChatItemResponse>()
        notifyItemRangeRemoved(0, size)
    }

    fun getLastReadDate(): String? {
        return lastReadDate
    }

    fun deleteItem(c: ChatItemResponse) {
        deleteItemById(c.id)
    }


    /**
     * Loop stops right after the removal, because changing items while iterating it would throw
     * ConcurrentModificationException.
     */
    fun deleteItemById(id: String) {
        for (i in items) {
            if (id == i.id) {
                val index = items.indexOf(i)
                Log.d("TAG", "Deleted Index == $index")
                // The header at index + 1 is removed when nothing but a header, or the start of
                // the list, sits before the deleted item. It is removed first so that index is
                // still valid for notifyItemRemoved.
                if (items.size == 2) {
                    if (items[index + 1].type == "Header") {
                        deleteHeaderItem(index + 1)
                    }
                } else if (items.size > 2) {
                    if (index == 0) {
                        if (items[index + 1].type == "Header") {
                            deleteHeaderItem(index + 1)
                        }
                    } else {
                        if (items[index + 1].type == "Header" && items[index - 1].type == "Header") {
                            deleteHeaderItem(index + 1)
                        }
                    }
                }
                items.remove(i)
                notifyItemRemoved(index)
                break
            }
        }
    }

    fun deleteHeaderItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }
    fun addItem(c: ChatItemResponse) {
        items.add(0, c)
        notifyItemInserted(0)
    }

    fun addTopicItem(c: ChatItemResponse, index: Int) {
        items.add(index, c)
        notifyItemInserted(index)
    }

    /**
     * Binary search over a list sorted by compareItems. On a tie it returns mid + 1, placing the
     * new item after the equal one. Example: stamps ["C", "B", "A"] (newest first) and new "B"
     * gives index 2.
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
     * Pinned sorts before unpinned. Otherwise the newer stamp comes first, using latestReplyStamp
     * and falling back to createdAt when it is null or empty. Stamps compare as strings, so order
     * follows their lexicographic order. If both are missing on item1, date1!! throws.
     */
    private fun compareItems(item1: ChatItemResponse, item2: ChatItemResponse): Int {
        if (item1.isPinned != item2.isPinned) {
            return if (item1.isPinned) -1 else 1
        }

        val date1 = if (item1.latestReplyStamp.isNullOrEmpty()) item1.createdAt else item1.latestReplyStamp
        val date2 = if (item2.latestReplyStamp.isNullOrEmpty()) item2.createdAt else item2.latestReplyStamp

        return date2.compareTo(date1!!)
    }


    private var mediaPlayer: MediaPlayer? = null
    private lateinit var playingHolder: ListItemChat
    private lateinit var playingThreadHolder: ListItemChatThread
    /**
     * Handler(this) binds to the Looper of the thread that builds the adapter and throws if that
     * thread has none. Seek-bar ticks come back through handleMessage.
     */
    private var uiUpdateHandler: Handler = Handler(this)
    /**
     * Both message codes are 0, so removing one also cancels any pending update for the other.
     */
    private val updateSeekBar = 0
    private val updateThreadSeekBar = 0
    private fun updateAudioNotPlaying(audioHolder: ListItemChat) {
        // Nothing happens until a playing holder has been assigned. Pending ticks are cancelled
        // only when this holder is the one playing.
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

    private fun updateAudioPlayingView() {
        playingHolder.mAudioSeekbar.max = mediaPlayer!!.duration
        playingHolder.mAudioSeekbar.progress = mediaPlayer!!.currentPosition
        playingHolder.mAudioSeekbar.isEnabled = true
        // While playing, the seek bar reschedules itself every 100 ms. Once playback stops,
        // pending ticks are cancelled and the play icon returns.
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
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
        if (mediaPlayer != null) {
            releaseMediaPlayer(isThread)
        }
    }

    private val message = MessageEvent();
    fun getMessage(): MessageEvent {
        return message;
    }

    private fun startMediaPlayer(isThread: Boolean) {
        // The same MessageEvent instance is reused and posted sticky, so subscribers that register
        // later still receive the latest value.
        message.mMessage = 2;
        EventBus.getDefault().postSticky(message);
        mediaPlayer?.start();
        if (isThread) {
            updateAudioThreadPlayingView();
        }else{
            updateAudioPlayingView();
        }

    }

    interface ChatInteractionInterface {
        fun showImageView(username: String, message: String?, imageUrlList: ArrayList<String>, direction: String, time: String, isLocalFile: Boolean, isGif: Boolean)
        fun showVideoView(videoUrl: String?, contentType: AttachmentType?)
        fun showVideoLinkView(videoUrl: String?)
        fun showFileView(url: String, fileName: String?, isLocalFile: Boolean)
        fun onContactCardClick(chatItemResponse: ChatItemResponse?)
        fun onUsernameLongPress(chatSenderResponse: ChatSenderResponse?)
        fun onTextLongPress(chatItem: ChatItemResponse?)
        fun onAttachmentLongPress(chatItemResponse: ChatItemResponse?, attachmentType: Int)
        fun onResendMessage(chatItem: ChatItemResponse?)
        fun onReplyClick(chatItem: ChatItemResponse?)
        fun onThreadReplyClick(chatItem: ChatItemResponse?)
        fun onStreamPlay(chatItem: ChatItemResponse?)
        fun stopAudioMessage(chatItem: ChatItemResponse?)
    }


}
