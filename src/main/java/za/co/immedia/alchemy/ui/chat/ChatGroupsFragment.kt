/*
 * Shows the user's cached chat groups in an expandable list with one-on-one, group and unjoined
 * sections, filtered by the type names passed in the fragment arguments. Tapping a row opens
 * ChatActivity with a bundle that describes the group and carries any content shared into the
 * hosting activity. A long press opens a bottom sheet of join, leave, info and notification
 * options that call ChatsViewModel. The view model's LiveData observers show a snackbar, update
 * the adapter and reload the list. Broadcast receivers registered in onViewCreated let other
 * screens clear badges, refresh the list, flip the info-modal flag or change notification state.
 */
package za.co.immedia.alchemy.ui.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import timber.log.Timber
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.GroupExpandableAdapter
import za.co.immedia.alchemy.databinding.BottomSheetMessageOptionsBinding
import za.co.immedia.alchemy.databinding.FragmentChatGroupsBinding
import za.co.immedia.alchemy.dlc.database.GroupDbCache
import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroupResponse
import za.co.immedia.alchemy.models.chat.chatgroup1_7.Groups
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ChatGroupOption
import za.co.immedia.alchemy.ui.chat.bottomsheet.ChatGroupOptionAdapter
import za.co.immedia.alchemy.ui.chat.information.ChatActivity
import za.co.immedia.alchemy.ui.chat.information.ChatBillboardViewModel
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.helperkit.utils.NetworkUtils

/**
 * Implements the adapter's ChatGroupListener, so row join, leave, mute, unmute and long-press
 * events arrive in the overrides near the end of the class.
 */
