package za.co.immedia.alchemy.ui.chat.information

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.BottomSheetMessageOptionsBinding
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.databinding.LayoutBottomSheetUserProfileBinding
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.user.ChatUserProfile
import za.co.immedia.alchemy.models.user.ProfileKey
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionOption
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.contentmoderation.ReportContentDialog
import za.co.immedia.alchemy.ui.userprofile.UserProfileFieldsAdapter
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.viewholder.chat.ProfileHelper
import za.co.immedia.alchemy.widgets.CustomImageOverlayView

class ChatMessageKtFragment : BaseFragment(), ChatView, ChatAdapterK.ChatInteractionInterface,
    CustomImageOverlayView.ImagePreviewListener, ReactionAdapterK.ReactionSelectedListener {

    /**
     * showAttachmentAndAudioButtons does nothing while this is null, whereas setChatToolTip
     * requires it to be set.
     */
    var binding: FragmentChatBinding? = null

    @Inject
    lateinit var mChatPresenter: ChatPresenter

    private var mToolTipsManager: ToolTipsManager? = null
    private var mTipBuilder: ToolTip.Builder? = null

    /**
     * Holds the most recently shown sheet; the dismiss calls in the sheet buttons act on it.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var userProfileSheet: LayoutBottomSheetUserProfileBinding? = null

    private var userProfileUsername: String? = null

    /**
     * Create and initialise and user profile bottom sheet
     * @param sender Sender reference
     */
    private fun initProfileBottomSheet(sender: ChatSenderResponse) {
        // Each call inflates a fresh sheet and replaces the earlier binding. addProfileFields
        // always writes into the latest one.
        userProfileSheet = LayoutBottomSheetUserProfileBinding.inflate(LayoutInflater.from(context))

        userProfileSheet?.let {
            it.profileUsernameTextView.text = userProfileUsername
        }

        userProfileSheet?.profileUsernameTextView?.visibility = View.VISIBLE
        // Trusted senders cannot be blocked from this sheet, but they can still be reported.
        if (sender.trustedSender) {
            userProfileSheet?.profileTrustedIconImageView?.visibility = View.VISIBLE
            userProfileSheet?.blockMemberButton?.visibility = View.GONE
        } else {
            userProfileSheet?.blockMemberButton?.visibility = View.VISIBLE
            userProfileSheet?.blockMemberButton?.setOnClickListener {
                // The sheet is closed before the block request so it does not stay over the chat.
                bottomSheetDialog?.dismiss()
                mChatPresenter?.blockUser(sender.id)
            }
        }
        userProfileSheet?.reportMemberButton?.setOnClickListener {
            bottomSheetDialog?.dismiss()

            // No message is passed because this report targets the sender.
            ReportContentDialog(requireContext(), null, sender, object : ReportContentDialog.DialogListener{
                override fun onReportButtonClicked(message: ChatItemResponse) {

                }

                override fun onReportMemberButtonClicked(selectedUser: ChatSenderResponse) {
                    mChatPresenter?.reportChatUser(selectedUser)
                }

                override fun onReportMessageButtonClicked(message: ChatItemResponse) {
                    mChatPresenter?.reportMessage(message.id!!)
                }

                override fun onReportAndBlockButtonClicked(message: ChatItemResponse) {
                    mChatPresenter?.blockUser(message.sender.id)
                    mChatPresenter?.reportMessage(message.id!!)
                }
            }).show()

            userProfileSheet?.profileTrustedIconImageView?.visibility = View.GONE
        }

        // Profile Image
        ProfileHelper(
            userProfileSheet?.avatarImageView,
            userProfileSheet!!.avatarTextView
        ).also { profileHelper ->
            if (!TextUtils.isEmpty(sender.profileImage.medium)) {
                // Set the profile image
                val url = sender.profileImage.medium

                profileHelper.setAvatarForProfileImage(url, context, userProfileSheet!!.profileAvatarLoadingIndicator)
            } else {
                // Without a medium image URL, the avatar falls back to text built from the
                // username.
                profileHelper.setAvatarForText(sender.username, context, true)
            }
        }

        // The sheet is shown before the profile fetch starts, so it opens with only the name and
        // avatar.
        setupOptionsBottomSheetDialog(userProfileSheet!!.root)

        mChatPresenter?.fetchChatUserProfile(sender.id)
    }

    /**
     * Create and initialise a bottom sheet
     * @param view The bottom sheet layout view
     */
    private fun setupOptionsBottomSheetDialog(view: View) {
        // The dialog is created only while the fragment is attached and the activity is alive,
        // because showing a dialog on a finishing activity can fail with a window token error.
        // Otherwise bottomSheetDialog keeps its previous value.
        if (isAdded && !isDetached && !requireActivity().isFinishing) {
            bottomSheetDialog = BottomSheetDialog(requireActivity())
            bottomSheetDialog!!.setContentView(view)
            bottomSheetDialog!!.show()
        }
    }

    /**
     * Setup the reaction adapter for message reactions
     *
     * @param layoutBottomSheetBinding Custom dialog binding
     * @param selectedMessage          The message for which reactions are being assigned.
     */
    private fun setupOptionsBottomSheetReactions(layoutBottomSheetBinding: BottomSheetMessageOptionsBinding, selectedMessage: ChatItemResponse) {
        val reactionTypes: MutableList<String> = ArrayList()

        reactionTypes.add("U+1F44D") // Like reaction

        if (TenantConfig.getHasDislikeReaction()) {
            reactionTypes.add("U+1F44E") // Dislike reaction
        }

        reactionTypes.add("U+2764")  //  love reaction
        reactionTypes.add("U+1F602") // laugh reaction
        reactionTypes.add("U+1F632") // surprise reaction
        reactionTypes.add("U+1F622") // cry reaction
        reactionTypes.add("U+1F620") // angry reaction

        // Creating reaction option list with a selected state
        val reactionOptionList: MutableList<ReactionOption> = ArrayList()

        for (optionKey in reactionTypes) {
            // The saved reaction is matched ignoring case. A null userReaction marks no option as
            // selected.
            val existingReaction = optionKey.equals(selectedMessage.userReaction, true)
            reactionOptionList.add(ReactionOption(optionKey, existingReaction))
        }

        // Create an instance of the custom adapter (ReactionAdapter)
        val reactionAdapter = ReactionAdapterK(reactionOptionList, selectedMessage)

        // Set the LayoutManager for the RecyclerView
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(activity, reactionTypes.size)
        // The span count equals the number of options, so all reactions sit in one row: seven with
        // dislike enabled, six without.
        layoutBottomSheetBinding.reactionsListView.layoutManager = layoutManager
        layoutBottomSheetBinding.reactionsListView.adapter = reactionAdapter

        // Observe the first layout pass of the reactions list
        layoutBottomSheetBinding.reactionsListView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout pass, so it never runs again.
                layoutBottomSheetBinding.reactionsListView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Set a listener to handle reaction selection
        reactionAdapter.setReactionListener(this)
    }

    /**
     * Add the user profile fields to the bottom sheet
     * @param profile User profile
     */
    private fun addProfileFields(profile: ChatUserProfile?) {
        // Does nothing until a profile sheet has been inflated.
        if (userProfileSheet != null) {
            // An empty key list hides the whole list, including the Full Name row, which is only
            // added when there is at least one other key.
            if (profile!!.profileKeys.size > 0) {
                userProfileSheet!!.profileFieldsRecyclerView.visibility = View.VISIBLE

                val profileKeys: MutableList<ProfileKey> = ArrayList()

                // The Full Name row is skipped when it equals the username ignoring case, so the
                // same text is not shown twice. When it is added, it always comes first.
                if (!userProfileUsername.equals(profile.fullName, true)) {
                    profileKeys.add(ProfileKey("Full Name", profile.fullName, "Text"))
                }
                profileKeys.addAll(profile.profileKeys)

                // Format date field key
                for (i in profileKeys.indices) {
                    if (profileKeys[i].fieldtype.equals("Date", ignoreCase = true)) {
                        val inputDateString = profileKeys[i].value

                        val inputDateFormat1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                        val inputDateFormat2 = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

                        val outputDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

                        var inputDate: Date? = null
                        try {
                            // Values shorter than 12 characters go to the yyyy/MM/dd parser, so a
                            // 10-character slash date parses there. Longer values use yyyy-MM-dd,
                            // and parse stops after the date, so any trailing time part is
                            // ignored. A dash date without a time part reaches the slash parser
                            // and fails.
                            inputDate = if (inputDateString.length < 12) {
                                inputDateFormat2.parse(inputDateString)
                            } else {
                                inputDateFormat1.parse(inputDateString)
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }

                        // On ParseException inputDate stays null and the raw string is shown
                        // unchanged. On success it becomes dd MMM yyyy, with the month
                        // abbreviation in the default locale.
                        inputDate?.let {
                            val formattedDate = outputDateFormat.format(it)
                            // This writes into the same ProfileKey objects held by
                            // profile.profileKeys, so the profile's own entries are changed as
                            // well as the displayed list.
                            profileKeys[i].value = formattedDate
                        }
                    }
                }

                // Initialise the adapter for the keys view
                userProfileSheet!!.profileFieldsRecyclerView.layoutManager = LinearLayoutManager(context)
                val adapter = UserProfileFieldsAdapter(profileKeys, requireContext())

                // Add adapter to the recyclerView
                userProfileSheet!!.profileFieldsRecyclerView.adapter = adapter

                // Set divider items
                userProfileSheet!!.profileFieldsRecyclerView.addItemDecoration(DividerItemDecoration(userProfileSheet!!.profileFieldsRecyclerView.context, DividerItemDecoration.VERTICAL))
            } else {
                userProfileSheet!!.profileFieldsRecyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * Shows a dialog to confirm deleting a chat message.
     *
     * @param deleteItem The message to be deleted.
     */
    private fun showDeleteMessageDialog(deleteItem: ChatItemResponse) {
        CustomDialog.newBuilder(activity)
            .setTitle(R.string.delete_message_title)
            .setMessage(R.string.delete_message_body)
            .setPositiveButton(R.string.yes) {
                // Only delivered or pending messages, compared case-insensitively, go to the
                // presenter. Any other status is passed to deleteMessage instead.
                if (deleteItem.status.lowercase() == "delivered" || deleteItem.status.lowercase() == "pending") {
                    mChatPresenter!!.deleteMessage(deleteItem)
                } else {
                    deleteMessage(deleteItem)
                }
            }
            .setNegativeButton(R.string.no) { obj -> obj.dismiss() }
            .show()
    }

    /**
     * Shows a dialog to confirm removing a chat message.
     *
     * @param removeItem The message to be deleted.
     */
    private fun showRemoveMessageDialog(removeItem: ChatItemResponse) {
        CustomDialog.newBuilder(activity)
            .setTitle(R.string.remove_message_title)
            .setMessage(R.string.remove_message_body)
            .setPositiveButton(R.string.yes) {
                // Unlike delete, remove always goes through the presenter whatever the message
                // status.
                mChatPresenter!!.deleteMessage(removeItem)
            }
            .setNegativeButton(R.string.no) { obj -> obj.dismiss() }
            .show()
    }

    /**
     * Confirmation dialog before sending pin message request
     * Dialog title and message body will be populated based on current pin state.
     * @param pinItem Chat item that gets pinned or unpinned.
     */
    private fun showPinMessageDialog(pinItem: ChatItemResponse) {
        CustomDialog.newBuilder(activity)
            .setTitle(if (pinItem.isPinned) R.string.unpin_message_title else R.string.pin_message_title)
            .setMessage(if (pinItem.isPinned) R.string.unpin_message_body else R.string.pin_message_body)
            .setPositiveButton(R.string.yes ) {
                mChatPresenter!!.pinMessage(pinItem)
            }
            .setNegativeButton(R.string.no) { obj -> obj.dismiss() }
            .show()
    }

    /**
     * Confirmation dialog before sending lock message request
     * Dialog title and message body will be populated based on current lock state.
     * @param item Chat item that gets locked or un-locked.
     */
    private fun showLockUnlockMessageDialog(item: ChatItemResponse) {
        CustomDialog.newBuilder(activity)
            .setTitle(if (item.isLocked) R.string.unlock_message_title else R.string.lock_message_title)
            .setMessage(if (item.isLocked) R.string.unlock_message_body else R.string.lock_message_body)
            .setPositiveButton(R.string.yes ) {
                mChatPresenter!!.lockMessage(item)
            }
            .setNegativeButton(R.string.no) { obj -> obj.dismiss() }
            .show()
    }

    /**
     * A  method will run the button UI. Show the Record button, Camera button and Attach button and
     * hide the send button.
     */
    private fun showAttachmentAndAudioButtons() {
        // INVISIBLE keeps the send button's space in the layout, so the other buttons do not
        // shift.
        binding?.activityChatButtonSend?.setVisibility(View.INVISIBLE)
        binding?.idAndroidButtonRecord?.setVisibility(View.VISIBLE)
        binding?.idCameraChatButton?.setVisibility(View.VISIBLE)
        binding?.attachButton?.setVisibility(View.VISIBLE)
    }

    /**
     * Copy text for clipboard
     * @param textToCopy string
     */
    private fun copyText(textToCopy: String) {
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label is the app name, and the text is copied as plain text.
        val clip = ClipData.newPlainText(getString(R.string.app_name), textToCopy)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(getApplicationContext(), R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    /***
     * Set up the chat Tooltip message.
     */
    private fun setChatToolTip() {
        // Each call replaces the previous manager and builder.
        mToolTipsManager = ToolTipsManager()
        // chatSendBtmLayout is the container the tooltip is drawn in. This only builds the
        // tooltip; nothing here shows it.
        mTipBuilder = ToolTip.Builder(
            requireActivity(), binding!!.idAndroidButtonRecord, binding!!.chatSendBtmLayout as ViewGroup,
            getString(R.string.record_tooltip),
            3
        )

        mTipBuilder!!.setAlign(1)
        mTipBuilder!!.setGravity(1)
        mTipBuilder!!.setBackgroundColor(getColor(R.color.tool_tip_color_background))
        mTipBuilder!!.setTextAppearance(R.style.TextAppearance_Tooltip)
    }
}
