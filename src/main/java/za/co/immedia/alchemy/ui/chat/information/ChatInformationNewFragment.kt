/*
 * Shows a chat group's details (image, title, HTML information, direct/private label, short
 * description and member count) with join/leave and mute/unmute controls. The group state is read
 * once in onCreate from the activity intent's extras, or from the fragment arguments when the
 * intent has none, and kept in mutable fields. Taps on join/leave and mute show a progress dialog
 * and call ChatsViewModel. Its LiveData responses, observed with the view lifecycle, update those
 * fields, redraw through setGroupJoinInfo and setNotification, dismiss the dialog and broadcast
 * the change. The OK button writes the current state back into the same bundle and asks
 * ChatActivity to show the message tab.
 */
package za.co.immedia.alchemy.ui.chat.information

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import java.io.Serializable
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentInformationNewBinding
import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.utils.Utility
import za.co.immedia.alchemy.utils.getGlideUrl

class ChatInformationNewFragment : BaseFragment() {

    /**
     * Holds a value only between onCreateView and onDestroyView, and every binding!! call relies
     * on running inside that window.
     */
    private var binding: FragmentInformationNewBinding? = null
    /**
     * The view model is scoped to this fragment and created on first access, which happens when
     * the observers are registered in onViewCreated.
     */
    private val chatsViewModel: ChatsViewModel by lazy {
        ViewModelProvider(this).get(ChatsViewModel::class.java)
    }

    private var groupName: String? = null
    private var groupType: String? = null
    private var groupId: String? = null
    private var groupInformation: String? = null
    private var groupImageUrl: String? = null
    private var groupImageBundled: String? = null
    /**
     * Bundle getInt and getBoolean return 0 and false for absent keys, so missing extras leave
     * these numeric and flag fields at their defaults.
     */
    private var groupMemberCount: Int = 0
    private var groupImageAspect: Int = 0
    private var isPrivate: Boolean = false
    private var isNotificationEnabled: Boolean = false
    private var isReadOnly: Boolean = false
    private var groupJoined: Boolean = false
    private var canLeave: Boolean = false
    private var showInfo: Boolean = false
    private var groupShortDescription: String? = null

