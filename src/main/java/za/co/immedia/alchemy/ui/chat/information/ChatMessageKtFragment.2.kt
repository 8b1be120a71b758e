package za.co.immedia.alchemy.ui.chat.information

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import java.util.ArrayList
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.service.WebSocketService
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.utils.FileHelper
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.MediaHelper
import za.co.immedia.alchemy.utils.permissions.PermissionUtils
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.widgets.CustomImageOverlayView

class ChatMessageKtFragment : BaseFragment(), ChatView, ChatAdapterK.ChatInteractionInterface,
    CustomImageOverlayView.ImagePreviewListener, ReactionAdapterK.ReactionSelectedListener {
    var binding: FragmentChatBinding? = null
    private var mWebSocketService: WebSocketService? = null
    private var mIsWebSocketServiceBound = false
    var mGroupId: String? = null
    var mChatAdapter: ChatAdapterK? = null
    private var nextPageNo = "0"
    private var previousPageNo = "0"
    private var mChatItems: MutableList<ChatItemResponse> = ArrayList()
    private var previousMissingSequence = ""
    val limit = 20
    var updatedTime = 0L
    var timeInMilliseconds = 0L
    var timeSwapBuff = 0L


    var currentFile: String? = null

    @Inject
    lateinit var fileHelper: FileHelper

    @Inject
    lateinit var mChatPresenter: ChatPresenter

    @Inject
    lateinit var mCompositeSubscription: CompositeSubscription

    @Inject
    lateinit var mSettingsHelper: SettingsHelper

    @Inject
    lateinit var mediaHelper: MediaHelper

    private var mFusedLocationClient: FusedLocationProviderClient? = null

    /**
     * The model is created on first access and scoped to this fragment, not the activity.
     */
    private val chatsViewModel: ChatsViewModel by lazy {
        ViewModelProvider(this)[ChatsViewModel::class.java]
    }

    private var mGroupType: String = ""

    // Request codes: 6 for the file chooser, 20 for storage permissions, 5 for the contact picker
    val multiplePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { result ->
            if (result[Manifest.permission.READ_EXTERNAL_STORAGE] == true) {
                // This accepts any MIME type, limited to content that can be opened as a stream.
                val documentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "*/*"
                    addCategory(Intent.CATEGORY_OPENABLE)
                }
                val selectIntent =
                    Intent.createChooser(documentIntent, resources.getString(R.string.file_selection_text))
                // Code 6 identifies this chooser result in onActivityResult.
                startActivityForResult(selectIntent, 6)
                return@registerForActivityResult

            } else if (result[Manifest.permission.READ_EXTERNAL_STORAGE] == false) {
                // Results of this request come back through the activity's permission callback
                // with code 20, not through this launcher.
                ActivityCompat.requestPermissions(requireActivity(), FILE_PERMISSIONS_ARRAY, 20)
                return@registerForActivityResult

            } else if (result[Manifest.permission.READ_CONTACTS] == true) {
                val intent = Intent(
                    Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                startActivityForResult(intent, 5)
                return@registerForActivityResult

            } else if (result[Manifest.permission.READ_CONTACTS] == false) {
                PermissionUtils.showDialog(requireContext())
                return@registerForActivityResult

            } else if (result[Manifest.permission.CAMERA] == true && result[Manifest.permission.RECORD_AUDIO] == true){
                showSheetView()
                return@registerForActivityResult

            } else if (result[Manifest.permission.CAMERA] == false) {
                PermissionUtils.showDialog(requireContext())
                return@registerForActivityResult

            } else if (result[Manifest.permission.RECORD_AUDIO] == false) {
                PermissionUtils.showDialog(requireContext())
                return@registerForActivityResult

            } else if (result[Manifest.permission.RECORD_AUDIO] == true) {
                return@registerForActivityResult

            }else if(result[Manifest.permission.RECORD_AUDIO] == false){
                PermissionUtils.showDialog(requireContext())
                return@registerForActivityResult

            } else if(result[Manifest.permission.ACCESS_FINE_LOCATION] == true) {
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
                getLocation()
            } else if(result[Manifest.permission.ACCESS_FINE_LOCATION] == false){
                PermissionUtils.showDialog(requireContext())
                return@registerForActivityResult
            }

            // This runs only after the fine-location grant, which does not return, or when none of
            // the keys above is in the result. A location grant alongside a denial of another
            // permission still shows the dialog.
            if(result.containsValue(false)) {
                PermissionUtils.showDialog(requireContext())
            }
        }


    private val mWebSocketChatMessageReceivedBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                // The filter ignores case, but the when below compares exactly. An action
                // differing only in case passes here and then hits the empty else.
                if (!TextUtils.isEmpty(action)
                    && (action.equals(
                        "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED",
                        ignoreCase = true
                    )
                            || action.equals(
                        "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED",
                        ignoreCase = true
                    )
                            || action.equals(
                        "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED",
                        ignoreCase = true
                    ))
                ) {
                    val chatMessageResponse =
                        intent.getStringExtra("za.co.immedia.fabrik.icorafm.service.WebSocketService.extra.CHAT_MESSAGE_RESPONSE")
                    FileLog.d("WEB_SOCKET_CHAT", chatMessageResponse)
                    // All three actions carry the message JSON under the same extra key.
                    val chatItemResponse =
                        gson.fromJson(chatMessageResponse, ChatItemResponse::class.java)
                    when (action) {
                        "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED" -> {
                            // The message matches when both group ids are null or both are equal.
                            // A null mGroupId never matches a message that has a group id.
                            if (mGroupId == null && chatItemResponse.groupId == null || mGroupId != null && mGroupId == chatItemResponse.groupId) {
                                mChatPresenter.updateReceivedChatMessages(chatItemResponse)
                                // If the list can still scroll in the positive direction, a badge
                                // is shown instead of moving the list. Otherwise the list scrolls
                                // straight to position 0.
                                if(binding!!.recyclerView.canScrollVertically(1)){
                                    // This return leaves onReceive entirely. The presenter was
                                    // already updated above, so thread replies with a parent are
                                    // stored but get no badge.
                                    if(chatItemResponse.groupType.equals("ThreadChatGroup") && chatItemResponse.parentMessage != null ){
                                        return
                                    }

                                    if(!chatItemResponse.groupType.equals("ThreadChatGroup") ){
                                        binding!!.fabNewIncoming.visibility = View.VISIBLE
                                        binding!!.fabNewIncoming.extend()

                                        // The badge collapses 2000 ms after being extended. A new
                                        // message within that time extends it again and posts
                                        // another shrink.
                                        Handler().postDelayed({ binding!!.fabNewIncoming.shrink() }, 2000L)

                                        // The listener is replaced on every qualifying message. A
                                        // tap scrolls to position 0 and hides the badge.
                                        binding!!.fabNewIncoming.setOnClickListener(View.OnClickListener { v: View? ->
                                            binding!!.recyclerView.smoothScrollToPosition(0)
                                            binding!!.fabNewIncoming.visibility = View.GONE
                                        })
                                    }
                                }else{
                                    binding!!.recyclerView.smoothScrollToPosition(0)
                                }
                            }
                        }
                        "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED" -> {
                            // Thread replies with a parent are skipped before the group check, so
                            // they are never deleted from this list.
                            if(chatItemResponse.groupType.equals("ThreadChatGroup") && chatItemResponse.parentMessage != null ){
                                return
                            }
                            if (mGroupId == null && chatItemResponse.groupId == null || mGroupId != null && mGroupId == chatItemResponse.groupId) {
                                deleteMessage(chatItemResponse)
                            }
                        }
                        "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED" -> {
                            // As with deletes, thread replies with a parent are never applied as
                            // updates here.
                            if(chatItemResponse.groupType.equals("ThreadChatGroup") && chatItemResponse.parentMessage != null ){
                                return
                            }
                            if (mGroupId == null && chatItemResponse.groupId == null || mGroupId != null && mGroupId == chatItemResponse.groupId) {
                                updateChatItemsList(chatItemResponse, chatItemResponse.id)
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

    private val socketConnectionBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (!TextUtils.isEmpty(action) && action == "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CONNECTION_STATUS") {
                    // A missing extra defaults to false, so it is treated as a disconnect and
                    // triggers a restart.
                    val isConnected =
                        intent.getBooleanExtra("za.co.immedia.fabrik.icorafm.service.WebSocketService.extra.CONNECTION_STATUS", false)
                    if (!isConnected) {
                        startSocketIfEnded()
                    }
                }
            }
        }

    private val mWebSocketServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as WebSocketService.WebSocketServiceBinder
            mWebSocketService = binder.service
            // The socket is started before the access token is sent over it.
            startSocketIfEnded()
            sendAccessTokenOverWebSocket()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            mWebSocketService = null
            // The bound flag is cleared here as well, so an unexpected disconnect is recorded as
            // unbound.
            mIsWebSocketServiceBound = false
        }
    }

    private val mPlaybackProgressBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (!TextUtils.isEmpty(action)
                    && action == "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.progress"
                ) {
                    // Missing extras default to 0. Position 0 with duration 0 satisfies position
                    // >= duration, so the progress is reset. For example, position 30000 with
                    // duration 30000 also resets.
                    val position = intent.getIntExtra(
                        "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.extra.playback.progress.position",
                        0
                    )
                    val duration = intent.getIntExtra(
                        "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.extra.playback.progress.duration",
                        0
                    )
                    if (mChatAdapter != null) {
                        mChatAdapter!!.updatePlaybackProgress(position, duration)
                    }
                    // Playback finished: reset the progress shown in the list
                    if (position >= duration) {
                        if (mChatAdapter != null) {
                            mChatAdapter!!.updatePlaybackProgress(0, 0)
                            // A full refresh ensures that every row drops the finished progress.
                            mChatAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        }


    companion object{

        /**
         * Both write and read storage are re-requested together after a read denial.
         */
        private val FILE_PERMISSIONS_ARRAY = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}
