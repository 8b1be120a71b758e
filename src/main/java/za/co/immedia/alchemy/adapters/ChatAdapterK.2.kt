package za.co.immedia.alchemy.adapters

import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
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

// Chat list adapter: binds each chat row to its view holder and wires the
// click, long-click and audio playback handlers.
class ChatAdapterK : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Handler.Callback {

    /**
     * These lateinit fields must be assigned before the first bind. Reading one unset throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var items: ArrayList<ChatItemResponse>
    private lateinit var appContext: FragmentActivity
    private lateinit var userId: String
    private var playingPosition: Int = 0
    /**
     * One MessageEvent is reused for every sticky post. Video taps set mMessage to 1 and audio
     * completion sets it to 2.
     */
    private lateinit var message: MessageEvent

    /**
     * One player is shared by all rows, so at most one audio message plays at a time.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var chatInteractionInterface: ChatInteractionInterface? = null
    private var playingHolder: ListItemChat? = null
    private var playingThreadHolder: ListItemChatThread? = null

    /**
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

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // position comes from RecyclerView and indexes items directly, so items must match the
        // count the adapter reports.
        val item: ChatItemResponse = items[position]
        when {
            holder is ListItemChatHeader -> {
                // Header rows show only the item's message text and have no listeners.
                holder.mChatHeaderTextView.text = item.message
            }
            holder is ListItemChatLastRead -> {
                // The last-read marker is always made visible, whatever the item holds.
                holder.lastReadLayout.visibility = View.VISIBLE
            }

            // Header and last-read holders are matched first, so they never reach this cast. Every
            // other holder for a "ThreadChatGroup" item must be a ListItemChatThread, or the cast
            // throws ClassCastException.
            item.groupType == "ThreadChatGroup" -> {

                (holder as ListItemChatThread).setMessageText(item.message, item.trustDeleted)

                // Thread rows hide the reply link once the message is trust-deleted. Plain rows
                // below show it regardless of trustDeleted.
                if (item.groupType == "ThreadChatGroup" && holder.llReply != null && !item.trustDeleted) {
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
                holder.setDateTimeText(item.createdAt)

                if (holder.mResendImageView != null) {
                    // Resend and progress views are set only for outbound items. Inbound items
                    // leave both views as they are.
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

                    // Tapping resend shows the progress bar and hides the button before the
                    // callback, so the row looks like it is loading until the item's status is
                    // rebound.
                    holder.mResendImageView.setOnClickListener {
                        if (holder.mProgressBar != null) {
                            holder.mProgressBar.visibility = View.VISIBLE
                        }
                        holder.mResendImageView.visibility = View.GONE
                        chatInteractionInterface?.onResendMessage(item)
                    }
                }

                // This throws if no ChatInteractionInterface has been set, so a listener must be
                // registered before the first row is bound.
                holder.setLongClickListener(chatInteractionInterface!!, item)

                // Text message long click
                holder.mBubbleParent?.setOnLongClickListener { view: View ->
                    chatInteractionInterface?.onAttachmentLongPress(item, 9)
                    true
                }

                // The username header is bound only with a sender, a non-empty userId and a header
                // view present. Otherwise the header keeps its previous state.
                if (item.sender != null && userId.isNotEmpty() && holder.mChatUsernameHeader != null) {
                    holder.initUsername(item)
                    holder.mChatUsernameHeader?.setOnClickListener {
                        chatInteractionInterface?.onUsernameLongPress(item.sender)
                    }
                }

                // Pinned and locked state is set only for thread groups. Other rows leave these
                // views untouched.
                if (item.groupType == "ThreadChatGroup") {
                    holder.isChatPinned(item.isPinned)
                    holder.isChatLocked(item.isLocked)
                }

                if (item.reactionList.isNotEmpty()) {
                    holder.initReactions(item)
                } else {
                    // Thread rows collapse an empty reactions area with GONE. Plain rows below use
                    // INVISIBLE and keep its space.
                    holder.reactionsLayout?.visibility = View.GONE
                }
                // Starred state is applied on every bind, deleted or not.
                holder.isChatStarred(item.isStarred)


                holder.mAudioMessagePlayButton?.setOnClickListener {
                    // bindingAdapterPosition is read when the tap happens, not when the row is
                    // bound. It therefore stays correct after inserts or removals. It is -1
                    // (NO_POSITION) while the holder is detached, so such a tap never matches and
                    // takes the new-track path.
                    if (holder.bindingAdapterPosition == playingPosition) {
                        // Stops only when a player exists and is currently playing. Any other
                        // state on the same row, such as paused or still preparing, falls through
                        // to start().
                        if (mediaPlayer != null && (mediaPlayer == null || mediaPlayer!!.isPlaying)) {
                            // The second argument is true on thread rows and false on plain rows,
                            // matching the flag given to startMediaPlayer and releaseMediaPlayer
                            // for the same player.
                            stopAudioPlayer(true, true)
                            updateAudioNotPlaying(holder)
                        } else {
                            mediaPlayer?.start()
                        }
                    } else {
                        // playingPosition is set before the old player is released. From here on
                        // the tapped row counts as the active one even though playback has not yet
                        // started.
                        playingPosition = holder.bindingAdapterPosition

                        // The old row's controls are reset and its player is released before the
                        // field is reassigned. Otherwise the previous MediaPlayer would lose its
                        // last reference while still holding native resources.
                        if (mediaPlayer != null && playingThreadHolder != null) {
                            updateAudioNotPlaying(playingThreadHolder!!)
                            mediaPlayer?.release()
                        }
                        // Thread rows record the active row in playingThreadHolder and plain rows
                        // in playingHolder, but both share mediaPlayer and playingPosition.
                        playingThreadHolder = holder
                        // The listeners are attached before prepareAsync() so the prepared and
                        // completion callbacks cannot be missed.
                        mediaPlayer = MediaPlayer().apply {
                            setOnPreparedListener {
                                startMediaPlayer(true)
                                // Only stream holders have a playback bar, so it is shown only for
                                // them once audio is prepared.
                                if (holder is ListItemChatThreadStream) {
                                    (holder as ListItemChatThreadStream).mPlayBackBar.visibility =
                                        View.VISIBLE
                                }
                                // MediaPlayer reports duration in milliseconds, so setTimeView
                                // receives milliseconds. For example, a 90-second clip gives
                                // 90000.
                                val totalDuration = duration
                                holder.setTimeView(totalDuration)
                            }
                            setOnCompletionListener {
                                releaseMediaPlayer(true)
                                // The same MessageEvent instance is mutated and posted sticky.
                                // EventBus keeps this object as the latest sticky event, so a
                                // later mMessage change also shows through to it.
                                message.mMessage = 2
                                EventBus.getDefault().postSticky(message)
                            }
                            // The source comes from attachments[0]. An audio row with an empty
                            // attachment list throws IndexOutOfBoundsException here. An unreadable
                            // URI makes setDataSource throw before prepareAsync() runs.
                            setDataSource(
                                appContext,
                                Uri.parse(item.attachments[0].messageAttachmentValue)
                            )
                            // prepareAsync() returns at once. Playback starts only in the prepared
                            // listener, because start() on an unprepared player is an illegal
                            // state.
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
                        // Only user drags seek the player. Progress set from code is ignored, so
                        // updating the bar during playback does not seek back into the player.
                        if (fromUser) {
                            try {
                                // seekTo takes milliseconds, so the bar's progress is used
                                // directly as a millisecond offset.
                                mediaPlayer?.seekTo(progress)
                            } catch (e: IllegalStateException) {
                                FileLog.e("Unable to seek mediaPlayer", e)
                            }
                        }
                    }
                })

                if (holder is ListItemChatThreadAudio) {

                    (holder as ListItemChatThreadAudio).setFileSize(item.attachments[0].fileSize)

                    // A view keeps only its last long-click listener, so this replaces the generic
                    // 9 listener on the bubble with the audio value 3.
                    holder.mBubbleParent?.setOnLongClickListener { view: View ->
                        chatInteractionInterface?.onAttachmentLongPress(item, 3)
                        true
                    }

                } else if (holder is ListItemChatThreadFile) {

                    (holder as ListItemChatThreadFile).initFilePreview(item)
                    (holder as ListItemChatThreadFile).setFileSize(item.attachments[0].fileSize)
                    // A missing or empty name is replaced with the default string. The item itself
                    // is changed, so later binds and the click below see the filled-in name.
                    if (item.attachments[0].originalFileName == null || item.attachments[0].originalFileName!!.isEmpty()) {
                        item.attachments[0].originalFileName =
                            appContext.resources.getString(R.string.default_file_name)
                    }

                    (holder as ListItemChatThreadFile).mBubbleLayout?.setOnClickListener {
                        chatInteractionInterface?.showFileView(
                            item.attachments[0].messageAttachmentValue,
                            item.attachments[0].originalFileName,
                            item.status.lowercase() != "delivered" && item.status.lowercase() != "pending",
                        )
                    }

                    (holder as ListItemChatThreadFile).mBubbleLayout?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            5
                        )
                        true
                    }
                } else if (holder is ListItemChatThreadGif) {

                    holder.initGifPreview(item)
                    holder.setFileSize(item.attachments[0].fileSize)

                    // Thread GIFs always open in the video view. Plain GIF rows instead choose
                    // between the image and video viewers.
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
                    // A null message is replaced with "" before showImageView, whose message
                    // parameter is a non-null String.
                    if (item.message == null) {
                        item.setMessage("")
                    }

                    holder.mChatItemImageView.setOnClickListener {
                        // username!! throws NullPointerException when the sender has no username.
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

                    holder.mChatItemVideoView.setOnClickListener {
                        chatInteractionInterface?.showVideoView(
                            holder.videoUri,
                            holder.contentType
                        )
                        // The sticky event is posted after the viewer is requested, on every tap.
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

                    // The long press is consumed with no callback. This replaces the earlier
                    // bubble listener, so report rows open no menu.
                    holder.mBubbleParent?.setOnLongClickListener { true }
                } else if (holder is ListItemChatThreadBlock) {

                    // Block rows hide both message and time text, leaving only the block title.
                    holder.hideMessageText()
                    holder.hideTimeText()
                    holder.setTitleBlock()

                    // The long press is consumed with no callback, so block rows open no menu.
                    holder.mBubbleParent?.setOnLongClickListener { true }

                } else if (holder is ListItemChatThreadStream) {

                    // A stream preview comes from a STREAM at index 0. Otherwise a URL at index 1
                    // gives a URL preview. The size checks guard both index reads.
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

                    // A tap opens the contact card, while a long press reports type 2.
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

                // Plain rows show the reply link for thread groups even when the message is
                // trust-deleted.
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
                    // An empty reaction list keeps the reactions area's space with INVISIBLE.
                    // Thread rows use GONE instead.
                    holder.reactionsLayout?.visibility = View.INVISIBLE
                }
                holder.isChatStarred(item.isStarred)

                holder.mAudioMessagePlayButton?.setOnClickListener {
                    if (holder.bindingAdapterPosition == playingPosition) {
                        // Same rule as thread rows. A playing player is stopped, and any other
                        // state resumes with start().
                        if (mediaPlayer != null && (mediaPlayer == null || mediaPlayer!!.isPlaying)) {
                            stopAudioPlayer(true, false)
                            updateAudioNotPlaying(holder)
                        } else {
                            mediaPlayer?.start()
                        }
                    } else {

                        playingPosition = holder.bindingAdapterPosition

                        // The previous plain row is reset and its player freed before a new player
                        // takes its place.
                        if (mediaPlayer != null && playingHolder != null) {
                            updateAudioNotPlaying(playingHolder!!)
                            mediaPlayer?.release()
                        }

                        playingHolder = holder
                        mediaPlayer = MediaPlayer().apply {
                            setOnPreparedListener {
                                // Playback starts before the duration is read. The time view is
                                // filled only once the player is prepared.
                                startMediaPlayer(false)
                                val totalDuration = duration
                                if (holder is ListItemChatStream) {
                                    (holder as ListItemChatStream).mPlayBackBar.visibility =
                                        View.VISIBLE
                                }
                                holder.setTimeView(totalDuration)
                            }
                            setOnCompletionListener {
                                // Completion releases the player with the plain-row flag and then
                                // posts the shared event with mMessage 2.
                                releaseMediaPlayer(false)
                                message.mMessage = 2
                                EventBus.getDefault().postSticky(message)
                            }
                            setDataSource(
                                appContext,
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

                if (holder is ListItemChatAudio) {

                    (holder as ListItemChatAudio).setFileSize(item.attachments[0].fileSize)

                    holder.mBubbleParent?.setOnLongClickListener { view: View ->
                        chatInteractionInterface?.onAttachmentLongPress(
                            item,
                            3
                        )
                        true
                    }

                } else if (holder is ListItemChatFile) {

                    (holder as ListItemChatFile).initFilePreview(item)
                    (holder as ListItemChatFile).setFileSize(item.attachments[0].fileSize)
                    if (item.attachments[0].originalFileName == null || item.attachments[0].originalFileName!!.isEmpty()) {
                        item.attachments[0].originalFileName =
                            appContext.resources.getString(R.string.default_file_name)
                    }

                    (holder as ListItemChatFile).mBubbleLayout?.setOnClickListener {
                        chatInteractionInterface?.showFileView(
                            item.attachments[0].messageAttachmentValue,
                            item.attachments[0].originalFileName,
                            item.status.lowercase() != "delivered" && item.status.lowercase() != "pending",
                        )
                    }

                    (holder as ListItemChatFile).mBubbleLayout?.setOnLongClickListener { view ->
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
                        // Non-delivered, non-pending GIFs are local and open in the image viewer.
                        // Remote ones open as images only when the URI ends in ".gif": "anim.gif"
                        // opens as an image, "anim.mp4" as a video.
                        if (item.status.lowercase() != "delivered" && item.status.lowercase() != "pending") {
                            chatInteractionInterface?.showImageView(
                                item.sender.username!!,
                                item.message,
                                arrayListOf(holder.gifUri),
                                item.direction,
                                item.updatedAt,
                                true,
                                true,
                            )
                        } else if (holder.gifUri.endsWith(".gif")) {
                            chatInteractionInterface?.showImageView(
                                item.sender.username!!,
                                item.message,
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

                    holder.mBubbleParent?.setOnLongClickListener { view ->
                        chatInteractionInterface?.onTextLongPress(item)
                        true
                    }

                    // Plain reply rows open the replied-to message on tap. Thread reply rows set
                    // no click here.
                    holder.mBubbleParent?.setOnClickListener { view ->
                        chatInteractionInterface?.onReplyClick(item)
                    }
                } else if (holder is ListItemChatUrlPreview) {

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

                    holder.mBubbleParent?.setOnLongClickListener { true }
                } else if (holder is ListItemChatBlock) {

                    holder.hideMessageText()
                    holder.hideTimeText()
                    holder.setTitleBlock()

                    holder.mBubbleParent?.setOnLongClickListener { true }

                } else if (holder is ListItemChatStream) {

                    // With a STREAM at index 0, the second attachment decides which of the file,
                    // URL and thumbnail layouts is shown. Its file size and name come from
                    // attachments[1], not attachments[0].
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

                                    // In a stream row the video is opened from the thumbnail image
                                    // view, not from a separate video view.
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


                                    holder.mChatItemImageView.setOnClickListener {
                                        // Same rule as plain GIF rows. Local files and ".gif" URIs
                                        // open as images, and other remote URIs open as video.
                                        if (item.status.lowercase() != "delivered" && item.status.lowercase() != "pending") {
                                            chatInteractionInterface?.showImageView(
                                                item.sender.username!!,
                                                item.message,
                                                arrayListOf(holder.gifUri),
                                                item.direction,
                                                item.updatedAt,
                                                true,
                                                true,
                                            )
                                        } else if (holder.gifUri.endsWith(".gif")) {
                                            chatInteractionInterface?.showImageView(
                                                item.sender.username!!,
                                                item.message,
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
                                    // The name default is applied to the second attachment, the
                                    // one this file preview shows.
                                    if (item.attachments[1].originalFileName == null || item.attachments[1].originalFileName!!.isEmpty()) {
                                        item.attachments[1].originalFileName =
                                            appContext.resources.getString(R.string.default_file_name)
                                    }

                                    holder.mFilePreviewLayout.setOnClickListener {
                                        chatInteractionInterface?.showFileView(
                                            item.attachments[1].messageAttachmentValue,
                                            item.attachments[1].originalFileName,
                                            item.status.lowercase() != "delivered" && item.status.lowercase() != "pending",
                                        )
                                    }

                                    // A long press on the file preview reports type 5, as in a
                                    // standalone file row.
                                    holder.mFilePreviewLayout.setOnLongClickListener { view ->
                                        chatInteractionInterface?.onAttachmentLongPress(
                                            item,
                                            5
                                        )
                                        true
                                    }
                                }

                                // This case hides the file and thumbnail layouts but does not
                                // itself set urlPreviewLayout visible.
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
                        holder.setStreamUrlPreviewLayout(item.attachments[1].messageAttachmentValue)
                    }
                } else if (holder is ListItemChatLocation) {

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

}