    private var mProgressBar: ProgressDialog? = null

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Intent extras take precedence, and arguments are used only when the intent carries no
        // extras at all. If both are null, every field keeps its default.
        if (requireActivity().intent != null) {
            val extras: Bundle? = if (requireActivity().intent.extras != null) {
                requireActivity().intent.extras
            } else {
                arguments
            }
            if (extras != null) {
                groupName = extras.getString("extra_chat_group_name")
                groupType = extras.getString("extra_chat_group_typet")
                groupId = extras.getString("extra_chat_group_id")
                showInfo = extras.getBoolean("extra_show_group_info")
                groupJoined = extras.getBoolean("extra_chat_group_joined")
                groupInformation = extras.getString("extra_chat_group_information")
                groupImageUrl = extras.getString("extra_chat_group_image")
                groupImageBundled = extras.getString("extra_chat_group_image_local")
                groupMemberCount = extras.getInt("extra_chat_group_member_count")
                groupImageAspect = extras.getInt("extra_chat_group_image_aspect")
                isPrivate = extras.getBoolean("extra_chat_group_is_private")
                isNotificationEnabled =
                    extras.getBoolean("extra_chat_group_notification")
                isReadOnly = extras.getBoolean("extra_chat_group_is_read_only")
                canLeave = extras.getBoolean("extra_chat_group_can_leave")
                groupShortDescription = extras.getString("extra_chat_group_short_description")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false for attachToRoot lets the fragment manager attach the root view itself.
        binding = FragmentInformationNewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The dialog is dismissed before the view is torn down so it does not outlive the screen,
        // and the binding is cleared last.
        hideProgressDialog()
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An aspect value of 3 switches the thumbnail to the square dimensions. Any other value
        // keeps the layout's own size.
        if (groupImageAspect == 3) {
            binding!!.thumbnailImageView.layoutParams.width = resources
                .getDimensionPixelSize(R.dimen.group_info_image_square_width)
            binding!!.thumbnailImageView.layoutParams.height = resources
                .getDimensionPixelSize(R.dimen.group_info_image_square_height)
        }
        // A bundled local image name takes precedence over the remote URL. Both paths show the
        // same placeholder while loading.
        if (!TextUtils.isEmpty(groupImageBundled)) {
            val groupImageDrawable: Drawable? = Utility.getGroupImageDrawable(
                activity!!,
                groupImageBundled
            )
            Glide.with(this).load(groupImageDrawable)
                .placeholder(R.drawable.bg_chat_group_placeholder)
                .into(binding!!.thumbnailImageView)
        } else {
            // DiskCacheStrategy.DATA caches the downloaded source data rather than the resized
            // result.
            Glide.with(this)
                .load(getGlideUrl(groupImageUrl))
                .placeholder(R.drawable.bg_chat_group_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(binding!!.thumbnailImageView)
        }
        binding!!.titleTextView.setText(groupName)

        // The information is rendered as HTML with no base or history URL. Pinch zoom works
        // without on-screen zoom buttons, and the transparent background lets the layout show
        // through.
        if (groupInformation != null) {
            binding!!.wvInfo.settings.builtInZoomControls = true
            binding!!.wvInfo.settings.displayZoomControls = false
            binding!!.wvInfo.setBackgroundColor(Color.TRANSPARENT)
            binding!!.wvInfo.loadDataWithBaseURL(
                null,
                groupInformation!!,
                "text/html",
                "UTF-8",
                null
            )
        }
        setGroupJoinInfo()
        setNotification()

        // OK is offered only when the user is already a member and the caller asked for the info
        // screen.
        if (groupJoined && showInfo) {
            binding!!.btnOk.visibility = View.VISIBLE
        } else {
            binding!!.btnOk.visibility = View.GONE
        }

        // Writes the current group state back into the extras and switches to the messages tab
        binding!!.btnOk.setOnClickListener {
            // The listener does nothing unless the host is ChatActivity. showInfo is cleared first
            // so the bundle it writes no longer requests the info screen.
            if (activity is ChatActivity) {
                showInfo = false
                if (requireActivity().intent != null) {
                    val extras: Bundle? = if (requireActivity().intent.extras != null) {
                        requireActivity().intent.extras
                    } else {
                        arguments
                    }
                    // The four values that can change on this screen are written into whichever
                    // bundle was chosen, using the same keys onCreate reads.
                    extras?.putBoolean("extra_chat_group_joined", groupJoined)
                    extras?.putInt("extra_chat_group_member_count", groupMemberCount)
                    extras?.putBoolean("extra_chat_group_can_leave", canLeave)
                    extras?.putBoolean("extra_show_group_info", showInfo)
                    if (requireActivity().intent.extras != null) {
                        val intent = requireActivity().intent
                        // putExtras merges the updated values into the activity intent, and the
                        // intent's extras are then passed to the message tab.
                        intent.putExtras(extras!!)
                        (activity as ChatActivity?)!!.showMessageTab(intent.extras)
                    } else {
                        // Without intent extras, the updated bundle replaces the fragment
                        // arguments and is handed on.
                        arguments = extras
                        (activity as ChatActivity?)!!.showMessageTab(arguments)
                    }
                }
            }
        }

        binding!!.joinGroupButton.setOnClickListener {
            // Nothing happens when groupId is null. The current groupJoined value decides between
            // leave and join, and the dialog stays up until a response arrives.
            groupId?.let { id ->
                showProgressDialog()
                if (groupJoined) {
                    chatsViewModel.leaveChatGroup(id)
                } else
                    chatsViewModel.joinChatGroup(id)
            }
        }


        chatsViewModel.notificationChatGroupResponse.observe(
            viewLifecycleOwner
        ) { group: ChatGroup ->
            if (!isVisible) {
                return@observe
            }
            hideProgressDialog()
            // A null flag from the server is treated as notifications disabled.
            isNotificationEnabled = group.isNotificationsEnabled ?: false
            setNotification()
            if (isVisible) {
                val stateString =
                    if (isNotificationEnabled) "enabled" else "disabled"
                // stateString is interpolated before format runs, and %s then takes the group
                // name. For example, "You have disabled notifications for the Sales group."
                val mSuccessfulMessage = String.format(
                    "You have $stateString notifications for the %s group.",
                    group.name
                )
                showSnackBar(mSuccessfulMessage)
                // The cast to Serializable? selects the putExtra overload that accepts the
                // nullable Boolean.
                requireActivity().sendBroadcast(
                    Intent("update_group_notification")
                        .putExtra("GROUP_ID", group.id)
                        .putExtra(
                            "IS_NOTIFICATION_ENABLED", group.isNotificationsEnabled as Serializable?
                        )
                )
            }
        }

        chatsViewModel.joinedChatGroupResponse.observe(
            viewLifecycleOwner
        ) { group: ChatGroup ->
            if (!isVisible) {
                return@observe
            }
            hideProgressDialog()
            // A null isJoined counts as "left", matching the false stored in groupJoined on the
            // next line.
            val stateString = if (group.isJoined == true) "joined" else "left"
            groupJoined = group.isJoined ?: false
            groupMemberCount = group.memberCount ?: 0
            setGroupJoinInfo()
            // After leaving, other screens are told to refresh and the user is sent back. After
            // joining, a snackbar appears and OK is clicked programmatically, so the joined state
            // is saved and the message tab opens.
            if (group.isJoined != true) {
                requireActivity().sendBroadcast(
                    Intent("refresh_group_list").putExtra(
                        "GROUP_ID", group.id
                    )
                )
                requireActivity().onBackPressed()
            } else {
                val mSuccessfulMessage = String.format(
                    "You have $stateString the %s group.",
                    group.name
                )
                showSnackBar(mSuccessfulMessage)
                binding!!.btnOk.performClick()
            }

        }

        // Kotlin's equals on a nullable String returns false for null. A OneOnOne type shows
        // "Direct" even when isPrivate is true.
        if (groupType.equals("OneOnOne")) {
            binding?.privatePublicGroupText?.text = "Direct"
            binding?.privatePublicGroupText?.visibility = View.VISIBLE
        } else if (isPrivate) {
            binding?.privatePublicGroupText?.text = "Private"
            binding?.privatePublicGroupText?.visibility = View.VISIBLE
        } else
            binding?.privatePublicGroupText?.visibility = View.GONE

        // The description row is hidden for both null and empty text.
        if (!groupShortDescription.isNullOrEmpty()) {
            binding?.chatGroupDescription?.visibility = View.VISIBLE
            binding?.chatGroupDescription?.text = groupShortDescription
        } else
            binding?.chatGroupDescription?.visibility = View.GONE

        binding!!.muteUnmuteGroup.setOnClickListener {
            onGroupMuteUnMute()
        }
    }

    /**
     * Handles three cases. Joined and allowed to leave shows the leave row and the mute button.
     * Joined without leave permission hides the row and leaves the mute button's visibility
     * unchanged. Not joined shows the join row and hides mute.
     */
    private fun setGroupJoinInfo() {
        if (groupJoined) {
            if (canLeave) {
                binding!!.llJoin.visibility = View.VISIBLE
                binding!!.tvJoinLabel.text = getString(R.string.label_tap_leave_group)
                binding!!.joinGroupButton.text = "Leave"
                binding?.muteUnmuteGroup?.visibility = View.VISIBLE
            } else {
                binding!!.llJoin.visibility = View.GONE
            }
        } else {
            binding!!.llJoin.visibility = View.VISIBLE
            binding!!.tvJoinLabel.text = getString(R.string.label_tap_join_group)
            binding!!.joinGroupButton.text = "Join"
            binding?.muteUnmuteGroup?.visibility = View.GONE
        }

        // The member count is refreshed in every case. For example, 12 becomes "12 Members".
        binding?.chatGroupMemberCount?.text = "$groupMemberCount Members"
    }

    private fun setNotification() {
        // An enabled state shows unmute_icon, so the icon offers the opposite action.
        if (isNotificationEnabled) {
            binding?.muteUnmuteGroup?.setImageResource(R.drawable.unmute_icon)
        } else {
            binding?.muteUnmuteGroup?.setImageResource(R.drawable.mute_icon)
        }
    }

    private fun showSnackBar(message: String?) {
        // Null or empty messages are skipped. Otherwise the snackbar is anchored to the activity's
        // content view.
        if (TextUtils.isEmpty(message)) {
            return
        }
        Snackbar.make(requireActivity().findViewById(android.R.id.content), message!!, Snackbar.LENGTH_LONG)
            .show()
    }

    fun showProgressDialog() {
        // The dialog is created lazily and reused while it exists, and it cannot be dismissed by
        // tapping outside it.
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(context, R.style.CircularProgressDialogFabrik)
            mProgressBar!!.setCanceledOnTouchOutside(false)
            mProgressBar!!.setMessage(getString(R.string.please_wait))
        }
        mProgressBar!!.show()
    }

    fun hideProgressDialog() {
        if (mProgressBar != null) {
            mProgressBar!!.dismiss()
            // Clearing the field means the next show creates a fresh dialog, and a second hide
            // call does nothing.
            mProgressBar = null
        }
    }


    /**
     * Toggles against the current isNotificationEnabled value. When groupId is null, no dialog is
     * shown and no request is made.
     */
    private fun onGroupMuteUnMute() {
        groupId?.let { id ->
            showProgressDialog()
            if (isNotificationEnabled) {
                chatsViewModel.disableNotifications(id)
            } else {
                chatsViewModel.enableNotifications(id)
            }
        }
    }

}
