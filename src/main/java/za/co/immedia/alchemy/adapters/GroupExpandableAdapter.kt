package za.co.immedia.alchemy.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
import kotlin.jvm.JvmStatic
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.LayoutGroupListSectionEmptyHeaderBinding
import za.co.immedia.alchemy.databinding.LayoutGroupListSectionHeaderBinding
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.Utility
import za.co.immedia.alchemy.utils.getGlideUrl
import za.co.immedia.alchemy.viewholder.chat.v3.GroupHeaderViewHolder
import za.co.immedia.alchemy.viewholder.chat.v3.GroupItemNewViewHolder
import za.co.immedia.alchemy.viewholder.chat.v3.GroupItemViewHolder
import za.co.immedia.alchemy.viewholder.chat.v3.GroupOneOnOneItemViewHolder

class GroupExpandableAdapter(private val context: Context) :
    CustomExpandableRecyclerViewAdapter<GroupViewHolder, ChildViewHolder>(ArrayList()) {
    private var mListener: ChatGroupSelectedListener? = null
    private var chatGroupListener: ChatGroupListener? = null

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        return when (viewType) {
            CHAT_GROUP_HEADER_VIEW_TYPE -> {
                val binding = LayoutGroupListSectionHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                GroupHeaderViewHolder(binding.root)
            }

            CHAT_GROUP_EMPTY_HEADER_VIEW_TYPE -> {
                val binding = LayoutGroupListSectionEmptyHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                GroupEmptyHeaderViewHolder(binding)
            }

            else -> {
                throw IllegalArgumentException("Invalid viewType")
            }
        }
    }

    /**
     * The new-UI flag picks the layout. It is read each time a holder is created, so it should not
     * change while holders are in use.
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            ONE_ON_ONE_VIEW_TYPE -> {
                if (TenantConfig.hasNewChatGroupUI) {
                    GroupOneOnOneItemViewHolder(
                        inflater.inflate(
                            R.layout.group_list_item_one_on_one_new,
                            parent,
                            false
                        )
                    )
                } else {
                    GroupOneOnOneItemViewHolder(
                        inflater.inflate(
                            R.layout.group_list_item_one_on_one,
                            parent,
                            false
                        )
                    )
                }
            }

            CHAT_GROUP_VIEW_TYPE -> {
                if (TenantConfig.hasNewChatGroupUI) {
                    GroupItemNewViewHolder(
                        inflater.inflate(
                            R.layout.group_list_item_new,
                            parent,
                            false
                        )
                    )
                } else {
                    GroupItemViewHolder(inflater.inflate(R.layout.group_list_item, parent, false))
                }
            }

            else -> {
                throw IllegalArgumentException("Invalid viewType")
            }
        }
    }

    /**
     * The group is assumed to be a GroupItem. Type matching ignores case, and a null chatGroupType
     * falls to the plain group type.
     */
    override fun getChildViewType(
        position: Int,
        group: ExpandableGroup<*>,
        childIndex: Int
    ): Int {
        val item = (group as GroupItem).items[childIndex]
        return if (item.chatGroupType.equals(ONE_ON_ONE_CHAT_GROUP, ignoreCase = true)) {
            ONE_ON_ONE_VIEW_TYPE
        } else {
            CHAT_GROUP_VIEW_TYPE
        }
    }

    /**
     * Child and group view type numbers must stay disjoint, since these tests route each position
     * to child or group binding.
     */
    override fun isChild(viewType: Int): Boolean {
        return viewType == ONE_ON_ONE_VIEW_TYPE || viewType == CHAT_GROUP_VIEW_TYPE
    }

    override fun isGroup(viewType: Int): Boolean {
        return viewType == CHAT_GROUP_EMPTY_HEADER_VIEW_TYPE || viewType == CHAT_GROUP_HEADER_VIEW_TYPE
    }

    override fun getGroupViewType(position: Int, group: ExpandableGroup<*>): Int {
        // Only the "Unjoined" section gets the visible header; since "Unjoined" never equals
        // "OneOnOne", the first test never changes the result. Every other title, including
        // "OneOnOne", gets the empty header.
        return if (!group.title.equals(ONE_ON_ONE_CHAT_GROUP, ignoreCase = true) && group.title.equals(
                UN_JOINED_CHAT_GROUP, ignoreCase = true
            )
        ) {
            CHAT_GROUP_HEADER_VIEW_TYPE
        } else {
            CHAT_GROUP_EMPTY_HEADER_VIEW_TYPE
        }
    }

    override fun onBindChildViewHolder(
        holder: ChildViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>,
        childIndex: Int
    ) {
        val viewType = getItemViewType(flatPosition)
        val groupItem = group as GroupItem
        val chatGroupItemResponse = groupItem.items[childIndex]
        // Every child holder is cast to GroupOneOnOneItemViewHolder, so each holder made in
        // onCreateChildViewHolder must be assignable to it, or binding throws ClassCastException.
        val oneOnOneItemViewHolder = holder as GroupOneOnOneItemViewHolder
        // Holders are recycled, so the old image is cleared before a new one loads. Otherwise a
        // row can briefly show the previous group's picture.
        Glide.with(oneOnOneItemViewHolder.mChatGroupBackgroundImageView.context)
            .clear(oneOnOneItemViewHolder.mChatGroupBackgroundImageView)
        oneOnOneItemViewHolder.mChatGroupBackgroundImageView.setImageDrawable(null)
        if (TenantConfig.hasNewChatGroupUI) {
            // Elvis binds tighter than ==, so a null imageAspect counts as 0. Only the value 3
            // gets the square dimension resources.
            if (chatGroupItemResponse.imageAspect ?: 0 == 3) {
                oneOnOneItemViewHolder.mChatGroupBackgroundImageView.layoutParams.width =
                    context.resources.getDimensionPixelSize(R.dimen.chat_group_image_square_width)
                oneOnOneItemViewHolder.mChatGroupBackgroundImageView.layoutParams.height =
                    context.resources.getDimensionPixelSize(R.dimen.chat_group_image_square_height)
            } else {
                oneOnOneItemViewHolder.mChatGroupBackgroundImageView.layoutParams.width =
                    if (chatGroupItemResponse.chatGroupType.equals(ONE_ON_ONE_CHAT_GROUP)) {
                        context.resources.getDimensionPixelSize(R.dimen.chat_group_one_on_one_image_width)
                    } else {
                        context.resources.getDimensionPixelSize(R.dimen.chat_group_image_width)
                    }
                oneOnOneItemViewHolder.mChatGroupBackgroundImageView.layoutParams.height =
                    if (chatGroupItemResponse.chatGroupType.equals(ONE_ON_ONE_CHAT_GROUP)) {
                        context.resources.getDimensionPixelSize(R.dimen.chat_group_one_on_one_image_height)
                    } else {
                        context.resources.getDimensionPixelSize(R.dimen.chat_group_image_height)
                    }
            }
        }

        // A bundled image name wins over imageUrl. The placeholder is used only when both are null
        // or empty.
        if (!chatGroupItemResponse.bundledImageName.isNullOrEmpty()) {
            val drawable = Utility.getGroupImageDrawable(context, chatGroupItemResponse.bundledImageName)
            oneOnOneItemViewHolder.mChatGroupBackgroundImageView.setImageDrawable(drawable)
        } else {
            if (!chatGroupItemResponse.imageUrl.isNullOrEmpty()) {
                // Glide is keyed to the image view, so a recycled view's earlier request is
                // replaced. DATA caches the downloaded source rather than resized results.
                Glide.with(oneOnOneItemViewHolder.mChatGroupBackgroundImageView.context)
                    .load(getGlideUrl(chatGroupItemResponse.imageUrl))
                    .placeholder(R.drawable.bg_chat_group_placeholder)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(oneOnOneItemViewHolder.mChatGroupBackgroundImageView)
            } else {
                oneOnOneItemViewHolder.mChatGroupBackgroundImageView.setImageResource(R.drawable.bg_chat_group_placeholder)
            }
        }

        if (!TenantConfig.hasNewChatGroupUI) {
            if (TenantConfig.hasOneTabForAllChats) {
                if (chatGroupItemResponse.chatGroupType.equals(
                        READ_ONLY_CHAT_GROUP,
                        ignoreCase = true
                    )
                ) {
                    oneOnOneItemViewHolder.mChatGroupSpeakerIcon.visibility = View.VISIBLE
                } else {
                    oneOnOneItemViewHolder.mChatGroupSpeakerIcon.visibility = View.GONE
                }
            }
            oneOnOneItemViewHolder.mChatGroupMemberCountTextView.text =
                chatGroupItemResponse.memberCount.toString()
            oneOnOneItemViewHolder.mChatGroupMemberCountTextView.visibility = View.VISIBLE
            oneOnOneItemViewHolder.mChatGroupMemberCountTextView.background.setColorFilter(
                PorterDuffColorFilter(
                    Color.BLACK,
                    PorterDuff.Mode.SRC_IN
                )
            )
        } else {
            // In the new UI both long press and the options button route to onLongClick.
            // chatGroupListener must be set before the user interacts, or the !! throws.
            oneOnOneItemViewHolder.mChatGroupCardView.setOnLongClickListener { v: View? ->
                chatGroupListener!!.onLongClick(
                    chatGroupItemResponse
                )
                true
            }
            oneOnOneItemViewHolder.mOptions.setOnClickListener { v: View? ->
                chatGroupListener!!.onLongClick(
                    chatGroupItemResponse
                )
            }
        }
        oneOnOneItemViewHolder.mChatGroupTitleTextView.text = chatGroupItemResponse.name
        // unreadCount must be non-null here. Zero or negative hides the badge.
        if (chatGroupItemResponse.unreadCount!! > 0) {
            oneOnOneItemViewHolder.mChatGroupUnreadCountTextView.text =
                chatGroupItemResponse.unreadCount.toString()
            oneOnOneItemViewHolder.mChatGroupUnreadCountTextView.visibility = View.VISIBLE
        } else {
            oneOnOneItemViewHolder.mChatGroupUnreadCountTextView.visibility = View.GONE
        }

        // Later branches set this badge's visibility again for every child type, so this VISIBLE
        // can be overridden.
        if (chatGroupItemResponse.chatGroupType != null && chatGroupItemResponse.isPrivate == true) {
            oneOnOneItemViewHolder.mChatGroupPrivate.visibility = View.VISIBLE
        }

        // The click handler is attached only if a selection listener exists at bind time. Rows
        // bound earlier get none until they are bound again.
        if (mListener != null) {
            oneOnOneItemViewHolder.setCardViewOnClickListener { v: View? ->
                mListener!!.onGroupSelected(
                    chatGroupItemResponse
                )
            }
        }

        // viewType comes from getChildViewType, so a row takes this branch when chatGroupType
        // matches "OneOnOne" ignoring case.
        if (viewType == ONE_ON_ONE_VIEW_TYPE) {
            if (!TenantConfig.hasNewChatGroupUI) {
                oneOnOneItemViewHolder.mChatGroupMemberCountTextView.visibility = View.GONE
            } else {
                if (chatGroupItemResponse.isNotificationsEnabled!!) {
                    oneOnOneItemViewHolder.mChatGroupMuteUnMuteImageView.visibility = View.GONE
                } else {
                    oneOnOneItemViewHolder.mChatGroupMuteUnMuteImageView.visibility = View.VISIBLE
                    oneOnOneItemViewHolder.mChatGroupMuteUnMuteImageView.setImageResource(R.drawable.mute_icon)
                }
                // In the new UI the private badge is reused as a "Direct" label for one-on-one
                // rows.
                oneOnOneItemViewHolder.mChatGroupPrivate.setText("Direct")
            }

            oneOnOneItemViewHolder.mChatGroupPrivate.visibility = View.VISIBLE
        } else {
            if (!TenantConfig.hasNewChatGroupUI) {
                val itemViewHolder = holder as GroupItemViewHolder
                if (chatGroupItemResponse.isPrivate!!) {
                    itemViewHolder.mChatGroupPrivate.visibility = View.VISIBLE
                    oneOnOneItemViewHolder.mChatGroupPrivate.visibility = View.VISIBLE
                } else {
                    itemViewHolder.mChatGroupPrivate.visibility = View.GONE
                    oneOnOneItemViewHolder.mChatGroupPrivate.visibility = View.GONE
                }

                if (chatGroupItemResponse.isNotificationsEnabled!!) {
                    itemViewHolder.mChatGroupMuteUnMuteImageView.setImageResource(R.drawable.unmute_icon)
                } else {
                    itemViewHolder.mChatGroupMuteUnMuteImageView.setImageResource(R.drawable.mute_icon)
                }

                // Rows in the "Unjoined" section are dimmed to 35% alpha and show the join icon
                // instead of mute. The else branch restores full alpha because holders are
                // recycled.
                if (groupItem.title.equals(UN_JOINED_CHAT_GROUP, ignoreCase = true)) {
                    itemViewHolder.mChatGroupBackgroundImageView.alpha = 0.35f
                    itemViewHolder.mChatGroupMuteUnMuteImageView.visibility = View.GONE
                    itemViewHolder.mChatGroupDescription.visibility = View.VISIBLE
                    itemViewHolder.mChatGroupJoinLeaveImageView.visibility = View.VISIBLE
                    itemViewHolder.mChatGroupJoinLeaveImageView.setImageResource(R.drawable.join_icon)
                    itemViewHolder.mChatGroupJoinLeaveImageView.contentDescription =
                        context.getString(R.string.join_group)
                } else {
                    itemViewHolder.mChatGroupBackgroundImageView.alpha = 1f
                    // canLeave must be non-null. When it is false the leave icon is hidden, but
                    // the click listener below stays attached.
                    if (chatGroupItemResponse.canLeave!!) {
                        itemViewHolder.mChatGroupJoinLeaveImageView.setImageResource(R.drawable.leave_icon)
                        itemViewHolder.mChatGroupJoinLeaveImageView.visibility = View.VISIBLE
                        itemViewHolder.mChatGroupJoinLeaveImageView.contentDescription =
                            context.getString(R.string.leave_group)
                    } else {
                        itemViewHolder.mChatGroupJoinLeaveImageView.visibility = View.GONE
                    }
                    itemViewHolder.mChatGroupCardView.foreground = null
                    itemViewHolder.mChatGroupMuteUnMuteImageView.visibility = View.VISIBLE
                    itemViewHolder.mChatGroupDescription.visibility = View.GONE
                    // Muting asks for confirmation while unmuting is immediate.
                    // isNotificationsEnabled is read at click time, so updates made by
                    // updateNotifications on the same object are seen.
                    itemViewHolder.mChatGroupMuteUnMuteImageView.setOnClickListener { v: View? ->
                        if (chatGroupItemResponse.isNotificationsEnabled!!) {
                            val alertTitle = context.resources.getString(R.string.mute_group_title)
                            val alertMessage =
                                context.resources.getString(R.string.mute_group_message) + " " + chatGroupItemResponse.name + "?"
                            showConfirmDialog(
                                alertTitle,
                                alertMessage,
                                chatGroupItemResponse,
                                MUTE_CHAT_GROUP
                            )
                        } else {
                            chatGroupListener!!.onGroupUnMute(chatGroupItemResponse)
                        }
                    }
                }

                // The section title is checked at click time. Joining is immediate; leaving goes
                // through a confirmation dialog.
                itemViewHolder.mChatGroupJoinLeaveImageView.setOnClickListener { v: View? ->
                    if ((group.title.equals(UN_JOINED_CHAT_GROUP, ignoreCase = true))) {
                        chatGroupListener!!.onGroupJoin(
                            chatGroupItemResponse
                        )
                    } else {
                        val alertTitle = context.getString(R.string.leave_group_title)
                        val alertMessage =
                            context.getString(R.string.leave_group_message) + " " + chatGroupItemResponse.name + "?"
                        showConfirmDialog(
                            alertTitle,
                            alertMessage,
                            chatGroupItemResponse,
                            LEAVE_CHAT_GROUP
                        )
                    }
                }
            } else {
                val itemViewHolder = holder as GroupItemNewViewHolder
                if (chatGroupItemResponse.chatGroupType.equals(THREAD_CHAT_GROUP)) {
                    itemViewHolder.mThreadImageView.visibility = View.VISIBLE
                } else {
                    itemViewHolder.mThreadImageView.visibility = View.GONE
                }

                if (chatGroupItemResponse.isPrivate!!) {
                    itemViewHolder.mChatGroupPrivate.visibility = View.VISIBLE
                    oneOnOneItemViewHolder.mChatGroupPrivate.visibility = View.VISIBLE
                } else {
                    itemViewHolder.mChatGroupPrivate.visibility = View.GONE
                    oneOnOneItemViewHolder.mChatGroupPrivate.visibility = View.GONE
                }

                if (chatGroupItemResponse.shortDescription.isNullOrEmpty()) {
                    itemViewHolder.mChatGroupDescription.visibility = View.GONE
                } else {
                    // Line count is only known after layout, so this check runs on the next layout
                    // pass, after the text and VISIBLE below are set. It removes itself on its
                    // first call, so each bind adds exactly one listener.
                    oneOnOneItemViewHolder.mChatGroupTitleTextView.viewTreeObserver.addOnGlobalLayoutListener(
                        object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                oneOnOneItemViewHolder.mChatGroupTitleTextView.viewTreeObserver
                                    .removeOnGlobalLayoutListener(this)
                                // Hide the description once the title wraps onto a second line
                                if (oneOnOneItemViewHolder.mChatGroupTitleTextView.lineCount > 1) {
                                    itemViewHolder.mChatGroupDescription.visibility = View.GONE
                                }
                            }
                        }
                    )
                    itemViewHolder.mChatGroupDescription.text =
                        chatGroupItemResponse.shortDescription
                    itemViewHolder.mChatGroupDescription.visibility = View.VISIBLE
                }

                // The mute icon appears only for joined groups with notifications off. isJoined
                // and isNotificationsEnabled must be non-null.
                if (chatGroupItemResponse.isJoined!!) {
                    if (chatGroupItemResponse.isNotificationsEnabled!!) {
                        itemViewHolder.mChatGroupMuteUnMuteImageView.visibility = View.GONE
                    } else {
                        itemViewHolder.mChatGroupMuteUnMuteImageView.visibility = View.VISIBLE
                        itemViewHolder.mChatGroupMuteUnMuteImageView.setImageResource(R.drawable.mute_icon)
                    }
                } else {
                    itemViewHolder.mChatGroupMuteUnMuteImageView.visibility = View.GONE
                }

                // The new UI dims the whole card, not just the image. The "Unjoined" check runs
                // after the mute logic, so it hides the icon even for joined items.
                if (groupItem.title.equals(UN_JOINED_CHAT_GROUP, ignoreCase = true)) {
                    itemViewHolder.mChatGroupMuteUnMuteImageView.visibility = View.GONE
                    itemViewHolder.mChatGroupCardView.alpha = 0.35f
                } else {
                    itemViewHolder.mChatGroupCardView.alpha = 1f
                    itemViewHolder.mChatGroupCardView.foreground = null
                    itemViewHolder.mChatGroupMuteUnMuteImageView.setOnClickListener { v: View? ->
                        if (chatGroupItemResponse.isNotificationsEnabled!!) {
                            val alertTitle = context.resources.getString(R.string.mute_group_title)
                            val alertMessage =
                                context.resources.getString(R.string.mute_group_message) + " " + chatGroupItemResponse.name + "?"
                            showConfirmDialog(
                                alertTitle,
                                alertMessage,
                                chatGroupItemResponse,
                                MUTE_CHAT_GROUP
                            )
                        } else {
                            chatGroupListener!!.onGroupUnMute(chatGroupItemResponse)
                        }
                    }
                }

                itemViewHolder.mOptions.setOnClickListener { v: View? ->
                    chatGroupListener!!.onLongClick(
                        chatGroupItemResponse
                    )
                }
                itemViewHolder.mChatGroupCardView.setOnLongClickListener { v: View? ->
                    chatGroupListener!!.onLongClick(
                        chatGroupItemResponse
                    )
                    true
                }
            }
        }
    }

    /**
     * Only the visible header gets a title. Empty headers show nothing.
     */
    override fun onBindGroupViewHolder(
        holder: GroupViewHolder?,
        flatPosition: Int,
        group: ExpandableGroup<*>
    ) {
        if (holder is GroupHeaderViewHolder && group is GroupItem) {
            holder.setTitle(group.title)
        }
    }

    fun setChatGroupSelectedListener(listener: ChatGroupSelectedListener?) {
        this.mListener = listener
    }

    /**
     * The list is replaced in place. The cast holds because the adapter is constructed with an
     * ArrayList, and groups must be non-null.
     */
    fun addAll(groups: List<GroupItem>?) {
        val list = this.groups as ArrayList<GroupItem>
        list.clear()
        list.addAll(groups!!)
        // The group data is refreshed first, and then the RecyclerView rebinds every row.
        notifyGroupDataChanged()
        notifyDataSetChanged()
    }

    /**
     * The inner break stops at the first match within a section only. An id repeated in other
     * sections is updated there too. An unknown id changes nothing but still triggers a full
     * refresh.
     */
    fun updateNotifications(groupId: String, isNotificationsEnabled: Boolean) {
        for (groupItem in groups as ArrayList<GroupItem>) {
            for (item in groupItem.items) {
                if (item?.id == groupId) {
                    item.isNotificationsEnabled = isNotificationsEnabled
                    break
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Matching works as in updateNotifications. The count is stored as given, and binding hides
     * the badge for zero or less.
     */
    fun updateUnreadMessages(groupId: String, unreadCount: Int) {
        for (groupItem in groups as ArrayList<GroupItem>) {
            for (item in groupItem.items) {
                if (item?.id == groupId) {
                    item.unreadCount = unreadCount
                    break
                }
            }
        }
        notifyDataSetChanged()
    }

    fun setChatGroupListener(chatGroupListener: ChatGroupListener?) {
        this.chatGroupListener = chatGroupListener
    }

    /**
     * Positive is handled only for LEAVE_CHAT_GROUP and MUTE_CHAT_GROUP. Any other dialogType
     * closes with no callback. chatGroupListener must be set when "yes" is tapped.
     */
    private fun showConfirmDialog(
        alertTitle: String,
        alertMessage: String,
        chatGroupItemResponse: ChatGroup,
        dialogType: String
    ) {
        CustomDialog.newBuilder(context).setTitle(alertTitle).setMessage(alertMessage)
            .setPositiveButton(
                R.string.yes
            ) {
                if ((dialogType == LEAVE_CHAT_GROUP)) {
                    chatGroupListener!!.onGroupLeave(
                        chatGroupItemResponse
                    )
                } else if ((dialogType == MUTE_CHAT_GROUP)) {
                    chatGroupListener!!.onGroupMute(
                        chatGroupItemResponse
                    )
                }
            }.setNegativeButton(
                R.string.no
            ) { it.dismiss() }.show()
    }

    interface ChatGroupSelectedListener {
        fun onGroupSelected(group: ChatGroup)
    }

    interface ChatGroupListener {
        fun onGroupJoin(chatGroupItemResponse: ChatGroup)
        fun onGroupLeave(chatGroupItemResponse: ChatGroup)
        fun onGroupMute(chatGroupItemResponse: ChatGroup)
        fun onGroupUnMute(chatGroupItemResponse: ChatGroup)
        fun onLongClick(chatGroupItemResponse: ChatGroup)
    }

    /**
     * The title is the section key. Binding compares it against "Unjoined" and "OneOnOne" ignoring
     * case.
     */
    class GroupItem(title: String, items: List<ChatGroup>) :
        ExpandableGroup<ChatGroup>(title, items)

    inner class GroupEmptyHeaderViewHolder(binding: LayoutGroupListSectionEmptyHeaderBinding) :
        GroupViewHolder(
            binding.root
        )

    companion object {
        const val NORMAL_CHAT_GROUP = "ChatGroup"
        const val THREAD_CHAT_GROUP = "ThreadChatGroup"
        const val ONE_ON_ONE_CHAT_GROUP = "OneOnOne"
        const val READ_ONLY_CHAT_GROUP = "ReadOnlyChatGroup"
        const val UN_JOINED_CHAT_GROUP = "Unjoined"
        /**
         * These numbers are the RecyclerView view types and must stay distinct from each other.
         */
        private const val CHAT_GROUP_EMPTY_HEADER_VIEW_TYPE = 9
        private const val CHAT_GROUP_HEADER_VIEW_TYPE = 8
        private const val CHAT_GROUP_VIEW_TYPE = 4
        private const val ONE_ON_ONE_VIEW_TYPE = 3
        const val MUTE_CHAT_GROUP = "mute_chat_group"
        const val LEAVE_CHAT_GROUP = "leave_chat_group"

        /**
         * Returns false for both null and empty ids.
         */
        @JvmStatic
        fun validateChatGroupImage(imageId: String?): Boolean {
            return !(imageId.isNullOrEmpty())
        }

        /**
         * Only null is rejected, so an empty URL passes this check.
         */
        @JvmStatic
        fun validateChatGroupImageUrl(imageUrl: String?): Boolean {
            return imageUrl != null
        }
    }
}
