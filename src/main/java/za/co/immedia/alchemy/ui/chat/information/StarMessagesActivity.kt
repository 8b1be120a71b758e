/*
 * Shows a RecyclerView backed by StarMessageAdapter, with a search field that filters it on every
 * text change and a receiver for the UPDATE_STAR_MESSAGE broadcast that reloads it. A load runs
 * the repository query on the IO dispatcher and then replaces the adapter's rows on the main
 * thread. The activity is the adapter's interaction callback, so taps and long presses on rows,
 * attachments, replies, videos, images and contact cards come back here and become intents for the
 * matching screens. The receiver is registered in onCreate and unregistered in onDestroy, so it
 * lasts exactly as long as the activity.
 */
package za.co.immedia.alchemy.ui.chat.information

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.StarMessageAdapter
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.dlc.ExternalSyntheticApiModelOutline0
import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.ui.ImagePagerActivity
import za.co.immedia.alchemy.utils.PlayerActivity
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity
import za.co.immedia.helperkit.constant.Constants
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.utils.YouTubeHelper

/**
 * Lists the starred messages of every group from the local database. A tap opens the message in
 * its chat, a long press offers to unstar it, and the list reloads whenever a chat screen
 * broadcasts a star change.
 */
class StarMessagesActivity : AppCompatActivity(), StarMessageAdapter.StarChatInteractionInterface {

    /**
     * Set in onCreate before the receiver is registered, so a broadcast never finds it
     * uninitialised.
     */
    private lateinit var adapter: StarMessageAdapter

    private val starMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            loadStarMessages()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_star_messages)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        adapter = StarMessageAdapter(ArrayList(), this)
        adapter.setUserId(SettingsHelper(this, Gson()).applicationUser?.id)
        adapter.setChatInteractionInterface(this)
        val recyclerView = findViewById<RecyclerView>(R.id.star_messages_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // With RECEIVER_NOT_EXPORTED, broadcasts from other apps cannot trigger a reload.
        ExternalSyntheticApiModelOutline0.registerReceiver(this, starMessageReceiver, IntentFilter(Constants.UPDATE_STAR_MESSAGE), Context.RECEIVER_NOT_EXPORTED)
        loadStarMessages()
    }

    override fun onDestroy() {
        unregisterReceiver(starMessageReceiver)
        super.onDestroy()
    }

    private fun loadStarMessages() {
        // Launched in lifecycleScope, so a load still running at destroy is cancelled. Clearing
        // and adding run together after the query in one main-thread block. When two loads
        // overlap, each replaces the list and the one that finishes last wins.
        lifecycleScope.launch {
            val messages = withContext(Dispatchers.IO) { DbHelper.getInstance().groupMessageRepo().getStarMessages() }
            adapter.clearChatItems()
            adapter.addAll(messages)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_star_messages, menu)
        val searchView = menu.findItem(R.id.menu_search_view).actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to SearchView's default handling; filtering has
            // already happened on each change.
            override fun onQueryTextSubmit(query: String) = false

            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filter(newText)
                return true
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate just closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens the message's group scrolled to the message.
     */
    override fun onClickChatItem(itemResponse: ChatItemResponse) {
        // These key strings form the contract with ChatActivity, so they must change on both sides
        // together.
        val intent = Intent(this, ChatActivity::class.java)
        intent.putExtra("extra_chat_group_id", itemResponse.groupId)
        intent.putExtra("extra_chat_group_name", itemResponse.groupName)
        intent.putExtra("extra_chat_group_typet", itemResponse.groupType)
        intent.putExtra("extra_chat_id", itemResponse.id)
        startActivity(intent)
    }

    override fun onLongPressChatItem(itemResponse: ChatItemResponse) {
        // A one-item menu: choosing it passes the message to the cache's starMessage and removes
        // the row from the adapter at once, without waiting for a reload.
        AlertDialog.Builder(this)
            .setItems(arrayOf(getString(R.string.unstar_message))) { _, _ ->
                MessageDbCache.getInstance().starMessage(itemResponse)
                adapter.removeFromStar(itemResponse)
            }
            .show()
    }

    override fun onUsernameLongPress(chatSenderResponse: ChatSenderResponse) {
    }

    override fun onAttachmentLongPress(chatItemResponse: ChatItemResponse, attachmentType: Int) {
        // Attachment and text long presses open the same unstar menu as a long press on the row.
        onLongPressChatItem(chatItemResponse)
    }

    override fun onTextLongPress(chatItem: ChatItemResponse) {
        onLongPressChatItem(chatItem)
    }

    override fun showFileView(url: String, fileName: String) {
        // A chooser lets the user pick which app opens the URL; fileName becomes the chooser's
        // title.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), fileName))
    }

    override fun showVideoLinkView(videoUrl: String) {
        // YouTube links go to the YouTube player and any other URL to the general video player;
        // both receive the URL as video_url.
        val className =
            if (YouTubeHelper.isYoutubeUrl(videoUrl)) YouTubeVideoPlaybackActivity::class.java
            else VideoPlayerActivity::class.java
        startActivity(Intent(this, className).putExtra("video_url", videoUrl))
    }

    override fun showVideoView(videoUrl: String, contentType: AttachmentType) {
        // PlayerActivity takes a list of URIs plus this action string, so a single video is sent
        // as a one-element array.
        val intent = Intent(this, PlayerActivity::class.java).putExtra("uri_list", arrayOf(videoUrl))
        intent.action = "com.google.android.exoplayer.demo.action.VIEW_LIST"
        startActivity(intent)
    }

    override fun showImageView(username: String, message: String, imageUrlList: ArrayList<String>, direction: String, time: String) {
        val intent = Intent(this, ImagePagerActivity::class.java)
        // Direction is compared case-insensitively. Outbound messages are titled with the user's
        // own label, and others with the sender's name. The subtitle shows day, full month name,
        // year and 24-hour time.
        intent.putExtra("za.co.immedia.alchemy.extra.TITLE", if (direction.equals("outbound", true)) getString(R.string.you) else username)
        intent.putExtra("za.co.immedia.alchemy.extra.DESCRIPTION", message)
        intent.putExtra("za.co.immedia.alchemy.extra.PHOTO_URLS", imageUrlList.toTypedArray())
        intent.putExtra("za.co.immedia.alchemy.extra.SUBTITLE", DateHelper.format(time, "dd MMMM yyyy HH:mm"))
        startActivity(intent)
    }

    override fun onThreadReplyClick(chatItem: ChatItemResponse) {
        startActivity(Intent(this, ChatThreadActivity::class.java).putExtra("za.co.immedia.alchemy.extra.CHAT_MESSAGE", chatItem))
    }

    override fun stopAudioMessage(chatItem: ChatItemResponse) {
    }

    override fun onReplyClick(chatItem: ChatItemResponse) {
        // A tap on a reply preview opens the chat in the same way as a tap on the row.
        onClickChatItem(chatItem)
    }

    override fun onStreamPlay(chatItem: ChatItemResponse) {
    }

    override fun onContactCardClick(chatItemResponse: ChatItemResponse) {
        // Takes the first attachment's value as the vCard, so the message must carry at least one
        // attachment or the index throws.
        startActivity(Intent(this, ContactDetailActivity::class.java).putExtra("VCard", chatItemResponse.attachments[0].messageAttachmentValue))
    }
}
