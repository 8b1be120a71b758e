package za.co.immedia.alchemy.ui.chat.information

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.media.MediaRecorder
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import java.io.File
import java.util.Timer

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.databinding.LayoutBottomSheetUserProfileBinding
import za.co.immedia.alchemy.models.chat.ChatCampaign
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.service.WebSocketService
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.ui.chat.viewmodel.ChatsViewModel
import za.co.immedia.alchemy.utils.AlchemyConstantsJ
import za.co.immedia.alchemy.utils.FileHelper
import za.co.immedia.alchemy.utils.MediaHelper
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.widgets.CustomImageOverlayView
import za.co.immedia.smartbillboards.components.ProgressDialog

/**
 * Chat screen fragment. It is the ChatView for the injected presenter and also listens for adapter
 * interactions, image preview events and reaction picks.
 */
class ChatMessageKtFragment : BaseFragment(), ChatView,
    ChatAdapterK.ChatInteractionInterface, CustomImageOverlayView.ImagePreviewListener,
    ReactionAdapterK.ReactionSelectedListener {

    /**
     * Intent extra keys, attachment content-type strings and request codes for this chat screen.
     * The string values, not the constant names, are what senders and receivers must match.
     */
    companion object {
        const val AUDIO_CONTENT_TYPE = "attachment_audio"
        private const val AUDIO_FORMAT = "aac"
        private const val CAMERA_PERMISSIONS_ALL = 22
        private const val CONTACTS_PERMISSIONS_ALL = 23
        const val CONTACT_CONTENT_TYPE = "attachment_contact"
        const val EXTRA_CAPTION_TEXT = "extra_caption_text"
        const val EXTRA_CHAT_GROUP_HAS_MANY_GROUP = "extra_chat_group_has_many_group"
        const val EXTRA_CHAT_GROUP_ID = "extra_chat_group_id"
        const val EXTRA_CHAT_GROUP_IMAGE = "extra_chat_group_image"
        const val EXTRA_CHAT_GROUP_IMAGE_LOCAL = "extra_chat_group_image_local"
        const val EXTRA_CHAT_GROUP_INFORMATION = "extra_chat_group_information"
        const val EXTRA_CHAT_GROUP_IS_READ_ONLY = "extra_chat_group_is_read_only"
        const val EXTRA_CHAT_GROUP_IS_SILENCE = "extra_chat_group_is_silence"
        const val EXTRA_CHAT_GROUP_JOINED = "extra_chat_group_joined"
        const val EXTRA_CHAT_GROUP_NAME = "extra_chat_group_name"
        const val EXTRA_CHAT_GROUP_TYPE = "extra_chat_group_typet"
        const val EXTRA_CHAT_GROUP_UNREAD_COUNT = "extra_chat_group_unread_count"
        const val EXTRA_CHAT_GROUP_USER_VERIFIED = "extra_chat_group_user_verified"
        const val EXTRA_HAS_BILLBOARD = "extra_has_billboard"
        const val EXTRA_HAS_SHARE_INFO = "extra_has_share_info"
        const val EXTRA_MEDIA_CONTENT_TYPE = "extra_media_content_type"
        const val EXTRA_MEDIA_FILENAME = "file_name"
        const val EXTRA_MEDIA_TYPE = "extra_media_type"
        const val EXTRA_MEDIA_URI = "extra_media_uri"
        const val EXTRA_SHARED_AUDIO = "extra_shared_audio"
        const val EXTRA_SHARED_FILE = "extra_shared_file"
        const val EXTRA_SHARED_IMAGE = "extra_shared_image"
        const val EXTRA_SHARED_TEXT = "extra_shared_text"
        const val EXTRA_SHARED_VIDEO = "extra_shared_video"
        const val EXTRA_SHOW_INFO = "extra_show_group_info"
        const val FILE_CONTENT_TYPE = "attachment_file"
        const val FILE_PERMISSIONS_ALL = 20
        const val FILE_PICKER_SELECTION = 6
        const val GET_MAP_LOCATION = 8
        const val GIF_CONTENT_TYPE = "attachment_gif"
        const val IMAGE_CONTENT_TYPE = "attachment_image"
        private const val LOCATION_PERMISSIONS_ALL = 23
        /**
         * Recordings shorter than this (1000 ms = 1 s) count as too short.
         */
        private const val MINIMUM_RECORDING_LENGTH_IN_MILLISECONDS = 1000
        const val OUTPUT_FILE_CAMERA_STATE_KEY = "camera_output_file"
        const val REPLY_CONTENT_TYPE = "attachment_reply"
        const val REPLY_MESSAGE_OBJECT = "reply_object"
        const val REPORT_CONTENT_REQUEST_CODE = 97
        const val REQUEST_ADD_CONTACT = 11
        const val REQUEST_ATTACHMENT_PREVIEW_RESULT = 100
        const val REQUEST_CONTACT = 5
        const val REQUEST_EDIT_CONTACT = 12
        const val REQUEST_IMAGE_CAPTURE = 3
        const val REQUEST_LOAD_IMAGE = 4
        const val REQUEST_MEDIA_PREVIEW = 2
        const val SEND_MESSAGE_REPLY = 9
        const val TEXT_CONTENT_TYPE = "attachment_tex"
        const val VIDEO_CONTENT_TYPE = "attachment_video"
        private const val VOICE_PERMISSIONS_ALL = 21

        /**
         * Public, unlike the other permission arrays, so callers outside this fragment can request
         * the same file permissions.
         */
        val FILE_PERMISSIONS_ARRAY = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        )
        private val VOICE_PERMISSIONS_ARRAY = arrayOf("android.permission.RECORD_AUDIO")
        private val CAMERA_PERMISSIONS_ARRAY = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"
        )
        private val CONTACTS_PERMISSION_ARRAY = arrayOf(
            "android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS"
        )
        private val LOCATION_PERMISSIONS_ARRAY = arrayOf("android.permission.ACCESS_FINE_LOCATION")
    }

    lateinit var binding: FragmentChatBinding

    private var activity: Activity? = null
    private var mTipBuilder: ToolTip.Builder? = null
    private var mToolTipsManager: ToolTipsManager? = null

    private var bundle: Bundle? = null

    @Inject
    lateinit var mChatPresenter: ChatPresenter

    /**
     * Bound to the main looper, so the loading runnables posted here run on the UI thread whatever
     * thread posts them.
     */
    private val mHandlerLoading = Handler(Looper.getMainLooper())
    private var isLoading = false
    private var mProgressBar: ProgressDialog? = null
    private var mUnreadMessagesCount: Int = 0
    lateinit var mChatAdapter: ChatAdapterK

    @Inject
    lateinit var mCompositeSubscription: CompositeSubscription

    private var timer: Timer? = null
    private var floaterDismissed = false
    private var isShowingScrollDown: Boolean = false

    var mGroupId: String? = null
    var mChatID: String? = null

    /**
     * A group type of "0" is assumed until a real type is set.
     */
    var mGroupType: String? = "0"
    private var mGroupName: String? = null
    private var dbFirstDate: Long = 0
    var dbLastDate: Long = 0
    var dbFromDate: Long = 0
    var dbFromDateBackward: Long = 0
    var fromDate: Long = 0
    private var apiLastDate: Long = 0
    private var startTime: Long = 0

    private var lastDateTimeStamp: Long = 0
    var currentOffset: Int = 0

    var isLoadingForward: Boolean = false

    private var fetchFromDate: String? = null
    private var fetchBackwardFromDate: String? = null

    private var firstVisibleItemPosition: Int = 0
    private var lastVisibleItemPosition: Int = 0
    private var lastCompletelyVisibleItemPosition: Int = 0
    var isFromPushNotification: Boolean = false

    /**
     * Scoped to this fragment, so the view model lives as long as the fragment, not the activity.
     */
    private val chatsViewModel: ChatsViewModel by viewModels()

    private val mWebSocketChatMessageReceivedBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The fragment's own activity field is checked so broadcasts that arrive while it
                // is null are ignored.
                if (activity != null) {
                    //get bundle from intent result
                    val mBundle =
                        intent.getExtras()
                    // Broadcasts without extras are ignored and trigger no fetch.
                    if (mBundle != null) {
                        // A websocket message broadcast re-fetches one page of group messages from
                        // currentOffset with the shared page limit. mGroupId must be set before
                        // this receiver is registered, or the !! throws.
                        mChatPresenter.GetGroupMessages(
                            mGroupId!!,
                            currentOffset.toString(), AlchemyConstantsJ.LIMIT, true
                        )
                    }
                }
            }
        }

    private val socketConnectionBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    private val mWebSocketServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // Only the bound flag is set here; mWebSocketService is not assigned from the binder.
            mIsWebSocketServiceBound = true
        }

        // Drops the service reference and the bound flag together, so code that checks
        // mIsWebSocketServiceBound does not use a stale service.
        override fun onServiceDisconnected(name: ComponentName) {
            mWebSocketService = null
            mIsWebSocketServiceBound = false
        }
    }

    private val mPlaybackProgressBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    /**
     * Page size for message fetches, fixed to the shared constant.
     */
    val limit: Int = AlchemyConstantsJ.LIMIT
    private var currentFile: String? = null
    var lastViewedMessageDate: String? = null
    private var userProfileSheet: LayoutBottomSheetUserProfileBinding? = null
    private var bottomSheetDialog: BottomSheetDialog? = null

    //Voice Recording
    private var mButtonRecordScaleDownAnimator: ObjectAnimator? = null
    private var mRunStartLoading: Runnable? = null
    /**
     * lateinit: reading this before a recording is set up throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mRecorder: MediaRecorder
    private var updatedTime: Long = 0
    private var timeInMilliseconds: Long = 0
    private lateinit var beepAnimatorSet: AnimatorSet
    private lateinit var imageFile: File
    private var isRecordingCanceled = false

    var nextPageNo: String? = null
    private var previousPageNo: String? = null
    var previousMissingSequence: String? = null
    private var mIsWebSocketServiceBound: Boolean = false
    private var mWebSocketServiceIntent: Intent? = null
    private var mWebSocketService: WebSocketService? = null

    private var rxPermissions: RxPermissions? = null

    private var mFusedLocationClient: FusedLocationProviderClient? = null
    private var mChatCampaign: ChatCampaign? = null
    private var mUserVerified: Boolean = false
    var mSilenceGroup: Boolean = false
    private var mReadOnly: Boolean = false
    /**
     * Nullable list of nullable items, so both the list and each entry need null checks.
     */
    var mChatItems: MutableList<ChatItemResponse?>? = null
    private var mRunStopLoading: Runnable? = null

    @Inject
    lateinit var mediaHelper: MediaHelper

    @Inject
    lateinit var fileHelper: FileHelper

    @Inject
    lateinit var mSettingsHelper: SettingsHelper

    private var timeSwapBuff: Long = 0
    private lateinit var userProfileUsername: String
    /**
     * Registered in a property initializer so registration happens before the fragment is created,
     * which the Activity Result API requires. The callback opens the camera if any one permission
     * was granted, even when others were denied.
     */
    private val multiplePermissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { perms ->
            if (perms.containsValue(true)) {
                selectPhotoFromCamera()
            }
        }
}
