package za.co.immedia.alchemy.ui.chat.information

import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import java.util.ArrayList
import java.util.Locale
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.viewholder.chat.ProfileHelper

/**
 * Implements these callbacks itself, so the activity can be handed directly to the adapter,
 * reaction sheet, handler, map and player.
 */
class ChatThreadActivity : BaseActivity(),
    ChatThreadView,
    ChatThreadAdapter.ChatInteractionInterface,
    ReactionAdapterK.ReactionSelectedListener,
    Handler.Callback,
    OnMapReadyCallback,
    Player.Listener {

    private var binding: ActivityChatThreadBinding? = null

    internal var chatItem: ChatItemResponse? = null

    private var message: MessageEvent? = null

    /**
     * Holds only the image attachments of the item most recently bound by the image branch.
     */
    private val attachmentsList: ArrayList<Attachment> = java.util.ArrayList()

    /**
     * Starts collapsed; the video branch switches it to expanded.
     */
    private var isCollapsed: Boolean = true

    /**
     * Fills the parent chat header for one item. Requires binding to be set and response to be
     * non-null, because both are dereferenced with !!.
     */
    private fun initUsername(response: ChatItemResponse?) {
        val profileHelper = ProfileHelper(
            binding!!.parentChat.usernameLayout.avatarImageView,
            binding!!.parentChat.usernameLayout.avatarTextView
        )

        // Throws if response is null; past this line it is treated as non-null.
        setUsername(response!!.sender.username, response.message)

        isTrustedUser(response.sender.trustedSender)

        isChatPinned(response.isPinned)

        setTimeText(response.createdAt)

        initReactions(response)

        binding!!.parentChat.usernameLayout.avatarParentLayout.visibility = View.VISIBLE

        // A null or empty thumbnail falls back to a text avatar built from the username.
        if (!TextUtils.isEmpty(response.sender.profileImage.thumbnail)
        ) {
            profileHelper.setAvatarForImage(
                response.sender.profileImage.thumbnail,
                binding!!.parentChat.usernameLayout.avatarImageView.context,
                binding!!.parentChat.usernameLayout.profileAvatarLoadingIndicator
            )
        } else {
            profileHelper.setAvatarForText(
                response.sender.username,
                binding!!.parentChat.usernameLayout.avatarTextView.context,
                false
            )
        }

        // A null or empty attachment list takes the plain-text branch at the end.
        if (response.attachments != null && response.attachments.size > 0) {

            // Hidden for every attachment kind, because each branch puts the message text in its
            // own layout.
            binding!!.parentChat.tvMessage.visibility = View.GONE

            // Only the first attachment's type picks the branch, compared in lower case so "Image"
            // and "image" match. A type not listed matches no branch, so the message text stays
            // hidden and no long-press listener is attached.
            when (response.attachments[0].messageAttachmentType.lowercase(Locale.getDefault())) {

                "stream" -> {
                    setStreamView(response)
                    setMessageText(response.message, binding!!.parentChat.headerStreamMessageLayout.listItemChatMessageTextView)
                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(response, 3)
                        true
                    }
                }

                "audio" -> {
                    setAudioView(response)
                    setMessageText(response.message, binding!!.parentChat.headerAudioMessageLayout.listItemChatMessageTextView)
                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(response, 3)
                        true
                    }
                    binding!!.parentChat.headerImageMessageLayout.root.setOnClickListener { view ->
                        showFileView(
                            response.attachments[0].messageAttachmentValue!!,
                            response.attachments[0].originalFileName!!, true
                        )
                    }
                }

                "location" -> {

                    binding!!.parentChat.headerLocationMessageLayout.root.visibility =
                        View.VISIBLE
                    setLocationPreviewLayout(response.attachments[0].messageAttachmentValue)

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            chatItem!!, 8
                        )
                        true
                    }
                }

                "image" -> {

                    // Cleared first so that calling this again does not pile up entries. Only
                    // image attachments are kept: for [image, file, image] the list has 2 entries
                    // and idMoreImageView is shown.
                    attachmentsList.clear()
                    for (i in 0 until response.attachments.size) {
                        if (response.attachments[i].messageAttachmentType
                                .lowercase(Locale.getDefault()) == "image"
                        ) {
                            attachmentsList.add(response.attachments[i])
                        }
                    }

                    binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idMoreImageView.visibility =
                        if (attachmentsList.size > 1) View.VISIBLE else View.GONE

                    // getImageUriList() runs on each tap, not when the listener is set.
                    binding!!.parentChat.headerImageMessageLayout.root.setOnClickListener { view ->
                        showImageView(
                            response.sender.username,
                            response.message,
                            getImageUriList(),
                            response.direction.toString(),
                            response.updatedAt.toString(),
                            false,
                            false
                        )
                    }

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 1
                        ); true
                    }

                    binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idListItemThumbnailImageView.setOnClickListener { view ->
                        showImageView(
                            response.sender.username,
                            response.message,
                            getImageUriList(),
                            response.direction,
                            response.updatedAt,
                            false,
                            false
                        )
                    }

                    // Only the first attachment's thumbnail is shown, even when several images are
                    // present.
                    setThumbnail(response.attachments[0].thumbnail)

                    setMessageText(response.message, binding!!.parentChat.headerImageMessageLayout.listItemChatMessageTextView)

                }

                "link", "url" -> {

                    setMessageText(response.message, binding!!.parentChat.headerUrlPreviewLayout.listItemChatMessageTextView)
                    setUrlPreviewLayout(chatItem!!.attachments[0].messageAttachmentValue)
                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 8
                        ); true
                    }
                }

                "contactcard" -> {

                    binding!!.parentChat.contactCardLayout.visibility = View.VISIBLE
                    setContactDetails(response)

                    binding!!.parentChat.root.setOnClickListener { view ->
                        onContactCardClick(response)
                    }

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            chatItem!!, 2
                        )
                        true
                    }
                }

                "file" -> {

                    setFileName(response.attachments[0].originalFileName)

                    setMessageText(response.message, binding!!.parentChat.headerFileMessageLayout.listItemChatMessageTextView)

                    if (response.attachments[0].originalFileName != null) {
                        if (response.attachments[0].originalFileName
                                .isEmpty()
                        ) {
                            // Writes the default name back onto the attachment itself, so the
                            // click handler below, which reads the field when tapped, never opens
                            // a file with an empty or null name.
                            response.attachments[0].originalFileName =
                                getString(R.string.default_file_name)
                        }
                    } else {
                        response.attachments[0].originalFileName =
                            getString(R.string.default_file_name)
                    }

                    binding!!.parentChat.root.setOnClickListener { view ->
                        showFileView(
                            response.attachments[0].messageAttachmentValue,
                            response.attachments[0].originalFileName, false
                        )
                    }

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 1
                        ); true
                    }
                }

                "youtube" -> {

                    binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idListItemVideoPlay.visibility =
                        View.VISIBLE

                    val videoUrl =
                        response.attachments[0].messageAttachmentValue

                    // Cleared before setMessageText below, because TextView applies autoLinkMask
                    // when text is set; setting it afterwards would leave links already applied to
                    // the text.
                    binding!!.parentChat.headerImageMessageLayout.listItemChatMessageTextView.autoLinkMask =
                        0

                    setThumbnail(response.attachments[0].thumbnail)

                    setMessageText(response.message, binding!!.parentChat.headerImageMessageLayout.listItemChatMessageTextView)

                    binding!!.parentChat.headerImageMessageLayout.root.setOnClickListener { view ->
                        showVideoLinkView(
                            videoUrl!!
                        )
                    }

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 2
                        ); true
                    }
                }

                "videolink" -> {

                    binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idListItemVideoPlay.visibility =
                        View.VISIBLE

                    // Set before setMessageText for the same reason as the YouTube branch, since
                    // the mask is applied when the text is set.
                    binding!!.parentChat.headerImageMessageLayout.listItemChatMessageTextView.autoLinkMask =
                        0

                    val videoUrl =
                        response.attachments[0].messageAttachmentValue

                    setThumbnail(response.attachments[0].thumbnail)

                    setMessageText(response.message, binding!!.parentChat.headerImageMessageLayout.listItemChatMessageTextView)

                    binding!!.parentChat.headerImageMessageLayout.root.setOnClickListener { view ->
                        showVideoLinkView(
                            videoUrl!!
                        )
                    }

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 2
                        ); true
                    }
                }

                "gif" -> {
                    binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idListItemVideoPlay.visibility =
                        View.VISIBLE

                    val videoUrl =
                        response.attachments[0].messageAttachmentValue

                    setThumbnail(response.attachments[0].thumbnail)

                    setMessageText(response.message, binding!!.parentChat.headerImageMessageLayout.listItemChatMessageTextView)

                    // The empty listener replaces any earlier listener on the header root, so a
                    // tap there does nothing; only the inner image layout below opens the GIF.
                    binding!!.parentChat.headerImageMessageLayout.root.setOnClickListener { view -> }

                    binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.root.setOnClickListener {
                        showVideoView(
                            videoUrl!!,
                            AttachmentType.GIF
                        )
                    }

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 1
                        )
                        true
                    }
                }

                "video" -> {

                    // tvMessage was hidden above for every attachment, but the video branch puts
                    // its text there, so it is shown again.
                    binding!!.parentChat.tvMessage.visibility = View.VISIBLE

                    binding!!.parentChat.exoplayerView.visibility = View.VISIBLE
                    binding!!.parentChat.usernameLayout.listItemChatUsernameTextView.visibility =
                        View.VISIBLE
                    binding!!.parentChat.usernameLayout.tvHeaderMessage.visibility = View.GONE

                    // A video header starts expanded, so the flag and the chevron are switched
                    // together to stay in step.
                    isCollapsed = false
                    binding?.parentChat?.arrowButton?.setImageResource(R.drawable.ic_chevron_up)

                    // TextUtils.isEmpty is true for null as well as "", so a missing URL shows the
                    // toast and no player is created.
                    if (!TextUtils.isEmpty(
                            response.attachments[0].messageAttachmentValue
                        )
                    ) {
                        initializePlayer(
                            response.attachments[0].messageAttachmentValue
                        )
                    } else {
                        Toast.makeText(
                            applicationContext, R.string.invalid_video_url,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 2
                        ); true
                    }

                    setMessageText(response.message, binding!!.parentChat.tvMessage)
                }
            }
        } else {

            // Without attachments the text goes straight into tvMessage.
            setMessageText(response.message, binding!!.parentChat.tvMessage)

            binding!!.parentChat.root.setOnLongClickListener {
                onAttachmentLongPress(
                    chatItem!!, 9
                )
                true
            }

            // The root becomes clickable with no action.
            binding!!.parentChat.root.setOnClickListener { view ->
            }
        }

        // A tap on the username area is passed to onUsernameLongPress when the sender is present.
        binding!!.parentChat.usernameLayout.root.setOnClickListener { view ->
            if (chatItem!!.sender != null) {
                onUsernameLongPress(response.sender)
            }
        }
    }
}
