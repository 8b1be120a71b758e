package za.co.immedia.alchemy.ui.chat.information

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.emoji.widget.EmojiTextView
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.Reaction
import za.co.immedia.alchemy.models.chat.enums.ChatDirection
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView

class ChatThreadActivity : BaseActivity(), ChatThreadView,
        ChatThreadAdapter.ChatInteractionInterface, ReactionAdapterK.ReactionSelectedListener,
        Handler.Callback, OnMapReadyCallback, Player.Listener {

    private var binding: ActivityChatThreadBinding? = null

    private val updateSeekBar: Int

    private var mediaPlayer: MediaPlayer? = null

    /**
     * -1 until playback starts. releaseMediaPlayer sets -2.
     */
    private var playingPosition: Int = -1

    private var isCollapsed = true

    private var uiUpdateHandler: Handler? = null

    internal var chatItem: ChatItemResponse? = null

    /**
     * Update the UI for the current playing audio that is playing
     */
    private fun updateAudioPlayingView() {
        with(binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout) {
            // Duration and position are both in milliseconds, so progress maps straight onto max.
            // For example, 30000 max and 15000 progress puts the thumb halfway.
            idAudioRecordingSeekbar.max = mediaPlayer!!.duration
            idAudioRecordingSeekbar.progress = mediaPlayer!!.currentPosition
            idAudioRecordingSeekbar.isEnabled = true
        }

        if (mediaPlayer?.isPlaying == true) {
            // Re-arms the seek bar refresh every 100 ms while playback continues. The else branch
            // removes the pending message, so the loop stops once playback ends.
            uiUpdateHandler!!.sendEmptyMessageDelayed(updateSeekBar, 100)
            with(binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout) {
                playPauseButton.setImageResource(R.drawable.ic_stop_black_48dp)
                DrawableCompat.setTint(playPauseButton.drawable, ContextCompat.getColor(
                        this@ChatThreadActivity,
                        R.color.colorPrimary))
            }

        } else {
            uiUpdateHandler!!.removeMessages(updateSeekBar)
            with(binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout) {
                playPauseButton.setImageResource(R.drawable.ic_play_circle_filled)
                DrawableCompat.setTint(playPauseButton.drawable, ContextCompat.getColor(
                        this@ChatThreadActivity,
                        R.color.colorPrimary))
            }
        }
    }

    /**
     * Resets the audio or audio stream view and releases the media player
     */
    private fun releaseMediaPlayer(isAudio: Boolean) {
        if (isAudio) {
            updateAudioNotPlaying()
        } else {
            updateAudioStreamNotPlaying()
        }
        // mediaPlayer must be non-null here. It is released after the view is reset.
        mediaPlayer!!.release()
        // Set to -2 rather than the initial -1, so a released player can be told apart from one
        // never started.
        playingPosition = -2

    }


    /**
     * Set Thumbnail
     */
    private fun setThumbnail(thumbnail: String?) {
        with(binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idListItemThumbnailImageView) {
            visibility = View.VISIBLE
            // Square corners for the header thumbnail.
            cornerRadius = 0
        }
        val requestBuilder = GlideApp.with(this@ChatThreadActivity)
                .load(thumbnail)

                .placeholder(R.drawable.bg_chat_group_placeholder)
        requestBuilder.into(binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idListItemThumbnailImageView)
    }


    /**
     * Hides the pinned indicator; isPinned is not used
     */
    private fun isChatPinned(isPinned: Boolean) {
        binding!!.parentChat.usernameLayout.listItemChatThreadPin.visibility = View.GONE
    }

    /**
     * Hides the trusted user icon; isTrusted is not used
     */
    private fun isTrustedUser(isTrusted: Boolean) {
        binding!!.parentChat.usernameLayout.listItemChatTrustedUserIconImage.visibility = View.GONE

    }

    /**
     * Set Message Chat text
     */
    private fun setMessageText(message: String?, view: TextView) {
        with(view) {
            // An empty or null message hides the view. Otherwise the full text is shown with no
            // line limit.
            if (message.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = message
                maxLines = Integer.MAX_VALUE
            }
        }
    }

    private fun setTimeText(updatedString: String?) {
        var timestamp = ""
        // Cleared before the early return, so empty input or two failed parses leave no stale time
        // behind.
        binding!!.parentChat.listItemChatTimeTextView.text = ""

        if (TextUtils.isEmpty(updatedString)) {
            return
        }
        // First tries a local time with fractional seconds and no offset, which is read as CAT.
        val iso8601: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS",
            Locale.ENGLISH)
        iso8601.timeZone = TimeZone.getTimeZone("CAT")
        // The fallback carries an explicit offset such as +0200, which takes precedence over the
        // CAT zone when parsing.
        val iso8601Alternative = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH)
        iso8601Alternative.timeZone = TimeZone.getTimeZone("CAT")
        try {
            val parsedDate = iso8601.parse(updatedString)
            val dateFormat = SimpleDateFormat("d MMM yy HH:mm", Locale.ENGLISH)
            if (parsedDate != null) timestamp = getDateTimeFormat(this@ChatThreadActivity, parsedDate)

        } catch (e: ParseException) {
            // not in the first format, try iso8601Alternative
            e.printStackTrace()
            try {
                val parsedDate = iso8601Alternative!!.parse(updatedString)
                val dateFormat = SimpleDateFormat("d MMM yy HH:mm", Locale.ENGLISH)

                if (parsedDate != null) timestamp = getDateTimeFormat(this@ChatThreadActivity, parsedDate)
            } catch (e: ParseException) {
                // can not parse updated at
                e.printStackTrace()
            }

        }

        binding!!.parentChat.listItemChatTimeTextView.text = timestamp
    }

    /**
     * Uses the device's short date format and its time format, which follows the 12/24-hour
     * setting, joined by one space.
     */
    private fun getDateTimeFormat(context: Context, date: Date): String {
        val dateFormat = android.text.format.DateFormat.getDateFormat(context)
        val timeFormat = android.text.format.DateFormat.getTimeFormat(context)
        return dateFormat.format(date) + " " + timeFormat.format(date)
    }

    /**
     * Update UI data for header
     */
    private fun updateHeader() {
        // Only the first attachment decides the layout. The type is lower-cased, so "Image"
        // matches "image". A null type becomes the string "null" and, like an empty list, falls to
        // the else branch.
        val messageType = if (chatItem?.attachments != null && (chatItem?.attachments?.size ?: 0) > 0) {
            chatItem?.attachments?.get(0)?.messageAttachmentType?.toLowerCase(Locale.getDefault()).toString()
        } else {
            ""
        }
        // Expanded shows the username and the type's layout and hides the one-line header message.
        // Collapsed reverses this. Both branches must list the same types so every view shown on
        // expand is hidden again.
        if (!isCollapsed) {
            binding!!.parentChat.usernameLayout.listItemChatUsernameTextView.visibility = View.VISIBLE
            binding!!.parentChat.usernameLayout.tvHeaderMessage.visibility = View.GONE
            binding?.parentChat?.arrowButton?.setImageResource(R.drawable.ic_chevron_up)

            when (messageType) {
                "image" -> {
                    // Image, gif, youtube and videolink share the image header. Link and url share
                    // the preview header.
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.VISIBLE
                }
                "video" -> {
                    binding?.parentChat?.exoplayerView?.visibility = View.VISIBLE
                    binding?.parentChat?.tvMessage?.visibility = View.VISIBLE
                }
                "file" -> {
                    binding!!.parentChat.headerFileMessageLayout.root.visibility = View.VISIBLE
                }
                "audio" -> {
                    binding!!.parentChat.headerAudioMessageLayout.root.visibility = View.VISIBLE
                }
                "link" -> {
                    binding!!.parentChat.headerUrlPreviewLayout.root.visibility = View.VISIBLE
                }

                "gif" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.VISIBLE
                }
                "stream" -> {
                    binding!!.parentChat.headerStreamMessageLayout.root.visibility = View.VISIBLE
                }
                "url" -> {
                    binding!!.parentChat.headerUrlPreviewLayout.root.visibility = View.VISIBLE
                }
                "youtube" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.VISIBLE
                }
                "videolink" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.VISIBLE
                }
                else -> {
                    binding!!.parentChat.tvMessage.visibility = View.VISIBLE
                }
            }

        } else {
            binding?.parentChat?.arrowButton?.setImageResource(R.drawable.ic_chevron_down)
            binding!!.parentChat.usernameLayout.listItemChatUsernameTextView.visibility = View.GONE
            binding!!.parentChat.usernameLayout.tvHeaderMessage.visibility = View.VISIBLE

            when (messageType) {
                "image" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.GONE
                }
                "video" -> {
                    binding?.parentChat?.exoplayerView?.visibility = View.GONE
                    binding?.parentChat?.tvMessage?.visibility = View.GONE
                }
                "file" -> {
                    binding!!.parentChat.headerFileMessageLayout.root.visibility = View.GONE
                }
                "audio" -> {
                    binding!!.parentChat.headerAudioMessageLayout.root.visibility = View.GONE
                }
                "link" -> {
                    binding!!.parentChat.headerUrlPreviewLayout.root.visibility = View.GONE
                }

                "gif" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.GONE
                }
                "stream" -> {
                    binding!!.parentChat.headerStreamMessageLayout.root.visibility = View.GONE
                }
                "url" -> {
                    binding!!.parentChat.headerUrlPreviewLayout.root.visibility = View.GONE
                }
                "youtube" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.GONE
                }
                "videolink" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.GONE
                }
                else -> {
                    binding!!.parentChat.tvMessage.visibility = View.GONE
                }

            }
        }
    }

    private fun setUsername(username: String?, message: String?) {
        // Shown first. The username view is then hidden when the name is null or empty.
        binding?.parentChat?.usernameLayout?.rootView?.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(username)) {
            binding!!.parentChat.usernameLayout.listItemChatUsernameTextView.text = username
        } else {
            binding!!.parentChat.usernameLayout.listItemChatUsernameTextView.visibility = View.GONE
        }
        if (message.isNullOrEmpty()) {
            binding!!.parentChat.usernameLayout.tvHeaderMessage.visibility = View.GONE
        } else {
            binding!!.parentChat.usernameLayout.tvHeaderMessage.text = message
        }
        // Runs after the texts are set. It then sets the visibility of the username and header
        // message from isCollapsed, overriding the GONE set above.
        updateHeader()

    }

    /**
     * Setup Reactions
     */
    private fun initReactions(chatItemResponse: ChatItemResponse?) {

        // chatItemResponse must be non-null.
        val reactions = chatItemResponse!!.reactionList
        val layoutInflater = LayoutInflater.from(binding!!.parentChat.reactionsLayout.context)
        // Old reaction views are removed first so repeated calls do not stack duplicates.
        binding!!.parentChat.reactionsLayout.removeAllViewsInLayout()

        // With no reactions the layout is emptied but its visibility is left unchanged.
        if (reactions.size > 0) {
        for (reaction in reactions) {
            val chatReactionView = getReactionView(reaction, layoutInflater, chatItemResponse)
            binding!!.parentChat.reactionsLayout.addView(chatReactionView)
        }
        binding!!.parentChat.reactionsLayout.visibility = View.VISIBLE
        }
    }

    private fun getReactionView(reaction: Reaction, layoutInflater: LayoutInflater?, chatItemResponse: ChatItemResponse?): View? {
        val reactionEmoji: String? = reaction.getReactionEmoji(reaction.getReaction())
        val reactionCount = reaction.count.toString()
        if (layoutInflater != null) {
            // Inflated without a parent, so the root layout params of reaction_item are dropped
            // and addView applies the container's defaults.
            val view = layoutInflater.inflate(R.layout.reaction_item, null)
            val reactionEmojiText = view.findViewById(R.id.reaction_emoji) as EmojiTextView
            reactionEmojiText.text = reactionEmoji
            val reactionCountText = view.findViewById(R.id.reaction_count) as TextView
            reactionCountText.text = reactionCount
            // Only OUTBOUND gets the outbound colour. Every other direction uses the inbound
            // colour.
            if (chatItemResponse!!.direction == ChatDirection.OUTBOUND) {
                reactionCountText.setTextColor(ContextCompat.getColor(reactionCountText.context, R.color.messageTextOutbound))
            } else {
                reactionCountText.setTextColor(ContextCompat.getColor(reactionCountText.context, R.color.messageTextInbound))
            }
            return view
        }
        // Null is returned only when no inflater is given.
        return null
    }

}
