package za.co.immedia.alchemy.ui.chat.information

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.BottomSheetMessageOptionsBinding
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.models.chat.enums.ChatDirection
import za.co.immedia.alchemy.models.user.ChatUserProfile
import za.co.immedia.alchemy.notices.ui.ComposeNoticeDialog
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.bottomsheets.ProgressBottomSheetDialog
import za.co.immedia.alchemy.ui.chat.ForwardActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.MessageOption
import za.co.immedia.alchemy.ui.chat.bottomsheet.MessageOptionAdapter
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.ui.contentmoderation.ReportContentDialog
import za.co.immedia.alchemy.utils.ChatAttachmentSaver
import za.co.immedia.alchemy.utils.permissions.PermissionUtils
import za.co.immedia.alchemy.widgets.CustomImageOverlayView

class ChatMessageKtFragment : BaseFragment(), ChatView, ChatAdapterK.ChatInteractionInterface,
    CustomImageOverlayView.ImagePreviewListener,
    ReactionAdapterK.ReactionSelectedListener {
    internal var binding: FragmentChatBinding? = null
    private var bottomSheetDialog: BottomSheetDialog? = null

    private var mReadOnly = false
    private var mUserVerified = false
    internal var isLoadingForward: Boolean = false
    private var floaterDismissed = false

    private var activity: Activity? = null

    private fun showUnreadFloater() {
        // Returning early keeps the label and click listener from being reset while the floater is
        // on screen.
        if (
            binding?.unreadFloatingIndicator?.root?.visibility == View.VISIBLE
        )
            return

        // The label depends on isLoadingForward, which chooses the "below" wording.
        binding?.unreadFloatingIndicator?.tvLastUnread?.text = getString(
            if (isLoadingForward)
                R.string.floating_last_read_message_below
            else
                R.string.floating_last_read_message,
        )

        binding?.unreadFloatingIndicator?.root?.visibility = View.VISIBLE
        binding?.unreadFloatingIndicator?.root?.setOnClickListener {
            dismissUnreadFloater()
        }
    }

    private fun dismissUnreadFloater() {
        // Set before the visibility check, so a dismissal is recorded even when the floater is not
        // showing.
        floaterDismissed = true

        val floater = binding?.unreadFloatingIndicator?.root
        if (floater?.visibility != View.VISIBLE) return

        val fadeOut = AnimationUtils.loadAnimation(
            requireActivity().applicationContext,
            R.anim.fade_out,
        )
        fadeOut.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    // The floater is hidden only when the fade ends. Until then it still reads as
                    // visible, so showUnreadFloater will not re-show it mid-fade.
                    binding?.unreadFloatingIndicator?.root?.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) = Unit
                override fun onAnimationStart(animation: Animation) = Unit
            },
        )
        binding?.unreadFloatingIndicator?.root?.startAnimation(fadeOut)
    }

    override fun initMessageOptions(chatItemResponse: ChatItemResponse) {
        // Trust-deleted messages get no options sheet at all, not even reactions.
        if (chatItemResponse.trustDeleted) {
            return
        }

        // A one-slot holder lets the option click handlers read the attachment picked below. It
        // stays null when the message has no attachments, is removed, or is neither delivered nor
        // pending.
        val attachments = arrayOfNulls<Attachment>(1)
        val availableOptions: MutableList<MessageOption> = ArrayList()
        // Removed content gets no user options, but the sheet is still built so admin actions such
        // as REMOVE_MESSAGE can appear.
        if (!chatItemResponse.contentRemoved) {
            if (ChatDirection.OUTBOUND == chatItemResponse.direction) {
                availableOptions.add(MessageOption.DELETE)
            }
            // Status is lowercased with Locale.ROOT so "Delivered" or "PENDING" match on any
            // device locale. Reply, star, forward and attachment options exist only for these two
            // states.
            if (chatItemResponse.status.lowercase(Locale.ROOT) == "delivered" ||
                chatItemResponse.status.lowercase(Locale.ROOT) == "pending"
            ) {
                // Read-only chats and thread groups never offer a reply.
                if (!mReadOnly && chatItemResponse.groupType != "ThreadChatGroup") {
                    availableOptions.add(MessageOption.REPLY)
                }
                if (chatItemResponse.isStarred) {
                    availableOptions.add(MessageOption.UNSTAR)
                } else {
                    availableOptions.add(MessageOption.STAR)
                }
                if (chatItemResponse.attachments.isEmpty()) {
                    availableOptions.add(MessageOption.FORWARD)
                } else {
                    // A leading stream attachment is skipped when another attachment follows it
                    val attachment: Attachment? =
                        if (
                            chatItemResponse.attachments[0].attachmentType ==
                            AttachmentType.STREAM &&
                            chatItemResponse.attachments.size > 1
                        ) {
                            // For example, attachments [STREAM, IMAGE] resolve to the image and
                            // offer SAVE_IMAGE and SHARE_IMAGE. A lone [STREAM] keeps the stream
                            // and offers the video options.
                            chatItemResponse.attachments[1]
                        } else {
                            chatItemResponse.attachments[0]
                        }

                    attachments[0] = attachment

                    when (attachment?.attachmentType) {
                        AttachmentType.IMAGE -> {
                            availableOptions.add(MessageOption.SAVE_IMAGE)
                            availableOptions.add(MessageOption.SHARE_IMAGE)
                        }

                        AttachmentType.STREAM -> {
                            availableOptions.add(MessageOption.SAVE_VIDEO)
                            availableOptions.add(MessageOption.SHARE_VIDEO)
                        }

                        AttachmentType.GIF -> {
                            availableOptions.add(MessageOption.SAVE_GIF)
                            availableOptions.add(MessageOption.SHARE_GIF)
                        }

                        AttachmentType.AUDIO -> {
                            availableOptions.add(MessageOption.SAVE_AUDIO)
                            availableOptions.add(MessageOption.SHARE_AUDIO)
                        }

                        AttachmentType.FILE -> {
                            availableOptions.add(MessageOption.SAVE_FILE)
                            availableOptions.add(MessageOption.SHARE_FILE)
                        }

                        else -> {}
                    }
                }
            }
            // Copy depends only on non-empty text, not on delivery status.
            if (!TextUtils.isEmpty(chatItemResponse.message)) {
                availableOptions.add(MessageOption.COPY_TEXT)
            }
            // Reporting is only for inbound messages. REPORT_USER is added for every inbound
            // sender, but BLOCK_USER only for untrusted senders.
            if (ChatDirection.INBOUND == chatItemResponse.direction) {
                availableOptions.add(MessageOption.REPORT)
                if (!chatItemResponse.sender.trustedSender) {
                    availableOptions.add(MessageOption.BLOCK_USER)
                    availableOptions.add(MessageOption.REPORT_USER)
                } else {
                    availableOptions.add(MessageOption.REPORT_USER)
                }
            }
        }

        val optionsBinding =
            BottomSheetMessageOptionsBinding.inflate(layoutInflater)
        // The click handlers dereference bottomSheetDialog with !!, so it must be set before any
        // option can be tapped.
        setupOptionsBottomSheetDialog(optionsBinding.root)

        // Reactions follow the same rule as the user options: delivered or pending, and content
        // not removed.
        if (chatItemResponse.status.lowercase(Locale.ROOT) == "delivered" ||
            chatItemResponse.status.lowercase(Locale.ROOT) == "pending") {
            if (!chatItemResponse.contentRemoved) {
                setupOptionsBottomSheetReactions(optionsBinding, chatItemResponse)
            }
        }

        // Every tap dismisses the sheet before acting on the chosen option.
        val adapter = MessageOptionAdapter(availableOptions) { option ->
            bottomSheetDialog!!.dismiss()
            when (option) {
                MessageOption.STAR -> starMessage(chatItemResponse)
                MessageOption.UNSTAR -> starMessage(chatItemResponse)
                MessageOption.SAVE_IMAGE -> {
                    saveAttachment(attachments[0], false)
                }

                MessageOption.SHARE_IMAGE -> {
                    saveAttachment(attachments[0], true)
                }

                MessageOption.SAVE_VIDEO -> {
                    saveAttachment(attachments[0], false)
                }

                MessageOption.SHARE_VIDEO -> {
                    saveAttachment(attachments[0], true)
                }

                MessageOption.SAVE_GIF -> {
                    saveAttachment(attachments[0], false)
                }

                MessageOption.SHARE_GIF -> {
                    saveAttachment(attachments[0], true)
                }

                MessageOption.SAVE_AUDIO -> {
                    saveAttachment(attachments[0], false)
                }

                MessageOption.SHARE_AUDIO -> {
                    saveAttachment(attachments[0], true)
                }

                MessageOption.SAVE_FILE -> {
                    saveAttachment(attachments[0], false)
                }

                MessageOption.SHARE_FILE -> {
                    saveAttachment(attachments[0], true)
                }

                MessageOption.REPLY -> {
                    showReplyToTextDialog(chatItemResponse)
                    bottomSheetDialog!!.dismiss()
                }

                MessageOption.FORWARD -> {
                    // Forwarding is a no-op when the message has no text. Attachment-only messages
                    // are never offered FORWARD, because it is added only when attachments are
                    // empty.
                    if (TextUtils.isEmpty(chatItemResponse.getMessage())) {
                        return@MessageOptionAdapter
                    }

                    val intent = Intent(getActivity(), ForwardActivity::class.java)
                    // The text is trimmed of leading and trailing characters up to and including
                    // space, which covers control characters.
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        chatItemResponse.getMessage().trim { it <= ' ' },
                    )
                    intent.putExtra(
                        "extra_chat_parent_id",
                        chatItemResponse.groupId,
                    )
                    startActivity(intent)
                }

                MessageOption.DELETE -> {
                    showDeleteMessageDialog(chatItemResponse)
                }

                MessageOption.COPY_TEXT -> {
                    copyText(chatItemResponse.getMessage())
                }

                MessageOption.REPORT -> {
                    ReportContentDialog(requireContext(), chatItemResponse, null, ReportDialogListener(this)).show()
                }

                MessageOption.REPORT_USER -> {
                    ReportContentDialog(
                        requireContext(),
                        null,
                        chatItemResponse.sender,
                        ReportUserDialogListener(this, chatItemResponse),
                    ).show()
                }

                MessageOption.BLOCK_USER -> {
                    showCmBlockDialog(chatItemResponse)
                }

                else -> {
                    // Options without a handler here only show a please-wait toast.
                    showToast(R.string.please_wait)
                }
            }
        }
        optionsBinding.optionsListView.adapter = adapter

        // The user option list is already attached here, so undelivered messages still show it.
        // Only the admin section is hidden.
        if (chatItemResponse.status.lowercase(Locale.ROOT) != "delivered" &&
            chatItemResponse.status.lowercase(Locale.ROOT) != "pending"
        ) {
            optionsBinding.tvAdminActions.visibility = View.GONE
            optionsBinding.adminOptionsListView.visibility = View.GONE
            return
        }

        // The admin section needs either mUserVerified or a trusted application user. A null user
        // counts as untrusted.
        if (!mUserVerified) {
            if (mSettingsHelper.applicationUser == null) {
                optionsBinding.tvAdminActions.visibility = View.GONE
                optionsBinding.adminOptionsListView.visibility = View.GONE
                return
            } else {
                val currentUser = mSettingsHelper.applicationUser
                if (currentUser?.trusted != true) {
                    optionsBinding.tvAdminActions.visibility = View.GONE
                    optionsBinding.adminOptionsListView.visibility = View.GONE
                    return
                }
            }
        }

        val adminOptions: MutableList<MessageOption> = ArrayList()
        if (!chatItemResponse.contentRemoved) {
            // Marking as a notice also needs a trusted application user, even when mUserVerified
            // is true, and the message must have text.
            if ((mSettingsHelper.applicationUser != null) &&
                (mSettingsHelper.applicationUser?.trusted == true) &&
                !chatItemResponse.message.isNullOrEmpty()
            ) {
                adminOptions.add(MessageOption.MARK_AS_NOTICE)
            }
        }
        // Any inbound message can be removed. An outbound one is offered removal only once its
        // content is already removed.
        if (
            ChatDirection.INBOUND == chatItemResponse.direction ||
            (ChatDirection.OUTBOUND == chatItemResponse.direction && chatItemResponse.contentRemoved)
        ) {
            adminOptions.add(MessageOption.REMOVE_MESSAGE)
        }
        // Pin and lock apply only to thread groups with content still present. Each is offered as
        // the opposite of the message's current state.
        if (!chatItemResponse.contentRemoved && chatItemResponse.groupType == "ThreadChatGroup") {
            if (chatItemResponse.isPinned) {
                adminOptions.add(MessageOption.UNPIN)
            } else {
                adminOptions.add(MessageOption.PIN)
            }

            if (chatItemResponse.isLocked) {
                adminOptions.add(MessageOption.UNLOCK)
            } else {
                adminOptions.add(MessageOption.LOCK)
            }
        }

        // If no admin option qualifies, the admin header and list are hidden rather than shown
        // empty.
        if (adminOptions.isEmpty()) {
            optionsBinding.tvAdminActions.visibility = View.GONE
            optionsBinding.adminOptionsListView.visibility = View.GONE
            return
        }

        optionsBinding.tvAdminActions.visibility = View.VISIBLE
        optionsBinding.adminOptionsListView.visibility = View.VISIBLE

        val adminAdapter = MessageOptionAdapter(adminOptions) { option ->
            bottomSheetDialog!!.dismiss()
            when (option) {
                MessageOption.REMOVE_MESSAGE -> {
                    showRemoveMessageDialog(chatItemResponse)
                }

                MessageOption.PIN -> {
                    showPinMessageDialog(chatItemResponse)
                }

                MessageOption.UNPIN -> {
                    showPinMessageDialog(chatItemResponse)
                }

                MessageOption.LOCK -> {
                    showLockUnlockMessageDialog(chatItemResponse)
                }

                MessageOption.UNLOCK -> {
                    showLockUnlockMessageDialog(chatItemResponse)
                }

                MessageOption.MARK_AS_NOTICE -> {
                    ComposeNoticeDialog(
                        requireActivity(),
                        null,
                        true,
                        NoticeDialogListener(this),
                        chatItemResponse.message,
                    ).show(childFragmentManager, "NOTICE_DIALOG")
                }

                else -> {
                    showToast(R.string.please_wait)
                }
            }
        }

        optionsBinding.adminOptionsListView.adapter = adminAdapter
    }

    private fun saveAttachment(attachment: Attachment?, shareOnSuccess: Boolean) {
        // Above Android 10 (API 29) the save runs without asking for WRITE_EXTERNAL_STORAGE. On 10
        // and below the permission is checked first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            saveDownloadAttachment(attachment, shareOnSuccess)
            return
        }

        if (!PermissionUtils.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // If permission is denied, nothing is downloaded and only a toast is shown.
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) { granted: Boolean ->
                if (granted) saveDownloadAttachment(attachment, shareOnSuccess)
                else showToast(R.string.storage_permission_denied)
            }
        } else {
            saveDownloadAttachment(attachment, shareOnSuccess)
        }
    }

    private fun saveDownloadAttachment(attachment: Attachment?, shareOnSuccess: Boolean) {
        // The progress sheet's cancel button cancels the download of this same attachment. The
        // sheet is handed to the listener along with the share flag.
        val sheet = ProgressBottomSheetDialog.newBuilder(getActivity())
            .setTitle(R.string.downloading)
            .setMessage(
                if (shareOnSuccess)
                    R.string.share_file_available_after_download
                else
                    R.string.download_in_progress
            )
            .setOnClickCancelButtonClickListener {
                ChatAttachmentSaver.cancel(attachment)
            }
            .build()

        ChatAttachmentSaver.save(applicationContext, attachment, SaveDownloadListener(sheet, this, shareOnSuccess))
    }

    override fun setChatUserProfile(chatUserProfile: ChatUserProfile) {
        addProfileFields(chatUserProfile)
    }

}
