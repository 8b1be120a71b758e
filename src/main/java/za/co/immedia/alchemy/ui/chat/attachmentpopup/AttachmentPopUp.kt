/*
 * Shows a dialog that previews a chat attachment (an image, a GIF, a video thumbnail, a file name
 * or playable audio), or a message being replied to, together with a text field and a send button,
 * and reports what the user sends to a DialogListener. onCreate picks the preview layout from the
 * contentType string. addContentViewToPopUp then puts that preview inside either the reply shell
 * or the base shell, wires the send and close buttons, and sizes the window. For replies,
 * getReplyPopUp runs first and builds sendChatRequest; the send click later fills it with the
 * typed text. Audio playback shares the mediaPlayer field: play recreates it, stop and close
 * release it, and onStop releases it and clears it.
 */
package za.co.immedia.alchemy.ui.chat.attachmentpopup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

import timber.log.Timber

import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.CustomInputDialogBaseBinding
import za.co.immedia.alchemy.databinding.CustomInputDialogReplyBinding
import za.co.immedia.alchemy.databinding.IncludeAttachmentLayoutAudioBinding
import za.co.immedia.alchemy.databinding.IncludeAttachmentLayoutFileBinding
import za.co.immedia.alchemy.databinding.IncludeAttachmentLayoutReplyBinding
import za.co.immedia.alchemy.databinding.IncludeAttachmentLayoutThumbnailBinding
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.utils.Utility
import za.co.immedia.alchemy.utils.showToast
import za.co.immedia.alchemy.viewholder.chat.ReplyHelper

/**
 * contentType must be one of the six strings matched in onCreate, or the dialog only shows a
 * toast. mediaContent is parsed as a URI for audio and used as a file path for video. chatItem is
 * read only for replies, and a non-null mCaptionText locks the text field.
 */
