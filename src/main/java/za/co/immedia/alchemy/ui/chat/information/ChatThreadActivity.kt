package za.co.immedia.alchemy.ui.chat.information

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.database.Cursor
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.os.Vibrator
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.BounceInterpolator
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.DrawableCompat
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.flipboard.bottomsheet.commons.MediaPickerSheetView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.iceteck.silicompressorr.SiliCompressor
import com.nguyencse.URLEmbeddedTask
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import ezvcard.Ezvcard
import ezvcard.VCard
import ezvcard.VCardVersion
import ezvcard.property.Address
import ezvcard.property.Organization
import fr.castorflex.android.smoothprogressbar.SmoothProgressDrawable
import java.io.File
import java.io.IOException
import java.net.URISyntaxException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.databinding.BottomSheetMessageOptionsBinding
import za.co.immedia.alchemy.databinding.LayoutBottomSheetUserProfileBinding
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.ChatThreadModule
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent
import za.co.immedia.alchemy.di.interfaces.DaggerChatThreadComponent
import za.co.immedia.alchemy.dlc.database.GroupDbCache
import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.AppUIHint
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse
import za.co.immedia.alchemy.models.chat.ChatCampaign
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.ChatsResponse
import za.co.immedia.alchemy.models.chat.LocationItem
import za.co.immedia.alchemy.models.chat.ProfileImage
import za.co.immedia.alchemy.models.chat.Reaction
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.chat.chatgroup1_7.ChatGroup
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.models.chat.enums.ChatDirection
import za.co.immedia.alchemy.models.contentmoderation.ReportedContent
import za.co.immedia.alchemy.models.contentmoderation.ReportedUser
import za.co.immedia.alchemy.models.push.PushMessageData
import za.co.immedia.alchemy.models.user.ChatUserProfile
import za.co.immedia.alchemy.notices.ui.ComposeNoticeDialog
import za.co.immedia.alchemy.service.WebSocketService
import za.co.immedia.alchemy.ui.ImagePagerActivity
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.bottomsheets.ProgressBottomSheetDialog
import za.co.immedia.alchemy.ui.chat.ForwardActivity
import za.co.immedia.alchemy.ui.chat.attachmentpopup.AttachmentPopUp
import za.co.immedia.alchemy.ui.chat.bottomsheet.MessageOption
import za.co.immedia.alchemy.ui.chat.bottomsheet.MessageOptionAdapter
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionOption
import za.co.immedia.alchemy.ui.chat.contactnumber.ContactNumberModel
import za.co.immedia.alchemy.ui.chat.contactnumber.ContactNumbers
import za.co.immedia.alchemy.ui.chat.contactnumber.SelectContactDialog
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.contentmoderation.ReportContentDialog
import za.co.immedia.alchemy.ui.contentmoderation.customviews.CmMessageBubble
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.utils.ChatAttachmentSaver
import za.co.immedia.alchemy.utils.FileHelper
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.FileUtils
import za.co.immedia.alchemy.utils.PlayerActivity
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.Utils
import za.co.immedia.alchemy.utils.permissions.PermissionUtils
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil
import za.co.immedia.alchemy.utils.ui.DisplayUtil
import za.co.immedia.alchemy.viewholder.chat.ProfileHelper
import za.co.immedia.alchemy.viewholder.news.NewsDetailWebView
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.model.ApplicationUser
import za.co.immedia.helperkit.utils.NetworkUtils
import za.co.immedia.helperkit.utils.YouTubeHelper


/**
 * Implements these callbacks itself, so the activity can be handed directly to the adapter,
 * reaction sheet, handler, map and player.
 *
 * Chat thread screen. It keeps mChatItems as a working copy of the adapter's list and offers a
 * per-message options sheet with reactions and admin actions.
 *
 * Chat thread screen. It implements the chat view for the presenter, the adapter's interaction
 * callbacks, reaction selection, Handler messages, map readiness and player events.
 *
 * Screen for one chat thread, identified by mGroupId. Every picker and editor it launches reports
 * back through onActivityResult, where the request code selects how the returned data is read.
 *
 * Chat thread screen. It shows the replies under one parent message and sends new replies through
 * mChatPresenter, adding each one to the list before the server confirms it.
 */
