package za.co.immedia.alchemy.ui.chat.information

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.flipboard.bottomsheet.commons.MediaPickerSheetView
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.OnMapReadyCallback
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.service.WebSocketService
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.utils.FileUtils

class ChatThreadActivity : BaseActivity(),
    ChatThreadView,
    ChatThreadAdapter.ChatInteractionInterface,
    ReactionAdapterK.ReactionSelectedListener,
    Player.Listener,
    OnMapReadyCallback,
    Handler.Callback {

    /**
     * Codes must stay distinct so each activity result is told apart.
     */
    companion object {
        const val REQUEST_CAPTURE_IMAGE = 3
        const val REQUEST_CAPTURE_VIDEO = 1
        const val REQUEST_GET_LOCATION = 8
    }

    @Inject
    lateinit var mChatPresenter: ChatThreadPresenter
    private var isLoading = false
    private var lastCompletelyVisibleItemPosition = 0
    private var binding: ActivityChatThreadBinding? = null
    private var isShowingScrollUp = false
    private var isShowingScrollDown = false
    private var shouldUpdateThread = false
    private var mTipBuilder: ToolTip.Builder? = null
    private var mToolTipsManager: ToolTipsManager? = null
    private var imageFile: File? = null
    var chatItem: ChatItemResponse? = null
    var mChatItems: MutableList<ChatItemResponse> = mutableListOf()
    var mChatAdapter: ChatThreadAdapter? = null
    private var nextPageNo: String = ""
    private var previousPageNo: String = ""
    private var mWebSocketService: WebSocketService? = null
    /**
     * registerForActivityResult must run before the activity is started, so the launcher is set up
     * at construction. Its result is ignored.
     */
    val multiplePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    private fun setChatToolTip() {
        mToolTipsManager = ToolTipsManager()
        mTipBuilder = ToolTip.Builder(
            this,
            binding!!.idAndroidButtonRecord,
            binding!!.chatSendBtmLayout,
            getString(R.string.record_tooltip),
            3
        )
            .also {
                it.setAlign(1)
                it.setGravity(1)
                it.setBackgroundColor(resources.getColor(R.color.tool_tip_color_background))
                it.setTextAppearance(R.style.TextAppearance_Tooltip)
            }
    }

    private fun getLocation() {
        val mapViewActivity = Intent(this, LocationMapActivity::class.java)
        startActivityForResult(mapViewActivity, REQUEST_GET_LOCATION)
    }

    private fun showAttachmentAndAudioButtons() {
        binding!!.activityChatButtonSend.visibility = View.INVISIBLE
        binding!!.idAndroidButtonRecord.visibility = View.VISIBLE
        binding!!.idCameraChatButton.visibility = View.VISIBLE
        binding!!.attachButton.visibility = View.VISIBLE
    }

    private fun showSheetView() {
        val self: Context = this
        val mPhotoTileProvider =
            MediaPickerSheetView.PhotoTileProvider { imageView, uri, columnWidthDp ->
                val mnRequest = Glide.with((self as FragmentActivity?)!!).load(uri)
                mnRequest!!.transition(DrawableTransitionOptions.withCrossFade())
                mnRequest.into(imageView!!)
            }
        val view = MediaPickerSheetView.Builder(this)
            .setImageProvider(mPhotoTileProvider)
            .setPhotoCameraOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dispatchTakePictureIntent()
                }
            })
            .setVideoCameraOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    dispatchTakeVideoIntent()
                }
            })
            .create()
        binding!!.bottomsheet.showWithSheetView(view)
    }

    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
            // The path is kept in imageFile because the camera writes the full image to this URI
            // and does not return it in the result.
            imageFile = photoFile
        } catch (ex: IOException) {
            // When the file cannot be made, only a toast is shown and the camera is not launched.
            genericError("Could not create imageFile for camera")
        }
        if (photoFile != null) {
            val photoURI = FileUtils.getUri(imageFile!!)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE)
        }
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
            Date()
        )
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // createTempFile puts random digits between prefix and suffix, so two shots in the same
        // second still get different files.
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    private fun genericError(message: String? = null) {
        Toast.makeText(this, message ?: "Something went wrong.", Toast.LENGTH_SHORT).show()
    }

    private fun dispatchTakeVideoIntent() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        intent.putExtra(
            MediaStore.EXTRA_VIDEO_QUALITY,
            0
        ) // value based on MediaStore.MEDIA_QUALITY_LOW or MediaStore.MEDIA_QUALITY_HIGH
        // The size limit is in bytes.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 21966080L)
        intent.putExtra("height", 320)
        intent.putExtra("width", 240)
        // Without an app that handles video capture, this does nothing and shows no message.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE_VIDEO)
        }
    }

    private fun initChatRecycler() {
        val linearLayoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.layoutManager = linearLayoutManager
        mChatAdapter = ChatThreadAdapter(
            mutableListOf(),
            this
        )
        binding!!.recyclerView.adapter = mChatAdapter
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only at the bottom, so the new-message button is
                // hidden only once scrolling settles there.
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (binding!!.fabNewIncoming.visibility == View.VISIBLE) binding!!.fabNewIncoming.visibility =
                            View.GONE

                    }
                }
            }

            // Each visibility pair runs show then hide, so the hide check wins when both match.
            // With an empty list the positions come back as -1, which satisfies both hide checks,
            // so both buttons end up hidden.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager: LinearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager? ?: return
                val totalItems: Int = layoutManager.itemCount
                lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                Timber.d("======= $lastCompletelyVisibleItemPosition =======")
                val firstItemPosition =
                    linearLayoutManager.findFirstVisibleItemPosition()
                if (firstItemPosition > 0 && !isShowingScrollUp) binding?.fabScrollUp?.visibility =
                    View.VISIBLE

                if (firstItemPosition <= 0 && !isShowingScrollUp) {
                    isShowingScrollUp = false
                    binding?.fabScrollUp?.visibility = View.INVISIBLE
                }
                val lastItemPosition =
                    linearLayoutManager.findLastVisibleItemPosition()
                // Any valid position is below totalItems, so this shows the button, and the check
                // after it hides it again at the last item.
                if (lastItemPosition < totalItems && !isShowingScrollDown) binding?.fabScrollDown?.visibility =
                    View.VISIBLE

                if (lastItemPosition >= totalItems - 1 && !isShowingScrollDown) {
                    isShowingScrollDown = false
                    binding?.fabScrollDown?.visibility = View.INVISIBLE
                }
            }
        })
        binding?.fabScrollUp?.setOnClickListener {
            // The scroll is posted so it runs after any layout already pending.
            binding!!.recyclerView.post { binding?.recyclerView?.scrollToPosition(0) }
            binding?.fabScrollUp?.visibility = View.INVISIBLE
        }
        binding?.fabScrollDown?.setOnClickListener {
            val rv = binding?.recyclerView
            rv?.smoothScrollToPosition(
                mChatAdapter?.chatItems?.let { it.size - 1 } ?: 0
            )

            binding?.fabScrollDown?.visibility = View.INVISIBLE
        }
        binding?.fabNewIncoming?.setOnClickListener {
            binding!!.recyclerView.smoothScrollToPosition(
                mChatItems.size
            )
            binding!!.fabNewIncoming.visibility = View.GONE
        }
    }

    private fun loadOfflineDBMessages() {
        startLoading()
        CoroutineScope(Dispatchers.Main).launch {
            // The database read runs on the IO dispatcher, off the main thread.
            withContext(Dispatchers.IO) {
                loadOfflineDbMessagesInBackground(this@ChatThreadActivity)
            }
        }
    }

    /**
     * Fetches only when the page tokens differ ignoring case, no load is running, a next token
     * exists, and the last visible item is within 4 of the end. For example, with 20 items,
     * position 16 qualifies because 16 + 4 >= 20.
     */
    private fun shouldFetchNextPage(totalItemCount: Int, lastVisibleItemPosition: Int): Boolean {
        return !previousPageNo.equals(nextPageNo, true) && !isLoading && (lastVisibleItemPosition + 4) >= totalItemCount && !TextUtils.isEmpty(
            nextPageNo
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The thread-update broadcast goes out only when shouldUpdateThread was set.
            if (shouldUpdateThread)
                sendBroadcast(Intent("update_thread"))
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // super.onBackPressed already finishes the activity. The topic reset and the broadcast
        // still run after it.
        super.onBackPressed()
        App.openTopicId = ""
        if (shouldUpdateThread)
            sendBroadcast(Intent("update_thread"))
        finish()
    }

    private fun submitChat() {
        // The trim drops every char at or below a space, so control characters go as well as
        // blanks.
        if (mChatPresenter.isChatMessageValid(binding!!.activityChatMessageEditText.text.toString().trim { it <= ' ' })) {
            if (mWebSocketService != null) {
                if (mWebSocketService!!.isSocketConnected()) {
                    // Each message gets a fresh random UUID, so two sends of the same text stay
                    // distinct.
                    val chatRequest = SendChatRequest(
                        binding!!.activityChatMessageEditText.text.toString().trim { it <= ' ' },
                        chatItem?.groupId,
                        chatItem?.id,
                        UUID.randomUUID().toString()
                    )

                    // The request already holds the text, so clearing the input here does not lose
                    // it. When the socket is down or absent, the text stays in the input for a
                    // retry.
                    clearInput()
                    sendChat(chatRequest)
                } else {
                    // The message is not queued, so the user has to send it again after the socket
                    // restarts.
                    startSocketIfEnded()
                    Toast.makeText(this, R.string.something_went_wrong_retry, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, R.string.something_went_wrong_retry, Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, R.string.empty_message_error, Toast.LENGTH_SHORT).show()
        }
    }
}