class ChatGroupsFragment : BaseFragment(),
    GroupExpandableAdapter.ChatGroupListener {

    /**
     * Set in onCreateView and read with !! in onCreateView and initView, so it must not be used
     * before the view exists.
     */
    private var binding: FragmentChatGroupsBinding? = null
    private var chatBillboardViewModel: ChatBillboardViewModel? = null
    /**
     * Holds the last options sheet so the option click callback can dismiss it; each long press
     * replaces it with a new dialog.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Null until initView runs, yet the receiver and the notification observer use it with !!, so
     * they rely on initView having created it.
     */
    internal var groupExpandableAdapter: GroupExpandableAdapter? = null

    /**
     * Type names handed to GroupDbCache.getGroupsByType; filled from the GROUP_TYPES argument in
     * onViewCreated.
     */
    private val groupTypes = ArrayList<String>()
    /**
     * Non-null only after onViewCreated has registered both receivers, which is how onViewCreated
     * and onDestroy decide whether to unregister them.
     */
    private var receiver : BroadcastReceiver? = null

    /**
     * Scoped to the fragment rather than its view, so the same view model is kept when the view is
     * recreated; first created when onViewCreated starts observing it.
     */
    private val chatsViewModel: ChatsViewModel by lazy {
        ViewModelProvider(this).get(ChatsViewModel::class.java)
    }

    /**
     * Read from GROUP_TAB in onViewCreated and true when that argument is absent.
     */
    private var isConversation = true // Tab type

    // clears the unread count of the group whose id is broadcast
    private val mUpdateUnReadBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: android.content.Intent) {
                if (intent.hasExtra(GROUP_ID)) {
                    // The hasExtra check above ensures the key is present before the id is read;
                    // clearBadge true sets that group's count to zero.
                    val groupId = intent.getStringExtra(GROUP_ID)!!

                    groupId.let { updateMessageUnreadCount(it, true) }
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here, because the fragment manager attaches the returned
        // root itself.
        binding = FragmentChatGroupsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws when no arguments were set; both newInstance factories set a
        // bundle.
        val bundle: Bundle? = requireArguments()

        isConversation = bundle!!.getBoolean(GROUP_TAB, true)
        val typeList = requireArguments().getStringArrayList(GROUP_TYPES)

        // A fragment made by the one-argument newInstance has no GROUP_TYPES list, and so no types.
        typeList?.let { groupTypes.addAll(it) }

        // Drop the registrations made for an earlier view of this fragment.
        receiver?.let {
            unregisterReceiver(it)
            unregisterReceiver(mUpdateUnReadBroadcastReceiver)
        }

        // A new receiver object is made for each view, so its callbacks reach the current adapter
        // and arguments.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: android.content.Intent) {
                when (intent.action) {
                    // Flips the flag for the group id last stored in the arguments by
                    // navigateToChatScreen, not an id taken from the broadcast.
                    UPDATE_SHOW_INFO_MODAL -> updateShowInfo()
                    REFRESH_GROUP -> {
                        val extras: Bundle? = intent.extras
                        if (extras != null && extras.containsKey(GROUP_ID)) {
                            val groupId: String? = intent.extras?.getString(GROUP_ID) ?: ""
                            groupId?.let { updateMessageUnreadCount(it, true) }
                            // Both calls only launch coroutines, so the reload may finish before
                            // the unread count is written back.
                            refreshData()
                        }
                    }
                    UPDATE_NOTIFICATIONS -> {
                        val extras: Bundle? = intent.extras
                        // Both the group id and the flag must be present, or the broadcast is
                        // ignored.
                        if (extras != null && extras.containsKey(GROUP_ID) && extras.containsKey(
                                IS_NOTIFICATION_ENABLED
                            )
                        ) {
                            val groupId: String? = intent.extras?.getString(GROUP_ID) ?: ""
                            val notificationEnabled: Boolean? =
                                intent.extras?.getBoolean(IS_NOTIFICATION_ENABLED) ?: false
                            groupExpandableAdapter!!.updateNotifications(
                                groupId!!,
                                notificationEnabled!!
                            )
                        }
                    }
                }
            }
        }

        // register for group update broadcasts
        val filter = IntentFilter()
        filter.addAction(UPDATE_SHOW_INFO_MODAL)
        filter.addAction(REFRESH_GROUP)
        filter.addAction(UPDATE_NOTIFICATIONS)
        // Registered once per view; the block above removes the registrations of any earlier view
        // first.
        registerReceiver(receiver, filter)

        //Register BroadcastReceiver
        registerReceiver(
            mUpdateUnReadBroadcastReceiver,
            IntentFilter("update_unread_count")
        )

        // Bound to viewLifecycleOwner, so it stops with the view; isVisible skips updates while
        // the fragment is hidden, such as on another tab.
        chatsViewModel.joinedChatGroupResponse.observe(viewLifecycleOwner) { chatGroupItemResponse: ChatGroup? ->
            if (isVisible) {
                // isJoined picks the wording, and null counts as left, e.g. "You have left the X
                // group."
                val str = if (chatGroupItemResponse!!.isJoined == true) "joined" else "left"
                // The wording goes in through the string template and the name through %s, e.g.
                // joined with name "Runners" gives "You have joined the Runners group."
                val message = String.format("You have $str the %s group.", chatGroupItemResponse.name)
                showSnackBar(message)
                // Leaving clears the group's badge before the reload; joining only reloads.
                if (chatGroupItemResponse.isJoined != true) {
                    updateMessageUnreadCount(chatGroupItemResponse.id, true)
                }
                refreshData()
            }
        }

        // Updates the row's notification state in place rather than reloading the whole list.
        chatsViewModel.notificationChatGroupResponse.observe(viewLifecycleOwner) { response: ChatGroup? ->
            if (isVisible) {
                // A null flag counts as disabled, and the adapter gets the same false through the
                // elvis below.
                val str = if (response!!.isNotificationsEnabled == true) "enabled" else "disabled"
                val message = String.format("You have $str notifications for the %s group.", response.name)
                showSnackBar(message)
                groupExpandableAdapter!!.updateNotifications(
                    response.id,
                    response.isNotificationsEnabled ?: false
                )
            }
        }

        initView()
    }

    private fun initView() {
        // A new adapter is built for each view, so earlier list state is not carried over.
        groupExpandableAdapter = GroupExpandableAdapter(requireContext())
        groupExpandableAdapter!!.setChatGroupSelectedListener(object : GroupExpandableAdapter.ChatGroupSelectedListener {
            override fun onGroupSelected(group: ChatGroup) {
                // navigateToChatScreen only launches a coroutine, so the badge clear below does
                // not wait for ChatActivity to start.
                navigateToChatScreen(
                    group,
                    requireActivity(),
                    requireContext()
                )
                group.id.let { updateMessageUnreadCount(it, true) }
            }
        })
        // Row actions such as join, leave and long press come back to this fragment's overrides.
        groupExpandableAdapter!!.setChatGroupListener(this)
        binding!!.recyclerView.adapter = groupExpandableAdapter
        binding!!.recyclerView.layoutManager =
            LinearLayoutManager(context)

        // First load of the list for this view.
        refreshData()
    }

    /**
     * Sorts joined groups by chatGroupType, ignoring case: OneOnOne goes to the first list;
     * ChatGroup, ReadOnlyChatGroup and ThreadChatGroup go to the second; any other type is
     * dropped. Unjoined groups are kept whatever their type. Sections are added in the order
     * OneOnOne, ChatGroup, Unjoined, each sorted by name. For example, joined types "oneonone",
     * "ThreadChatGroup" and "Broadcast" give one row in each of the first two sections and drop
     * the third.
     */
    private fun addGroupsToAdapter(groups: Groups) {
        val groupItems = ArrayList<GroupExpandableAdapter.GroupItem>()

        // 1-1 GROUPS
        val oneOnOneChatGroups = ArrayList<ChatGroup>()
        // CHAT GROUPS
        val chatGroups = ArrayList<ChatGroup>()

        groups.joined.forEach {
            if (it.chatGroupType.equals("OneOnOne", ignoreCase = true)) {
                oneOnOneChatGroups.add(it)
            }
            else if (it.chatGroupType.equals("ChatGroup", ignoreCase = true)
                || it.chatGroupType.equals("ReadOnlyChatGroup", ignoreCase = true)
                || it.chatGroupType.equals("ThreadChatGroup", ignoreCase = true)
            ) {
                chatGroups.add(it)
            }
        }
        // add a section for each non-empty list
        if (oneOnOneChatGroups.isNotEmpty()) {
            groupItems.add(
                GroupExpandableAdapter.GroupItem(
                    "OneOnOne",
                    oneOnOneChatGroups.sortedWith(compareBy { it.name })
                )
            )
        }
        if (chatGroups.isNotEmpty()) {
            groupItems.add(
                GroupExpandableAdapter.GroupItem(
                    "ChatGroup",
                    chatGroups.sortedWith(compareBy { it.name })
                )
            )
        }
        if (groups.unjoined.isNotEmpty()) {
            groupItems.add(
                GroupExpandableAdapter.GroupItem(
                    "Unjoined",
                    groups.unjoined.sortedWith(compareBy { it.name })
                )
            )
        }
        // Safe-call, so a null adapter silently gets nothing.
        groupExpandableAdapter?.addAll(groupItems)
    }

    /**
     * Reads the cache for the stored type names in a coroutine, rebuilds the sections, then calls
     * toggleGroup on every section whose itemCount is above zero.
     */
    fun refreshData() {
        // Uses the fragment's lifecycleScope, not the view's, so it can still run after the view
        // is gone; the adapter is reached only through safe calls.
        lifecycleScope.launch {
            val groups = GroupDbCache.getInstance().getGroupsByType(groupTypes)
            addGroupsToAdapter(groups)

            groupExpandableAdapter?.groups?.forEach {
                if (it.itemCount > 0) {
                    groupExpandableAdapter?.toggleGroup(it)
                }
            }
        }
    }

    /**
     * Searches only joined groups for the first id equal to groupId, ignoring case. clearBadge
     * true sets the count to 0; false adds one, e.g. 4 becomes 5, which needs unreadCount to be
     * non-null. The new count is written to the cache, then to the adapter. If no joined group
     * matches, nothing changes.
     */
    fun updateMessageUnreadCount(groupId: String?, clearBadge: Boolean) {
        lifecycleScope.launch {
            val joinedGroups = GroupDbCache.getInstance().getJoinedChatGroups()
            joinedGroups.forEach {
                if (it.id.equals(groupId, ignoreCase = true)) {
                    if(clearBadge) {
                        it.unreadCount = 0
                    }
                    else{
                        it.unreadCount = it.unreadCount!! + 1
                    }

                    GroupDbCache.getInstance().updateUnread(it.id, it.unreadCount!!)
                    groupExpandableAdapter?.updateUnreadMessages(groupId!!, it.unreadCount!!)
                    // Stops after the first match, so a duplicate id in the cache is not updated
                    // twice.
                    return@launch
                }
            }

        }
    }

    /**
     * Reads hasManyGroups from the cache off the calling code path, then hands it to the private
     * overload that builds and starts the intent.
     */
    fun navigateToChatScreen(
        group: ChatGroup,
        fragmentActivity: FragmentActivity,
        context: Context
    ) {
        lifecycleScope.launch {
        val hasManyGroups = GroupDbCache.getInstance().getHasManyGroups()

        navigateToChatScreen(group, fragmentActivity, context, hasManyGroups)
        }
    }

        /**
         * Copies the group fields into a bundle, using a default for each nullable field, adds any
         * content shared into the hosting activity, posts a Viewed telemetry event, stores the
         * group id in the arguments and starts ChatActivity.
         */
        private fun navigateToChatScreen(
        group: ChatGroup,
        fragmentActivity: FragmentActivity,
        context: Context,
        hasManyGroup: Boolean,
    ) {

        // pass in data shared from external app
        val activityIntent = fragmentActivity.intent
        // action and type are replaced from the activity's intent when it exists; sharedText is
        // null when that intent has no EXTRA_TEXT.
        var action : String? = ""
        var type :String?  = ""
        var sharedText:String? = if (activityIntent != null) activityIntent.getStringExtra(Intent.EXTRA_TEXT) else ""
        val bundle = Bundle()
        bundle.putString("extra_chat_group_typet", group.chatGroupType)
        bundle.putString("extra_chat_group_id", group.id)
        bundle.putString("extra_chat_group_name", group.name)
        // A null read-only flag defaults to true, while the other nullable flags below default to
        // false.
        bundle.putBoolean("extra_chat_group_is_read_only", group.isReadOnly ?: true)
        bundle.putString("extra_chat_group_information", group.description)
        bundle.putBoolean("extra_chat_group_joined", group.isJoined ?: false)
        bundle.putString("extra_chat_group_image", group.imageUrl)
        bundle.putString("extra_chat_group_image_local", group.bundledImageName)
        bundle.putBoolean("extra_chat_group_has_many_group", hasManyGroup)
        // Null counts and aspect are sent as 0.
        bundle.putInt("extra_chat_group_unread_count", (group.unreadCount ?: 0))
        bundle.putInt("extra_chat_group_member_count", (group.memberCount ?: 0))
        bundle.putInt("extra_chat_group_image_aspect", (group.imageAspect ?: 0))
        bundle.putBoolean("extra_has_billboard", (group.hasBillboardMarketing ?: false))
        bundle.putBoolean("extra_show_group_info", (group.showInfoModal ?: false))
        bundle.putBoolean("extra_chat_group_notification", (group.isNotificationsEnabled ?: false))
        bundle.putBoolean("extra_chat_group_is_private", (group.isPrivate ?: false))
        bundle.putBoolean("extra_chat_group_can_leave", (group.canLeave ?: false))
        bundle.putBoolean("extra_chat_group_user_verified", (group.verified))
        bundle.putBoolean("extra_chat_group_is_silence", (group.silenceGroup))
        bundle.putString("extra_chat_group_short_description", (group.shortDescription))
        // EXTRA_TEXT is copied whatever the share type, in addition to the typed keys below.
        bundle.putString(Intent.EXTRA_TEXT, sharedText)

        var fileUri: Uri? = null
        if (activityIntent != null) {
            action = activityIntent.action
            type = activityIntent.type
        }
            // Only an ACTION_SEND with a MIME type counts as a share. The type picks the key:
            // text/plain sends EXTRA_TEXT as extra_shared_text, image/, video/ and audio/ prefixes
            // send the stream URI under their own key, and anything else goes to
            // extra_shared_file, e.g. "image/png" gives extra_shared_image.
            if (Intent.ACTION_SEND == action && type != null) {
                fileUri = activityIntent!!.getParcelableExtra(Intent.EXTRA_STREAM)
                // Needs either a stream or text before marking the share.
                if (fileUri != null || sharedText != null) {
                    // flag that content was shared into the chat
                    bundle.putBoolean("extra_has_share_info", true)
                    if ("text/plain" == type) {
                        Timber.i("Text passed")
                        bundle.putString(
                            "extra_shared_text",
                            activityIntent.getStringExtra(Intent.EXTRA_TEXT)
                        )
                    } else if (type.startsWith("image/")) {
                        bundle.putString(
                            "extra_shared_image",
                            fileUri.toString()
                        )
                    } else if (type.startsWith("video/")) {
                        Timber.i("Video passed")
                        bundle.putString(
                            "extra_shared_video",
                            fileUri.toString()
                        )
                    } else if (type.startsWith("audio/")) {
                        Timber.i("Audio passed")
                        bundle.putString(
                           "extra_shared_audio",
                            fileUri.toString()
                        )
                    } else {
                        Timber.i("file passed")
                        bundle.putString(
                           "extra_shared_file",
                            fileUri.toString()
                        )
                    }
                }
            }

            // remove the shared extras so they are not passed on again
            fragmentActivity.intent.removeExtra(Intent.EXTRA_TEXT)
            fragmentActivity.intent.removeExtra(Intent.EXTRA_STREAM)

        // Posts with the fragment's own context rather than the context parameter.
        MixContentUtil.postTelemetry(TelemetryOriginAction.Viewed, group.id, TelemetryOrigin.ChatGroup, requireContext(), true)

        // The id stored in the arguments just below is the one updateShowInfo matches when
        // UPDATE_SHOW_INFO_MODAL arrives.
        val intent = Intent(context, ChatActivity::class.java)
        intent.putExtras(bundle)
        // keep the opened group id in the fragment arguments
        requireArguments().putString(GROUP_ID, group.id)
        // Started through the passed activity, the same one whose share extras were just removed.
        fragmentActivity.startActivity(intent)
    }

    private fun showSnackBar(message: String) {
        // Empty messages show nothing; the snackbar is anchored to the activity's content view
        // rather than this fragment's view.
        if (!TextUtils.isEmpty(message)) {
            Snackbar.make(requireActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Loads every cached group, flips showInfoModal for each whose id equals the stored GROUP_ID
     * ignoring case, then reloads. If no group has been opened yet, the stored id is null, nothing
     * matches and only the reload happens.
     */
    private fun updateShowInfo() {
        lifecycleScope.launch {
            val chatGroups = GroupDbCache.getInstance().getAll()
            chatGroups.forEach {
                if (it.id.equals(requireArguments().getString(GROUP_ID), ignoreCase = true)) {
                    GroupDbCache.getInstance().updateShowInfoModal(
                        it.id,
                        !(it.showInfoModal!!))
                }
            }
            refreshData()
        }
    }

    companion object {
        const val TAG = "ChatGroupsFragment"

        /**
         * Argument keys used by newInstance and read in onViewCreated.
         */
        private const val GROUP_TAB = "group_tab"

        private const val GROUP_TYPES = "group_types"

        private const val GROUP_ID = "GROUP_ID"

        private const val IS_NOTIFICATION_ENABLED = "IS_NOTIFICATION_ENABLED"

        /**
         * Action strings the receiver's filter listens for; a sender must use these exact values.
         */
        private const val UPDATE_SHOW_INFO_MODAL = "update_show_info_model"

        private const val REFRESH_GROUP = "refresh_group_list"

        private const val UPDATE_NOTIFICATIONS = "update_group_notification"

        /**
         * Leaves out GROUP_TYPES, so the list is filtered by no type names.
         */
        fun newInstance(isConversation: Boolean): ChatGroupsFragment {
            val chatGroupsFragment = ChatGroupsFragment()
            val bundle = Bundle()
            bundle.putBoolean(GROUP_TAB, isConversation)
            chatGroupsFragment.arguments = bundle
            return chatGroupsFragment
        }

        /**
         * Stores both the tab flag and the type names that refreshData passes to the cache.
         */
        fun newInstance(isConversation: Boolean, groupTypes: ArrayList<String>): ChatGroupsFragment {
            val chatGroupsFragment = ChatGroupsFragment()
            val bundle = Bundle()
            bundle.putStringArrayList(GROUP_TYPES, groupTypes)
            bundle.putBoolean(GROUP_TAB, isConversation)
            chatGroupsFragment.arguments = bundle
            return chatGroupsFragment
        }

        @JvmStatic
        fun chatGroupsSize(chatGroups: List<ChatGroup>): Boolean {
            return chatGroups.isNotEmpty()
        }

        @JvmStatic
        fun validateChatGroupResponse(chatgroupResponse: ChatGroupResponse?): Boolean {
            // True for any non-null response, whatever its content.
            return chatgroupResponse != null
        }

    }

    override fun onGroupJoin(chatGroupItemResponse: ChatGroup) {
        // Row actions go straight to the view model, without the confirm dialog the bottom sheet
        // uses for leaving.
        chatGroupItemResponse.id.let { chatsViewModel.joinChatGroup(it) }
    }

    override fun onGroupLeave(chatGroupItemResponse: ChatGroup) {
        chatGroupItemResponse.id.let { chatsViewModel.leaveChatGroup(it) }
    }

    override fun onGroupMute(chatGroupItemResponse: ChatGroup) {
        // Mutes at once, unlike the sheet's TURN_OFF_NOTIFICATION, which asks first.
        chatGroupItemResponse.id.let { chatsViewModel.disableNotifications(it) }
    }

    override fun onGroupUnMute(chatGroupItemResponse: ChatGroup) {
        chatGroupItemResponse.id.let { chatsViewModel.enableNotifications(it) }
    }

    override fun onLongClick(chatGroupItemResponse: ChatGroup) {
        initChatGroupOptions(chatGroupItemResponse)
    }

    /**
     * A joined group offers LEAVE only if canLeave is true; a group that is not joined, including
     * a null flag, gets VIEW_INFO and JOIN. Joined groups also get one notification option chosen
     * by the current state, e.g. joined, canLeave false and notifications on gives only
     * TURN_OFF_NOTIFICATION.
     */
    private fun initChatGroupOptions(chatGroupItemResponse: ChatGroup) {

        val groupOptions = ArrayList<ChatGroupOption>()

        if (chatGroupItemResponse.isJoined == true) {
            if (chatGroupItemResponse.canLeave == true) {
                groupOptions.add(ChatGroupOption.LEAVE)
            }
        } else {
            groupOptions.add(ChatGroupOption.VIEW_INFO)
            groupOptions.add(ChatGroupOption.JOIN)
        }

        if (chatGroupItemResponse.isJoined == true) {
            if (chatGroupItemResponse.isNotificationsEnabled == true) {
                groupOptions.add(ChatGroupOption.TURN_OFF_NOTIFICATION)
            } else {
                groupOptions.add(ChatGroupOption.TURN_ON_NOTIFICATION)
            }
        }

        // The sheet is created and shown before its list adapter is set below.
        val optionBinding = BottomSheetMessageOptionsBinding.inflate(layoutInflater)
        setupOptionsBottomSheetDialog(optionBinding.root)
        // Each choice closes the sheet first; when offline, a toast is shown and no action is
        // taken.
        val messageOptionsAdapter = ChatGroupOptionAdapter(groupOptions) { option ->
            bottomSheetDialog!!.dismiss()
            if (!NetworkUtils.isOnline(requireActivity())) {
                showToast(requireActivity().resources.getString(R.string.network_connectivity_error))
            } else {
                when (option) {
                    // Leaving and muting need a Yes in the confirm dialog; joining and unmuting
                    // run at once.
                    ChatGroupOption.LEAVE -> {
                          val leaveChatGroupString : String = requireActivity().getString(R.string.leave_group_title)
                          val leaveChatGroupMessageString : String = requireActivity().getString(R.string.leave_group_message)
                          showConfirmDialog(
                              leaveChatGroupString,
                              leaveChatGroupMessageString + " " + chatGroupItemResponse.name + "?",
                              chatGroupItemResponse,
                              "leave_chat_group"
                          )
                    }
                    ChatGroupOption.JOIN -> {
                        chatsViewModel.joinChatGroup(chatGroupItemResponse.id)
                    }
                    ChatGroupOption.TURN_OFF_NOTIFICATION -> {
                        val muteNotificationTitle: String = requireActivity().resources
                            .getString(R.string.mute_group_title)
                        val muteNotificationMessage: String = requireActivity().resources
                            .getString(R.string.mute_group_message)
                        showConfirmDialog(
                            muteNotificationTitle,
                            "$muteNotificationMessage ${chatGroupItemResponse.name}?",
                            chatGroupItemResponse,
                            "mute_chat_group"
                        )
                    }
                    ChatGroupOption.TURN_ON_NOTIFICATION -> {
                        chatsViewModel.enableNotifications(chatGroupItemResponse.id)
                    }
                    // Opens the chat screen for a group the user has not joined, with
                    // extra_chat_group_joined taken from its flag.
                    ChatGroupOption.VIEW_INFO -> {
                        navigateToChatScreen(
                            chatGroupItemResponse,
                            requireActivity(),
                            requireContext()
                        )
                    }
                    else -> showToast(R.string.please_wait)
                }
            }
        }
        optionBinding.optionsListView.adapter = messageOptionsAdapter

        // Only user options are listed, so the admin header and list are hidden.
        optionBinding.tvAdminActions.visibility = View.GONE
        optionBinding.adminOptionsListView.visibility = View.GONE
    }

    /**
     * dialogType picks the action run on Yes: "leave_chat_group" leaves, "mute_chat_group" mutes,
     * and any other value does nothing.
     */
    private fun showConfirmDialog(
        alertTitle: String, alertMessage: String, chatGroupItemResponse: ChatGroup,
        dialogType: String
    ) {
        // Built from the fragment's nullable context.
        CustomDialog.newBuilder(context)
            .setTitle(alertTitle)
            .setMessage(alertMessage)
            .setPositiveButton(R.string.yes) {
                if (dialogType == "leave_chat_group") {
                    chatsViewModel.leaveChatGroup(chatGroupItemResponse.id)
                } else if (dialogType == "mute_chat_group") {
                    chatsViewModel.disableNotifications(chatGroupItemResponse.id)
                }
            }
            .setNegativeButton(R.string.no) {
                it.dismiss()
            }.show()
    }

    /**
     * A new dialog is made for each sheet and kept in bottomSheetDialog for the option callback to
     * dismiss.
     */
    private fun setupOptionsBottomSheetDialog(contentView: View) {
        bottomSheetDialog = BottomSheetDialog(requireActivity())
        bottomSheetDialog!!.setContentView(contentView)
        bottomSheetDialog!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the pair registered in onViewCreated; a null receiver means none were
        // registered.
        receiver?.let {
            unregisterReceiver(it)
            unregisterReceiver(mUpdateUnReadBroadcastReceiver)
        }
    }
}