class AttachmentPopUp(
    private val mCaptionText: String? = null,
    private val isThreadTopic: Boolean,
    private val c: Context,
    private val mediaContent: String?,
    private val contentType: String?,
    private val mediaFileName: String?,
    private val chatItem: ChatItemResponse?,
    private val listener: DialogListener,
) : Dialog(c) {

    /**
     * Inflated only for "attachment_reply", so enableSendButton and disableSendButton, which use
     * it, are reached only through the reply text watcher.
     */
    private lateinit var binding: CustomInputDialogReplyBinding
    /**
     * Inflated for every content type except "attachment_reply".
     */
    private lateinit var bindingBase: CustomInputDialogBaseBinding
    private lateinit var fileBinding: IncludeAttachmentLayoutFileBinding
    /**
     * Nullable, set only by the image, GIF and video branches; initThumbnailPopUp returns early
     * while it is null.
     */
    private var thumbnailBinding: IncludeAttachmentLayoutThumbnailBinding? = null
    private lateinit var audioBinding: IncludeAttachmentLayoutAudioBinding
    var utility: Utility = Utility
    var sendChatRequest: SendChatRequest? = null
    /**
     * Send-button background that is re-wrapped and re-tinted on every enable or disable; it must
     * be loaded before any text change fires.
     */
    private var unwrappedDrawable: Drawable? = null
    /**
     * Current audio player; it is replaced on each play and released on stop, close and onStop.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded first, and the no-title feature is requested before any setContentView call,
        // because Window.requestFeature must come before content is added.
        unwrappedDrawable =
            ContextCompat.getDrawable(c, R.drawable.drawable_background_send_button)

        /*
         * Disables the title of the dialog window.
         */
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        /*
         * Determines the view of the pop up.
         */
        when (contentType) {
            "attachment_image" -> {
                // The image and GIF branches are identical: both load mediaContent through Glide
                // as a still, cropped preview.
                thumbnailBinding =
                    IncludeAttachmentLayoutThumbnailBinding.inflate(layoutInflater)

                /*
                 * Initialise the appropriate standard input view.
                 */
                addContentViewToPopUp(thumbnailBinding!!.root)

                /*
                 * Initialise its content appropriately.
                 */
                initThumbnailPopUp(false, mediaContent)
            }
            "attachment_gif" -> {
                thumbnailBinding =
                    IncludeAttachmentLayoutThumbnailBinding.inflate(layoutInflater)

                /*
                 * Initialise the appropriate standard input view.
                 */
                addContentViewToPopUp(thumbnailBinding!!.root)

                /*
                 * Initialise its content appropriately.
                 */
                initThumbnailPopUp(false, mediaContent)
            }
            "attachment_file" -> {
                // The file name view is looked up with findViewById, so it only resolves after
                // addContentViewToPopUp has set the content view; a null mediaFileName leaves the
                // text empty.
                fileBinding = IncludeAttachmentLayoutFileBinding.inflate(layoutInflater)

                /*
                 * Initialise the appropriate standard input view.
                 */
                addContentViewToPopUp(fileBinding.root)
                findViewById<TextView>(R.id.attachment_file_name_text_view).text = mediaFileName
            }
            "attachment_video" -> {
                // Passing true makes initThumbnailPopUp build a frame thumbnail from the video
                // path instead of using Glide.
                thumbnailBinding =
                    IncludeAttachmentLayoutThumbnailBinding.inflate(layoutInflater)

                /*
                 * Initialise the appropriate standard input view.
                 */
                addContentViewToPopUp(thumbnailBinding!!.root)

                /*
                 * Initialise its content appropriately.
                 */
                initThumbnailPopUp(true, mediaContent)
            }
            "attachment_audio" -> {
                audioBinding = IncludeAttachmentLayoutAudioBinding.inflate(layoutInflater)

                /*
                 * Initialise the appropriate standard input view.
                 */
                addContentViewToPopUp(audioBinding.root)
                /*
                 * Initialise its content appropriately.
                 */
                mediaContent?.let {
                    // With a null mediaContent no player is created and the play and stop buttons
                    // stay unwired.
                    initAudioPopUp(mediaContent)
                }
            }
            "attachment_reply" -> {
                // getReplyPopUp is evaluated before addContentViewToPopUp runs, so sendChatRequest
                // already exists when the text watcher can enable sending.
                addContentViewToPopUp(getReplyPopUp(chatItem))
            }
            else -> {

                /*
                 * Unknown or missing content type.
                 */
                Toast.makeText(c, "Unable to show dialog", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Method: [addContentViewToPopUp]
     * @param contentView
     *
     *
     * Adds a view to the Popup container.
     */
    private fun addContentViewToPopUp(contentView: View) {
        // Chooses the shell by contentType, not by the view passed in.
        if (contentType == "attachment_reply") {
            binding = CustomInputDialogReplyBinding.inflate(layoutInflater)
            setContentView(binding.root)
            // Every edit first greys the button in beforeTextChanged, then re-enables it if the
            // new text is non-empty. Deleting the last character therefore leaves it greyed,
            // because the two later callbacks both see "".
            binding.attachmentEditText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    disableSendButton()
                }

                override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                    if (charSequence.toString().isNotEmpty()) {
                        enableSendButton()
                    }
                }

                // Repeats the non-empty check, so enableSendButton may run twice per edit; each
                // call simply replaces the background and the listener.
                override fun afterTextChanged(editable: Editable?) {
                    if (editable.toString().isNotEmpty())
                        enableSendButton()
                }
            })
            binding.attachmentEditText.setHint(R.string.label_attachment_reply_pop_up)
            binding.attachmentParentLayout.addView(contentView)
            // isPlaying or stop can throw IllegalStateException on a player in the wrong state;
            // the exception is logged and the dialog is still dismissed.
            binding.icCloseImageView.setOnClickListener {
                try {
                    if (mediaPlayer?.isPlaying == true) {
                        stopMediaPlayer()
                    }
                } catch (e: IllegalStateException) {
                    Timber.e(e)
                }
                dismiss()
            }
        } else {
            bindingBase = CustomInputDialogBaseBinding.inflate(layoutInflater)
            setContentView(bindingBase.root)

            bindingBase.attachmentSendButton.setOnClickListener {
                // Thread topics need non-empty text before sending; other attachments are sent
                // even with empty text.
                if (isThreadTopic) {
                    if (bindingBase.attachmentEditText.text?.isNotEmpty() == true) {
                        listener.sendAttachment(
                            bindingBase.attachmentEditText.text.toString(),
                            contentType,
                            mediaContent
                        )
                        dismiss()
                    } else {
                        showToast(c, "Please enter a message")
                    }
                } else {
                    listener.sendAttachment(
                        bindingBase.attachmentEditText.text.toString(),
                        contentType,
                        mediaContent
                    )
                    dismiss()
                }
            }

            // The hint differs between thread topics and plain attachments.
            bindingBase.attachmentEditText.setHint(if (isThreadTopic) R.string.hint else R.string.label_attachment_pop_up)
            bindingBase.attachmentParentLayout.addView(contentView)
            bindingBase.icCloseImageView.setOnClickListener {
                try {
                    if (mediaPlayer?.isPlaying == true) {
                        stopMediaPlayer()
                    }
                } catch (e: IllegalStateException) {
                    Timber.e(e)
                }
                dismiss()
            }

            /*
             * A preset caption is shown read-only.
             */
            mCaptionText?.let {
                // A preset caption is still sent as the message text, because the send click reads
                // the field regardless of whether it is enabled.
                bindingBase.attachmentEditText.setText(it)
                bindingBase.attachmentEditText.isEnabled = false
            }
        }

        /*
         * Sets the width of the dialog based on the display metrics.
         */
        val displayMetrics = DisplayMetrics()

        // Width is 95% of the display width, for example 1080 px becomes 1026 px.
        window!!.windowManager.defaultDisplay.getMetrics(displayMetrics)

        // params is the window's own attributes object, so copyFrom copies it onto itself; the
        // reassignment on the next lines is what pushes the new width to the window.
        val params = window!!.attributes
        params.copyFrom(window!!.attributes)
        params.width = (displayMetrics.widthPixels * 0.95).toInt()
        window?.attributes = params
        // Anchors the dialog to the top of the screen.
        window?.setGravity(Gravity.TOP)
    }

    /**
     * Tints the reply send button blue and installs the click handler. The handler writes the
     * typed text into sendChatRequest, passes it to sendReply and closes the dialog.
     */
    private fun enableSendButton() {
        binding.attachmentSendButton.isClickable = true
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!)
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#FF33B5E5"))
        binding.attachmentSendButton.background = wrappedDrawable
        binding.attachmentSendButton.setOnClickListener {
            sendChatRequest!!.message = binding.attachmentEditText.text.toString()
            listener.sendReply(sendChatRequest!!)
            dismiss()
        }
    }

    /**
     * Greys the button and marks it not clickable; any listener set earlier by enableSendButton
     * stays attached.
     */
    private fun disableSendButton() {
        binding.attachmentSendButton.isClickable = false
        val wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable!!)
        DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#C6C6C6"))
        binding.attachmentSendButton.background = wrappedDrawable
    }

    private fun initAudioPopUp(mediaContent: String) {
        // This first player is used only to read the duration for the label, for example 125000 ms
        // shows "02:05". If MediaPlayer.create returns null, the label is left unchanged.
        mediaPlayer = MediaPlayer.create(c, Uri.parse(mediaContent))
        val playButton = findViewById<ImageView>(R.id.audio_control_play)
        val stopButton = findViewById<ImageView>(R.id.audio_control_stop)
        val timeDurationTextView = findViewById<TextView>(R.id.time_duration_text_view)

        mediaPlayer?.duration?.let { timeDurationTextView.text = getTimeString(it) }

        playButton.setImageResource(R.drawable.ic_audio_attachment_play)
        stopButton.setImageResource(R.drawable.ic_attachment_audio_stop)

        // Each press releases the previous player and creates a new one, so playback always
        // restarts from the beginning. On completion the UI is reset and the player released,
        // while the field still refers to that released player.
        playButton.setOnClickListener {
            mediaPlayer?.release()
            mediaPlayer = MediaPlayer.create(c, Uri.parse(mediaContent))
            mediaPlayer?.apply {
                onAudioStarted(duration)
                start()
                setOnCompletionListener { mp ->
                    onAudioStopped()
                    mp.release()
                }
            }
        }

        // Stop goes through the same path as the close button, minus the dismiss.
        stopButton.setOnClickListener {
            stopMediaPlayer()
        }
    }

    /**
     * Releases the player and clears the field before the dialog stops, so no playback outlives
     * the dialog.
     */
    override fun onStop() {
        mediaPlayer?.release()
        mediaPlayer = null
        super.onStop()
    }

    /**
     * Stops, releases and resets the controls, but leaves the released player in the field.
     */
    private fun stopMediaPlayer() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
        onAudioStopped()
    }

    /**
     * Swaps play for stop, runs the circular progress over duration milliseconds, and restarts the
     * chronometer from zero by setting its base to now.
     */
    private fun onAudioStarted(duration: Int) {
        val circularProgressBar = findViewById<CircularProgressBar>(R.id.audio_control_progress)
        val timeElapsedTextView = findViewById<Chronometer>(R.id.time_elapsed_text_view)
        val playButton = findViewById<ImageView>(R.id.audio_control_play)
        val stopButton = findViewById<ImageView>(R.id.audio_control_stop)
        playButton.visibility = View.GONE
        stopButton.visibility = View.VISIBLE
        circularProgressBar.visibility = View.VISIBLE
        circularProgressBar.start(duration)
        timeElapsedTextView.base = SystemClock.elapsedRealtime()
        timeElapsedTextView.start()
    }

    /**
     * Reverses onAudioStarted. Resetting the chronometer base makes the next run start from 00:00.
     */
    private fun onAudioStopped() {
        val timeElapsedTextView = findViewById<Chronometer>(R.id.time_elapsed_text_view)
        val playButton = findViewById<ImageView>(R.id.audio_control_play)
        val stopButton = findViewById<ImageView>(R.id.audio_control_stop)
        playButton.visibility = View.VISIBLE
        stopButton.visibility = View.GONE
        val circularProgressBar = findViewById<CircularProgressBar>(R.id.audio_control_progress)
        circularProgressBar.visibility = View.INVISIBLE
        timeElapsedTextView.stop()
        timeElapsedTextView.base = SystemClock.elapsedRealtime()
    }

    /**
     * Fills the reply preview from replyObject: the sender's username, a trusted badge shown only
     * when trustedSender is true, and the reply text from ReplyHelper. Only the first attachment
     * decides the thumbnail and the icon.
     */
    private fun getReplyPopUp(replyObject: ChatItemResponse?): View {
        val binding = IncludeAttachmentLayoutReplyBinding.inflate(layoutInflater)
        val rootView = binding.root
        val helper = ReplyHelper(c)

        if (replyObject != null) {
            val thumbnailImageView =
                rootView.findViewById<ImageView>(R.id.attachment_reply_thumbnail_image_view)
            val iconImageView =
                rootView.findViewById<ImageView>(R.id.attachment_reply_icon_image_view)
            val cardView =
                rootView.findViewById<CardView>(R.id.attachment_reply_thumbnail_card_view)
            val horizontalSpacer = rootView.findViewById<View>(R.id.horizontal_spacer)

            rootView.findViewById<TextView>(R.id.list_item_chat_username_text_view).text =
                replyObject.sender.username
            rootView.findViewById<AppCompatImageView>(R.id.attachment_reply_trusted_image_view).visibility =
                if (replyObject.sender.trustedSender == true)
                    View.VISIBLE else View.GONE
            rootView.findViewById<TextView>(R.id.attachment_reply_message_text_view).text =
                helper.getReplyText(replyObject)

            // Without attachments, the thumbnail, icon and spacer keep their layout defaults.
            if (replyObject.attachments.size > 0) {
                val attachment = replyObject.attachments[0]
                // Only pictures, videos and GIFs get a loaded thumbnail card.
                when (attachment.attachmentType) {
                    AttachmentType.PICTURE, AttachmentType.VIDEO, AttachmentType.GIF -> {
                        GlideApp.with(thumbnailImageView.context)
                            .load(attachment.thumbnail)
                            .placeholder(R.drawable.bg_placeholder)
                            .into(thumbnailImageView)

                        cardView.visibility = View.VISIBLE
                        thumbnailImageView.visibility = View.VISIBLE
                    }
                    else -> {
                        cardView.visibility = View.GONE
                        thumbnailImageView.visibility = View.GONE
                    }
                }

                // This is a separate check from the thumbnail one: the seven listed types get the
                // icon and spacer, and any other type hides both.
                when (attachment.attachmentType) {
                    AttachmentType.PICTURE, AttachmentType.VIDEO, AttachmentType.GIF,
                    AttachmentType.AUDIO, AttachmentType.FILE, AttachmentType.LOCATION,
                    AttachmentType.CONTACT_CARD -> {
                        val icon = helper.getIconForAttachment(attachment.attachmentType!!)
                        iconImageView.setImageResource(icon)
                        iconImageView.visibility = View.VISIBLE
                        horizontalSpacer.visibility = View.VISIBLE
                    }
                    else -> {
                        iconImageView.visibility = View.GONE
                        horizontalSpacer.visibility = View.GONE
                    }
                }
            }
        }

        // Built from the replied message's groupId and id plus a random UUID that is new for each
        // dialog. Its message property is set from the typed text only when send is clicked.
        sendChatRequest = SendChatRequest(
            "",
            replyObject!!.groupId,
            replyObject.id,
            UUID.randomUUID().toString()
        )


        return rootView
    }

    /**
     * Method: [initThumbnailPopUp]
     * @param isVideo
     * @param mediaContent
     *
     *
     * Initialise appropriate view elements with respect
     * to image or video content.
     */
    private fun initThumbnailPopUp(isVideo: Boolean, mediaContent: String?) {
        // Guards against being called for a content type that did not inflate the thumbnail
        // layout.
        if (thumbnailBinding == null) return
        val attachedImageView = thumbnailBinding!!.attachmentImageView
        val attachmentVideoOverlay = thumbnailBinding!!.attachmentVideoOverlay

        if (isVideo) {
            // For video, mediaContent must be a non-null file path; the overlay marks the frame as
            // a video.
            attachedImageView.setImageBitmap(
                ThumbnailUtils.createVideoThumbnail(
                    mediaContent!!, 2
                )
            )
            attachmentVideoOverlay.visibility = View.VISIBLE
        } else {
            // Images and GIFs are loaded center-cropped, with a placeholder shown until loading
            // finishes.
            GlideApp.with(c)
                .load(mediaContent)
                .centerCrop()
                .placeholder(R.drawable.bg_chat_group_placeholder)
                .into(attachedImageView)
        }
    }

    /**
     * Formats whole minutes and the remaining seconds, for example 125000 ms gives 2 minutes and
     * 125 − 120 = 5 seconds, so "02:05". The English locale keeps the digits ASCII, and minutes
     * past 99 take more than two digits.
     */
    private fun getTimeString(durationInMillis: Int): String {
        return String.format(
            Locale.ENGLISH, "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(durationInMillis.toLong()),
            TimeUnit.MILLISECONDS.toSeconds(durationInMillis.toLong()) -
                    TimeUnit.MINUTES.toSeconds(
                        TimeUnit.MILLISECONDS.toMinutes(
                            durationInMillis.toLong()
                        )
                    )
        )
    }

    /**
     * sendAttachment is called by the base shell's send button with the text, contentType and
     * mediaContent; sendReply is called by the reply shell with the filled sendChatRequest.
     */
    interface DialogListener {
        fun sendAttachment(message: String, contentType: String?, mediaContent: String?)

        fun sendReply(sendChatRequest: SendChatRequest)
    }
}