class ChatThreadActivity : BaseActivity(), ChatThreadView,
    ChatThreadAdapter.ChatInteractionInterface, ReactionAdapterK.ReactionSelectedListener,
    Handler.Callback,
    OnMapReadyCallback,
    Player.Listener {

    /**
     * Fixed at false, so initMessageOptions adds REPLY to every delivered or pending message's
     * option list.
     */
    private val mReadOnly = false
    private var lastViewDate: String = ""

    /**
     * Decides, together with the signed-in user's trusted flag, whether the admin section of the
     * message options sheet is shown. It is filled from the group cache on the push path and from
     * an intent extra otherwise.
     */
    private var mUserVerified: Boolean = false

    /**
     * Both page markers are written only by setPaginationValues, from the next and previous page
     * values of each server response. They start as empty strings.
     */
    private var previousPageNo: String? = ""
    private var nextPageNo: String? = ""
    internal val limit = 20

    /**
     * Raised by startLoading and cleared by stopLoading, so it follows the progress bar requests
     * rather than any one network call.
     */
    private var isLoading = false

    /**
     * Several presenter callbacks replace this list with a fresh copy of the adapter's items
     * before searching it. Its indexes then equal adapter positions, and its size is used as the
     * scroll target after a row is appended.
     */
    internal var mChatItems: MutableList<ChatItemResponse> = ArrayList()

    /**
     * Injected by setupComponent. The send paths use it to turn a content or file URI into a real
     * file path, and to save a video thumbnail bitmap to a file.
     */
    @Inject
    lateinit var fileHelper: FileHelper

    /**
     * Built from the header's location attachment. setLocation dereferences it with !!, so it must
     * be set before the map becomes ready and setLocation runs.
     */
    private var latLng: LatLng? = null
    /**
     * Holds the file the camera writes into. The capture result intent carries no data, so
     * onActivityResult reads this field for REQUEST_CAPTURE_IMAGE.
     */
    private var imageFile: File? = null

    /**
     * Parsed from the header's location JSON. navigateToMap reads its latitude, longitude and
     * address when the map preview is tapped.
     */
    var locationItem: LocationItem? = null

    /**
     * Created with no looper argument during construction on the main thread, so the start and
     * stop runnables posted here run on the main thread.
     */
    private val mHandlerLoading = Handler()
    /**
     * Both runnables are created in initView. startLoading and stopLoading post them with !!, so
     * initView must run before either is called.
     */
    private var mRunStartLoading: Runnable? = null
    private var mRunStopLoading: Runnable? = null

    //Current file name for sending/playing
    var currentFile: String? = null
    /**
     * Built on the first recording start and then only paused and resumed by
     * startStopRecordingAnimation, never rebuilt.
     */
    var beepAnimatorSet: AnimatorSet? = null
    private var mButtonRecordScaleDownAnimator: ObjectAnimator? = null
    /**
     * The header starts collapsed; each arrow tap flips this and redraws it.
     *
     * Starts collapsed; the video branch switches it to expanded.
     */
    private var isCollapsed = true

    /**
     * Non-null once a bind has been attempted in onCreate, which keeps the service from being
     * bound a second time.
     */
    private var mWebSocketServiceIntent: Intent? = null

    /**
     * One reference shared by the message options sheet and the user profile sheet. Each call to
     * setupOptionsBottomSheetDialog replaces it, and the option and reaction callbacks dismiss or
     * hide whichever sheet is current.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var userProfileSheet: LayoutBottomSheetUserProfileBinding? = null

    /**
     * Set by onUsernameLongPress just before initProfileBottomSheet reads it for the sheet's name
     * text.
     */
    private var userProfileUsername: String? = null
    /**
     * mGroupName and mGroupType are copied from the parent message in onCreate and stamped onto
     * every local placeholder message.
     */
    private var mGroupName: String? = null
    private var mGroupType: String? = null

    private var mSilenceGroup = false
    /**
     * Null until onMapReady stores it; setLocation returns early while it is null.
     */
    var map: GoogleMap? = null

    /**
     * A single task slot shared by the URL preview and the stream title preview. Starting a new
     * lookup cancels the previous one first, so only the latest result updates the header.
     */
    private var urlEmbeddedTask: URLEmbeddedTask? = null

    /**
     * Created in initChatRecycler with an empty list. Most of the screen uses it with !!, so the
     * recycler must be set up before any list update arrives.
     */
    internal var mChatAdapter: ChatThreadAdapter? = null
    /**
     * The parent message of the thread. Its id is the thread id sent with each reply and the key
     * that incoming socket broadcasts are matched against.
     */
    internal var chatItem: ChatItemResponse? = null


    @Inject
    lateinit var mCompositeSubscription: CompositeSubscription

    /**
     * Injected presenter. The activity calls it to load, send, delete and react to messages, and
     * it answers through the ChatThreadView methods implemented below.
     */
    @Inject
    lateinit var mChatPresenter: ChatThreadPresenter

    internal var dbLastDate: Long = 0

    /**
     * Copied from the parent message's groupId. It filters incoming broadcasts and is the group id
     * on every outgoing request.
     */
    internal var mGroupId: String? = null
    /**
     * Optional message id from the intent. When present, initChatList scrolls to that message
     * instead of the last one viewed.
     */
    private var mChatID: String? = null

    /**
     * Set whenever a reply is added or removed locally or from the socket. Leaving through back or
     * home then sends an "update_thread" broadcast.
     */
    private var shouldUpdateThread = false

    /**
     * Set when a drag cancels a recording, so stopMediaRecording stops the recorder without
     * offering the file for sending. Each new ACTION_DOWN clears it.
     */
    private var isRecordingCanceled = false

    private var isShowingScrollUp = false
    private var isShowingScrollDown = false
    /**
     * Updated on every scroll. findLastCompletelyVisibleItemPosition returns -1 when no row is
     * fully visible, which is why onDestroy checks for a non-negative value.
     */
    private var lastCompletelyVisibleItemPosition = 0
    private var showScrollToDown = false

    /**
     * Inflated first in onCreate. Almost every method reaches it with !!, so it must stay set for
     * the whole life of the screen.
     */
    private var binding: ActivityChatThreadBinding? = null

    /**
     * The manager and builder are created in setChatToolTip. The tooltip is shown when a recording
     * is too short, and the next press on the record button dismisses it.
     */
    private var mToolTipsManager: ToolTipsManager? = null

    private var mTipBuilder: ToolTip.Builder? = null

    /**
     * Created in the permission callback when fine location is granted, just before getLocation
     * opens the location picker.
     */
    var mFusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Created in onCreate before initView. It supplies the signed-in user for the avatar, the
     * admin checks and the placeholder sender.
     */
    private lateinit var mSettingsHelper: SettingsHelper

    /**
     * Recording clock. startTime is the uptime at the start of recording, and MyTimerTask writes
     * the elapsed time into timeInMilliseconds on the timer thread. timeSwapBuff stays 0 here, so
     * updatedTime equals the elapsed time. stopMediaRecording compares the elapsed time with the
     * minimum length.
     */
    private var startTime: Long = 0
    var timeInMilliseconds: Long = 0
    var timeSwapBuff: Long = 0
    var updatedTime: Long = 0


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
     * Reconnects only when the service is bound and reports no socket connection; it does nothing
     * while unbound.
     */
    private fun startSocketIfEnded() {
        if (mWebSocketService != null) {
            if (!mWebSocketService!!.isSocketConnected) {
                mWebSocketService!!.reConnectSocket()
            }
        }
    }

    /**
     * Sends the access token through the bound service; it does nothing while unbound.
     */
    private fun sendAccessTokenOverWebSocket() {
        if (mWebSocketService != null) {
            mWebSocketService!!.sendMessageAccessToken()
        }
    }

    /**
     * The service reference is set by the connection callback. The bound flag comes from
     * bindService's return value and is cleared on disconnect or in onDestroy.
     */
    private var mWebSocketService: WebSocketService? = null
    private var mIsWebSocketServiceBound: Boolean = false
    /**
     * On connect the binder is cast to the service's own binder type. The socket is reconnected if
     * needed before the access token is sent over it.
     */
    private val mWebSocketServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as WebSocketService.WebSocketServiceBinder
            mWebSocketService = binder.service
            startSocketIfEnded()
            sendAccessTokenOverWebSocket()

        }

        // Called when the service process goes away. Dropping the reference makes submitChat show
        // the retry toast until the service is bound again.
        override fun onServiceDisconnected(name: ComponentName) {
            mWebSocketService = null
            mIsWebSocketServiceBound = false
        }
    }

    /**
     * Used only to check RECORD_AUDIO when the record button is released.
     */
    private var rxPermissions: RxPermissions? = null

    /**
     * Non-null only while a recording is in progress. stopMediaRecording resets it and sets it
     * back to null in its finally block.
     */
    private var mRecorder: MediaRecorder? = null

    /**
     * Handles received, deleted and updated message broadcasts. The JSON extra is parsed into a
     * ChatItemResponse, and each action applies the same thread filter before acting on the
     * message.
     */
    private val mWebSocketChatMessageReceivedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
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

                // Logs the raw JSON before parsing, so the exact socket payload can be found in
                // the file log.
                FileLog.d("WEB_SOCKET_CHAT", result)

                val messageResponse = Gson().fromJson(result, ChatItemResponse::class.java)


                when (action) {
                    "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED" -> {
                        // The filter is skipped only when both the screen's group id and the
                        // message's group id are null. Otherwise the message passes only if the
                        // group ids match, the type is "ThreadChatGroup", the parent's group is
                        // this group and the parent's id is this thread's parent id. A reply to
                        // another parent in the same group is therefore ignored.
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

                        // The presenter merges the new message. The new-message button is then
                        // shown extended and shrinks to its icon 2000 ms later.
                        mChatPresenter.updateReceivedChatMessages(messageResponse)
                        binding?.fabNewIncoming?.visibility = View.VISIBLE
                        binding?.fabNewIncoming?.extend()
                        // The receiver runs on the main thread, so this no-argument Handler posts
                        // the shrink back to the main looper.
                        val handler = Handler()
                        handler.postDelayed({
                            binding!!.fabNewIncoming.shrink()
                        }, 2000)
                    }
                    "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED" -> {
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

                        // A deletion that passes the filter goes through the same deleteMessage
                        // path the presenter uses, including the trust-deleted in-place case.
                        deleteMessage(messageResponse)
                    }

                    "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED" -> {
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

                        // The message's own id is used as the lookup key, so an update replaces
                        // the row whose id matches it without regard to case.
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
                // One callback serves every permission request from this screen. A permission that
                // was not in the launched array has no entry, so its lookup gives null, which
                // equals neither true nor false, and that branch is skipped. The branches are
                // checked top to bottom and only the first match runs. For example, a contacts
                // request reaches the READ_CONTACTS branches, while a camera request reaches the
                // CAMERA and RECORD_AUDIO pair.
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

                // Asks again through the platform request with FILE_PERMISSIONS_ALL as the request
                // code. That answer does not come back through this launcher.
                result[Manifest.permission.READ_EXTERNAL_STORAGE] == false -> {
                    ActivityCompat.requestPermissions(
                        this,
                        ChatMessageKtFragment.FILE_PERMISSIONS_ARRAY,
                        FILE_PERMISSIONS_ALL
                    )
                }
                // The picked contact returns under CHAT_MESSAGE_CONTACT_REQUEST_ID, and
                // onActivityResult builds a contact card from it. WRITE_CONTACTS, also in the
                // requested array, is not checked.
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

                // Both camera and microphone must be granted to open the capture sheet. The
                // write-storage entry from the same request is not checked.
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
                // The fused client is created before getLocation opens the map picker, whose
                // result returns under REQUEST_GET_LOCATION.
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
     * onActivityResult dispatches on these request codes and also on the literal codes 9 and 100,
     * so every code started from here must stay distinct from the others.
     */
    companion object {
        private const val CHAT_MESSAGE_CONTACT_REQUEST_ID = 5
        private const val CHAT_MESSAGE_FILE_REQUEST_ID = 6

        private val FILE_PERMISSIONS_ARRAY = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        /**
         * Launched from the record button's ACTION_DOWN when the microphone permission is missing;
         * that touch then starts no recording.
         */
        private val VOICE_PERMISSIONS_ARRAY = arrayOf(
            Manifest.permission.RECORD_AUDIO
        )

        private const val VOICE_PERMISSIONS_ALL = 21

        /**
         * Requested when the camera button is tapped. The capture sheet opens only if CAMERA and
         * RECORD_AUDIO both come back granted.
         */
        private val CAMERA_PERMISSIONS_ARRAY = arrayOf(

            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        private const val CAMERA_PERMISSIONS_ALL = 22

        /**
         * Requested by the attach sheet's contact action before the contact picker opens.
         */
        private val CONTACTS_PERMISSION_ARRAY = arrayOf(
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
        )

        private const val CONTACTS_PERMISSIONS_ALL = 23

        /**
         * Requested by the attach sheet's location action before the map picker opens.
         */
        private val LOCATION_PERMISSIONS_ARRAY = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        private const val LOCATION_PERMISSIONS_ALL = 23

        private const val FILE_PERMISSIONS_ALL = 20
        /**
         * Recordings shorter than this show the hold-to-record tooltip instead of the send popup.
         * MyTimerTask first fires at 1000 ms, so a release before then leaves the elapsed time at
         * 0, which is below the limit.
         */
        private const val MINIMUM_RECORDING_LENGTH_IN_MILLISECONDS = 1000

        /**
         * Used as the voice note file extension. getFileMimeType later derives the upload's MIME
         * type from this extension.
         */
        private const val AUDIO_FORMAT = "aac"
        /**
         * Public codes for camera image, camera video and the location picker. All three results
         * are read in onActivityResult.
         */
        const val REQUEST_CAPTURE_IMAGE = 3
        const val REQUEST_CAPTURE_VIDEO = 1
        const val REQUEST_GET_LOCATION = 8
    }


    /**
     * Exoplayer implementation.
     **/
    private lateinit var simpleExoplayer: ExoPlayer

    /**
     * Assigned in initializePlayer before preparePlayer runs, because buildMediaSource reads it.
     */
    private lateinit var mediaDataSourceFactory: DataSource.Factory

    /**
     * Never changed here, so the header video always starts from position 0.
     */
    private var playbackPosition: Long = 0

    /**
     * One player shared by the header's audio and stream views. Starting either one releases any
     * earlier player before creating a new one.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * -2 means no header media is loaded and -1 means the header's media is loaded. A play tap at
     * -2 creates the player; at -1 it stops the player if it is playing, or resumes it.
     * releaseMediaPlayer sets the value back to -2.
     */
    private var playingPosition = -2

    // Message ids for the self-rescheduling seek bar updates handled in handleMessage
    private val updateSeekBar = 500
    /**
     * Bound to the main looper with this activity as its callback, so seek bar ticks arrive in
     * handleMessage. onDestroy removes every pending message.
     */
    var uiUpdateHandler = Handler(Looper.getMainLooper(), this)
    /**
     * A single MessageEvent reused for every playback state post. It is posted sticky with 1 when
     * playback is prepared and 2 when it completes.
     */
    var message = MessageEvent()

    private var timer: Timer? = null

    /**
     * 600 and 500 are the two Message what values. Keeping them different lets the stream and
     * audio tick loops be stopped separately with removeMessages.
     */
    private val updateStreamSeekBar = 600

    /**
     * Filled only by the header's image branch with the image-typed attachments, in order;
     * getImageUriList turns them into the URL list for the image pager.
     */
    private val attachmentsList: ArrayList<Attachment> = arrayListOf()

    /**
     * Clears everything super stored, so a recreated screen gets no saved view or fragment state
     * and rebuilds itself from the intent extras alone.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.clear()
    }

    /**
     * The order matters: the binding must exist before the settings helper and the extras are
     * used, and initView runs last because it needs the binding, the settings helper and chatItem.
     */
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setContentView must follow inflation; every later step reaches views through this
        // binding.
        this.binding = ActivityChatThreadBinding.inflate(layoutInflater)
        setContentView(this.binding!!.getRoot())


        mSettingsHelper = SettingsHelper(this, Gson())

        // Read intent extras
        val bundle: Bundle? = getIntent().getExtras()


        // The intent must carry extras, because the bundle is read with !!. The push-message key
        // is checked first; otherwise the serialized parent message is used.
        if (bundle!!.containsKey("extra_push_message_data")) {
            // Opened from a push notification: rebuild the parent message from the payload
            val messageData =
                bundle.getSerializable("extra_push_message_data") as PushMessageData.MessageData

            // Copies each field the header, the socket filter and the send path read. Its groupId
            // becomes mGroupId and its id becomes the thread id below.
            this.chatItem = ChatItemResponse()
            chatItem?.id = messageData.parentMessage.id
            chatItem?.createdAt = messageData.parentMessage.createdAt
            chatItem?.trackingId = messageData.parentMessage.trackingId
            chatItem?.direction = messageData.parentMessage.direction
            chatItem?.groupId = messageData.parentMessage.groupId
            chatItem?.groupType = messageData.parentMessage.groupType
            chatItem?.groupName = messageData.parentMessage.groupName
            chatItem?.setContentRemoved(messageData.parentMessage.isContentRemoved)
            chatItem?.isLocked = messageData.parentMessage.isLocked
            chatItem?.isPinned = messageData.parentMessage.isPinned
            chatItem?.replyCount = messageData.parentMessage.replyCount
            chatItem?.message = messageData.parentMessage.message
            chatItem?.status = messageData.parentMessage.status

            // The sender and the sender's profile images are rebuilt from the payload, because
            // initUsername reads the username, the trusted flag and the thumbnail from them.
            val sender: ChatSenderResponse = ChatSenderResponse()
            sender.id = messageData.parentMessage.sender.id
            sender.trustedSender = messageData.parentMessage.sender.trustedSender
            sender.username = messageData.parentMessage.sender.username

            val image: ProfileImage = ProfileImage()
            image.large = messageData.parentMessage.sender.profileImage.large
            image.medium = messageData.parentMessage.sender.profileImage.medium
            image.original = messageData.parentMessage.sender.profileImage.original
            image.thumbnail = messageData.parentMessage.sender.profileImage.thumbnail
            sender.profileImage = image

            chatItem?.sender = sender

            // Attachments are appended only when the payload has some. The safe call skips the
            // append if the new item's list is null.
            if (messageData.parentMessage.attachments != null && !messageData.parentMessage.attachments
                    .isEmpty()
            ) {
                chatItem?.attachments?.addAll(messageData.parentMessage.attachments)
            }

            // Makes sure the reaction list exists before adding to it. Each payload reaction is
            // copied into a new Reaction carrying only its code and count.
            if (chatItem?.getReactionList() == null) {
                chatItem?.setReactionList(ArrayList<Reaction?>())
            }
            if (messageData.parentMessage.reactionList != null && !messageData.parentMessage.reactionList
                    .isEmpty()
            ) {
                for (reaction in messageData.parentMessage.reactionList) {
                    val newReaction: Reaction = Reaction(reaction.reaction)
                    newReaction.setCount(reaction.count)
                    chatItem?.getReactionList()?.add(newReaction)
                }
            }
            chatItem?.setUserReaction(messageData.parentMessage.userReaction)

            // Runs after onCreate returns. Until the cache lookup finishes, the verified and
            // silence flags keep their false defaults.
            lifecycleScope.launch {
                val group: ChatGroup? =
                    GroupDbCache.getInstance().getGroupById(chatItem?.groupId ?: "")
                mUserVerified = group?.verified == true
                mSilenceGroup = group?.silenceGroup == true
            }
        } else {
            // The caller passed the parent message itself. A missing group flag extra leaves that
            // flag at its default, false.
            chatItem = bundle.getSerializable("za.co.immedia.alchemy.extra.CHAT_MESSAGE") as ChatItemResponse?
            if (bundle.containsKey("extra_chat_group_user_verified")) {
                mUserVerified = bundle.getBoolean("extra_chat_group_user_verified", false)
            }
            if (bundle.containsKey("extra_chat_group_is_silence")) {
                mSilenceGroup = bundle.getBoolean("extra_chat_group_is_silence", false)
            }
        }
        // The key's presence decides, so a present but empty value still replaces the null default
        // with an empty string, and initChatList treats an empty id the same as none.
        if (bundle.containsKey("extra_chat_id")) {
            mChatID = bundle.getString("extra_chat_id", "")
        }

        // The App-wide fields record which group and which thread are on screen; onBackPressed
        // clears the thread id.
        mGroupId = chatItem?.groupId
        App.openChatGroupId = mGroupId
        App.openTopicId = chatItem?.id
        mGroupType = chatItem?.groupType
        mGroupName = chatItem?.groupName

        // Toolbar customization
        val navBackDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_nav_back)
        // The back arrow drawable is tinted with the toolbar navigation color before the action
        // bar uses it.
        ColorFilterUtil.setColorFilter(
            navBackDrawable,
            ContextCompat.getColor(this, R.color.colorToolbarNav)
        )
        val actionBar: ActionBar? = getSupportActionBar()
        if (actionBar != null) {
            actionBar.setElevation(0f)
            // The title is the parent message's text, or the group name when that text is null or
            // empty.
            actionBar.setTitle(if (!chatItem?.message.isNullOrEmpty()) chatItem?.message else chatItem?.groupName)
            actionBar.setHomeAsUpIndicator(navBackDrawable)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        rxPermissions = RxPermissions(this)

        // Web socket service binding
        if (mWebSocketServiceIntent == null &&
            !mIsWebSocketServiceBound &&
            NetworkUtils.isOnline(this)
        ) {
            // The bind is attempted only when the device is online and no bind was tried before. A
            // screen opened offline stays unbound, so sending shows the retry toast.
            mWebSocketServiceIntent = Intent(this, WebSocketService::class.java)
            mIsWebSocketServiceBound =
                bindService(mWebSocketServiceIntent!!, mWebSocketServiceConnection, BIND_AUTO_CREATE)
        }

        // Listen for chat message broadcasts from the web socket service
        val customIntentFilter: IntentFilter = IntentFilter()
        // The three actions match the ones mWebSocketChatMessageReceivedBroadcastReceiver handles;
        // onDestroy unregisters it.
        customIntentFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED")
        customIntentFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED")
        customIntentFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED")
        // RECEIVER_NOT_EXPORTED delivers only broadcasts sent from inside this app.
        registerReceiver(
            this.mWebSocketChatMessageReceivedBroadcastReceiver,
            customIntentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
        initView()
    }

    override fun setupComponent(appComponent: AlchemyComponent) {
        DaggerChatThreadComponent.builder()
            .alchemyComponent(App.getInstance().getComponent())
            .alchemyModule(AlchemyModule(this))
            .chatThreadModule(ChatThreadModule(this))
            .build()
            .inject(this)
    }

    /**
     * Saves the message in view, marks unsent messages as failed, undoes the receiver and service
     * registrations from onCreate and releases the header players.
     */
    protected override fun onDestroy() {
        super.onDestroy()

        // Saves only when the adapter has rows and the last fully visible position is a real index
        // inside the list.
        if (mChatAdapter != null && lastCompletelyVisibleItemPosition >= 0 &&
            !mChatAdapter!!.chatItems.isEmpty() && mChatAdapter!!.chatItems
                .size > lastCompletelyVisibleItemPosition
        ) {
            var topItem: ChatItemResponse =
                mChatAdapter!!.chatItems.get(lastCompletelyVisibleItemPosition)
            // A date header is not a message; use the item below it, or above it when the header is last
            if (topItem.type == "Header") {
                // Example: for rows [Header, A, Header, B] with position 2 in view, B at position
                // 3 is saved; if the Header at position 2 were the last row, A at position 1 would
                // be used instead.
                topItem = mChatAdapter!!.chatItems.getOrElse(lastCompletelyVisibleItemPosition + 1) { mChatAdapter!!.chatItems[lastCompletelyVisibleItemPosition - 1] }
            }

            // Blocks the main thread until the save returns, so it finishes before teardown
            // continues.
            runBlocking {
                saveLastViewedMessage(topItem)
            }
        }

        // The database update runs on its own IO scope, so it continues after the activity has
        // gone.
        setPendingMessagesAsFailed()
        // Matches the registerReceiver call in onCreate; the bind is undone only if it succeeded.
        unregisterReceiver(mWebSocketChatMessageReceivedBroadcastReceiver)
        if (mIsWebSocketServiceBound) {
            unbindService(mWebSocketServiceConnection)
            mIsWebSocketServiceBound = false
        }
        // The header's players: the video one, and the audio one with its seek-bar ticks.
        if (::simpleExoplayer.isInitialized) simpleExoplayer.release()
        uiUpdateHandler.removeCallbacksAndMessages(null)
        mediaPlayer?.release()
    }

    /**
     * Every message of this group still marked pending is set to failed in the local database; a
     * null group id is passed as an empty string.
     */
    private fun setPendingMessagesAsFailed() {
        CoroutineScope(Dispatchers.IO).launch {
            DbHelper.getInstance().groupMessageRepo()
                .updatePendingMessagesToFailed(if (mGroupId != null) mGroupId!! else "")
        }
    }

    /**
     * Sets up the input bar, the header and the recycler, then starts loading. Camera, attach and
     * record start visible and send starts INVISIBLE, so it keeps its space in the bar.
     */
    private fun initView() {
        binding!!.idCameraChatButton.visibility = View.VISIBLE
        binding!!.attachButton.visibility = View.VISIBLE
        binding!!.activityChatButtonSend.visibility = View.INVISIBLE
        binding!!.idAndroidButtonRecord.visibility = View.VISIBLE

        // Posted by startLoading 50 ms after the bar is made visible, so the animation starts once
        // the bar is showing.
        mRunStartLoading = Runnable {
            binding!!.activityChatSmoothProgressBar.progressiveStart()
        }

        if(!NetworkUtils.isOnline(this)){
            binding!!.activityChatSmoothProgressBar.visibility = View.GONE
        }

        // Posted by stopLoading after 1000 ms; it hides the bar again and stops the progressive
        // animation.
        mRunStopLoading = Runnable {
            binding!!.activityChatSmoothProgressBar.visibility = View.GONE
            binding!!.activityChatSmoothProgressBar.progressiveStop()
        }

        // The tooltip is built here, before the record button's touch listener that can show or
        // dismiss it is attached below.
        setChatToolTip()
        setSenderProfile()

        // Each tap flips the collapsed state, and updateHeader shows or hides the parts for the
        // first attachment's type.
        binding?.parentChat?.arrowButton?.setOnClickListener {
            isCollapsed = !isCollapsed
            updateHeader()
        }

        // Draws the parent message into the header. The video branch in there changes isCollapsed,
        // so this must run after the arrow handler is set and before any later header redraw.
        initUsername(chatItem)

        // A locked thread replaces the whole input bar with the read-only banner, so no reply can
        // be typed or recorded.
        if (chatItem?.isLocked == true) {
            binding?.tvChatReadOnly?.text = getString(R.string.lock_thread)
            binding?.tvChatReadOnly?.visibility = View.VISIBLE
            binding?.chatSendBtmLayout?.visibility = View.GONE
        } else {
            binding?.tvChatReadOnly?.visibility = View.GONE
            binding?.chatSendBtmLayout?.visibility = View.VISIBLE
        }

        // The drawable's start and stop callbacks keep the bar's visibility in step with its
        // animation.
        binding!!.activityChatSmoothProgressBar.setSmoothProgressDrawableCallbacks(object : SmoothProgressDrawable.Callbacks{
            override fun onStop() {
                binding!!.activityChatSmoothProgressBar.visibility = View.GONE
            }
            override fun onStart() {
                binding!!.activityChatSmoothProgressBar.visibility = View.VISIBLE
            }
        })

        // Creates mChatAdapter, which the next line and the loading steps below use with !!.
        initChatRecycler()

        mChatAdapter!!.setChatInteractionInterface(this)
        binding!!.activityChatMessageEditText.clearFocus()
        binding!!.activityChatMessageEditText.setTextColor(resources.getColor(R.color.message_edit_text_color))

        binding!!.activityChatMessageEditText.setHighlightColor(resources.getColor(R.color.edittext_highlight_colour))
        // Any text, even spaces, swaps the attach, camera and record buttons for a tinted send
        // button; clearing the field brings them back. submitChat trims and validates the text
        // itself.
        binding!!.activityChatMessageEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.toString().isEmpty()) {
                    showAttachmentAndAudioButtons()
                } else {
                    binding!!.idAndroidButtonRecord.visibility = View.GONE
                    binding!!.idCameraChatButton.visibility = View.GONE
                    binding!!.attachButton.visibility = View.GONE
                    binding!!.activityChatButtonSend.visibility = View.VISIBLE
                    binding!!.activityChatButtonSend.background.setColorFilter(ContextCompat.getColor(
                        this@ChatThreadActivity,
                        R.color.colorPrimary
                    ), PorterDuff.Mode.SRC_ATOP)
                }
            }
        })

        // The record button must stay long-clickable with haptics enabled for the press feedback
        // the touch listener plays.
        binding!!.idAndroidButtonRecord.isLongClickable = true
        binding!!.idAndroidButtonRecord.isHapticFeedbackEnabled = true

        // The swipe-to-cancel hints start transparent, and ACTION_DOWN fades them in.
        binding!!.idCancel1.animate().alpha(0.0f).setDuration(0).start()
        binding!!.idCancel2.animate().alpha(0.0f).setDuration(0).start()
        binding!!.idCancelText.animate().alpha(0.0f).setDuration(0).start()
        binding!!.idPodcastRecorderContainer.bringChildToFront(binding!!.recordingStatus)

        // Hold-to-record is handled entirely by this listener, whose ACTION_DOWN starts and
        // ACTION_UP stops a voice note.
        binding!!.idAndroidButtonRecord.setOnTouchListener(VoiceNoteRecordTouchListener())
        binding!!.idCameraChatButton.visibility = View.VISIBLE
        // The keyboard is hidden first, then camera, microphone and storage permissions are
        // requested; the capture sheet opens from the permission callback.
        binding!!.idCameraChatButton.setOnClickListener {
            Utils.hideKeyboard(this)
            multiplePermissionLauncher.launch(CAMERA_PERMISSIONS_ARRAY)
        }
        binding!!.attachButton.visibility = View.VISIBLE
        // Three actions: media opens the system file chooser directly, while contact and location
        // first go through the permission launcher.
        binding!!.attachButton.setOnClickListener {
            val builder =
                ActionsBottomSheetDialog.Builder(this)
            // The chosen file returns under CHAT_MESSAGE_FILE_REQUEST_ID and is copied and routed
            // by processAttachmentFile.
            builder.add(getString(R.string.add_media), R.drawable.noun_multimedia_icon, true) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                val chooser = Intent.createChooser(
                    intent,
                    resources.getString(R.string.file_selection_text)
                )
                startActivityForResult(chooser, CHAT_MESSAGE_FILE_REQUEST_ID)
            }
            builder.add(getString(R.string.add_contact), R.drawable.noun_share_contact, true) {
                multiplePermissionLauncher.launch(CONTACTS_PERMISSION_ARRAY)
            }
            builder.add(getString(R.string.add_location), R.drawable.location, true) {
                multiplePermissionLauncher.launch(LOCATION_PERMISSIONS_ARRAY)
            }
            builder.show()
        }

        // Text replies are sent only through this button; media and voice notes go through their
        // own popups.
        binding!!.activityChatButtonSend.setOnClickListener {
            submitChat()
        }

        // The presenter needs the group before any fetch, and the adapter needs the user id to
        // tell outgoing rows from incoming ones.
        mChatPresenter!!.setGroupId(chatItem!!.groupId)
        mChatAdapter!!.setUserId(mChatPresenter!!.getUserId())
        // Both lists are emptied so the cached rows and the server page below start from nothing.
        mChatItems.clear()
        mChatAdapter?.clearChatItems()
        // Load data on launch
        CoroutineScope(Dispatchers.Main).launch {
            // Reads the cached thread and the stored last-viewed date on the IO dispatcher, then
            // returns to the main thread with the result pair.
            val (lastViewedDate, dbMessageList) = withContext(Dispatchers.IO) {
                loadThreadMessagesWithLastViewed()
            }
            // initChatList reads the last cached message, so it runs only for a non-empty cache.
            // The server fetch runs either way.
            if (dbMessageList.isNotEmpty()) {
                initChatList(dbMessageList, lastViewedDate)
            }
            getThreadChatList(chatItem)
        }
    }

    /**
     * Shows the signed-in user's avatar beside the input field, as an image when a profile URL
     * exists and otherwise as text built from the full name.
     */
    private fun setSenderProfile(){
        mSettingsHelper.getApplicationUser()?.let { user ->
            val profileHelper = ProfileHelper(binding?.ivAvatar, binding?.tvAvatar)
            if (!TextUtils.isEmpty(user.profileImageUrl)) {
                profileHelper.setAvatarForImage(
                    user.profileImageUrl,
                    this,
                    binding?.profileAvatarLoadingIndicator
                )
            } else {
                profileHelper.setAvatarForText(user.fullName, this, true)
            }
        }
    }

    /**
     * Asks the presenter for the first page, "0", of replies under the parent's id; the replies
     * arrive in setChatItemList.
     */
    private fun getThreadChatList(chatItem:ChatItemResponse?){
        mChatPresenter!!
            .fetchChatThreadMessages(chatItem!!.id,"0",false,false)
    }

    /**
     * Returns a new list of the image URLs in attachmentsList order; it is empty when the header
     * is not an image message.
     */
    private fun getImageUriList(): ArrayList<String>{
        val imageUrls = ArrayList<String>()
        for(attachment in attachmentsList){
            imageUrls.add(attachment.messageAttachmentValue)
        }

        return imageUrls
    }

    /**
     * Fills the header for the parent message. The username, preview text, time, reactions and
     * avatar come first; then only the first attachment's type picks which preview layout is wired
     * up.
     */
    private fun initUsername(response: ChatItemResponse?) {
        val profileHelper = ProfileHelper(
            binding!!.parentChat.usernameLayout.avatarImageView,
            binding!!.parentChat.usernameLayout.avatarTextView
        )

        // setUsername ends with updateHeader, so the collapsed state is applied before the
        // type-specific code below. The video branch then overrides it.
        setUsername(response!!.sender.username, response.message)

        isTrustedUser(response.sender.trustedSender)

        isChatPinned(response.isPinned)

        setTimeText(response.createdAt)

        initReactions(response)

        binding!!.parentChat.usernameLayout.avatarParentLayout.visibility = View.VISIBLE

        // The sender's thumbnail is shown when present; otherwise an avatar is drawn from the
        // username.
        if (!TextUtils.isEmpty(response.sender.profileImage.thumbnail)
        ) {
            profileHelper.setAvatarForImage(
                response.sender.profileImage.thumbnail,
                binding!!.parentChat.usernameLayout.avatarImageView.context,
                binding!!.parentChat.usernameLayout.profileAvatarLoadingIndicator
            )
        } else {
            profileHelper.setAvatarForText(
                response.sender.username,
                binding!!.parentChat.usernameLayout.avatarTextView.context,
                false
            )
        }

        // With attachments, the plain message view is hidden, and each branch puts the caption
        // into its own layout. A type not listed below leaves the header with only the username
        // row.
        if (response.attachments != null && response.attachments.size > 0) {

            binding!!.parentChat.tvMessage.visibility = View.GONE

            // The type string is lowercased before matching, so "Image" and "image" take the same
            // branch.
            when (response.attachments[0].messageAttachmentType.lowercase(Locale.getDefault())) {

                "stream" -> {
                    setStreamView(response)
                    setMessageText(response.message, binding!!.parentChat.headerStreamMessageLayout.listItemChatMessageTextView)
                    binding!!.parentChat.root.setOnLongClickListener {
                        // The number passed with a long press depends on the branch: 1 for image,
                        // file and gif, 2 for youtube, videolink, video and contact card, 3 for
                        // stream and audio, 8 for location and links, and 9 for plain text. The
                        // presenter receives it in copyShareContent.
                        onAttachmentLongPress(response, 3)
                        true
                    }
                }

                "audio" -> {
                    setAudioView(response)
                    setMessageText(response.message, binding!!.parentChat.headerAudioMessageLayout.listItemChatMessageTextView)
                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(response, 3)
                        true
                    }
                    binding!!.parentChat.headerImageMessageLayout.root.setOnClickListener { view ->
                        showFileView(
                            response.attachments[0].messageAttachmentValue!!,
                            response.attachments[0].originalFileName!!, true
                        )
                    }
                }

                "location" -> {

                    // The map preview is made visible before setLocationPreviewLayout starts the
                    // async map load.
                    binding!!.parentChat.headerLocationMessageLayout.root.visibility =
                        View.VISIBLE
                    setLocationPreviewLayout(response.attachments[0].messageAttachmentValue)

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            chatItem!!, 8
                        )
                        true
                    }
                }

                "image" -> {

                    // Rebuilt on every call and limited to image-typed attachments. Example:
                    // attachments [image, file, image] give a list of two, so the "more" marker is
                    // shown.
                    attachmentsList.clear()
                    for (i in 0 until response.attachments.size) {
                        if (response.attachments[i].messageAttachmentType
                                .lowercase(Locale.getDefault()) == "image"
                        ) {
                            attachmentsList.add(response.attachments[i])
                        }
                    }

                    // The marker shows only when there is more than one image for the pager.
                    binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idMoreImageView.visibility =
                        if (attachmentsList.size > 1) View.VISIBLE else View.GONE

                    // Both the layout and the thumbnail open the pager with all image URLs,
                    // starting from the parent's sender, caption, direction and update time.
                    binding!!.parentChat.headerImageMessageLayout.root.setOnClickListener { view ->
                        showImageView(
                            response.sender.username,
                            response.message,
                            getImageUriList(),
                            response.direction.toString(),
                            response.updatedAt.toString(),
                            false,
                            false
                        )
                    }

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 1
                        ); true
                    }

                    binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idListItemThumbnailImageView.setOnClickListener { view ->
                        showImageView(
                            response.sender.username,
                            response.message,
                            getImageUriList(),
                            response.direction,
                            response.updatedAt,
                            false,
                            false
                        )
                    }

                    // Only the first attachment's thumbnail is drawn, even when the pager holds
                    // more images.
                    setThumbnail(response.attachments[0].thumbnail)

                    setMessageText(response.message, binding!!.parentChat.headerImageMessageLayout.listItemChatMessageTextView)

                }

                "link", "url" -> {

                    // The preview is fetched for the first attachment's value, which holds the
                    // URL.
                    setMessageText(response.message, binding!!.parentChat.headerUrlPreviewLayout.listItemChatMessageTextView)
                    setUrlPreviewLayout(chatItem!!.attachments[0].messageAttachmentValue)
                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 8
                        ); true
                    }
                }

                "contactcard" -> {

                    // The card shows the vCard's formatted name. Tapping the header opens the
                    // contact details screen with the raw vCard text.
                    binding!!.parentChat.contactCardLayout.visibility = View.VISIBLE
                    setContactDetails(response)

                    binding!!.parentChat.root.setOnClickListener { view ->
                        onContactCardClick(response)
                    }

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            chatItem!!, 2
                        )
                        true
                    }
                }

                "file" -> {

                    // The displayed name is set before the fallback below, so an empty name is
                    // shown as the default through setFileName, while the click handler reads the
                    // name after the fallback has filled it.
                    setFileName(response.attachments[0].originalFileName)

                    setMessageText(response.message, binding!!.parentChat.headerFileMessageLayout.listItemChatMessageTextView)

                    if (response.attachments[0].originalFileName != null) {
                        if (response.attachments[0].originalFileName
                                .isEmpty()
                        ) {
                            response.attachments[0].originalFileName =
                                getString(R.string.default_file_name)
                        }
                    } else {
                        response.attachments[0].originalFileName =
                            getString(R.string.default_file_name)
                    }

                    // Remote files open in an external viewer chosen by the user.
                    binding!!.parentChat.root.setOnClickListener { view ->
                        showFileView(
                            response.attachments[0].messageAttachmentValue,
                            response.attachments[0].originalFileName, false
                        )
                    }

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 1
                        ); true
                    }
                }

                "youtube" -> {

                    // The play marker sits over the thumbnail, and link detection is turned off
                    // for the caption so a tap goes to the video player.
                    binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idListItemVideoPlay.visibility =
                        View.VISIBLE

                    val videoUrl =
                        response.attachments[0].messageAttachmentValue

                    // A mask of 0 turns off every auto-link type on the caption.
                    binding!!.parentChat.headerImageMessageLayout.listItemChatMessageTextView.autoLinkMask =
                        0

                    setThumbnail(response.attachments[0].thumbnail)

                    setMessageText(response.message, binding!!.parentChat.headerImageMessageLayout.listItemChatMessageTextView)

                    binding!!.parentChat.headerImageMessageLayout.root.setOnClickListener { view ->
                        showVideoLinkView(
                            videoUrl!!
                        )
                    }

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 2
                        ); true
                    }
                }

                "videolink" -> {

                    // Same layout as youtube. showVideoLinkView still checks the URL and picks the
                    // YouTube player or the generic player.
                    binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idListItemVideoPlay.visibility =
                        View.VISIBLE

                    binding!!.parentChat.headerImageMessageLayout.listItemChatMessageTextView.autoLinkMask =
                        0

                    val videoUrl =
                        response.attachments[0].messageAttachmentValue

                    setThumbnail(response.attachments[0].thumbnail)

                    setMessageText(response.message, binding!!.parentChat.headerImageMessageLayout.listItemChatMessageTextView)

                    binding!!.parentChat.headerImageMessageLayout.root.setOnClickListener { view ->
                        showVideoLinkView(
                            videoUrl!!
                        )
                    }

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 2
                        ); true
                    }
                }

                "gif" -> {
                    // The outer layout's click is cleared, so only the inner image area opens the
                    // GIF in the player.
                    binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idListItemVideoPlay.visibility =
                        View.VISIBLE

                    val videoUrl =
                        response.attachments[0].messageAttachmentValue

                    setThumbnail(response.attachments[0].thumbnail)

                    setMessageText(response.message, binding!!.parentChat.headerImageMessageLayout.listItemChatMessageTextView)

                    binding!!.parentChat.headerImageMessageLayout.root.setOnClickListener { view -> }

                    binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.root.setOnClickListener {
                        showVideoView(
                            videoUrl!!,
                            AttachmentType.GIF
                        )
                    }

                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 1
                        )
                        true
                    }
                }

                "video" -> {

                    // The only type that plays inline and starts expanded. setUsername already
                    // collapsed the header and hid the player and the message, so they are made
                    // visible again here and isCollapsed is set to false.
                    binding!!.parentChat.tvMessage.visibility = View.VISIBLE

                    binding!!.parentChat.exoplayerView.visibility = View.VISIBLE
                    binding!!.parentChat.usernameLayout.listItemChatUsernameTextView.visibility =
                        View.VISIBLE
                    binding!!.parentChat.usernameLayout.tvHeaderMessage.visibility = View.GONE

                    // The flag must match the expanded view, so that the first arrow tap collapses
                    // the header.
                    isCollapsed = false
                    binding?.parentChat?.arrowButton?.setImageResource(R.drawable.ic_chevron_up)

                    // An empty URL shows a toast and leaves the player uninitialized, which
                    // onDestroy checks before releasing.
                    if (!TextUtils.isEmpty(
                            response.attachments[0].messageAttachmentValue
                        )
                    ) {
                        initializePlayer(
                            response.attachments[0].messageAttachmentValue
                        )
                    } else {
                        Toast.makeText(
                            applicationContext, R.string.invalid_video_url,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    binding!!.parentChat.root.setOnLongClickListener {
                        onAttachmentLongPress(
                            response, 2
                        ); true
                    }

                    setMessageText(response.message, binding!!.parentChat.tvMessage)
                }
            }
        } else {

            // Without attachments the header is text only; its long press uses code 9 and its tap
            // does nothing.
            setMessageText(response.message, binding!!.parentChat.tvMessage)

            binding!!.parentChat.root.setOnLongClickListener {
                onAttachmentLongPress(
                    chatItem!!, 9
                )
                true
            }

            binding!!.parentChat.root.setOnClickListener { view ->
            }
        }

        // Tapping the username row opens the sender's profile sheet with block and report actions.
        binding!!.parentChat.usernameLayout.root.setOnClickListener { view ->
            if (chatItem!!.sender != null) {
                onUsernameLongPress(response.sender)
            }
        }
    }

    private fun showSheetForTypeFirst(chatItemResponse: ChatItemResponse,
                                      activity: ChatThreadActivity, attachmentType: String,
                                      it: View) {
        val threadChatItemPopupWindow: ItemThreadParentBottomSheet = ItemThreadParentBottomSheet
                .newInstance(chatItemResponse.sender.username,
                        chatItemResponse.message,
                        activity.getImageUriList(),
                        chatItemResponse.direction, chatItemResponse.updatedAt,
                        chatItemResponse, attachmentType)
        threadChatItemPopupWindow.setCancelable(false)
        threadChatItemPopupWindow.show(activity.supportFragmentManager, threadChatItemPopupWindow.tag)
    }

    private fun showSheetForTypeSecond(chatItemResponse: ChatItemResponse,
                                       activity: ChatThreadActivity, attachmentType: String,
                                       it: View) {
        val threadChatItemPopupWindow: ItemThreadParentBottomSheet = ItemThreadParentBottomSheet
                .newInstance(chatItemResponse.sender.username,
                        chatItemResponse.message,
                        activity.getImageUriList(),
                        chatItemResponse.direction, chatItemResponse.updatedAt,
                        chatItemResponse, attachmentType)
        threadChatItemPopupWindow.setCancelable(false)
        threadChatItemPopupWindow.show(activity.supportFragmentManager, threadChatItemPopupWindow.tag)
    }

    private fun showSheetForTypeThird(chatItemResponse: ChatItemResponse,
                                      activity: ChatThreadActivity, attachmentType: String,
                                      it: View) {
        val threadChatItemPopupWindow: ItemThreadParentBottomSheet = ItemThreadParentBottomSheet
                .newInstance(chatItemResponse.sender.username,
                        chatItemResponse.message,
                        activity.getImageUriList(),
                        chatItemResponse.direction, chatItemResponse.updatedAt,
                        chatItemResponse, attachmentType)
        threadChatItemPopupWindow.setCancelable(false)
        threadChatItemPopupWindow.show(activity.supportFragmentManager, threadChatItemPopupWindow.tag)
    }

    private fun showTextSheet(chatItemResponse: ChatItemResponse, activity: ChatThreadActivity, it: View) {
        val textBottomSheet: ItemThreadParentBottomSheet = ItemThreadParentBottomSheet
                .newInstance(chatItemResponse.sender.username,
                        chatItemResponse.message,
                        activity.getImageUriList(),
                        chatItemResponse.direction, chatItemResponse.updatedAt,
                        chatItemResponse, "text")
        textBottomSheet.setCancelable(false)
        textBottomSheet.show(activity.supportFragmentManager, textBottomSheet.tag)
    }

    /**
     * The steps must run in order: the data source factory before preparePlayer, the player
     * attached to the view, then a seek, autoplay and the listener. Any exception is printed and
     * leaves the player uninitialized.
     */
    private fun initializePlayer(videoUrl: String?) {
        try {
            // buildMediaSource reads this factory, so it must be assigned before preparePlayer.
            mediaDataSourceFactory = buildDataSourceFactory()
            simpleExoplayer = ExoPlayer.Builder(this).build()
            preparePlayer(videoUrl)
            binding?.parentChat?.exoplayerView?.setPlayer(simpleExoplayer)
            // Seeks to the stored position, which stays 0 here, then starts playing as soon as the
            // player is ready.
            simpleExoplayer.seekTo(playbackPosition)
            simpleExoplayer.setPlayWhenReady(true)
            simpleExoplayer.addListener(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The factory comes from the App singleton, so every player in the app uses the same data
     * source setup.
     */
    private fun buildDataSourceFactory(): DataSource.Factory {
        return App.getInstance().buildDataSourceFactory()
    }

    /**
     * The single progressive source is appended to the player's playlist and then prepared.
     */
    private fun preparePlayer(videoUrl: String?) {
        val uri = Uri.parse(videoUrl)
        val mediaSource = buildMediaSource(uri!!)
        simpleExoplayer.addMediaSource(mediaSource)
        simpleExoplayer.prepare()
    }

    /**
     * A progressive source reads one media file directly, which suits single-file video such as
     * MP4.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(mediaDataSourceFactory!!)
                .createMediaSource(MediaItem.fromUri(uri))
    }

    /**
     * A MapView must receive onCreate before getMapAsync. The map arrives later in onMapReady, so
     * the setLocation call here returns early while map is still null.
     */
    private fun setLocationPreviewLayout(locationJson: String?) {
        binding!!.parentChat.headerLocationMessageLayout.mapPreviewLayout.onCreate(null)
        binding!!.parentChat.headerLocationMessageLayout.mapPreviewLayout.getMapAsync(this)
        binding!!.parentChat.headerLocationMessageLayout.mapPreviewLayout.setVisibility(View.VISIBLE)
        binding!!.parentChat.headerLocationMessageLayout.listItemChatMessageTextView.setTextIsSelectable(false)
        binding!!.parentChat.headerLocationMessageLayout.listItemChatMessageTextView.setAutoLinkMask(0)

        // Gson returns null for a null JSON string; locationItem and latLng then stay null and the
        // address line reads "Address: null".
        locationItem = Gson().fromJson(locationJson, LocationItem::class.java)
        setMapAddress("Address: " + locationItem?.address)

        // latLng is needed by setLocation, which onMapReady calls again once the map exists.
        latLng = if (locationItem != null) LatLng(locationItem!!.lat, locationItem!!.lng) else null
        setLocation()
    }

    private fun setMapAddress(address: String?) {
        binding!!.parentChat.headerLocationMessageLayout.listItemChatMessageTextView.setText(address)
    }

    private fun setLocation() {
        // The map may not be ready yet; onMapReady handles that case
        if (map == null) return
        // Zoom level 11 centres the camera on the point. The map is cleared before the marker is
        // added, so repeated calls do not stack markers, and onResume is passed on so the MapView
        // draws.
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng!!, 11f))
        map!!.clear()
        map!!.addMarker(MarkerOptions().position(latLng!!))
        map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
        binding!!.parentChat.headerLocationMessageLayout.mapPreviewLayout.onResume()
    }

    /**
     * Only the first card in the vCard text is read. A card without a formatted name leaves the
     * name text empty.
     */
    private fun setContactDetails(chatItemResponse: ChatItemResponse?) {
        val vCard: VCard = Ezvcard.parse(chatItemResponse!!.attachments[0]
                .messageAttachmentValue).first()
        binding!!.parentChat.contactNameTextView.text = vCard.formattedName?.value
        Glide.with(this)
                .load(ContextCompat.getDrawable(this, R.drawable.noun_person_contact))
                .circleCrop()
                .into(binding!!.parentChat.contactImageView)
    }

    /**
     * Cancels any earlier lookup and hides the preview card, then fetches page metadata for the
     * URL in the background.
     */
    private fun setUrlPreviewLayout(url: String) {
        if (urlEmbeddedTask != null) {
            urlEmbeddedTask!!.cancel(true)
            binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.root.setVisibility(View.GONE)
        }
        urlEmbeddedTask = URLEmbeddedTask { urlEmbeddedData ->
            if (urlEmbeddedData != null) {
                // The card becomes visible only when both title and description came back; the
                // thumbnail is added only when a thumbnail URL exists.
                if (!TextUtils.isEmpty(urlEmbeddedData.title)
                        && !TextUtils.isEmpty(urlEmbeddedData.description)) {
                    binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.root.setVisibility(View.VISIBLE)
                    setUrlTitle(urlEmbeddedData.title)
                    setUrlDescription(urlEmbeddedData.description)
                    if (!TextUtils.isEmpty(urlEmbeddedData.thumbnailURL)) {
                        setThumbnailImageView(urlEmbeddedData.thumbnailURL)
                    }
                }
                // The card, title, description and thumbnail all open the link the same way: the
                // in-app web view when TenantConfig.isCosmosLoginEnabled is set, otherwise any app
                // that handles ACTION_VIEW.
                binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.root.setOnClickListener(View.OnClickListener {
                    if (TenantConfig.isCosmosLoginEnabled) {
                        val intent = Intent(this, NewsDetailWebView::class.java)
                        intent.putExtra("news_url", url)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                })
                binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.titleUrlPreviewEmojicontextview.setOnClickListener(View.OnClickListener {
                    if (TenantConfig.isCosmosLoginEnabled) {
                        val intent = Intent(this, NewsDetailWebView::class.java)
                        intent.putExtra("news_url", url)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                })
                binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.descriptionUrlPreviewEmojicontextview.setOnClickListener(View.OnClickListener {
                    if (TenantConfig.isCosmosLoginEnabled) {
                        val intent = Intent(this, NewsDetailWebView::class.java)
                        intent.putExtra("news_url", url)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                })
                binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.thumbnailUrlPreviewImageview.setOnClickListener(View.OnClickListener {
                    if (TenantConfig.isCosmosLoginEnabled) {
                        val intent = Intent(this, NewsDetailWebView::class.java)
                        intent.putExtra("news_url", url)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                })
            } else {
                // A null lookup result keeps the card hidden.
                binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.root.setVisibility(View.GONE)
            }
        }
        // Starts the lookup; the lambda above receives its result.
        urlEmbeddedTask!!.execute(url)
    }

    private fun setUrlTitle(title: String) {
        binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.titleUrlPreviewEmojicontextview.setText(title)
    }

    private fun setUrlDescription(description: String) {
        binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.descriptionUrlPreviewEmojicontextview.setText(description)
    }

    /**
     * Glide throws IllegalArgumentException when loading for a destroyed activity; that case is
     * printed and the thumbnail card stays hidden.
     */
    private fun setThumbnailImageView(thumbnail: String) {
        try {
            Glide.with(this)
                    .load(thumbnail)
                    .into(binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.thumbnailUrlPreviewImageview)
            binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.thumbnailUrlPreviewCardview.setVisibility(View.VISIBLE)
        } catch (exception: IllegalArgumentException) {
            exception.printStackTrace()
        }
    }

    /**
     * An empty or null name shows the default file name string.
     */
    private fun setFileName(name: String?) {
        if (!TextUtils.isEmpty(name)) {
            binding!!.parentChat.headerFileMessageLayout.fileMessageLayout.fileName.setText(name)
        } else {
            binding!!.parentChat
                    .headerFileMessageLayout.fileMessageLayout.fileName
                    .setText(R.string.default_file_name)
        }
    }
            
    /**
     * Wires the header's audio play button and seek bar. Playback state lives in playingPosition
     * and the shared mediaPlayer, so the stream view's button and this one replace each other's
     * player.
     */
    private fun setAudioView(updatedChatItemResponse: ChatItemResponse?) {

        binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.playPauseButton.setOnClickListener(View.OnClickListener {
            // At -1 this header's audio is loaded: a tap stops it if it is playing, or resumes the
            // stopped player.
            if (playingPosition == -1) {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    stopAudioPlayer(true)
                    updateAudioNotPlaying()
                } else if (mediaPlayer != null) {
                    mediaPlayer!!.start()
                }
            } else {
                // At any other value a new player is built: the position is marked -1, any earlier
                // player is reset and released, and a player is created from the first
                // attachment's URI.
                playingPosition = -1
                if (mediaPlayer != null) {
                    updateAudioNotPlaying()
                    mediaPlayer!!.release()
                }
                val uri: Uri = Uri.parse(updatedChatItemResponse!!.attachments.get(0).messageAttachmentValue)
                // MediaPlayer.create returns null when the URI cannot be opened, so the duration
                // display below is guarded.
                mediaPlayer = MediaPlayer.create(this@ChatThreadActivity, uri)
                startMediaPlayer(true)

                if (mediaPlayer != null) {
                    val duration: Int = mediaPlayer!!.duration

                    setTimeView(duration)

                }
            }
        })

        // The seek bar is enabled only while audio is playing, so a user drag always finds a
        // player to seek.
        binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.idAudioRecordingSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mediaPlayer!!.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * The title comes from the first attachment when it is a stream, otherwise from a URL preview
     * of the second attachment when that is a URL.
     */
    private fun setStreamView(updatedChatItemResponse: ChatItemResponse?) {
        if(updatedChatItemResponse!!.attachments.size > 0 && updatedChatItemResponse.attachments.get(0).attachmentType == AttachmentType.STREAM) {
            val attachment: Attachment = updatedChatItemResponse.attachments.get(0)
            setStreamPreviewLayout(attachment)
        }
        else if(updatedChatItemResponse.attachments.size > 1 && updatedChatItemResponse.attachments.get(1).attachmentType == AttachmentType.URL) {
            val attachment_value: String = updatedChatItemResponse.attachments.get(1).messageAttachmentValue
            setStreamUrlPreviewLayout(attachment_value)
        }

        // The icon starts as stop or play according to the message's isPlaying flag.
        if (updatedChatItemResponse.isPlaying) {
            binding!!.parentChat.headerStreamMessageLayout.playPauseButton.setImageResource(R.drawable.ic_stop_black_48dp)
            DrawableCompat.setTint(
                binding!!.parentChat.headerStreamMessageLayout.playPauseButton.drawable,
                ContextCompat.getColor(this, R.color.colorPrimary)
            )


        } else {
            binding!!.parentChat.headerStreamMessageLayout.playPauseButton.setImageResource(R.drawable.ic_play_circle_filled)
            DrawableCompat.setTint(
                binding!!.parentChat.headerStreamMessageLayout.playPauseButton.drawable,
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
        }



        // Same toggle rules as the audio button, using the stream layout's views and tick message.
        binding!!.parentChat.headerStreamMessageLayout.playPauseButton.setOnClickListener(View.OnClickListener {
            if (playingPosition == -1) {
                if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                    stopAudioPlayer(false)
                    updateAudioStreamNotPlaying()
                } else {
                    mediaPlayer!!.start()
                }
            } else {
                playingPosition = -1
                if (mediaPlayer != null) {
                    updateAudioStreamNotPlaying()
                    mediaPlayer!!.release()
                }
                val uri: Uri =
                    Uri.parse(updatedChatItemResponse.attachments.get(0).messageAttachmentValue)
                mediaPlayer = MediaPlayer.create(this@ChatThreadActivity, uri)
                startMediaPlayer(false)
                // A zero duration returns before setStreamTimeView, which is the step that makes
                // the playback bar visible.
                if (mediaPlayer != null && mediaPlayer!!
                        .duration == 0
                ) {
                    return@OnClickListener
                }
                if (mediaPlayer != null) {
                    setStreamTimeView(mediaPlayer!!.duration)
                }



            }
        })



        binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    mediaPlayer!!.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * The attachment's UI hint is JSON whose title names the header; a missing hint or a parse
     * error shows the literal "Podcast".
     */
    private fun setStreamPreviewLayout(attachment: Attachment) {
        if(attachment.appUIHint != null){
            try {
                val gson = Gson()
                val appUIHint = gson.fromJson(attachment.appUIHint.trim(), AppUIHint::class.java)
                binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.text = appUIHint.title
            }
            catch (e: Exception) {
                binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.text = "Podcast"
                e.printStackTrace()
            }
        } else {
            binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.text = "Podcast"
        }
    }

    /**
     * Shares urlEmbeddedTask with the link preview, so starting this lookup cancels any earlier
     * preview lookup and hides the title.
     */
    private fun setStreamUrlPreviewLayout(url: String) {
        if(urlEmbeddedTask != null) {
            urlEmbeddedTask!!.cancel(true)
            binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.visibility = View.GONE
        }
        // The title is shown only when the page has both a title and a description; a null result
        // hides it.
        urlEmbeddedTask = URLEmbeddedTask { result ->
            if(result != null) {
                if(!TextUtils.isEmpty(result.title) && !TextUtils.isEmpty(result.description)) {
                    binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.visibility = View.VISIBLE
                    binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.text = result.title
                }
            } else {
                binding!!.parentChat.headerStreamMessageLayout.headerTitleTextView.visibility = View.GONE

            }
        }

        urlEmbeddedTask!!.execute(url)
    }


    /**
     * Tick messages are removed first, so handleMessage does not read a player that is about to be
     * released. The bar is then disabled and zeroed, and the play icon is restored.
     */
    private fun updateAudioNotPlaying() {
        uiUpdateHandler.removeMessages(updateSeekBar)
        binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.idAudioRecordingSeekbar.isEnabled =
            false
        binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.idAudioRecordingSeekbar.progress =
            0
        binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.playPauseButton.setImageResource(R.drawable.ic_play_circle_filled)
        DrawableCompat.setTint(
            binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.playPauseButton.drawable,
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
    }

    /**
     * Stream counterpart of updateAudioNotPlaying, using the stream tick message and the stream
     * layout.
     */
    private fun updateAudioStreamNotPlaying() {
        uiUpdateHandler.removeMessages(updateStreamSeekBar)
        binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.isEnabled =
            false
        binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.progress =
            0
        binding!!.parentChat.headerStreamMessageLayout.playPauseButton.setImageResource(R.drawable.ic_play_circle_filled)
        DrawableCompat.setTint(
            binding!!.parentChat.headerStreamMessageLayout.playPauseButton.drawable,
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
    }

    /**
     * Formats milliseconds as mm:ss without wrapping minutes at 60. Example: 125000 ms gives 2
     * minutes and 125 − 120 = 5 seconds, "02:05"; 3725000 ms gives "62:05".
     */
    @SuppressLint("SetTextI18n")
    fun setTimeView(mediaPlayerDuration: Int) {

        val duration = String.format(
            Locale.ENGLISH,
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(mediaPlayerDuration.toLong()),
            TimeUnit.MILLISECONDS.toSeconds(mediaPlayerDuration.toLong())
                    - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    mediaPlayerDuration.toLong()
                )
            )
        )
        binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.listItemChatDuration.text =
            duration
    }

    /**
     * Same mm:ss format as setTimeView. It also makes the stream playback bar visible, which is
     * the only place that happens.
     */
    @SuppressLint("SetTextI18n")
    private fun setStreamTimeView(mediaPlayerDuration: Int) {
        binding!!.parentChat.headerStreamMessageLayout.playbackBar.visibility = View.VISIBLE
        val duration = String.format(
            Locale.ENGLISH,
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(mediaPlayerDuration.toLong()),
            TimeUnit.MILLISECONDS.toSeconds(mediaPlayerDuration.toLong())
                    - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    mediaPlayerDuration.toLong()
                )
            )
        )
        binding!!.parentChat.headerStreamMessageLayout.listItemChatDuration.text =
            duration
    }

    /**
     * Guards release against a player that was never created.
     */
    private fun stopAudioPlayer(isAudio: Boolean) {
        if (mediaPlayer != null) {
            releaseMediaPlayer(isAudio)
        }
    }

    private fun startMediaPlayer(isAudio: Boolean) {
        // On completion the player is released, and the shared message object is changed to 2 and
        // posted sticky. A subscriber that registers later still receives the last playback state.
        // With no player (the URI could not be opened) nothing is set.
        mediaPlayer?.setOnCompletionListener {
            releaseMediaPlayer(isAudio)
            message.mMessage = 2
            EventBus.getDefault().postSticky(message)
        }
        // When the player reports prepared, state 1 is posted sticky, playback starts, and the
        // matching view is refreshed; that refresh starts the seek bar tick loop only if the
        // player is playing.
        mediaPlayer?.setOnPreparedListener(MediaPlayer.OnPreparedListener { mp ->
            message.mMessage = 1
            EventBus.getDefault().postSticky(message)
            mp.start()
            if (isAudio) {
                updateAudioPlayingView()
            }
            else {
                updateAudioStreamPlayingView()
            }
        })
    }

    /**
     * Sets the bar's range to the duration and its progress to the current position. While
     * playing, the first tick is scheduled after 100 ms, and handleMessage reschedules each later
     * one.
     */
    private fun updateAudioStreamPlayingView() {
        binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.max = mediaPlayer!!.duration
        binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.progress = mediaPlayer!!.currentPosition
        binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.isEnabled = true
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            uiUpdateHandler.sendEmptyMessageDelayed(updateStreamSeekBar, 100)
            binding!!.parentChat.headerStreamMessageLayout.playPauseButton.setImageResource(R.drawable.ic_stop_black_48dp)
            DrawableCompat.setTint(
                binding!!.parentChat.headerStreamMessageLayout.playPauseButton.drawable,
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
        } else {
            uiUpdateHandler.removeMessages(updateStreamSeekBar)
            binding!!.parentChat.headerStreamMessageLayout.playPauseButton.setImageResource(R.drawable.ic_play_circle_filled)
            DrawableCompat.setTint(
                binding!!.parentChat.headerStreamMessageLayout.playPauseButton.drawable,
                ContextCompat.getColor(this, R.color.colorPrimary)
            )
        }
    }

    /**
     * Update the UI for the current playing audio that is playing
     */
    private fun updateAudioPlayingView() {
        // Audio counterpart of the stream refresh: range, position and enabled state first, then
        // the tick loop and icon by play state.
        with(binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout) {
            idAudioRecordingSeekbar.max = mediaPlayer!!.duration
            idAudioRecordingSeekbar.progress = mediaPlayer!!.currentPosition
            idAudioRecordingSeekbar.isEnabled = true
        }

        if (mediaPlayer?.isPlaying == true) {
            uiUpdateHandler!!.sendEmptyMessageDelayed(updateSeekBar, 100)
            with(binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout) {
                playPauseButton.setImageResource(R.drawable.ic_stop_black_48dp)
                DrawableCompat.setTint(playPauseButton.drawable, ContextCompat.getColor(
                        this@ChatThreadActivity,
                        R.color.colorPrimary))
            }

        } else {
            uiUpdateHandler!!.removeMessages(updateSeekBar)
            with(binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout) {
                playPauseButton.setImageResource(R.drawable.ic_play_circle_filled)
                DrawableCompat.setTint(playPauseButton.drawable, ContextCompat.getColor(
                        this@ChatThreadActivity,
                        R.color.colorPrimary))
            }
        }
    }

    /**
     * Resets the audio or audio stream view and releases the media player
     */
    private fun releaseMediaPlayer(isAudio: Boolean) {
        // The view is reset before release, so its tick messages stop before the player goes away.
        // Setting -2 makes the next play tap build a new player.
        if (isAudio) {
            updateAudioNotPlaying()
        } else {
            updateAudioStreamNotPlaying()
        }
        mediaPlayer!!.release()
        playingPosition = -2

    }


    /**
     * Set Thumbnail
     */
    private fun setThumbnail(thumbnail: String?) {
        // Corners are set square and the image is made visible before loading; the placeholder
        // shows until the thumbnail loads.
        with(binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idListItemThumbnailImageView) {
            visibility = View.VISIBLE
            setCornerRadius(0)
        }
        val requestBuilder = GlideApp.with(this@ChatThreadActivity)
                .load(thumbnail)

                .placeholder(R.drawable.bg_chat_group_placeholder)
        requestBuilder.into(binding!!.parentChat.headerImageMessageLayout.imageMessageLayout.idListItemThumbnailImageView)
    }


    /**
     * Hides the pinned indicator; isPinned is not used
     */
    private fun isChatPinned(isPinned: Boolean) {
        binding!!.parentChat.usernameLayout.listItemChatThreadPin.visibility = View.GONE
    }

    /**
     * Hides the trusted user icon; isTrusted is not used
     */
    private fun isTrustedUser(isTrusted: Boolean) {
        binding!!.parentChat.usernameLayout.listItemChatTrustedUserIconImage.visibility = View.GONE

    }

    /**
     * Set Message Chat text
     */
    private fun setMessageText(message: String?, view: TextView) {
        // Empty text hides the view, but non-empty text does not make it visible again, so callers
        // that need it shown set visibility themselves, as the video branch does.
        with(view) {
            if (message.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = message
                maxLines = Integer.MAX_VALUE
            }
        }
    }

    /**
     * The text is cleared first, so an empty or unparseable time leaves the header time blank.
     */
    private fun setTimeText(updatedString: String?) {
        var timestamp = ""
        binding!!.parentChat.listItemChatTimeTextView.text = ""

        if (TextUtils.isEmpty(updatedString)) {
            return
        }
        // Both formats read times in the "CAT" zone. The first needs a fractional part; values
        // without one fall through to the second, which reads a numeric zone offset.
        val iso8601: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS",
            Locale.ENGLISH)
        iso8601.timeZone = TimeZone.getTimeZone("CAT")
        val iso8601Alternative = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZ", Locale.ENGLISH)
        iso8601Alternative.timeZone = TimeZone.getTimeZone("CAT")
        try {
            // The regex keeps only the first three fraction digits, so ".1234567" becomes ".123".
            // DateFormat.parse(String) ignores any trailing text, so an offset after the fraction
            // is not applied in this first format.
            val parsedDate = iso8601.parse(updatedString!!.replace(Regex("(\\.\\d{3})\\d+"), "$1"))
            val dateFormat = SimpleDateFormat("d MMM yy HH:mm", Locale.ENGLISH)
            if (parsedDate != null) timestamp = getDateTimeFormat(this@ChatThreadActivity, parsedDate)

        } catch (e: ParseException) {
            // not in the first format, try iso8601Alternative
            e.printStackTrace()
            try {
                val parsedDate = iso8601Alternative!!.parse(updatedString)
                val dateFormat = SimpleDateFormat("d MMM yy HH:mm", Locale.ENGLISH)

                if (parsedDate != null) timestamp = getDateTimeFormat(this@ChatThreadActivity, parsedDate)
            } catch (e: ParseException) {
                // can not parse updated at
                e.printStackTrace()
            }

        }

        binding!!.parentChat.listItemChatTimeTextView.text = timestamp
    }

    /**
     * Joins the device's short date format and its time format with a space, so the header follows
     * the user's locale and 12 or 24 hour setting.
     */
    private fun getDateTimeFormat(context: Context, date: Date): String {
        val dateFormat = android.text.format.DateFormat.getDateFormat(context)
        val timeFormat = android.text.format.DateFormat.getTimeFormat(context)
        return dateFormat.format(date) + " " + timeFormat.format(date)
    }

    /**
     * Update UI data for header
     */
    private fun updateHeader() {
        // The type is the first attachment's type in lowercase, or "" when there are none.
        // Location and contact card messages, like text-only ones, fall into the else branches,
        // which toggle only the plain message view.
        val messageType = if (chatItem?.attachments != null && (chatItem?.attachments?.size ?: 0) > 0) {
            chatItem?.attachments?.get(0)?.messageAttachmentType?.toLowerCase(Locale.getDefault()).toString()
        } else {
            ""
        }
        // Expanded shows the username and hides the one-line preview with the arrow pointing up;
        // collapsed reverses all three.
        if (!isCollapsed) {
            binding!!.parentChat.usernameLayout.listItemChatUsernameTextView.visibility = View.VISIBLE
            binding!!.parentChat.usernameLayout.tvHeaderMessage.visibility = View.GONE
            binding?.parentChat?.arrowButton?.setImageResource(R.drawable.ic_chevron_up)

            when (messageType) {
                "image" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.VISIBLE
                }
                "video" -> {
                    binding?.parentChat?.exoplayerView?.visibility = View.VISIBLE
                    binding?.parentChat?.tvMessage?.visibility = View.VISIBLE
                }
                "file" -> {
                    binding!!.parentChat.headerFileMessageLayout.root.visibility = View.VISIBLE
                }
                "audio" -> {
                    binding!!.parentChat.headerAudioMessageLayout.root.visibility = View.VISIBLE
                }
                "link" -> {
                    binding!!.parentChat.headerUrlPreviewLayout.root.visibility = View.VISIBLE
                }

                "gif" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.VISIBLE
                }
                "stream" -> {
                    binding!!.parentChat.headerStreamMessageLayout.root.visibility = View.VISIBLE
                }
                "url" -> {
                    binding!!.parentChat.headerUrlPreviewLayout.root.visibility = View.VISIBLE
                }
                "youtube" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.VISIBLE
                }
                "videolink" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.VISIBLE
                }
                else -> {
                    binding!!.parentChat.tvMessage.visibility = View.VISIBLE
                }
            }

        } else {
            // Collapsing hides the same layout that the expanded branch would show for the type,
            // and swaps the username for the preview line.
            binding?.parentChat?.arrowButton?.setImageResource(R.drawable.ic_chevron_down)
            binding!!.parentChat.usernameLayout.listItemChatUsernameTextView.visibility = View.GONE
            binding!!.parentChat.usernameLayout.tvHeaderMessage.visibility = View.VISIBLE

            when (messageType) {
                "image" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.GONE
                }
                "video" -> {
                    binding?.parentChat?.exoplayerView?.visibility = View.GONE
                    binding?.parentChat?.tvMessage?.visibility = View.GONE
                }
                "file" -> {
                    binding!!.parentChat.headerFileMessageLayout.root.visibility = View.GONE
                }
                "audio" -> {
                    binding!!.parentChat.headerAudioMessageLayout.root.visibility = View.GONE
                }
                "link" -> {
                    binding!!.parentChat.headerUrlPreviewLayout.root.visibility = View.GONE
                }

                "gif" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.GONE
                }
                "stream" -> {
                    binding!!.parentChat.headerStreamMessageLayout.root.visibility = View.GONE
                }
                "url" -> {
                    binding!!.parentChat.headerUrlPreviewLayout.root.visibility = View.GONE
                }
                "youtube" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.GONE
                }
                "videolink" -> {
                    binding!!.parentChat.headerImageMessageLayout.root.visibility = View.GONE
                }
                else -> {
                    binding!!.parentChat.tvMessage.visibility = View.GONE
                }

            }
        }
    }

    /**
     * An empty username hides the name, and an empty message hides the preview line. updateHeader
     * then applies the current collapsed state.
     */
    private fun setUsername(username: String?, message: String?) {
        binding?.parentChat?.usernameLayout?.rootView?.visibility = View.VISIBLE
        if (!TextUtils.isEmpty(username)) {
            binding!!.parentChat.usernameLayout.listItemChatUsernameTextView.text = username
        } else {
            binding!!.parentChat.usernameLayout.listItemChatUsernameTextView.visibility = View.GONE
        }
        if (message.isNullOrEmpty()) {
            binding!!.parentChat.usernameLayout.tvHeaderMessage.visibility = View.GONE
        } else {
            binding!!.parentChat.usernameLayout.tvHeaderMessage.text = message
        }
        updateHeader()

    }

    /**
     * Setup Reactions
     */
    private fun initReactions(chatItemResponse: ChatItemResponse?) {

        // Old reaction views are removed first, so repeated calls do not duplicate them. The
        // layout is made visible only when there is at least one reaction.
        val reactions = chatItemResponse!!.reactionList
        val layoutInflater = LayoutInflater.from(binding!!.parentChat.reactionsLayout.context)
        binding!!.parentChat.reactionsLayout.removeAllViewsInLayout()

        if (reactions.size > 0) {
        for (reaction in reactions) {
            val chatReactionView = getReactionView(reaction, layoutInflater, chatItemResponse)
            binding!!.parentChat.reactionsLayout.addView(chatReactionView)
        }
        binding!!.parentChat.reactionsLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The emoji comes from the reaction's own code lookup. The count text is colored by message
     * direction, and a null inflater gives no view.
     */
    private fun getReactionView(reaction: Reaction, layoutInflater: LayoutInflater?, chatItemResponse: ChatItemResponse?): View? {
        val reactionEmoji: String? = reaction.getReactionEmoji(reaction.getReaction())
        val reactionCount = reaction.count.toString()
        if (layoutInflater != null) {
            // Inflating with a null root ignores the item layout's own layout params; the parent
            // layout applies its defaults when the view is added.
            val view = layoutInflater.inflate(R.layout.reaction_item, null)
            val reactionEmojiText = view.findViewById(R.id.reaction_emoji) as EmojiTextView
            reactionEmojiText.text = reactionEmoji
            val reactionCountText = view.findViewById(R.id.reaction_count) as TextView
            reactionCountText.text = reactionCount
            if (chatItemResponse!!.getDirection() == ChatDirection.OUTBOUND) {
                reactionCountText.setTextColor(ContextCompat.getColor(reactionCountText.context, R.color.messageTextOutbound))
            } else {
                reactionCountText.setTextColor(ContextCompat.getColor(reactionCountText.context, R.color.messageTextInbound))
            }
            return view
        }
        return null
    }

    /**
     * Anchors the tooltip to the record button inside the input bar layout. stopMediaRecording
     * shows it and the next ACTION_DOWN dismisses it through findAndDismiss.
     */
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

    /**
     * The map picker returns a LocationItem under "result", which onActivityResult sends as a
     * location reply.
     */
    private fun getLocation() {
        startActivityForResult(Intent(this, LocationMapActivity::class.java), REQUEST_GET_LOCATION)
    }

    /**
     * Restores the empty-input state: send button INVISIBLE, record, camera and attach visible.
     */
    private fun showAttachmentAndAudioButtons() {
        binding!!.activityChatButtonSend.visibility = View.INVISIBLE
        binding!!.idAndroidButtonRecord.visibility = View.VISIBLE
        binding!!.idCameraChatButton.visibility = View.VISIBLE
        binding!!.attachButton.visibility = View.VISIBLE
    }

    /**
     * Opens the capture sheet inside the layout's bottom sheet. Gallery tiles load through Glide
     * with a crossfade, and the photo and video buttons start the camera intents below.
     */
    private fun showSheetView() {
        val self: Context = this
        val mPhotoTileProvider =
            MediaPickerSheetView.PhotoTileProvider { imageView, uri, columnWidthDp ->
                val requestBuilder = Glide.with((self as FragmentActivity?)!!).load(uri)
                requestBuilder!!.transition(DrawableTransitionOptions.withCrossFade())
                requestBuilder.into(imageView!!)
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

    /**
     * The target file is created first and stored in imageFile, because the camera writes to the
     * EXTRA_OUTPUT URI and returns no image data. If creating the file fails, a toast is shown and
     * the camera does not start.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        var photoFile: File? = null
        try {
            photoFile = createImageFile()
            imageFile = photoFile
        } catch (ex: IOException) {
            genericError("Could not create imageFile for camera")
        }
        if (photoFile != null) {
            val photoURI = FileUtils.getUri(imageFile!!)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            startActivityForResult(takePictureIntent, REQUEST_CAPTURE_IMAGE)
        }
    }

    /**
     * Files go into the public Pictures directory. createTempFile adds a random part to the
     * timestamped "JPEG_" prefix, so two captures within the same second still get different
     * names.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
            Date()
        )
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    /**
     * A null message shows the generic "Something went wrong." text.
     */
    private fun genericError(message: String? = null) {
        Toast.makeText(this, message ?: "Something went wrong.", Toast.LENGTH_SHORT).show()
    }

    private fun dispatchTakeVideoIntent() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Quality 0 asks for the low-quality setting. The size limit is 21966080 bytes, about 20.9
        // MiB, and the camera app enforces it. The height and width extras are only hints to the
        // camera app.
        intent.putExtra(
            MediaStore.EXTRA_VIDEO_QUALITY,
            0
        ) // value based on MediaStore.MEDIA_QUALITY_LOW or MediaStore.MEDIA_QUALITY_HIGH
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 21966080L)
        intent.putExtra("height", 320)
        intent.putExtra("width", 240)
        // When no camera app handles the intent, nothing happens.
        if (intent.resolveActivity(packageManager) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE_VIDEO)
        }
    }

    /**
     * Sets up the list with its adapter, the scroll-driven buttons and their click handlers.
     */
    private fun initChatRecycler() {
        val linearLayoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.layoutManager = linearLayoutManager
        mChatAdapter = ChatThreadAdapter(
            ArrayList(),
            this
        )
        binding!!.recyclerView.adapter = mChatAdapter
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Once the list is idle at the bottom, the new-message button is hidden, since the
            // newest row is already in view.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (binding!!.fabNewIncoming.visibility == View.VISIBLE) binding!!.fabNewIncoming.visibility =
                            View.GONE

                    }
                }
            }

            // Records the last fully visible row for onDestroy and shows or hides the jump
            // buttons. The up button shows when the first visible row is past 0. The down button
            // shows unless the last row is visible; for example, with 30 rows and row 29 visible,
            // it is set visible and then hidden in the same pass.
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
                if (lastItemPosition < totalItems && !isShowingScrollDown) binding?.fabScrollDown?.visibility =
                    View.VISIBLE

                if (lastItemPosition >= totalItems - 1 && !isShowingScrollDown) {
                    isShowingScrollDown = false
                    binding?.fabScrollDown?.visibility = View.INVISIBLE
                }
            }
        })
        // The scroll is posted so that it runs after any pending layout pass.
        binding?.fabScrollUp?.setOnClickListener {
            binding!!.recyclerView.post { binding?.recyclerView?.scrollToPosition(0) }
            binding?.fabScrollUp?.visibility = View.INVISIBLE
        }
        // Smooth-scrolls to the adapter's last index.
        binding?.fabScrollDown?.setOnClickListener {
            val rv = binding?.recyclerView
            rv?.smoothScrollToPosition(
                mChatAdapter?.chatItems?.let { it.size - 1 } ?: 0
            )

            binding?.fabScrollDown?.visibility = View.INVISIBLE
        }
        // Scrolls toward the end of the list and hides the button.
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
            withContext(Dispatchers.IO) {
                loadOfflineDbMessages()
            }
        }
    }

    private fun shouldFetchNextPage(totalItemCount: Int, lastVisibleItemPosition: Int): Boolean {
        return !previousPageNo.equals(nextPageNo, true) && !isLoading && (lastVisibleItemPosition + 4) >= totalItemCount && !TextUtils.isEmpty(
            nextPageNo
        )
    }

    /**
     * Home sends the "update_thread" broadcast when replies changed, then finishes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (shouldUpdateThread)
                sendBroadcast(Intent("update_thread"))
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Also clears App.openTopicId, so the app no longer treats this thread as open.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        App.openTopicId = ""
        if (shouldUpdateThread)
            sendBroadcast(Intent("update_thread"))
        finish()
    }

    /**
     * The text is trimmed of spaces and control characters and checked by the presenter. Sending
     * needs a bound, connected socket; otherwise a reconnect is tried and a retry toast is shown,
     * and the text stays in the field.
     */
    private fun submitChat() {
        if (mChatPresenter.isChatMessageValid(binding!!.activityChatMessageEditText.text.toString().trim { it <= ' ' })) {
            if (mWebSocketService != null) {
                if (mWebSocketService!!.isSocketConnected()) {
                    // The request carries the thread's group, the parent id and a new UUID as
                    // tracking id. The input is cleared only after the request is built from it.
                    val chatRequest = SendChatRequest(
                        binding!!.activityChatMessageEditText.text.toString().trim { it <= ' ' },
                        chatItem?.groupId,
                        chatItem?.id,
                        UUID.randomUUID().toString()
                    )

                    clearInput()
                    sendChat(chatRequest)
                } else {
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

    /**
     * The placeholder is added to the cache and the list first, and the presenter gets its id, so
     * later status callbacks can find the row. The final false marks this as a first send, not a
     * resend.
     */
    private fun sendChat(chatRequest: SendChatRequest) {
        val chat = getTempChatItemResponse(chatRequest, null)
        mChatPresenter!!.sendChat(chatRequest, null, chat.id, false)
        }

    override fun getCompositeSubscription(): CompositeSubscription {
        return CompositeSubscription()
    }

    private fun clearInput() {
        binding!!.activityChatMessageEditText.text!!.clear()
    }

    /**
     * The loading flag is set even when the bar is already showing. The bar is shown at once, and
     * the animation starts 50 ms later.
     */
    override fun startLoading() {
        this.isLoading = true
        if (binding!!.activityChatSmoothProgressBar.visibility == View.VISIBLE) {
            return
        }
        binding!!.activityChatSmoothProgressBar.visibility = View.VISIBLE
        mHandlerLoading.postDelayed(mRunStartLoading!!,  50)
    }

    /**
     * Hides the bar at once; after 1000 ms the stop runnable hides it again and ends the
     * animation.
     */
    override fun stopLoading() {
        this.isLoading = false
        if (binding!!.activityChatSmoothProgressBar.visibility == View.GONE) {
            return
        }
        binding!!.activityChatSmoothProgressBar.visibility = View.GONE
        mHandlerLoading.postDelayed(mRunStopLoading!!,  1000)
    }

    /**
     * The file is already on the server, so only the first attachment's server id (stored by
     * updateChatMessageStatus) is sent again. The original tracking id and placeholder id are
     * reused, and the resend flag is true.
     */
    private fun resendAttachmentUploadedChat(chat: ChatItemResponse) {
        val attachmentIds = arrayOfNulls<String>(1)
        val attachments = chat.attachments
        val attachment = attachments[0]
        attachmentIds[0] = attachment.id
        val chatRequest = SendChatRequest(chat.message, attachmentIds, chat.groupId, chat.parentMessageId, chat.trackingId)
        mChatPresenter!!.sendChat(chatRequest, null, chat.id, true)
    }

    /**
     * Retries a failed message under its existing id and tracking id, with the resend flag true.
     * An uploaded attachment is sent by server id. Location and contact card values go inline as
     * text, video is uploaded again with its thumbnail, other files are uploaded again, and
     * text-only messages are simply resent.
     */
    override fun onResendMessage(chat: ChatItemResponse) {
        val attachments = chat.attachments
        if (attachments != null && attachments.isNotEmpty()) {
            val attachmentArr = chat.attachments
            val attachment = attachmentArr?.get(0)
            if (chat.isAttachmentUploaded == true) {
                resendAttachmentUploadedChat(chat)
            } else when (attachment?.messageAttachmentType?.lowercase()) {
                "location" -> mChatPresenter!!.sendChatAttachment(
                    null, null,
                    attachment.messageAttachmentType,
                    "",
                    mGroupId,
                    attachment.messageAttachmentValue,
                    "location",
                    chat.parentMessageId, chat.id,
                    true, chat.trackingId
                )
                "contactcard" -> mChatPresenter!!.sendChatAttachment(
                    null,
                    null,
                    attachment.messageAttachmentType,
                    "",
                    mGroupId,
                    attachment.messageAttachmentValue,
                    "text/x-vcard",
                    chat.parentMessageId, chat.id,
                    true,
                    chat.trackingId
                )
                "video" -> mChatPresenter!!.getChatAttachmentSasToken(
                    attachment.messageAttachmentValue, attachment.thumbnail,
                    getFileMimeType(attachment.messageAttachmentValue), chat.message, mGroupId,
                    null, null, chat.parentMessageId, chat.id, true, chat.trackingId
                )
                else -> {
                    // Any other type, including image, gif, audio and file, is uploaded again
                    // without a thumbnail; its MIME type comes from the file's extension.
                    mChatPresenter!!.getChatAttachmentSasToken(
                        attachment?.messageAttachmentValue,
                        null,
                        getFileMimeType(attachment?.messageAttachmentValue), chat.message, mGroupId,
                        null, null, chat.parentMessageId, chat.id, true, chat.trackingId
                    )
                }
            }
        } else {
            mChatPresenter?.sendChat(
                SendChatRequest(
                    chat.message, chat.groupId, chat.parentMessageId, chat.trackingId
                ), null, chat.id, true
            )
        }
    }

    /**
     * Replaces the row with the given id by the new item: the old row leaves the adapter now and
     * the cache on an IO coroutine, the new item is cached, and a Today header is ensured before
     * the append.
     */
    override fun removeChatMessageFailed(id: String, chatItemResponse: ChatItemResponse) {
        mChatAdapter?.deleteItemById(id)
        CoroutineScope(Dispatchers.IO).launch {
            MessageDbCache.getInstance().deleteMessageById(id)
        }
        MessageDbCache.getInstance().add(chatItemResponse)
        checkHeaders()
        mChatAdapter!!.addItem(chatItemResponse)
        // mChatItems holds the copy taken by checkHeaders before the header and the item were
        // added. Its size n is therefore the first new position, and refreshing two rows from n
        // covers a new header and the item, or the item alone.
        if (chatItemResponse.getDirection() == ChatDirection.OUTBOUND) {
            binding!!.recyclerView.smoothScrollToPosition(
                mChatItems!!.size
            )
            mChatAdapter!!.notifyItemChanged(
                mChatItems!!.size
            )
            mChatAdapter!!.notifyItemRangeChanged(mChatItems!!.size, 2)
        }
        shouldUpdateThread = true
    }

    /**
     * Stores the page's paging markers, writes the page into the cache lists, removes deleted
     * messages and groups from the cache, merges the page into mChatItems and appends it to the
     * adapter.
     */
    override fun setChatItemList(chatsResponse: ChatsResponse) {
        mChatItems?.let {
            setPaginationValues(chatsResponse.nextPage, chatsResponse.previousPage)
            // The four cache writes run in a main-thread coroutine, in order: group messages,
            // thread messages, broadcast messages and broadcast threads.
            CoroutineScope(Dispatchers.Main).launch {
                MessageDbCache.getInstance().setMessageList(
                    false,
                    chatsResponse.chatItems,
                    "ChatGroups",
                )
                MessageDbCache.getInstance().setMessageThreads(
                    false,
                    chatsResponse.threadChatItems,
                    MessageDbCache.getInstance().selectedThreadId
                )
                MessageDbCache.getInstance().setMessageBroadCasts(
                    false,
                    chatsResponse.chatItems,
                    "BroadcastChatGroups",
                )
                MessageDbCache.getInstance().setMessageBroadcastThreads(
                    false,
                    chatsResponse.threadChatItems,
                    MessageDbCache.getInstance().selectedThreadId
                )

            }

            // Each deleted message id is removed from the cache.
            if (!chatsResponse.deletedChatIds.isNullOrEmpty()){

                for (id in chatsResponse.deletedChatIds!!) {
                    MessageDbCache.getInstance().deleteMessageById(id)
                }
            }
            // A deleted group removes all of that group's cached messages.
            for (id in chatsResponse.deletedChatGroupIds.orEmpty()) {
                MessageDbCache.getInstance().deleteMessageByGroupId(id)
            }
            // A row with a matching id is replaced in place; any other row is appended to
            // mChatItems.
            for (response in chatsResponse.chatItems) {
                val index = mChatItems!!.indexOfFirst { it.id == (response.id) }
                if (index != -1) {
                    mChatItems!![index] = response
                } else {
                    showScrollToDown = true
                    mChatItems!!.add(response)
                }
            }
            // The replies join the list as the cached ones do in initChatList; with none cached,
            // the newest reply counts as read.
            if (mChatAdapter!!.lastReadDate.isEmpty()) mChatAdapter!!.lastReadDate = chatsResponse.chatItems.lastOrNull()?.createdAt ?: ""
            // The whole page is appended to the adapter, and then the entire list is redrawn.
            mChatAdapter!!.addAll(chatsResponse.chatItems)
            mChatAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The list must not be empty, because the newest cached createdAt becomes the adapter's
     * last-read date.
     */
    private fun initChatList(dbMessageList: List<ChatItemResponse>, lastViewDate: String?) {
            mChatItems!!.addAll(dbMessageList)
            mChatAdapter?.lastReadDate = dbMessageList.last().createdAt

            mChatAdapter?.addAll(dbMessageList)


        // Scroll to the held chat if one is set, otherwise to the last viewed message
        binding!!.recyclerView.post {
            // Without a target message id, the list scrolls to the last viewed message; with one,
            // it scrolls to that message, or to the top when no row has that id.
            if (mChatID.isNullOrEmpty()) {
                val index =
                    getLastViewedIndex(lastViewDate)
                binding?.recyclerView?.scrollToPosition(index)
            } else {
                var chatIndex = 0
                for (i in 0 until (mChatAdapter?.chatItems?.size!!)) {
                    if (mChatAdapter?.chatItems?.get(i)?.id != null && mChatAdapter?.chatItems?.get(i)?.id == mChatID) {
                        chatIndex = i
                        break
                    }
                }
                binding?.recyclerView?.scrollToPosition(chatIndex)
            }
        }
    }


    // Index of the last read message, or else of the last message older than it
    private fun getLastViewedIndex(lastRead: String?): Int {
        // Dates are compared as strings, which orders them correctly only when every createdAt
        // uses the same fixed-width format. A null date gives 0, an exact match gives that row,
        // and otherwise the last older message is returned, or -1 when none is older.
        if (lastRead != null) {
            val chatItems = mChatAdapter?.chatItems
            if (chatItems != null) {
                val isFound = chatItems.any { !it.type.equals("Header") && it.createdAt == lastRead }
                if (isFound) {
                    return chatItems.indexOfFirst { it.createdAt == lastRead }
                }
                return chatItems.indexOfLast { !it.type.equals("Header") && it.createdAt!! < lastRead }
            }
        }
        return 0
    }


    /**
     * Adds a live reply only when it belongs to this thread's parent and is not outgoing; outgoing
     * replies are already in the list as placeholders.
     */
    override fun onSocketMessageReceived(chatItemResponse: ChatItemResponse) {
        if (chatItemResponse.groupType.equals("ThreadChatGroup") && chatItemResponse.parentMessage != null){
            if ((chatItemResponse.parentMessage?.id == chatItem?.id) && (chatItemResponse.getDirection() != ChatDirection.OUTBOUND) ){
                MessageDbCache.getInstance().add(chatItemResponse)
                checkHeaders()
                mChatAdapter!!.addItem(chatItemResponse)

                if (chatItemResponse.getDirection() == ChatDirection.OUTBOUND) {
                    binding!!.recyclerView.smoothScrollToPosition(
                        mChatItems!!.size
                    )
                    mChatAdapter!!.notifyItemChanged(
                        mChatItems!!.size
                    )
                    mChatAdapter!!.notifyItemRangeChanged(mChatItems!!.size, 2)
                }
                shouldUpdateThread = true
            }
        }
    }

    /**
     * mChatItems is copied from the adapter before any header is added, so callers can use its
     * size as the position of the first row they add. The case-insensitive "Today" header is
     * appended only when missing.
     */
    private fun checkHeaders() {
        //Check if today header exists, if not, add it
        val items = mChatAdapter?.chatItems
        mChatItems = items?.toMutableList() ?: mutableListOf()
        var foundHeader = false
        for (item in mChatItems!!) {
            if (item.isHeader && item.headerText.equals("Today", true)) {
                foundHeader = true
                break
            }
        }
        if (!foundHeader) {
            mChatAdapter!!.addItem(mChatAdapter!!.getHeaderItem("Today"))
        }
    }

    /**
     * A trust-deleted message stays in the list and the cache and is replaced in place. Any other
     * deletion removes the row and its cache entry, and a date header left as the last row is
     * dropped. Example: [..., Today, X] loses X and then Today.
     */
    override fun deleteMessage(deleteMessage: ChatItemResponse) {
        if (deleteMessage.trustDeleted) {
            MessageDbCache.getInstance().updateMessage(deleteMessage, deleteMessage.id)
            val items = mChatAdapter?.chatItems
            mChatItems = items?.toMutableList()?: mutableListOf()

            mChatItems!!.forEach {
                if (it.id != null && it.id.equals(deleteMessage.id, true)) {
                    mChatAdapter?.updateChatItems(mChatItems!!.indexOf(it), deleteMessage)
                }
            }
        } else {
            MessageDbCache.getInstance().deleteMessageById(deleteMessage.id)

            mChatAdapter!!.deleteItem(deleteMessage)
            if (mChatAdapter!!.chatItems.last().type == "Header") {
                mChatAdapter!!.deleteHeaderItem(mChatAdapter!!.itemCount - 1)
            }
            shouldUpdateThread = true
        }
    }

    //region Message
    override fun updateChatItemsList(chatItem: ChatItemResponse, dbMessageId: String) {
        // The adapter list is re-copied so that indexes match adapter positions. Replacing an
        // element during forEach is allowed, because only adding or removing changes the list's
        // structure.
        mChatItems = mChatAdapter?.chatItems?.toMutableList()!!
        // The cache entry under the placeholder or message id is updated with the server's
        // version, and the matching row is then swapped in both lists.
        MessageDbCache().updateMessage(chatItem, dbMessageId)
        mChatItems.forEach {
            if (it.id.equals(dbMessageId, ignoreCase = true)) {
                val indexOf = mChatItems.indexOf(it)
                mChatItems[indexOf] = chatItem
                mChatAdapter?.updateChatItems(indexOf, chatItem)
            }
        }
    }

    /**
     * Marks the matching row's status as "Error". When attachment ids are given, the file is
     * marked uploaded and its first server id is stored, which lets onResendMessage resend by id.
     * The copy shares item objects with the adapter, so the change shows after notifyItemChanged,
     * and the cache is updated on IO.
     */
    override fun updateChatMessageStatus(dbMessageId: String, attachments: List<String>) {
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: ArrayList()
        mChatItems.forEach {
            if (it.id.equals(dbMessageId, ignoreCase = true)) {
                val indexOf = mChatItems.indexOf(it)
                it.status = "Error"
                if (!attachments.isEmpty()) {
                    it.isAttachmentUploaded = true
                    it.attachments[0].id = attachments[0]
                }
                mChatAdapter?.notifyItemChanged(indexOf)
                CoroutineScope(Dispatchers.IO).launch { MessageDbCache().updateMessage(it, dbMessageId) }
            }
        }
    }

    /**
     * Redraws every row whose id matches, without changing any data.
     */
    override fun updateChatItem(chatId: String) {
        mChatItems = mChatAdapter?.chatItems?.toMutableList()!!
        mChatItems.forEach {
            if (it.id.equals(chatId, ignoreCase = true)) {
                mChatAdapter!!.notifyItemChanged(mChatItems.indexOf(it))
            }
        }
    }

    /**
     * Stores both values exactly as received, nulls included.
     */
    override fun setPaginationValues(nextPage: String?, previousPage: String?) {
        previousPageNo = previousPage
        nextPageNo = nextPage
    }

    /**
     * The extra must be present; a missing one throws.
     */
    override fun getStringExtra(extra: String): String {
        return intent.getStringExtra(extra)!!
    }

    override fun getChatTextMessage(): String {
        return binding?.activityChatMessageEditText?.text.toString()
    }

    /**
     * Builds and shows the long-press options sheet. Deleted or removed messages get no sheet.
     * Example: an inbound, delivered image with a caption from an untrusted sender gets REPLY,
     * STAR, SAVE_IMAGE, SHARE_IMAGE, COPY_TEXT, REPORT, BLOCK_USER and REPORT_USER.
     */
    override fun initMessageOptions(chatItemResponse: ChatItemResponse) {
        if (chatItemResponse.trustDeleted || chatItemResponse.contentRemoved) return
        val optionItems: MutableList<MessageOption> = ArrayList()
        // Holds the first attachment for the click lambda below. Save and share options are added
        // only after this slot is filled, so the !! there always finds it set.
        val attachments = arrayOfNulls<Attachment>(1)
        if (ChatDirection.OUTBOUND == chatItemResponse.getDirection()) {
            optionItems.add(MessageOption.DELETE)
        }

        // Reply, star, forward, save and share, and reactions are offered only for delivered or
        // pending messages, compared in lowercase.
        if ("delivered" == chatItemResponse.status.lowercase(Locale.ROOT) || "pending" == chatItemResponse.status.lowercase(Locale.ROOT)) {
            if (!mReadOnly) {
                optionItems.add(MessageOption.REPLY)
            }
            if (chatItemResponse.isStarred) {
                optionItems.add(MessageOption.UNSTAR)
            } else {
                optionItems.add(MessageOption.STAR)
            }
            // Forwarding only exists for messages without attachments; other types get a save and
            // share pair, and an unknown type gets none.
            if (chatItemResponse.attachments.isEmpty()) {
                optionItems.add(MessageOption.FORWARD)
            } else {
                attachments[0] = chatItemResponse.attachments[0]
                when (attachments[0]?.attachmentType) {
                    AttachmentType.IMAGE -> {
                        optionItems.add(MessageOption.SAVE_IMAGE)
                        optionItems.add(MessageOption.SHARE_IMAGE)
                    }
                    AttachmentType.VIDEO -> {
                        optionItems.add(MessageOption.SAVE_VIDEO)
                        optionItems.add(MessageOption.SHARE_VIDEO)
                    }
                    AttachmentType.GIF -> {
                        optionItems.add(MessageOption.SAVE_GIF)
                        optionItems.add(MessageOption.SHARE_GIF)
                    }
                    AttachmentType.AUDIO -> {
                        optionItems.add(MessageOption.SAVE_AUDIO)
                        optionItems.add(MessageOption.SHARE_AUDIO)
                    }
                    AttachmentType.FILE -> {
                        optionItems.add(MessageOption.SAVE_FILE)
                        optionItems.add(MessageOption.SHARE_FILE)
                    }
                    else -> {
                    }
                }
            }
        } //end if

        if (!TextUtils.isEmpty(chatItemResponse.message)) {
            optionItems.add(MessageOption.COPY_TEXT)
        }
        // Inbound messages can be reported. An untrusted sender can also be blocked and reported,
        // while a trusted sender can only be reported.
        if (ChatDirection.INBOUND == chatItemResponse.getDirection()) {
            optionItems.add(MessageOption.REPORT)
            if (!chatItemResponse.sender.trustedSender) {
                optionItems.add(MessageOption.BLOCK_USER)
                optionItems.add(MessageOption.REPORT_USER)
            } else {
                optionItems.add(MessageOption.REPORT_USER)
            }
        }
        // The sheet is shown at once; its lists are filled below while it is already open.
        val optionsBinding = BottomSheetMessageOptionsBinding.inflate(layoutInflater)
        val contentView = optionsBinding.root
        setupOptionsBottomSheetDialog(contentView)
        if ("delivered" == chatItemResponse.status.lowercase(Locale.ROOT) ||
                "pending" == chatItemResponse.status.lowercase(Locale.ROOT)) {
            setupOptionsBottomSheetReactions(optionsBinding, chatItemResponse)
        }
        // Every choice dismisses the sheet before acting on it.
        val optionAdapter = MessageOptionAdapter(optionItems) { messageOption ->
            bottomSheetDialog!!.dismiss()
            when (messageOption) {
                MessageOption.COPY_TEXT -> {
                    copyText(chatItemResponse.getMessage())
                }
                MessageOption.REPLY -> {
                }
                // Forwarding sends the trimmed text and the group id to ForwardActivity, and empty
                // text is ignored.
                MessageOption.FORWARD -> {
                    if (TextUtils.isEmpty(chatItemResponse.getMessage())) return@MessageOptionAdapter
                    val intent = Intent(this, ForwardActivity::class.java)
                    intent.putExtra(Intent.EXTRA_TEXT, chatItemResponse.getMessage().trim { it <= ' ' })
                    intent.putExtra("extra_chat_parent_id", chatItemResponse.groupId)
                    startActivity(intent)
                }
                MessageOption.STAR, MessageOption.UNSTAR -> {
                    this.starMessage(chatItemResponse)
                }
                MessageOption.DELETE -> {
                    showDeleteMessageDialog(chatItemResponse)
                }
                MessageOption.REPORT -> {
                    val reportDialog = ReportContentDialog(this, chatItemResponse, null, object : ReportContentDialog.DialogListener {
                        override fun onSuccess(message: String) {
                            showToast(message, Toast.LENGTH_SHORT)
                        }

                        override fun onError(error: String?, mErrorCode: Int) {
                            showToast(error ?: getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT)
                        }
                    })
                    reportDialog.show()
                }
                MessageOption.BLOCK_USER -> {
                    showCmBlockDialog(chatItemResponse)
                }
                MessageOption.REPORT_USER -> {
                    val reportSenderDialog = ReportContentDialog(this, null, chatItemResponse.sender, object : ReportContentDialog.DialogListener {
                        override fun onSuccess(message: String) {
                            showToast(message, Toast.LENGTH_SHORT)
                        }

                        override fun onError(error: String?, mErrorCode: Int) {
                            showToast(error ?: getString(R.string.error_something_went_wrong), Toast.LENGTH_SHORT)
                        }
                    })
                    reportSenderDialog.show()
                }
                // Save and share both download the file; the flag decides whether the file is
                // shared once the download finishes.
                MessageOption.SAVE_IMAGE, MessageOption.SAVE_VIDEO, MessageOption.SAVE_AUDIO, MessageOption.SAVE_GIF, MessageOption.SAVE_FILE -> {
                    saveAttachment(attachments[0]!!, false)
                }
                MessageOption.SHARE_IMAGE, MessageOption.SHARE_VIDEO, MessageOption.SHARE_AUDIO, MessageOption.SHARE_GIF, MessageOption.SHARE_FILE -> {
                    saveAttachment(attachments[0]!!, true)
                }
                else -> showToast(R.string.please_wait)
            }
        }
        optionsBinding.optionsListView.adapter = optionAdapter

        // Admin actions are only offered to verified or trusted users
        if (("delivered" == chatItemResponse.status.lowercase(Locale.ROOT) ||
                "pending" == chatItemResponse.status.lowercase(Locale.ROOT)) &&
                (mUserVerified || (mSettingsHelper.applicationUser != null && mSettingsHelper.applicationUser?.trusted == true))) {
            // MARK_AS_NOTICE needs a trusted app user and a non-empty message, and REMOVE_MESSAGE
            // needs an inbound message. A verified but untrusted user looking at their own message
            // therefore gets an empty admin list, and the section stays hidden.
            val adminOptionItems: MutableList<MessageOption> = ArrayList()
            if (mSettingsHelper.applicationUser != null && mSettingsHelper.applicationUser?.trusted == true){
                if (!chatItemResponse.message.isNullOrEmpty()){
                    adminOptionItems.add(MessageOption.MARK_AS_NOTICE)
                }
            }

            if (ChatDirection.INBOUND == chatItemResponse.getDirection()) {
                adminOptionItems.add(MessageOption.REMOVE_MESSAGE)
            }

            if(adminOptionItems.isEmpty()){
                optionsBinding.tvAdminActions.visibility = View.GONE
                optionsBinding.adminOptionsListView.visibility = View.GONE
            } else {
                optionsBinding.tvAdminActions.visibility = View.VISIBLE
                optionsBinding.adminOptionsListView.visibility = View.VISIBLE

                // Both admin actions dismiss the sheet first. Remove asks for confirmation, and
                // mark-as-notice opens the notice composer filled with the message text.
                val adminOptionAdapter = MessageOptionAdapter(adminOptionItems) { messageOption ->
                    bottomSheetDialog!!.dismiss()
                    when (messageOption) {
                        MessageOption.REMOVE_MESSAGE -> {
                            showRemoveMessageDialog(chatItemResponse)
                        }
                        MessageOption.MARK_AS_NOTICE -> {
                            val composeNoticeDialog = ComposeNoticeDialog(
                                this,
                                null,
                                true,
                                AdminOptionNoticeListener(this),
                                chatItemResponse.message
                            )
                            composeNoticeDialog.show(supportFragmentManager, "NOTICE_DIALOG")
                        }
                        else -> showToast(R.string.please_wait)
                    }
                }
                optionsBinding.adminOptionsListView.adapter = adminOptionAdapter
            }
        } else {
            optionsBinding.tvAdminActions.visibility = View.GONE
            optionsBinding.adminOptionsListView.visibility = View.GONE
        }
    }

    private fun starMessage(starMessage: ChatItemResponse) {
        // The cache entry is updated first; each matching row then has its star flag flipped in
        // place and redrawn. The "update_star_message" broadcast lets other screens refresh their
        // starred lists.
        MessageDbCache.getInstance().starMessage(starMessage)
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: ArrayList()
        mChatItems.forEach {
            if(it.id.equals(starMessage.id, ignoreCase = true)){
                val indexOf = mChatItems.indexOf(it)
                it.isStarred = !it.isStarred
                mChatAdapter?.notifyItemChanged(indexOf)
            }
        }
        sendBroadcast(Intent("update_star_message"))
    }
    //endregion

    private fun setupOptionsBottomSheetReactions(binding: BottomSheetMessageOptionsBinding, chatItemResponse: ChatItemResponse) {

        // Reaction codes in "U+" notation. When TenantConfig.hasDislikeReaction is set, an extra
        // code goes in at index 1 and moves the others right, giving 7 options instead of 6.
        val allReactions = mutableListOf("U+1F44D", "U+2764", "U+1F602", "U+1F632", "U+1F622", "U+1F620")
        if (TenantConfig.hasDislikeReaction) {
            allReactions.add(1, "U+1F44E")
        }
        // Each option is marked selected when its code equals the user's current reaction,
        // ignoring case. A tap on it then deletes the reaction instead of sending it.
        val dataList: MutableList<ReactionOption> = ArrayList()
        for (element in allReactions) {
            val option = ReactionOption(element, element.equals(chatItemResponse.getUserReaction(), ignoreCase = true))
            dataList.add(option)
        }

        // Create the adapter object.
        val reactionAdapter = ReactionAdapterK(dataList, chatItem = chatItemResponse)
        // Create the grid layout manager that is to be used.
        binding.reactionsListView.layoutManager = GridLayoutManager(this, allReactions.size)

        // The grid has one column per reaction, so every option sits in a single row. Taps come
        // back to onReactionSelected.
        binding.reactionsListView.adapter = reactionAdapter
        binding.reactionsListView.viewTreeObserver.addOnGlobalLayoutListener(SetupReactionsLayoutListener(binding, this))
        reactionAdapter.setReactionListener(this)
    }

    /**
     * Shows the block confirmation for the message's sender, built through cmBlock.
     */
    private fun showCmBlockDialog(chatItem: ChatItemResponse){
        val dialog = getCmDialog(R.layout.dialog_cm_block)
        cmBlock(chatItem, dialog, false)
        dialog.show()
    }

    /**
     * Creates a titleless dialog for the layout and wires its dismiss button. Every layout passed
     * here must contain cm_dismissButton.
     */
    private fun getCmDialog(layout: Int): Dialog {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)

        dialog.findViewById<MaterialButton>(R.id.cm_dismissButton).setOnClickListener {
            dialog.dismiss()
        }

        return dialog
    }

    /**
     * Fills the moderation bubble from the message and wires the confirm button to block the
     * sender. The layout must contain cm_report_bubble and cm_confirmActionButton. A null message
     * hides the bubble text, and for a user reported before it changes the title to a fixed
     * English sentence.
     */
    private fun cmBlock(
        chatItem: ChatItemResponse?,
        dialog: Dialog,
        previouslyReported: Boolean
    ) {
        val cmBlockBubble = dialog.findViewById<CmMessageBubble>(R.id.cm_report_bubble)
        chatItem?.let {
            if (it.message == null ){
                cmBlockBubble.hideMessage()
                if (previouslyReported) dialog.findViewById<TextView>(R.id.report_title).text = "The member was previously reported as:"

            } else {
                cmBlockBubble.setMessage(message = chatItem.message, attachments = chatItem.attachments)
            }
            cmBlockBubble.setTrustedStatus(chatItem.sender.trustedSender)
            cmBlockBubble.setUsername(chatItem.sender.username, chatItem.sender.profileImage.thumbnail)

            // Confirming dismisses the dialog and asks the presenter to block the sender by id.
            dialog.findViewById<Button>(R.id.cm_confirmActionButton).setOnClickListener {
                dialog.dismiss()
                mChatPresenter.blockUser(chatItem.sender.id)
                showLoadingIndicator()
            }

            // The bubble is stretched to full width, and its second child view is removed.
            cmBlockBubble.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            cmBlockBubble.removeViewAt(1)

        }
        hideLoadingIndicator()
    }

    /**
     * Above API 29, saving needs no storage permission. On older versions WRITE_EXTERNAL_STORAGE
     * must be granted or requested first, and a refusal shows a toast.
     */
    private fun saveAttachment(attachment: Attachment, shareOnSuccess: Boolean) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            saveDownloadAttachment(attachment, shareOnSuccess)
        } else {
            if (PermissionUtils.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveDownloadAttachment(attachment, shareOnSuccess)
            } else {
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) { granted ->
                    if (granted) {
                        saveDownloadAttachment(attachment, shareOnSuccess)
                    } else {
                        showToast(R.string.storage_permission_denied)
                    }
                }
            }
        }
    }

    /**
     * The sheet's cancel button stops the download for this attachment. The saver gets the
     * application context and a listener holding the dialog, the activity and the share flag.
     */
    private fun saveDownloadAttachment(attachment: Attachment, shareOnSuccess: Boolean) {
        val dialog = ProgressBottomSheetDialog.newBuilder(this)
            .setTitle(R.string.downloading)
            .setMessage(if (shareOnSuccess) R.string.share_file_available_after_download else R.string.download_in_progress)
            .setOnClickCancelButtonClickListener {
                ChatAttachmentSaver.cancel(attachment)
            }
            .build()

        ChatAttachmentSaver.save(applicationContext, attachment, SaveAttachmentListener(dialog, this, shareOnSuccess))
    }

    private fun showDeleteMessageDialog(deleteItem: ChatItemResponse) {
        CustomDialog.newBuilder(this)
            .setTitle(R.string.delete_message_title)
            .setMessage(R.string.delete_message_body)
            .setPositiveButton(R.string.yes) {
                // Delivered or pending messages are deleted through the presenter, on the server.
                // Rows in any other status, such as a local "Loading" or "Error" placeholder, are
                // removed only locally.
                when (deleteItem.status.lowercase()) {
                    "pending", "delivered" -> {
                        mChatPresenter.deleteMessage(deleteItem)
                    }
                    else -> {
                        deleteMessage(deleteItem)
                    }
                }
            }
            .setNegativeButton(R.string.no) {
                it.dismiss()
            }
            .show()
    }

    /**
     * Admin removal always goes through the presenter, whatever the message's status.
     */
    private fun showRemoveMessageDialog(deleteItem: ChatItemResponse) {
        CustomDialog.newBuilder(this)
            .setTitle(R.string.remove_message_title)
            .setMessage(R.string.remove_message_body)
            .setPositiveButton(R.string.yes) {
                mChatPresenter.deleteMessage(deleteItem)
            }
            .setNegativeButton(R.string.no) {
                it.dismiss()
            }
            .show()
    }

    /**
     * Copies the message text as plain text labelled with the app name, then confirms with a
     * toast.
     */
    private fun copyText(content: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(getString(R.string.app_name), content)

        clipboard.setPrimaryClip(clip)

        Toast.makeText(applicationContext, R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    override fun sendReactionToast(reactionCode: String, message: Int) {
        // Turn a "U+XXXX" reaction code into the character it names
        var reaction = ""
        if (reactionCode.contains("U+")) {
            // Example: "U+2764" becomes "0x2764", the part after 'x' is "2764", which read as hex
            // is 10084, and Character.toChars turns that into the character appended to the
            // message.
            reaction = String( Character.toChars(reactionCode.replace("U+","0x").substring(reactionCode.replace("U+","0x").indexOf("x")+1).toInt(16)))
        }
        // Toasts here are shown at the top and span the width.
        Toast.makeText(this,
            "${getString(message)}$reaction", Toast.LENGTH_SHORT)
            .apply {
                setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0,0)
                show()
            }
    }

    override fun removeReactionToast(message: Int) {
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT)
            .apply {
                setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0,0)
                show()
            }
    }

    override fun showToast(message: Int) {
        Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show()
    }

    /**
     * A null or empty message shows nothing. Otherwise the failure dialog shows the message and
     * the loading indicator is hidden first.
     */
    override fun showCmError(message: String?) {
        if (!message.isNullOrEmpty()) {
            val dialog = getCmDialog(R.layout.dialog_cm_failed)
            dialog.findViewById<TextView>(R.id.cm_errorMessage).text = message
            dialog.findViewById<MaterialButton>(R.id.cm_dismissButton).setOnClickListener {
                dialog.dismiss()
            }

            hideLoadingIndicator()

            dialog.show()
        }
    }

    /**
     * Reuses the block bubble layout to show what was reported, adding the reported categories
     * when the result includes them.
     */
    override fun showCmSuccess(reportedContent: ReportedContent?, chatItem: ChatItemResponse) {
        val dialog = getCmDialog(R.layout.dialog_cm_report_success)
        cmBlock(chatItem, dialog, false)

        val reportCategories = dialog.findViewById<TextView>(R.id.cm_report_categories)
        reportedContent?.let {
            reportCategories.text = it.getReportedCategoriesString()
        }
        dialog.show()
    }

    override fun showCmUserSuccess(
        reportedUser: ReportedUser?,
        chatSenderResponse: ChatSenderResponse,
        previouslyReported: Boolean
    ) {
        val dialog = getCmDialog(R.layout.dialog_cm_report_success)
        // A blank message holding only the sender lets cmBlock draw the user without message text.
        val chatItem = ChatItemResponse()
        chatItem.sender = chatSenderResponse
        cmBlock(chatItem, dialog, previouslyReported)

        val reportCategories = dialog.findViewById<TextView>(R.id.cm_report_categories)
        dialog.findViewById<TextView>(R.id.report_title).setText(R.string.reported_member_title)

        reportedUser?.let {
            for (reportCategory in it.reportCategories!!) {
                reportCategories.append("${reportCategory.name}, ")
            }
        }
        // Trusted senders cannot be blocked, so the block section is hidden for them.
        if (chatSenderResponse.trustedSender) dialog.findViewById<LinearLayout>(R.id.block_member_layout).visibility = View.GONE
        dialog.show()
    }

    /**
     * Runs the package's top-level uploadAttachment on the IO dispatcher, passing this activity as
     * the view. The full package name is needed because this member has the same name, and an
     * unqualified call would resolve to the member itself.
     */
    override fun uploadAttachment(
        chatAttachmentResponse: ChatAttachmentResponse,
        fileDir: String,
        thumbnailDir: String?,
        caption: String?,
        groupId: String,
        dbMessageId: String,
        isResend: Boolean,
        parentMessageId: String?,
        trackingId: String
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            za.co.immedia.alchemy.ui.chat.information.uploadAttachment(
                chatAttachmentResponse,
                fileDir,
                thumbnailDir,
                caption,
                groupId,
                parentMessageId,
                trackingId,
                this@ChatThreadActivity,
                dbMessageId,
                isResend
            )
        }
    }


    override fun showImageView(
        username: String,
        message: String,
        imageUrlList: ArrayList<String>,
        direction: String,
        time: String,
        isLocalFile: Boolean,
        isGif: Boolean
    ) {
        var fromUser = username
        // Outgoing images are titled with the localized "you" string instead of the sender's name.
        if (direction.equals("outbound", true)) {
            fromUser = this.getString(R.string.you)
        }
        // Save and share are turned off in the pager for local files, and the subtitle shows the
        // time formatted by DateHelper.
        val intent = Intent(this, ImagePagerActivity::class.java)
        intent.putExtra("za.co.immedia.alchemy.extra.TITLE", fromUser)
        intent.putExtra("za.co.immedia.alchemy.extra.DESCRIPTION", message)
        intent.putExtra("za.co.immedia.alchemy.extra.PHOTO_URLS", imageUrlList.toTypedArray())
        intent.putExtra("za.co.immedia.alchemy.extra.SUBTITLE", DateHelper.format(time, "dd MMMM yyyy HH:mm"))
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SAVE", !isLocalFile)
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SHARE", !isLocalFile)
        intent.putExtra("za.co.immedia.alchemy.extra.IS_GIF", isGif)
        startActivity(intent)

    }

    /**
     * Opens PlayerActivity with a one-item URI list and its view-list action; the content type is
     * not passed to the player.
     */
    override fun showVideoView(videoUrl: String, contentType: AttachmentType) {
        Intent(this, PlayerActivity::class.java).also {
            it.putExtra(
                "uri_list",
                arrayOf(videoUrl)
            )
            it.action  = "com.google.android.exoplayer.demo.action.VIEW_LIST"
            startActivity(it)
        }
    }

    /**
     * YouTube URLs open the YouTube playback screen and any other URL opens the generic video
     * player; both read "video_url".
     */
    override fun showVideoLinkView(videoUrl: String) {
        val className =
            if (YouTubeHelper.isYoutubeUrl(videoUrl)) YouTubeVideoPlaybackActivity::class.java
            else VideoPlayerActivity::class.java
        Intent(this, className).also {
            it.putExtra(
                "video_url",
                videoUrl
            )
            startActivity(it)
        }
    }

    override fun showFileView(
        url: String,
        fileName: String,
        isLocalFile: Boolean
    ) {
        if (isLocalFile) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val uri = FileProvider.getUriForFile(this, packageName + ".provider", File(url))
                intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                startActivity(Intent.createChooser(intent, "Open File"))
            } else {
                val newIntent =  Intent(Intent.ACTION_VIEW)
                newIntent.data = Uri.fromFile(File(url))
                newIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                val chooser = Intent.createChooser(newIntent,"Open File")
                try {
                    startActivity(chooser)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(this, "No app to open file", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // Remote files open by URL through a chooser, with a toast when no app can handle
            // them.
            val newIntent =  Intent(Intent.ACTION_VIEW)
            newIntent.data = Uri.parse(url)
            newIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            val chooser = Intent.createChooser(newIntent,"Open File")
            try {
                startActivity(chooser)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(this, "No app to open file", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The type code chosen by the caller tells the presenter which copy and share actions apply.
     */
    override fun onAttachmentLongPress(
        chatItemResponse: ChatItemResponse,
        attachmentType: Int
    ) {
        mChatPresenter.copyShareContent(chatItemResponse, attachmentType)
    }

    /**
     * The username must be stored before initProfileBottomSheet, which reads it for the sheet
     * title.
     */
    override fun onUsernameLongPress(chatSenderResponse: ChatSenderResponse) {
        userProfileUsername = chatSenderResponse.username
        initProfileBottomSheet(chatSenderResponse = chatSenderResponse)
    }

    override fun onTextLongPress(chatItem: ChatItemResponse) {
        mChatPresenter!!.copyShareContent(chatItem, 0)
    }

    /**
     * The raw vCard text is passed on under "VCard" for the details screen to parse.
     */
    override fun onContactCardClick(chatItemResponse: ChatItemResponse) {
        val vCard = chatItemResponse.attachments[0].messageAttachmentValue
        startActivity(Intent(this, ContactDetailActivity::class.java).putExtra("VCard", vCard))
    }

    /**
     * The sheet is hidden rather than dismissed. Choosing the current reaction again deletes it;
     * any other choice sends it. Example: with the user's reaction at code A, tapping A deletes it
     * and tapping B sends B.
     */
    override fun onReactionSelected(chatId: String?, reactionUnicode: String?, userReaction: String?) {
        bottomSheetDialog!!.hide()
        if (reactionUnicode != userReaction) {
            mChatPresenter!!.sendReaction(chatId, reactionUnicode)
        } else {
            mChatPresenter!!.deleteReaction(chatId)
        }
    }

    /**
     * Each tick copies the player position into its seek bar and schedules the next tick 100 ms
     * later. The loop ends only when removeMessages is called for that what value. Unknown
     * messages return false so they are not treated as handled.
     */
    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            updateStreamSeekBar -> {
                binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.progress =
                    mediaPlayer!!.currentPosition
                uiUpdateHandler.sendEmptyMessageDelayed(updateStreamSeekBar, 100)
                return true
            }
            updateSeekBar -> {
                binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.idAudioRecordingSeekbar.progress =
                    mediaPlayer!!.currentPosition
                uiUpdateHandler.sendEmptyMessageDelayed(updateSeekBar, 100)
                return true
            }
            else -> {}
        }
        return false
    }

    /**
     * MapsInitializer runs before the map is used. Storing the map lets setLocation finally place
     * the marker that setLocationPreviewLayout could not.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        MapsInitializer.initialize(this)

        map = googleMap

        setLocation()

        // Taps, long presses and marker taps on the preview all open the location in an external
        // maps app.
        map!!.setOnMapClickListener {
            navigateToMap()
        }

        map!!.setOnMapLongClickListener {
            navigateToMap()
        }

        // Returning false keeps the map's default marker behaviour after the external app is
        // opened.
        map!!.setOnMarkerClickListener {
            navigateToMap()
            false
        }
    }

    /**
     * Builds a maps query URL from the location's coordinates with the address in parentheses and
     * opens it with ACTION_VIEW; it needs locationItem to be set.
     */
    private fun navigateToMap() {
        val mapURL =
            "http://maps.google.com/maps?q=loc:" + locationItem!!.lat + "," + locationItem!!.lng + " (" + locationItem!!.address + ")"
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mapURL))
        startActivity(mapIntent)
    }

    /**
     * Builds the sender profile sheet, shows it through the shared sheet slot and asks the
     * presenter for the full profile.
     */
    private fun initProfileBottomSheet(chatSenderResponse: ChatSenderResponse) {
        userProfileSheet = LayoutBottomSheetUserProfileBinding.inflate(
            LayoutInflater.from(this)
        )
        userProfileSheet!!.profileUsernameTextView.text = userProfileUsername
        userProfileSheet!!.profileUsernameTextView.visibility = View.VISIBLE

        // Trusted senders get a badge and no block button; others get a block button that
        // dismisses the sheet and blocks them by id.
        if (chatSenderResponse.trustedSender) {
            userProfileSheet!!.profileTrustedIconImageView.visibility = View.VISIBLE
            userProfileSheet!!.blockMemberButton.visibility = View.GONE
        } else {
            userProfileSheet!!.blockMemberButton.visibility = View.VISIBLE
            userProfileSheet!!.blockMemberButton.setOnClickListener {
                bottomSheetDialog?.dismiss()
                mChatPresenter!!.blockUser(chatSenderResponse.id)
            }
        }

        // Reporting from the profile uses ReportDialogListener, which blocks the user once the
        // report is filed.
        userProfileSheet!!.reportMemberButton.setOnClickListener {
            bottomSheetDialog?.dismiss()
            ReportContentDialog(
                this, null, chatSenderResponse,
                ReportDialogListener(this, chatSenderResponse)
            ).show()
            userProfileSheet!!.profileTrustedIconImageView.visibility = View.GONE
        }

        val profileHelper = ProfileHelper(
            userProfileSheet!!.avatarImageView,
            userProfileSheet!!.avatarTextView
        )

        // The medium profile image is used when present; otherwise an avatar is drawn from the
        // username.
        if (!TextUtils.isEmpty(chatSenderResponse.profileImage.medium)) {
            profileHelper.setAvatarForProfileImage(
                chatSenderResponse.profileImage.medium,
                this,
                userProfileSheet!!.profileAvatarLoadingIndicator
            )
        } else {
            profileHelper.setAvatarForText(chatSenderResponse.username, this, true)
        }
        setupOptionsBottomSheetDialog(userProfileSheet!!.root)
        mChatPresenter!!.fetchChatUserProfile(chatSenderResponse.id)
    }

    /**
     * Each call creates and shows a new sheet and replaces the shared reference, so later dismiss
     * or hide calls reach only the newest sheet.
     */
    private fun setupOptionsBottomSheetDialog(contentView: View) {
        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog!!.setContentView(contentView)
        bottomSheetDialog!!.show()
    }

    /**
     * Stops the recorder, then deletes the recorded file and reports by toast whether the delete
     * worked.
     */
    private fun cancelMediaRecording(filePath: String) {
        stopMediaRecording()
        if (File(filePath).delete()) {
            Toast.makeText(this, R.string.toast_recording_deleted, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, R.string.toast_recording_not_deleted, Toast.LENGTH_SHORT).show()
        }
    }

    // Sends a synthetic ACTION_UP to the view and briefly disables it
    private fun releaseDownMotionEvent(v: View) {
        v.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis() + 100,
                MotionEvent.ACTION_UP, 0f, 0f, 0
            )
        )
        // A disabled view's touch listener gets no events, so for 500 ms the finger still on the
        // button cannot start another recording.
        v.isEnabled = false
        v.postDelayed({
            v.isEnabled = true
        }, 500)
    }

    private fun cancelAudioButtonRecordPulseAnimation() {
        mButtonRecordScaleDownAnimator?.end()
    }

    /**
     * Vibrates, then scales and bounces the button back to its rest position. The cancel hints and
     * the text field vanish at once; after 200 ms the recorder panel is hidden, the field and
     * buttons return, and the field fades in over 100 ms.
     */
    private fun snapButtonToHome(view: View) {
        vibrate()
        view.animate().cancel()
        view.animate().scaleX(1f).setDuration(250).start()
        view.animate().scaleY(1f).setDuration(250).start()
        view.animate().translationX(0f).setDuration(150).setInterpolator(BounceInterpolator()).start()
        binding!!.idRecordingCancelChevron.animate().alpha(0f).translationX(0f).setDuration(150).start()
        binding!!.idCancel1.animate().alpha(0f).setDuration(0).start()
        binding!!.idCancel2.animate().alpha(0f).setDuration(0).start()
        binding!!.idCancelText.animate().alpha(0f).setDuration(0).start()
        binding!!.activityChatMessageEditText.animate().alpha(0f).setDuration(0).start()
        binding!!.idPodcastRecorderContainer.postDelayed({
            binding!!.idPodcastRecorderContainer.visibility = View.GONE
            binding!!.activityChatMessageEditText.visibility = View.VISIBLE
            binding!!.idCameraChatButton.visibility = View.VISIBLE
            binding!!.attachButton.visibility = View.VISIBLE
            binding!!.activityChatMessageEditText.animate().alpha(1f).setDuration(100).start()
        }, 200)
    }

    /**
     * Vibrates for 150 ms; failures such as a missing vibrator service are printed and ignored.
     */
    private fun vibrate() {
        try {
            (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(150)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The timer starts before the recorder, and the returned path is kept in currentFile for
     * sending or deleting later.
     */
    private fun startRecording() {
        startRecordingTimer()
        currentFile = startMediaRecording()
    }

    /**
     * MediaRecorder settings must follow this order: source, output format, output file and
     * encoder before prepare. Mono AAC in an ADTS stream at 48 kHz and 64 kbps. A prepare failure
     * is logged and returns the path without starting; a start failure is logged too.
     */
    private fun startMediaRecording(): String {
        val newVoiceNoteRecordingFilePath = getNewVoiceNoteRecordingFilePath()
        mRecorder = MediaRecorder()
        mRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        mRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
        mRecorder!!.setOutputFile(newVoiceNoteRecordingFilePath)
        mRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mRecorder!!.setAudioChannels(1)
        mRecorder!!.setAudioSamplingRate(48000)
        mRecorder!!.setAudioEncodingBitRate(64000)
        try {
            mRecorder!!.prepare()
        } catch (e: IOException) {
            FileLog.e("prepare() failed")
            return newVoiceNoteRecordingFilePath
        }
        try {
            mRecorder!!.start()
        } catch (e: Exception) {
            FileLog.e("Unable to start recorder", e)
        }
        testShowListOfRecordedFiles()
        return newVoiceNoteRecordingFilePath
    }

    /**
     * Logs the name of each entry in the app's internal files directory.
     */
    private fun testShowListOfRecordedFiles() {
        if (filesDir.list() != null) {
            val length = filesDir.list().size
            for (i in 0 until length) {
                Timber.i("Recorded files " + filesDir.absolutePath + "/" + filesDir.list()[i])
            }
        }
    }

    /**
     * The file name is the current time in milliseconds, so names are unique only per millisecond.
     * getExternalFilesDir returns null when shared storage is unavailable, and the !! then throws.
     */
    private fun getNewVoiceNoteRecordingFilePath(): String {
        val externalFilesDir = applicationContext.getExternalFilesDir("Voice Notes")!!
        if (!externalFilesDir.exists() || !externalFilesDir.isDirectory) {
            externalFilesDir.mkdirs()
        }
        // The name is the current time in milliseconds plus ".aac", inside the app's external
        // "Voice Notes" folder.
        val fileName = System.currentTimeMillis().toString() + "." + AUDIO_FORMAT
        return File(externalFilesDir, fileName).absolutePath
    }

    /**
     * Starts the beep animation, resets the clock and schedules MyTimerTask at 1000 ms and every
     * 1000 ms after that, on the Timer's own thread.
     */
    private fun startRecordingTimer() {
        startStopRecordingAnimation(true)
        startTime = SystemClock.uptimeMillis()
        timeInMilliseconds = 0
        timer = Timer()
        val task = MyTimerTask()
        timer!!.schedule(task, 1000, 1000)
    }

    /**
     * The touch listener is removed while stopping and then replaced with a new instance, which
     * resets its captured start point for the next press.
     */
    private fun stopRecording() {
        binding!!.idRecordingCancelChevron.animate().cancel()
        // Keeps the parent from taking over the touch stream while the recording stops.
        binding!!.idAndroidButtonRecord.parent.requestDisallowInterceptTouchEvent(true)
        binding!!.idAndroidButtonRecord.setOnTouchListener(null)
        startStopRecordingAnimation(false)
        stopRecordingTimer()
        stopMediaRecording()
        binding!!.idAndroidButtonRecord.setOnTouchListener(VoiceNoteRecordTouchListener())
    }

    /**
     * Cancels the timer and puts the default start time back in the timer text.
     */
    private fun stopRecordingTimer() {
        if (timer != null) {
            startTime = 0
            timer!!.cancel()
        }
        binding!!.idTimerTextView.setText(R.string.default_start_time)
    }

    /**
     * Attached when a user is reported from the profile sheet, so the report is followed by
     * blocking that user.
     */
    private inner class ReportDialogListener
    internal constructor(
        private val activity: ChatThreadActivity,
        private val userToReport: ChatSenderResponse
    ) : ReportContentDialog.DialogListener {

        override fun contentReported() {
            activity.mChatPresenter!!.blockUser(userToReport.id)
        }
    }

    /**
     * On the first start the three animators are built and played in sequence with infinite
     * repeats; later starts only resume a paused set, and a stop pauses it.
     */
    private fun startStopRecordingAnimation(isStart: Boolean) {
        if (isStart) {
            if (beepAnimatorSet == null) {
                val fadeOutAnimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding?.idRecordingBeepImage, "alpha", 0f)

                val fadeInAnimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding?.idRecordingBeepImage, "alpha", 0.5f)

                val idleAnimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(binding?.idRecordingBeepImage, "alpha", 0.5f)

                beepAnimatorSet = AnimatorSet()

                fadeOutAnimator.duration = 800
                fadeInAnimator.duration = 200
                idleAnimator.duration = 800

                fadeOutAnimator.repeatCount = Animation.INFINITE
                fadeInAnimator.repeatCount = Animation.INFINITE
                idleAnimator.repeatCount = Animation.INFINITE
                // Play animation sequentially
                beepAnimatorSet?.playSequentially(
                    fadeOutAnimator,
                    fadeInAnimator,
                    idleAnimator
                )
                beepAnimatorSet?.start()
            } else {
                if (beepAnimatorSet?.isPaused == true) {
                    beepAnimatorSet?.resume()
                }
            }
        } else {
            if (beepAnimatorSet != null) {
                beepAnimatorSet?.pause()
            }
        }
    }

    /**
     * Does nothing when no recorder exists. stop() throws a RuntimeException when almost no audio
     * was captured; that is printed, and the finally block resets and drops the recorder in every
     * case.
     */
    private fun stopMediaRecording() {
        if (mRecorder == null) {
            return
        }
        try {
            mRecorder!!.stop()

            // A cancelled recording stops here, so the deleted file is never offered for sending.
            if (isRecordingCanceled) {
                return
            }

            // Below the minimum the tooltip is shown. Otherwise the file opens in the send popup
            // as audio, and the elapsed time is reset.
            if (timeInMilliseconds < MINIMUM_RECORDING_LENGTH_IN_MILLISECONDS) {
                mToolTipsManager!!.show(mTipBuilder!!.build())
            } else {
                // show the audio attachment dialog
                showAttachmentTextInput(currentFile!!, "attachment_audio", "")
                timeInMilliseconds = 0
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        } finally {
            mRecorder!!.reset()
            mRecorder = null
        }
    }

    /**
     * Routes every result started from this screen by request code. Video capture is checked
     * before the RESULT_OK block, and the other codes inside it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CAPTURE_VIDEO && resultCode == RESULT_OK) {

            // The file path is read from the DATA column of the captured video's media row; the
            // URI's last path segment becomes the display name.
            val uri: Uri? = data!!.data
            val projection:Array<String> = arrayOf(MediaStore.Images.Media.DATA)
            val cursor = this@ChatThreadActivity.managedQuery(uri, projection, null, null, null)
            val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            cursor.moveToFirst()
            val selectedVideoPath = cursor.getString(column_index)

            showAttachmentTextInput(selectedVideoPath, "attachment_video", uri!!.lastPathSegment)
        }

        if (resultCode == RESULT_OK) {

            // The camera wrote the image into imageFile, so its path and name go to the caption
            // popup.
            if (requestCode == REQUEST_CAPTURE_IMAGE) {

                imageFile?.let { file ->
                    showAttachmentTextInput(file.path, "attachment_image", file.name)
                }
            }

            // A picked file is copied into app storage and routed by its MIME type.
            if (requestCode == CHAT_MESSAGE_FILE_REQUEST_ID && data != null && data.data != null) {

                data.data?.let { uri -> processAttachmentFile(uri) }
            }

            // Builds a contact model from several ContactsContract queries keyed by the contact's
            // _ID: names, phones, emails, postal addresses, organization, websites and nickname. A
            // dialog then lets the user choose fields, and its VCard is sent.
            if (requestCode == CHAT_MESSAGE_CONTACT_REQUEST_ID) {
                val contactData: Uri? = data!!.data
                val cursor: Cursor =
                    contentResolver.query(contactData!!, null, null, null, null)!!
                if (cursor.moveToFirst()) {
                    val contactDetails: ContactNumberModel = ContactNumberModel()
                    var contactNumbers: MutableList<ContactNumbers> = mutableListOf()
                    val contactEmails: MutableList<ContactNumbers> = mutableListOf()
                    val contactAddress: MutableList<Address> = mutableListOf()
                    val contactWebsites: MutableList<String> = mutableListOf()
                    val id: String? =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                    val name: String? =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                    val photoUri: String? =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI))
                    val hasPhone: String =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER))!!
                    // HAS_PHONE_NUMBER is "1" when the contact has at least one number, and only
                    // then is the phone table queried.
                    val hasPhoneNumber: Boolean = Integer.parseInt(hasPhone) == 1
                    Timber.tag("Contact Detail").d("Name: $name")

                    // populate general details
                    contactDetails.contactUri = contactData.toString()
                    contactDetails.displayName = name
                    contactDetails.photoUri = photoUri

                    // get contact names
                    val whereName: String =
                        (ContactsContract.Data.MIMETYPE
                            .toString() + " = ? AND " + ContactsContract.CommonDataKinds.Contactables.CONTACT_ID) + " = " + id

                    // The MIME type parameter limits the data rows to structured names; the first
                    // such row fills all name parts, and a missing column counts as empty.
                    val whereNameParams: Array<String> =
                        arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)

                    val nameCur: Cursor =
                        this@ChatThreadActivity.contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            null,
                            whereName,
                            whereNameParams,
                            null
                        )!!

                    var givenName: String = ""
                    var familyName: String = ""
                    var middleName: String = ""
                    var suffixName: String = ""
                    var prefixName: String = ""
                    if (nameCur.moveToFirst()) {
                        givenName =
                            nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)
                                .let { if (it == -1) "" else nameCur.getString(it) } ?: ""
                        familyName =
                            nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)
                                .let { if (it == -1) "" else nameCur.getString(it) } ?: ""
                        middleName =
                            nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME)
                                .let { if (it == -1) "" else nameCur.getString(it) } ?: ""
                        suffixName =
                            nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX)
                                .let { if (it == -1) "" else nameCur.getString(it) } ?: ""
                        prefixName =
                            nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX)
                                .let { if (it == -1) "" else nameCur.getString(it) } ?: ""
                    }

                    contactDetails.givenName = givenName
                    contactDetails.familyName = familyName
                    contactDetails.middleName = middleName
                    // First and last name repeat the given and family names.
                    contactDetails.firstName = givenName
                    contactDetails.lastName = familyName
                    contactDetails.suffixName = suffixName
                    contactDetails.prefixName = prefixName

                    nameCur.close()

                    // Query and loop for every phone number of the contact
                    if (hasPhoneNumber == true) {
                        var number: String = ""
                        var type: String = ""
                        // get the contact phone numbers
                        val phoneCur: Cursor =
                            this@ChatThreadActivity.contentResolver.query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id,
                                null,
                                null
                            )!!
                        // Every non-empty number is kept with its TYPE value, or 1 when the column
                        // is missing.
                        while (phoneCur.moveToNext()) {

                            number = phoneCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                                .let {
                                    if (it == -1) ""
                                    else phoneCur.getString(it)
                                } ?: ""

                            type = phoneCur
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)
                                .let {
                                    if (it == -1) "1"
                                    else phoneCur.getString(it)
                                } ?: "1"

                            if (number.isNotEmpty()) {
                                contactNumbers.add(
                                    ContactNumbers(
                                        number,
                                        type.toInt(),
                                        hasPhoneNumber,
                                        0,
                                        null,
                                        null
                                    )
                                )
                            }
                        }
                        contactDetails.contactNumbers = contactNumbers
                        phoneCur.close()
                    }
                    // Get Email
                    val emailCur: Cursor =
                        this@ChatThreadActivity.contentResolver.query(
                            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + id,
                            null,
                            null
                        )!!
                    // Every non-empty email address is kept the same way as the phone numbers,
                    // with its TYPE value or 1 when the column is missing.
                    while (emailCur.moveToNext()) {

                        var email: String = ""
                        var emailType: String = ""

                        email = emailCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)
                            .let { if (it == -1) "" else emailCur.getString(it) } ?: ""

                        emailType = emailCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)
                            .let {
                                if (it == -1) "1"
                                else emailCur.getString(it)
                            } ?: "1"

                        if (email.isNotEmpty()) {
                            contactEmails.add(
                                ContactNumbers(
                                    email,
                                    emailType.toInt(),
                                    true,
                                    1,
                                    null,
                                    null
                                )
                            )
                        }

                    }
                    contactDetails.contactEmail = contactEmails
                    emailCur.close()

                    // Get Address
                    val addrCur: Cursor =
                        this@ChatThreadActivity.contentResolver.query(
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = " + id,
                            null,
                            null
                        )!!

                    // Each postal row becomes an ezvcard Address. Missing columns become empty
                    // strings, and the numeric type goes through DataMappings.
                    while (addrCur.moveToNext()) {

                        val address: Address = Address()
                        var street: String = ""
                        var poBox: String = ""
                        var neighborhood: String = ""
                        var city: String = ""
                        var state: String = ""
                        var zipCode: String = ""
                        var country: String = ""
                        var type: String = ""
                        var label: String = ""

                        street = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        poBox = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        neighborhood = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        city = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        state = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        zipCode = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        country = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        label = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL)
                            .let { if (it == -1) "" else addrCur.getString(it) } ?: ""

                        type = addrCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE)
                            .let { if (it == -1) "1" else addrCur.getString(it) } ?: "1"

                        address.streetAddress = street
                        address.extendedAddress = neighborhood
                        address.poBox = poBox
                        address.locality = city
                        address.region = state
                        address.postalCode = zipCode
                        address.country = country
                        address.label = label
                        address.types.add(DataMappings.getContactAddressType(type.toInt()))

                        contactAddress.add(address)
                    }
                    contactDetails.address = contactAddress
                    addrCur.close()

                    // Get Job title Organization
                    val whereOrganization = ContactsContract.Data.CONTACT_ID.toString() +
                            " = " + id + " AND " +
                            ContactsContract.Data.MIMETYPE + " = ?"

                    // Only the first organization row is read: the job title is stored separately,
                    // and the company and the department become the organization's values in that
                    // order.
                    val whereOrganizationParams = arrayOf(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)

                    val orgCursor = this@ChatThreadActivity.contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        null,
                        whereOrganization,
                        whereOrganizationParams,
                        null
                    )!!

                    if (orgCursor.moveToFirst()) {
                        val title =
                            orgCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)
                                .let {
                                    if (it == -1) "" else orgCursor.getString(it)
                                } ?: ""
                        val department =
                            orgCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT)
                                .let {
                                    if (it == -1) "" else orgCursor.getString(it)
                                } ?: ""
                        val organization =
                            orgCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)
                                .let {
                                    if (it == -1) "" else orgCursor.getString(it)
                                } ?: ""

                        val organizationDetails = Organization()
                        organizationDetails.values.add(organization)
                        organizationDetails.values.add(department)

                        contactDetails.jobTitle = title
                        contactDetails.organization = organizationDetails
                    }

                    orgCursor.close()

                    // Get Websites

                    val proj: Array<String> =
                        arrayOf(
                            ContactsContract.CommonDataKinds.Website.URL,
                            ContactsContract.CommonDataKinds.Website.TYPE
                        )

                    // The website MIME type is written straight into the selection string instead
                    // of being passed as a parameter; only the URL and TYPE columns are read.
                    val webSiteWhere: String =
                        (ContactsContract.Data.CONTACT_ID + " = " + id + " AND "
                                + ContactsContract.Data.MIMETYPE + " = '"
                                + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'")

                    val webCur: Cursor =
                        this@ChatThreadActivity.contentResolver.query(
                            ContactsContract.Data.CONTENT_URI, proj, webSiteWhere, null, null
                        )!!

                    while (webCur.moveToNext()) {

                        var webSiteUrl: String = ""

                        webSiteUrl = webCur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Website.URL)
                            .let { if (it == -1) "" else webCur.getString(it) } ?: ""

                        if (webSiteUrl.isNotEmpty()) {
                            contactWebsites.add(webSiteUrl)
                        }

                    }

                    contactDetails.webSite = contactWebsites

                    webCur.close()

                    // Get Nick name
                    var nickName: String? = ""
                    // The nickname is set only when a nickname row exists.
                    val ncWhere: String =
                        ((ContactsContract.Data.CONTACT_ID + " = " + id) + " AND "
                                + ContactsContract.Data.MIMETYPE + " = ?")
                    val ncWhereParameters: Array<String> =
                        arrayOf(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                    val nickNameCursor: Cursor? =
                        this@ChatThreadActivity.contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            null,
                            ncWhere,
                            ncWhereParameters,
                            null
                        )
                    if (nickNameCursor?.moveToFirst() == true) {
                        nickName = nickNameCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME)
                            .let { if (it == -1) "" else nickNameCursor.getString(it) }
                                ?: ""

                        contactDetails.nickName = nickName
                    }
                    nickNameCursor!!.close()

                    // The dialog gets the full contact model under "contact_card" and returns the
                    // chosen VCard, which is sent as a contact card reply.
                    val dialog = SelectContactDialog {
                        sendVCardAttachment(it)
                    }
                    val bundle: Bundle = Bundle()
                    bundle.putSerializable("contact_card", contactDetails)

                    dialog.arguments = bundle

                    dialog.show(supportFragmentManager, "contact_dialog")

                    cursor.close()
                }

            }

            // Request code 9 carries a ready SendChatRequest under "reply_object", which is sent
            // like a typed reply.
            if (requestCode == 9) {
                data?.getSerializableExtra("reply_object")?.let {
                    sendChat(it as SendChatRequest)
                }
            }

            // Request code 100 returns a media URI, a content type key and an optional caption;
            // the key picks the send method, and the MIME type comes from the URI's extension.
            if (requestCode == 100) {
                val mediaPath: String? =
                    data!!.getStringExtra("extra_media_uri")
                val mimeType = getFileMimeType(mediaPath)
                if (data.getStringExtra("extra_media_content_type") != null) {
                    when (data.getStringExtra("extra_media_content_type")) {
                        "attachment_image" -> {
                            sendImageAttachment(
                                data.getStringExtra("extra_media_uri"),
                                mimeType,
                                data.getStringExtra("extra_caption_text") ?: ""
                            )
                        }
                        "attachment_gif" -> {
                            sendGifAttachment(
                                data.getStringExtra("extra_media_uri"),
                                mimeType,
                                data.getStringExtra("extra_caption_text") ?: ""
                            )
                        }
                        "attachment_video" -> {
                            sendVideoAttachment(
                                data.getStringExtra("extra_media_uri"),
                                mimeType,
                                data.getStringExtra("extra_caption_text") ?: ""
                            )
                        }
                        "attachment_audio" -> {
                            sendAudioAttachment(
                                data.getStringExtra("extra_media_uri"),
                                mimeType,
                                data.getStringExtra("extra_caption_text") ?: ""
                            )
                        }
                        "attachment_file" -> {
                            sendFileAttachment(
                                data.getStringExtra("extra_media_uri"),
                                mimeType,
                                data.getStringExtra("extra_caption_text") ?: ""
                            )
                        }

                    }

                }
            }
            // The picked location is sent as JSON text rather than an uploaded file. A placeholder
            // with a "Location" attachment is added first, and the presenter then gets the same
            // JSON with "location" as type and MIME type.
            if (requestCode == REQUEST_GET_LOCATION) {
                // Handle location
                val locationItem: LocationItem = data!!.getSerializableExtra("result") as LocationItem


                Timber.d("${locationItem.lat.toString()}")

                // Get attachment
                val postMessageAttachmentValue = Gson().toJson(locationItem)

                val attachment = Attachment()
                attachment.id = System.currentTimeMillis().toString()
                attachment.messageAttachmentType = "Location"
                attachment.messageAttachmentValue = postMessageAttachmentValue
                attachment.originalFileName = "location"

                // The three-argument request carries text, group and a new UUID tracking id; the
                // parent thread is added by getTempChatItemResponse.
                val chatRequest = SendChatRequest(
                    "",
                    this@ChatThreadActivity.mGroupId,
                    UUID.randomUUID().toString()
                )
                val tempChatItemResponse = getTempChatItemResponse(chatRequest, attachment)

                // Send the location attachment
                this@ChatThreadActivity.mChatPresenter!!.sendChatAttachment(
                    null,
                    null,
                    "location",
                    "",
                    this@ChatThreadActivity.mGroupId,
                    postMessageAttachmentValue,
                    "location",
                    chatItem?.id,
                    tempChatItemResponse.id,
                    false,
                    tempChatItemResponse.trackingId
                )
            }
        }
    }

    /**
     * Sends a video reply: the real path is resolved, a thumbnail is made and a placeholder added,
     * then the video is compressed off the main thread and uploaded. Exceptions thrown before the
     * coroutine starts fall back to the presenter's processed-video path with the raw URI.
     */
    private fun sendVideoAttachment(rawVideoFileDir: String?, contentType: String?, captionText: String) {

        try {

            var videoFileDir = rawVideoFileDir

            val uri = Uri.parse(videoFileDir)

            val file = File(uri.path.orEmpty())

            // When the helper resolves a real file path it replaces the raw value; otherwise the
            // raw string is used as the path.
            val processedVideoFilePath = fileHelper!!.getFilePath(uri)

            if (processedVideoFilePath != null) {
                videoFileDir = processedVideoFilePath
            }

            // Compressed output goes into the public Movies directory.
            val newFileDir = File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_MOVIES)
                .toString() + "/")


            // The video is sent only when a thumbnail can be made from it.
            var thumbnail =
                ThumbnailUtils.createVideoThumbnail(videoFileDir!!, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)
            if (thumbnail != null) {
                val thumbnailFile = fileHelper!!.saveBitmap(thumbnail)

                val attachment = Attachment()
                attachment.id = System.currentTimeMillis().toString()
                attachment.messageAttachmentType = "Video"
                attachment.messageAttachmentValue = videoFileDir
                attachment.originalFileName = getFileName(uri)
                attachment.thumbnail = thumbnailFile.absolutePath;

                val chatMessage = SendChatRequest(captionText, mGroupId, UUID.randomUUID().toString())
                val chat = getTempChatItemResponse(chatMessage, attachment)

                // Compression runs on the IO dispatcher, and the bar shows while it runs. A null
                // result from compressVideoAsync means nothing is uploaded, and the placeholder
                // stays in the list.
                lifecycleScope.launch {

                    // Show the loading view while the video is compressing
                    startLoading()
                    val compressedFilePath = withContext(Dispatchers.IO) {
                        compressVideoAsync("", videoFileDir!!, newFileDir.path)
                    }

                    stopLoading()

                    if (compressedFilePath != null) {
                        Timber.d("Compressed File === $compressedFilePath")
                        mChatPresenter!!.getChatAttachmentSasToken(
                            compressedFilePath,
                            chat.attachments[0].thumbnail,
                            contentType,
                            captionText,
                            mGroupId,
                            null,
                            null,
                            chatItem?.id,
                            chat.id,
                            false,
                            chat.trackingId
                        )
                    }

                }

            }


        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Timber.i("Send Video IllegalStateException: %s", e.message)
            val newUri = Uri.parse(rawVideoFileDir)
            mChatPresenter!!.getProcessedVideoUri(newUri, captionText, mGroupId)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Send Video Exception: %s", e.message)
            val newUri = Uri.parse(rawVideoFileDir)
            mChatPresenter!!.getProcessedVideoUri(newUri, captionText, mGroupId)
        }
    }


    /**
     * Arguments are positional: index 0 is ignored, index 1 is the source video path and index 2
     * the output directory. A URISyntaxException returns null.
     */
    internal fun compressVideoAsync(vararg url: String): String?
    {
        return try {
            SiliCompressor.with(this).compressVideo(url[1],url[2])
        } catch (e: URISyntaxException)
        {
            e.printStackTrace()
            null
        }
    }


    /**
     * Writes the card as vCard 4.0 text and sends it inline with MIME type "text/x-vcard", after
     * adding a "ContactCard" placeholder.
     */
    private fun sendVCardAttachment(vCard: VCard) {
        val vCardText = Ezvcard.write(vCard).version(VCardVersion.V4_0).go()

        val attachment = Attachment()
        attachment.id = System.currentTimeMillis().toString()
        attachment.messageAttachmentType = "ContactCard"
        attachment.messageAttachmentValue = vCardText
        attachment.originalFileName = "vcard"

        val chatMessage = SendChatRequest("", mGroupId, UUID.randomUUID().toString())
        val chat = getTempChatItemResponse(chatMessage, attachment)

        mChatPresenter!!.sendChatAttachment(
            null,
            null,
            "text/x-vcard",
            "",
            mGroupId,
            vCardText,
            "text/x-vcard",
            chatItem?.id,
            chat.id,
            false,
            chat.trackingId
        )
    }


    /**
     * Logs the file name of the given uri and resolves the uri to a local file
     */
    private fun processFile(uri: Uri?) {
        if (uri != null && uri.path != null) {
            val file = File(
                uri.toString()
            )

            if (!TextUtils.isEmpty(file.name)) {
                Timber.d(getFileName(uri))

            }

            za.co.immedia.helperkit.helper.FileUtils.getFile(this, uri).absolutePath
        }
    }

    /**
     * Copies the attachment file to storage and shows the attachment input for its content type
     */
    private fun processAttachmentFile(uri: Uri?) {
        // Copies the picked content into app storage first, so the send path works with a real
        // file path; a null copy or a missing file stops here.
        if (uri != null) {

            val file = FileUtils.writeContentToStorage(uri, this)
            file?.let {
                if (it.exists()) {
                    Timber.d("File exist at %s", it.absolutePath)
                    val filePath = it.absolutePath
                    val filename = it.name
                    val contentType = za.co.immedia.helperkit.helper.FileUtils.getMimeType(it)

                    Timber.d("File content type is %s", contentType)

                    // Bytes are divided by 1048576 to get MiB, so 52428800 bytes gives exactly
                    // 50.0 and is refused with the error dialog, while one byte less is accepted.
                    if (it.length() / 1048576.0 < 50) { //Max 50MB allowed
                        // JPEG and PNG go as images, GIF as a gif and MP4 as video; any other
                        // known type goes as a file. A null type shows nothing.
                        if (contentType != null) {
                            when (contentType) {
                                "image/jpeg", "image/png" -> {
                                    showAttachmentTextInput(
                                        contentValue = filePath,
                                        contentType = "attachment_image",
                                        fileName = filename
                                    )
                                }
                                "image/gif" -> {
                                    showAttachmentTextInput(
                                        contentValue = filePath,
                                        contentType = "attachment_gif",
                                        fileName = filename
                                    )
                                }
                                "video/mp4" -> {
                                    showAttachmentTextInput(
                                        contentValue = filePath,
                                        contentType = "attachment_video",
                                        fileName = filename
                                    )
                                }
                                else -> {
                                    showAttachmentTextInput(
                                        contentValue = filePath,
                                        contentType = "attachment_file",
                                        fileName = filename
                                    )
                                }
                            }
                        }
                    } else {
                        val errorMessage = resources.getString(R.string.upload_error_message)
                        showAttachmentErrorDialog(errorMessage)
                    }
                } else {
                    Timber.d("File not exist")
                }
            }
        }
    }

    /**
     * Shows the preview popup with a caption field; on send, the popup's content type key picks
     * the matching send method.
     */
    private fun showAttachmentTextInput(
        contentValue: String,
        contentType: String,
        fileName: String
    ) {

        val attachmentPopUp = AttachmentPopUp(
            null,
            false,
            this,
            contentValue,
            contentType,
            fileName,
            null,
            object : AttachmentPopUp.DialogListener{
                override fun sendAttachment(message: String, contentType: String?, mediaContent: String?) {

                    // The MIME type is derived again from the media path's extension at send time.
                    val fileContentType = getFileMimeType(mediaContent)

                    when(contentType){
                        "attachment_image" -> sendImageAttachment(mediaContent, fileContentType, message)
                        "attachment_video" -> sendVideoAttachment(mediaContent, fileContentType, message)
                        "attachment_gif" -> sendGifAttachment(mediaContent, fileContentType, message)
                        "attachment_file" -> sendFileAttachment(mediaContent, fileContentType, message)
                        "attachment_audio" -> sendAudioAttachment(mediaContent, fileContentType, message)
                    }

                }

                override fun sendReply(sendChatRequest: SendChatRequest) {
                }
            }
        )

        attachmentPopUp.show()
    }

    /**
     * Adds a "File" placeholder, then asks the presenter for upload access with the placeholder id
     * and tracking id, the pair that later status updates use to find the row.
     */
    private fun sendFileAttachment(mediaContent: String?, mimeType: String?, message: String) {

        val attachment = Attachment()
        attachment.id = System.currentTimeMillis().toString()
        attachment.messageAttachmentType = "File"
        attachment.messageAttachmentValue = mediaContent
        attachment.originalFileName = getFileName(Uri.parse(mediaContent))

        val chatMessage = SendChatRequest(message, mGroupId, UUID.randomUUID().toString())
        val chat = getTempChatItemResponse(chatMessage, attachment)

        mChatPresenter!!.getChatAttachmentSasToken(
            mediaContent,
            null,
            mimeType,
            message,
            mGroupId,
            null,
            null,
            chatItem?.id,
            chat.id,
            false,
            chat.trackingId
        )
    }

    /**
     * Same flow as sendFileAttachment with an "Audio" placeholder; voice notes arrive here from
     * the recording popup.
     */
    private fun sendAudioAttachment(mediaContent: String?, mimeType: String?, message: String) {
        val attachment = Attachment()
        attachment.id = System.currentTimeMillis().toString()
        attachment.messageAttachmentType = "Audio"
        attachment.messageAttachmentValue = mediaContent
        attachment.originalFileName = getFileName(Uri.parse(mediaContent))

        val chatMessage = SendChatRequest(message, mGroupId, UUID.randomUUID().toString())
        val chat = getTempChatItemResponse(chatMessage, attachment)

        mChatPresenter!!.getChatAttachmentSasToken(
            mediaContent,
            null,
            mimeType,
            message,
            mGroupId,
            null,
            null,
            chatItem?.id,
            chat.id,
            false,
            chat.trackingId
        )
    }

    /**
     * The GIF file itself serves as its thumbnail. A path the helper cannot resolve is used as
     * given, and exceptions fall back to the presenter's processed-video path.
     */
    private fun sendGifAttachment(rawGifFileDir: String?, contentType: String?, captionText: String) {
        var realPath = rawGifFileDir
        try {
            Timber.i("gif path: %s",rawGifFileDir)
            Timber.i("gif parsed path: %s",Uri.parse(rawGifFileDir).path)
            Timber.i("gif processed path: %s",fileHelper!!.getFilePath(Uri.parse(rawGifFileDir)))

            val gifRealPath = fileHelper!!.getFilePath(Uri.parse(rawGifFileDir))

            if (gifRealPath != null) {
                realPath = gifRealPath
            }

            val attachment = Attachment()
            attachment.id = System.currentTimeMillis().toString()
            attachment.messageAttachmentType = "Gif"
            attachment.messageAttachmentValue = realPath
            attachment.originalFileName = getFileName(Uri.parse(realPath))
            attachment.thumbnail = realPath

            val chatMessage = SendChatRequest(captionText, mGroupId, UUID.randomUUID().toString())
            val chat = getTempChatItemResponse(chatMessage, attachment)

            mChatPresenter!!.getChatAttachmentSasToken(
                realPath,
                null,
                contentType,
                captionText,
                mGroupId,
                null,
                null,
                chatItem?.id,
                chat.id,
                false,
                chat.trackingId
            )


        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Timber.i("Send Video IllegalStateException: %s", e.message)
            val newUri = Uri.parse(realPath)
            mChatPresenter!!.getProcessedVideoUri(newUri, captionText, mGroupId)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Send Video Exception: %s", e.message)
            val newUri = Uri.parse(realPath)
            mChatPresenter!!.getProcessedVideoUri(newUri, captionText, mGroupId)
        }
    }

    /**
     * Builds the local outgoing row, caches it, adds it to the list and scrolls to it. Its id is
     * the current time in milliseconds, so it is unique only per millisecond, and its status
     * starts as "Loading".
     */
    private fun getTempChatItemResponse(
        chatRequest: SendChatRequest?, attachment: Attachment?
    ): ChatItemResponse {

        val chatItemResponse = ChatItemResponse()
        var applicationUser: ApplicationUser?
        chatItemResponse.isFromBlockMember = false
        chatItemResponse.id = System.currentTimeMillis().toString()
        chatItemResponse.replyCount = 0
        chatItemResponse.isPinned = false
        chatItemResponse.groupName = mGroupName
        chatItemResponse.groupType = mGroupType
        chatItemResponse.groupId = chatRequest?.groupId
        chatItemResponse.message = chatRequest?.message
        chatItemResponse.type = "Message"
        chatItemResponse.status = "Loading"
        chatItemResponse.direction = "Outbound"
        chatItemResponse.setContentRemoved(false)
        // createdAt and updatedAt are the same local time until the server's version replaces the
        // row.
        chatItemResponse.createdAt = DateHelper.getCurrentDate()
        chatItemResponse.updatedAt = chatItemResponse.createdAt
        chatItemResponse.trackingId = chatRequest?.trackingId
        chatItemResponse.isPlaying = false

        chatItemResponse.useShortDateTimeFormat =
            false
        chatItemResponse.isHeader = false
        chatItemResponse.headerText = "" // Default empty header text

        chatItemResponse.latestReplyStamp = null
        // Linking the parent message and its id puts the row in this thread.
        chatItemResponse.parentMessage =
            chatItem // Set parent message
        chatItemResponse.parentMessageId =
            chatItem?.id // Set parent message ID
        chatItemResponse.attachments = emptyList()
        chatItemResponse.reactionList =
            emptyList()
        chatItemResponse.userReaction = "" // Default empty user reaction
        chatItemResponse.trustDeleted = false
        // The sender is the signed-in user; with no user, the row has no sender.
        applicationUser =
            mSettingsHelper.applicationUser // The current user is the sender

        if (applicationUser != null) {
            val chatSenderResponse = ChatSenderResponse()
            chatSenderResponse.trustedSender = applicationUser.trusted
            chatSenderResponse.id = applicationUser.id
            chatSenderResponse.username = applicationUser.fullName + applicationUser.email +
                applicationUser.countryCode + applicationUser.phoneNumber + applicationUser.id

            // Create a new ProfileImage object
            val profileImage = ProfileImage()
            val profileImageUrl = applicationUser.profileImageUrl
            profileImage.original = profileImageUrl
            profileImage.medium = profileImageUrl
            profileImage.large = profileImageUrl
            profileImage.thumbnail = profileImageUrl
            profileImage.original = profileImageUrl
            chatSenderResponse.profileImage = profileImage // Set the ProfileImage object

            chatItemResponse.sender = chatSenderResponse
        }

        // With an attachment, the single-item list replaces the empty one, and the attachment
        // value is kept as the local file path.
        if (attachment != null) {
            chatItemResponse.attachments = listOf(attachment)
            chatItemResponse.localFilePath = (attachment.messageAttachmentValue)
        }

        MessageDbCache.getInstance().add(chatItemResponse)

        // checkHeaders must run before addItem, so mChatItems.size is the position of the first
        // row added below.
        checkHeaders()

        mChatAdapter!!.addItem(chatItemResponse)
        // Example: with 10 rows and no Today header, the header lands at 10 and this message at
        // 11; scrolling to 10 and refreshing two rows from 10 covers both.
        if (chatItemResponse.getDirection() == ChatDirection.OUTBOUND) {
            binding!!.recyclerView.smoothScrollToPosition(mChatItems.size) // scrolling
            mChatAdapter!!.notifyItemChanged(mChatItems.size)
            mChatAdapter!!.notifyItemRangeChanged(mChatItems.size, 2)
        }
        shouldUpdateThread = true
        return chatItemResponse
    }

    // Updates the recording timer text as mm:ss
    inner class MyTimerTask : TimerTask() {
        /**
         * Runs on the Timer thread. The elapsed time is read from the uptime clock, formatted as
         * mm:ss with minutes wrapped at 60, and posted to the UI thread, because views cannot be
         * touched off the main thread.
         */
        override fun run() {
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime
            updatedTime = timeSwapBuff + timeInMilliseconds

            // Example: 3725000 ms is 1 hour and 62 minutes, so minutes are 62 − 60 = 2 and seconds
            // 3725 − 3720 = 5, giving "02:05".
            val TimerText = String.format(
                Locale.ENGLISH,
                "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(updatedTime) - TimeUnit.HOURS.toMinutes(
                    TimeUnit.MILLISECONDS.toHours(updatedTime)), TimeUnit.MILLISECONDS.toSeconds(
                    updatedTime
                ) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(updatedTime))
            )
            // Prints the seconds part and the timer text to standard output.
            val logLine = (TimeUnit.MILLISECONDS.toSeconds(updatedTime) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    updatedTime
                )
            )).toString() + " hms " + TimerText
            println(logLine)
            runOnUiThread {
                try {
                    binding!!.idTimerTextView.text = TimerText;
                } catch (e: Exception) {
                    genericError()
                }
            }
        }
    }

    /**
     * Compresses the image first; the compressed file is both the attachment and its thumbnail. A
     * placeholder is added and the upload requested. Exceptions fall back to the presenter's
     * processed-image path with the original URI.
     */
    private fun sendImageAttachment(imageUri: String?, contentType: String?, captionText: String) {
        try {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
                Date()
            )
            Timber.i("image path: %s", imageUri)
            val sendImagePath = Utils.compressImage(imageUri, this)
            val attachment = Attachment().apply {
                this.id = System.currentTimeMillis().toString()
                this.messageAttachmentType = "Image"
                messageAttachmentValue = sendImagePath
                thumbnail = sendImagePath
                originalFileName = getFileName(Uri.parse(sendImagePath))
            }

            val sendChatRequest = SendChatRequest(
                captionText, mGroupId, UUID.randomUUID().toString()
            )

            val sendImageChatItem = getTempChatItemResponse(
                sendChatRequest,
                attachment
            )

            mChatPresenter!!.getChatAttachmentSasToken(
                sendImagePath,
                null,
                contentType,
                captionText,
                mGroupId,
                null,
                null,
                chatItem?.id,
                sendImageChatItem.id,
                false,
                sendImageChatItem.trackingId
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Timber.i("Send Image IllegalStateException: %s", e.message)
            mChatPresenter!!.getProcessedImageUri(imageUri, captionText, mGroupId)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Send Image Exception: %s", e.message)
            mChatPresenter!!.getProcessedImageUri(imageUri, captionText, mGroupId)
        }
    }

    /**
     * Takes the text after the last '.'; a path without a dot uses the whole string. An unknown
     * extension gives null, and a null path gives "".
     */
    private fun getFileMimeType(filePath: String?): String? {
        return try {
            val fileExtension = filePath!!.substring(filePath.lastIndexOf(".") + 1)
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        } catch (e: NullPointerException) {
            FileLog.e(e)
            ""
        }
    }

    /**
     * For content URIs the display name column is read. If it is empty, column 1 is tried as a
     * path; otherwise, or for other schemes, the part of the URI path after the last '/' is used.
     * Example: a path ending in "/folder/photo.jpg" gives "photo.jpg".
     */
    private fun getFileName(uri: Uri?): String? {
        var result: String? = null
        if (uri != null) {
            if (uri.scheme != null && uri.scheme == "content") {
                contentResolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (!TextUtils.isEmpty(cursor.getString(columnIndex))) result =
                            cursor.getString(columnIndex) else {
                            try {
                                val path = cursor.getString(1)
                                val file = File(path)
                                result = file.name
                            } catch (e: Exception) {
                                result = null
                            }
                        }
                    }
                }
            }
            if (result == null) {
                result = uri.path
                if (result != null) {
                    val cut = result!!.lastIndexOf('/')
                    if (cut != -1) {
                        result = result!!.substring(cut + 1)
                    }
                }
            }
        }
        return result
    }

    /**
     * The dialog cannot be cancelled by tapping outside; only its OK button closes it.
     */
    private fun showAttachmentErrorDialog(message: String) {
        // building the alert dialog
        val builder = CustomDialog.newBuilder(this)
            .setTitle(R.string.upload_error_title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.okay) { dialog ->
                dialog.dismiss()
            }
        // show the dialog
        builder.show()
    }

    override fun setChatUserProfile(chatUserProfile: ChatUserProfile) {

    }

    override fun showHideChatCampaign(chatCampaign: ChatCampaign) {

    }

    override fun showMessage(title: String, message: String) {

    }

    override fun showToast(message: String, length: Int) {

    }

    override fun showMessage(
        title: String,
        message: String,
        ok_listener: DialogInterface.OnClickListener,
        positive_text: String
    ) {

    }

    override fun showMessage(
        title: String,
        message: String,
        ok_listener: DialogInterface.OnClickListener,
        cancel_listener: DialogInterface.OnClickListener,
        positive_text: String,
        negative_text: String
    ) {

    }

    override fun showInputDialog(
        title: String,
        message: String,
        ok_listener: DialogInterface.OnClickListener,
        positive_text: String,
        view: View
    ) {

    }

    override fun showLoadingIndicator() {

    }

    override fun hideLoadingIndicator() {

    }

    override fun showRegisterPrompt() {

    }

    override fun navigateToLoginScreen() {

    }

    override fun setChatMessageText(messageText: String) {

    }

    override fun finishActivity() {

    }

    override fun transitionTo(
        toClass: Class<*>?,
        extras: Bundle?,
        requestCode: Int,
        finish: Boolean
    ) {

    }

    override fun startActionIntent(intent: Intent, title: String?) {

    }

    override fun removeSharedExtra() {

    }

    override fun showErrorMessage(throwable: Throwable) {

    }

    override fun refreshChat() {

    }

    override fun onStreamPlay(chatItem: ChatItemResponse) {

    }

    override fun stopAudioMessage(chatItem: ChatItemResponse) {

    }

    override fun onThreadReplyClick(chatItem: ChatItemResponse) {

    }

	/**
	 * Hold-to-record handler for the record button. A press starts recording and a release stops
	 * it and offers the file. Dragging left far enough cancels and deletes the recording.
	 * isTouchCaptured is never cleared here; stopRecording installs a new instance for each press.
	 */
	inner class VoiceNoteRecordTouchListener : View.OnTouchListener {
		var dx = 0f
		private var isTouchCaptured = false
		/**
		 * Minimum horizontal movement in pixels before a drag can move the button.
		 */
		private val minDistance = 100
		private var upX1 = 0f
		private var upX2 = 0f
		private var upY1 = 0f
		private var upY2 = 0f
		override fun onTouch(view: View,
							 ev: MotionEvent): Boolean {
			val action = ev.actionMasked
			// Runs on every event.
			cancelAudioButtonRecordPulseAnimation()
			when (action) {
				MotionEvent.ACTION_DOWN -> {
					mToolTipsManager!!.findAndDismiss(binding!!.idAndroidButtonRecord)
					// Without microphone permission, the press only requests it, and nothing is
					// recorded until the next press.
					if (!PermissionUtils.isGranted(this@ChatThreadActivity, Manifest.permission.RECORD_AUDIO)) {
						multiplePermissionLauncher.launch(VOICE_PERMISSIONS_ARRAY)
					} else {
						// Resets the adapter's items before recording starts.
						mChatAdapter!!.resetAllItems()
						dx = view.x - ev.x
						// The text field and the camera and attach buttons give way to the
						// recorder panel, and the cancel chevron is reset to its starting margin
						// and opacity.
						binding!!.activityChatMessageEditText.visibility = View.GONE
						binding!!.idCameraChatButton.visibility = View.GONE
						binding!!.attachButton.visibility = View.GONE
						binding!!.idPodcastRecorderContainer.visibility = View.VISIBLE
						val cancelChevron = binding!!.idRecordingCancelChevron
						val params = cancelChevron.layoutParams as RelativeLayout.LayoutParams
						params.rightMargin = 0
						binding!!.idRecordingCancelChevron.layoutParams = params
						binding!!.idRecordingCancelChevron.alpha = 1f
						// The cancel hints fade in over 1200 ms and the hint text over 2000 ms.
						binding!!.idCancel1.animate().alpha(1f).setDuration(1200).start()
						binding!!.idCancel2.animate().alpha(1f).setDuration(1200).start()
						binding!!.idCancelText.animate().alpha(1f).setDuration(2000).start()
						binding!!.idAndroidButtonRecord.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
						// The button grows by half its size with a bounce while held.
						view.animate().scaleXBy(0.5f).setDuration(250).setInterpolator(BounceInterpolator()).start()
						view.animate().scaleYBy(0.5f).setDuration(250).setInterpolator(BounceInterpolator()).start()
						isRecordingCanceled = false
						// A sticky event with value 1 marks that recording has started, so a
						// subscriber that registers later still sees it.
						val event = MessageEvent()
						event.setMessage(1)
						EventBus.getDefault().postSticky(event)
						startRecording()
					}
				}
				// Stops only when the microphone permission is held, posts sticky value 2 and
				// snaps the button back.
				MotionEvent.ACTION_UP -> {
					if (rxPermissions!!.isGranted(Manifest.permission.RECORD_AUDIO)) {
						stopRecording()
						val event = MessageEvent()
						event.setMessage(2)
						EventBus.getDefault().postSticky(event)
						snapButtonToHome(view)
					}
				}
				// A cancelled gesture stops the recording and snaps the button back like a
				// release.
				MotionEvent.ACTION_CANCEL -> {
					stopRecording()
					snapButtonToHome(view)
					if (!isTouchCaptured) {
						upX1 = ev.x
						upY1 = ev.y
						isTouchCaptured = true
						return true
					}
					upX2 = ev.x
					upY2 = ev.y
					val deltaX = upX1 - upX2
					val deltaY = upY1 - upY2
					if (abs(deltaX) > abs(deltaY)) {
						if (abs(deltaX) > minDistance) {
							when {
								deltaX < 0 -> return true
								deltaX > 0 -> {
									view.animate().x(ev.rawX + deltaX).setDuration(0).start()
									binding!!.idRecordingCancelChevron.x = view.x - binding!!.idRecordingCancelChevron.width
									if (DisplayUtil.dpToPx(200f) > view.x) {
										isRecordingCanceled = true
										releaseDownMotionEvent(binding!!.idAndroidButtonRecord)
										cancelMediaRecording(currentFile!!)
									}
								}
							}
						}
					}
				}
				// The first move only records the start point. Later moves compare the total
				// movement since then; a mainly horizontal move of more than 100 px to the left
				// moves the button with the finger, and a rightward drag is ignored.
				MotionEvent.ACTION_MOVE -> {
					if (!isTouchCaptured) {
						upX1 = ev.x
						upY1 = ev.y
						isTouchCaptured = true
						return true
					}
					upX2 = ev.x
					upY2 = ev.y
					// Start minus current, so a leftward move gives a positive deltaX.
					val deltaX = upX1 - upX2
					val deltaY = upY1 - upY2
					// A horizontal drag to the left far enough cancels the recording
					if (abs(deltaX) > abs(deltaY)) {
						if (abs(deltaX) > minDistance) {
							when {
								deltaX < 0 -> return true
								deltaX > 0 -> {
									view.animate().x(ev.rawX + deltaX).setDuration(0).start()
									binding!!.idRecordingCancelChevron.x = view.x - binding!!.idRecordingCancelChevron.width
									// Once the button's x is less than 200 dp, the recording is
									// marked cancelled. The synthetic ACTION_UP runs this
									// listener's release branch, which stops without offering the
									// file. cancelMediaRecording then finds no recorder and
									// deletes the file.
									if (DisplayUtil.dpToPx(200f) > view.x) {
										isRecordingCanceled = true
										releaseDownMotionEvent(binding!!.idAndroidButtonRecord)
										cancelMediaRecording(currentFile!!)
									}
								}
							}
						}
					}
				}
			}
			// Every event is consumed, so the view's own touch handling never runs for this
			// button.
			return true
		}
	}
}
