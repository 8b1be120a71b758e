package za.co.immedia.alchemy.ui.chat.information

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.nguyencse.URLEmbeddedTask
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import java.io.File
import java.util.Timer
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.databinding.LayoutBottomSheetUserProfileBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.LocationItem
import za.co.immedia.alchemy.service.WebSocketService
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.utils.FileHelper
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.permissions.PermissionUtils
import za.co.immedia.alchemy.utils.settings.SettingsHelper

class ChatThreadActivity : BaseActivity(), ChatThreadView,
    ChatThreadAdapter.ChatInteractionInterface, ReactionAdapterK.ReactionSelectedListener,
    Handler.Callback,
    OnMapReadyCallback,
    Player.Listener {

    private val mReadOnly = true
    private var lastViewDate: String = ""

    private var mUserVerified: Boolean = false

    private var previousPageNo: String = ""
    private var nextPageNo: String = ""
    /**
     * Page size for chat history requests, 20 messages per page.
     */
    internal val limit = 20

    private var isLoading = false

    internal var mChatItems: MutableList<ChatItemResponse> = ArrayList()

    @Inject
    lateinit var fileHelper: FileHelper

    private var latLng: LatLng? = null
    private var imageFile: File? = null

    var locationItem: LocationItem? = null

    /**
     * Created on the main thread with the activity, so posted runnables run on the UI thread.
     */
    private val mHandlerLoading = Handler()
    private var mRunStartLoading: Runnable? = null
    private var mRunStopLoading: Runnable? = null

    //Current file name for sending/playing
    var currentFile: String? = null
    var beepAnimatorSet: AnimatorSet? = null
    private var mButtonRecordScaleDownAnimator: ObjectAnimator? = null
    private var isCollapsed = true

    private var mWebSocketServiceIntent: Intent? = null

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var userProfileSheet: LayoutBottomSheetUserProfileBinding? = null

    private var userProfileUsername: String? = null
    private var mGroupName: String? = null
    private var mGroupType: String? = null

    private var mSilenceGroup = false
    var map: GoogleMap? = null

    private var urlEmbeddedTask: URLEmbeddedTask? = null

    internal var mChatAdapter: ChatThreadAdapter? = null
    internal var chatItem: ChatItemResponse? = null


    @Inject
    lateinit var mCompositeSubscription: CompositeSubscription

    @Inject
    lateinit var mChatPresenter: ChatThreadPresenter

    internal var dbLastDate: Long = 0

    internal var mGroupId: String? = null
    private var mChatID: String? = null

    private var shouldUpdateThread = false

    private var isRecordingCanceled = false

    private var isShowingScrollUp = false
    private var isShowingScrollDown = false
    private var lastCompletelyVisibleItemPosition = 0
    private var showScrollToDown = false

    private var binding: ActivityChatThreadBinding? = null

    private var mToolTipsManager: ToolTipsManager? = null

    private var mTipBuilder: ToolTip.Builder? = null

    var mFusedLocationClient: FusedLocationProviderClient? = null

    private var mSettingsHelper: SettingsHelper? = null

    private var startTime: Long = 0
    var timeInMilliseconds: Long = 0
    var timeSwapBuff: Long = 0
    var updatedTime: Long = 0


    /**
     * Only a CONNECTION_STATUS broadcast whose status extra is false triggers a reconnect. Empty
     * or other actions are ignored. A missing extra counts as false, so it also triggers a
     * reconnect attempt.
     */
    private val socketConnectionBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            when {
                TextUtils.isEmpty(intent.action) -> {

                }
                intent.action == "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CONNECTION_STATUS" -> {
                    if (!intent.getBooleanExtra(
                            "za.co.immedia.fabrik.icorafm.service.WebSocketService.extra.CONNECTION_STATUS",
                            false
                        )
                    ) {
                        startSocketIfEnded()
                    }
                }
            }
        }
    }

    /**
     * Does nothing while the service is unbound (mWebSocketService null) or while the socket
     * reports it is connected.
     */
    private fun startSocketIfEnded() {
        if (mWebSocketService != null) {
            if (!mWebSocketService!!.isSocketConnected) {
                mWebSocketService!!.reConnectSocket()
            }
        }
    }

    private fun sendAccessTokenOverWebSocket() {
        if (mWebSocketService != null) {
            mWebSocketService!!.sendMessageAccessToken()
        }
    }

    private var mWebSocketService: WebSocketService? = null
    private var mIsWebSocketServiceBound: Boolean = false
    private val mWebSocketServiceConnection = object : ServiceConnection {
        // A reconnect is attempted before the access token is sent, so the token goes out after
        // the socket has had a chance to reopen.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as WebSocketService.WebSocketServiceBinder
            mWebSocketService = binder.service
            startSocketIfEnded()
            sendAccessTokenOverWebSocket()

        }

        // Clearing the reference turns startSocketIfEnded and sendAccessTokenOverWebSocket into
        // no-ops until the service is bound again.
        override fun onServiceDisconnected(name: ComponentName) {
            mWebSocketService = null
            mIsWebSocketServiceBound = false
        }
    }

    private var rxPermissions: RxPermissions? = null

    private var mRecorder: MediaRecorder? = null

    private val mWebSocketChatMessageReceivedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // The guard compares actions ignoring case, but the when below matches exact strings.
            // An action that differs only in case passes the guard and then matches no branch.
            if (!TextUtils.isEmpty(action) && (action.equals(
                    "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED",
                    true
                ) || action.equals(
                    "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED",
                    true
                ) || action.equals(
                    "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED",
                    true
                ))
            ) {
                val result =
                    intent.getStringExtra("za.co.immedia.fabrik.icorafm.service.WebSocketService.extra.CHAT_MESSAGE_RESPONSE")

                FileLog.d("WEB_SOCKET_CHAT", result)

                val messageResponse = Gson().fromJson(result, ChatItemResponse::class.java)


                when (action) {
                    "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED" -> {
                        // If neither this screen nor the message has a group id, the message is
                        // always handled. Otherwise it is handled only if it is a ThreadChatGroup
                        // message in this group whose parent message is also in this group and has
                        // the same id as chatItem. Everything else is dropped.
                        if (mGroupId != null || messageResponse.groupId != null) {
                            if (mGroupId != null && mGroupId == messageResponse.groupId && messageResponse.groupType.equals(
                                    "ThreadChatGroup"
                                ) && messageResponse.parentMessage != null && mGroupId == messageResponse.parentMessage!!.groupId
                                && (chatItem?.id ?: null) == messageResponse.parentMessage!!.id
                            ) {

                            } else {
                                return
                            }
                        }

                        mChatPresenter.updateReceivedChatMessages(messageResponse)
                        // The button stays visible. Only its label collapses, 2000 ms later.
                        binding?.fabNewIncoming?.visibility = View.VISIBLE
                        binding?.fabNewIncoming?.extend()
                        val handler = Handler()
                        handler.postDelayed({
                            binding!!.fabNewIncoming.shrink()
                        }, 2000)
                    }
                    "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED" -> {
                        // Same thread filter as for received messages, applied before a deletion.
                        if (mGroupId != null || messageResponse.groupId != null) {
                            if (mGroupId != null && mGroupId == messageResponse.groupId && messageResponse.groupType.equals(
                                    "ThreadChatGroup"
                                ) && messageResponse.parentMessage != null && mGroupId == messageResponse.parentMessage!!.groupId
                                && (chatItem?.id ?: null) == messageResponse.parentMessage!!.id
                            ) {

                            } else {
                                return
                            }
                        }

                        deleteMessage(messageResponse)
                    }

                    "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED" -> {
                        // Same thread filter as for received messages, applied before an update.
                        if (mGroupId != null || messageResponse.groupId != null) {
                            if (mGroupId != null && mGroupId == messageResponse.groupId && messageResponse.groupType.equals(
                                    "ThreadChatGroup"
                                ) && messageResponse.parentMessage != null && mGroupId == messageResponse.parentMessage!!.groupId
                                && (chatItem?.id ?: null) == messageResponse.parentMessage!!.id
                            ) {

                            } else {
                                return
                            }
                        }

                        updateChatItemsList(messageResponse, messageResponse.id)
                    }
                }
            }
        }
    }

    ///////////////////////// MULTIPLE PERMISSION //////////////////////////
    private val multiplePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            when {
                result[Manifest.permission.READ_EXTERNAL_STORAGE] == true -> {
                    val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
                    fileIntent.type = "*/*"
                    fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    val fileSelectionText = resources!!
                        .getString(
                            R.string.file_selection_text
                        )
                    val intent =
                        Intent.createChooser(fileIntent, fileSelectionText)
                    startActivityForResult(intent, CHAT_MESSAGE_FILE_REQUEST_ID)
                }

                // A denied storage request is asked again through ActivityCompat with code
                // FILE_PERMISSIONS_ALL (20). That result goes to onRequestPermissionsResult, not
                // to this launcher.
                result[Manifest.permission.READ_EXTERNAL_STORAGE] == false -> {
                    ActivityCompat.requestPermissions(
                        this,
                        ChatMessageKtFragment.FILE_PERMISSIONS_ARRAY,
                        FILE_PERMISSIONS_ALL
                    )
                }
                result[Manifest.permission.READ_CONTACTS] == true -> {
                    val contactPickerIntent =
                        Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                    startActivityForResult(
                        contactPickerIntent,
                        CHAT_MESSAGE_CONTACT_REQUEST_ID
                    )
                }

                result[Manifest.permission.READ_CONTACTS] == false -> {
                    PermissionUtils.showDialog(this)
                }

                // Both CAMERA and RECORD_AUDIO must be granted. If only one is present or granted,
                // a later branch handles the result.
                result[Manifest.permission.CAMERA] == true && result[Manifest.permission.RECORD_AUDIO] == true -> {
                    showSheetView()
                }

                result[Manifest.permission.CAMERA] == false -> {
                    PermissionUtils.showDialog(this)
                }
                result[Manifest.permission.RECORD_AUDIO] == false -> {
                    PermissionUtils.showDialog(this)
                }
                result[Manifest.permission.RECORD_AUDIO] == true -> {
                }
                result[Manifest.permission.RECORD_AUDIO] == false -> {
                    PermissionUtils.showDialog(this)
                }
                // Location access starts as soon as fine location is granted. A dialog still
                // appears if any other permission in the same request was denied.
                result[Manifest.permission.ACCESS_FINE_LOCATION] == true -> {
                    mFusedLocationClient =
                        LocationServices.getFusedLocationProviderClient(this)
                    getLocation()
                    if (result.containsValue(false)) {
                        PermissionUtils.showDialog(this)
                    }
                }
                result[Manifest.permission.ACCESS_FINE_LOCATION] == false -> {
                    PermissionUtils.showDialog(this)
                }
                else -> {
                    if (result.containsValue(false)) {
                        PermissionUtils.showDialog(this)
                    }
                }
            }
        }

    /**
     * Request codes 5 and 6 tell the file picker and contact picker results apart in
     * onActivityResult.
     */
    companion object {
        private const val CHAT_MESSAGE_CONTACT_REQUEST_ID = 5
        private const val CHAT_MESSAGE_FILE_REQUEST_ID = 6

        private val FILE_PERMISSIONS_ARRAY = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        private val VOICE_PERMISSIONS_ARRAY = arrayOf(
            Manifest.permission.RECORD_AUDIO
        )

        private const val VOICE_PERMISSIONS_ALL = 21

        private val CAMERA_PERMISSIONS_ARRAY = arrayOf(

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        private const val CAMERA_PERMISSIONS_ALL = 22

        private val CONTACTS_PERMISSION_ARRAY = arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
        )

        private const val CONTACTS_PERMISSIONS_ALL = 23

        private val LOCATION_PERMISSIONS_ARRAY = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        /**
         * Same value as CONTACTS_PERMISSIONS_ALL, so a result carrying this code cannot be told
         * apart from a contacts result by its code.
         */
        private const val LOCATION_PERMISSIONS_ALL = 23

        private const val FILE_PERMISSIONS_ALL = 20
        private const val MINIMUM_RECORDING_LENGTH_IN_MILLISECONDS = 1000

        private const val AUDIO_FORMAT = "aac"
    }


    /**
     * Exoplayer implementation.
     **/
    private var simpleExoplayer: ExoPlayer? = null

    private lateinit var mediaDataSourceFactory: DataSource.Factory
    private var playbackPosition: Long = 0

    private var mediaPlayer: MediaPlayer? = null

    /**
     * Starts at -2, which is never a valid list index, so no item matches it at first.
     */
    private var playingPosition = -2
    private val updateSeekBar = 500
    /**
     * Messages are handled by this activity's handleMessage on the main thread, so they may touch
     * views.
     */
    var uiUpdateHandler = Handler(Looper.getMainLooper(), this)
    var message = MessageEvent()

    private var timer: Timer? = null

    private val updateStreamSeekBar = 600

    private val attachmentsList: ArrayList<Attachment> = arrayListOf()

    /**
     * Clearing after super discards everything the framework saved, including view and fragment
     * state. A recreated activity therefore restores nothing from the bundle.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }
}
