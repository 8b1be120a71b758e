/*
 * Lets the user pick a chat group to send shared content to. It reads a text message, attachment
 * value and content type from the launching intent, then loads every cached chat group from
 * GroupDbCache in a coroutine and lists them through SendToChatGroupsAdapter. When a row is
 * tapped, the adapter calls back into this activity, which packs the group's details and the
 * non-empty share values into a Bundle and opens ChatActivity. Back and Up navigation can also
 * start HomeActivity.
 */
package za.co.immedia.alchemy.ui.chat.share

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.ArrayList
import kotlinx.coroutines.launch
import za.co.immedia.alchemy.databinding.ActivityExternalShareBinding
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.dlc.database.GroupDbCache
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.information.ChatActivity
import za.co.immedia.alchemy.ui.home.HomeActivity

class SendToActivity: BaseActivity(), SendToChatGroupsAdapter.GroupSelectedListener {

    private lateinit var binding: ActivityExternalShareBinding
    /**
     * These share values come from the launching intent. Each stays null when its extra is absent,
     * and getBundleData forwards only the non-empty ones.
     */
    private var textMessage: String? = null
    private var attachmentValue: String? = null
    var contentType: String? = null
    /**
     * This is set to false rather than left null whenever an intent exists, because
     * getBooleanExtra defaults to false. Only an explicit true extra makes Back open HomeActivity.
     */
    private var returnHome: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityExternalShareBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = getIntent()
        // If the intent is null, all four share fields stay null, and the tapped group is
        // forwarded without any payload.
        if (intent != null) {
            textMessage = intent.getStringExtra("textMessage")
            attachmentValue = intent.getStringExtra("attachmentValue")
            contentType = intent.getStringExtra("contentType")

            returnHome = intent.getBooleanExtra("return_home", false);
        }

        val actionbar = supportActionBar
        // setTitle is called on the activity inside this block, so the title is only set when an
        // action bar exists.
        actionbar?.let {
            setTitle("Send To")
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        // The list is filled asynchronously, after onCreate has already returned.
        initRecycler()
    }

    override fun setupComponent(appComponent: AlchemyComponent) {

    }

    /**
     * The adapter calls this when a row is tapped. ChatActivity is started with the packed bundle
     * before finishActivity is called.
     */
    override fun onGroupSelected(chatGroup: ChatGroup) {
        val bundle: Bundle = getBundleData(
            chatGroup,
            contentType,
            attachmentValue,
            textMessage
        )

        val i = Intent(this, ChatActivity::class.java)
        i.putExtras(bundle)
        startActivity(i)
        finishActivity()
    }

    /**
     * Null Boolean and Int group fields fall back to defaults. For example, a null unreadCount is
     * stored as 0 and a null isJoined as false.
     */
    private fun getBundleData(
        chatGroup: ChatGroup,
        contentType: String?,
        attachmentValue: String?,
        textMessage: String?
    ): Bundle {
        val b: Bundle = Bundle()
        b.putString("extra_chat_group_id", chatGroup.id)
        b.putString(
            "extra_chat_group_name",
            chatGroup.name
        )
        b.putString(
            "extra_chat_group_typet",
            chatGroup.chatGroupType
        )
        b.putBoolean(
            "extra_chat_group_is_read_only",
            chatGroup.isReadOnly ?: false
        )
        b.putString(
            "extra_chat_group_information",
            chatGroup.description
        )
        b.putBoolean(
            "extra_chat_group_joined",
            chatGroup.isJoined ?: false
        )
        b.putString(
            "extra_chat_group_image",
            chatGroup.imageUrl
        )
        b.putString(
            "extra_chat_group_image_local",
            chatGroup.bundledImageName
        )
        b.putInt(
            "extra_chat_group_unread_count",
            chatGroup.unreadCount ?: 0
        )
        // The action key is always set to ACTION_SEND, whatever the payload is.
        b.putString("action", Intent.ACTION_SEND)

        // Empty strings are treated like null here. A contentType of "" leaves the key out of the
        // bundle entirely.
        if (contentType != null && contentType.length > 0) {
            b.putString(
                "contentType",
                contentType
            )
        }

        if (attachmentValue != null && attachmentValue.length > 0) {
            b.putString(
                "attachmentValue",
                attachmentValue
            )
        }

        if (textMessage != null && textMessage.length > 0) {
            b.putString("textMessage", textMessage)
        }

        return b
    }

    private fun initRecycler() {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so a late result
        // never touches a dead view.
        lifecycleScope.launch {
            val chatGroups = GroupDbCache.getInstance().getAll()
            val adapter = SendToChatGroupsAdapter(chatGroups as ArrayList<ChatGroup>)
            // The listener is attached before the adapter is set, so rows can report taps as soon
            // as they are shown.
            adapter.setInterface(this@SendToActivity)
            binding.chatGroupRecycler.layoutManager = LinearLayoutManager(binding.chatGroupRecycler.context)
            binding.chatGroupRecycler.adapter = adapter
            // Only onCreate calls initRecycler, so one divider decoration is added per screen
            // instance.
            binding.chatGroupRecycler.addItemDecoration(
                DividerItemDecoration(
                    binding.chatGroupRecycler.context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    /**
     * Back closes this screen through super. HomeActivity starts first only when returnHome is
     * true.
     */
    override fun onBackPressed() {
        if (returnHome == true) {
            goHome()
        }
        super.onBackPressed()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button starts HomeActivity whatever returnHome is, and it consumes the event
        // without finishing this screen.
        if (item.itemId == android.R.id.home) {
            goHome()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * HomeActivity is started with no intent flags, and this activity is not finished here.
     */
    private fun goHome() {
        val i = Intent(this, HomeActivity::class.java)
        startActivity(i)
    }
}
