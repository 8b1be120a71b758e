/*
 * Runs one chat conversation screen. It reads the group id, type and flags from the launching
 * intent or from the fragment arguments. It fills the list from the local message database first,
 * then pages older or newer messages from the server through ChatsViewModel, and keeps the list
 * current from web socket broadcasts. Each outgoing text or attachment is first added as a
 * temporary item with status "Loading" and cached locally; the presenter is then asked to send or
 * upload it, and it reports back through the ChatView methods to update, fail or remove that item.
 * Voice notes are recorded while the record button is held, and a long enough leftward swipe
 * cancels them; picked files, photos, videos, contacts and locations become attachments. The
 * socket service is bound in onResume and unbound in onDestroy, and the broadcast receivers are
 * registered in onViewCreated and onResume and unregistered in onPause.
 */
package za.co.immedia.alchemy.ui.chat.information

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaRecorder
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.provider.ContactsContract
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.BounceInterpolator
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.flipboard.bottomsheet.commons.MediaPickerSheetView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.iceteck.silicompressorr.SiliCompressor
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
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.leolin.shortcutbadger.ShortcutBadger
import org.greenrobot.eventbus.EventBus
import rx.subscriptions.CompositeSubscription
import timber.log.Timber
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.BottomSheetMessageOptionsBinding
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.databinding.LayoutBottomSheetUserProfileBinding
import za.co.immedia.alchemy.di.AlchemyModule
import za.co.immedia.alchemy.di.ChatModule
import za.co.immedia.alchemy.di.interfaces.DaggerChatComponent
import za.co.immedia.alchemy.dlc.database.GroupDbCache
import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.exceptions.ForbiddenException
import za.co.immedia.alchemy.exceptions.RateLimitException
import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatAttachmentResponse
import za.co.immedia.alchemy.models.chat.ChatCampaign
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.ChatsResponse
import za.co.immedia.alchemy.models.chat.LocationItem
import za.co.immedia.alchemy.models.chat.ProfileImage
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.models.chat.enums.ChatDirection
import za.co.immedia.alchemy.models.contentmoderation.ReportContentBody
import za.co.immedia.alchemy.models.contentmoderation.ReportUserBody
import za.co.immedia.alchemy.models.contentmoderation.ReportedContent
import za.co.immedia.alchemy.models.contentmoderation.ReportedUser
import za.co.immedia.alchemy.models.push.PushMessageData
import za.co.immedia.alchemy.models.user.ChatUserProfile
import za.co.immedia.alchemy.models.user.ProfileKey
import za.co.immedia.alchemy.notices.ui.ComposeNoticeDialog
import za.co.immedia.alchemy.service.WebSocketService
import za.co.immedia.alchemy.ui.ImagePagerActivity
import za.co.immedia.alchemy.ui.base.BaseFragment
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
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.contentmoderation.ReportContentDialog
import za.co.immedia.alchemy.ui.contentmoderation.customviews.CmMessageBubble
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.ui.userprofile.UserProfileFieldsAdapter
import za.co.immedia.alchemy.utils.AlchemyConstantsJ
import za.co.immedia.alchemy.utils.ChatAttachmentSaver
import za.co.immedia.alchemy.utils.FileHelper
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.FileUtils
import za.co.immedia.alchemy.utils.MediaHelper
import za.co.immedia.alchemy.utils.PlayerActivity
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.Utils
import za.co.immedia.alchemy.utils.permissions.PermissionUtils
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.alchemy.utils.ui.DisplayUtil
import za.co.immedia.alchemy.viewholder.chat.ProfileHelper
import za.co.immedia.alchemy.widgets.CustomImageOverlayView
import za.co.immedia.alchemy.widgets.DisableableViewPager
import za.co.immedia.commonresourcekit.playback.VideoPlayerActivity
import za.co.immedia.commonresourcekit.playback.YouTubeVideoPlaybackActivity
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.utils.NetworkUtils
import za.co.immedia.helperkit.utils.YouTubeHelper
import za.co.immedia.smartbillboards.components.ProgressDialog





/**
 * Chat screen fragment. It is the ChatView for the injected presenter and also listens for adapter
 * interactions, image preview events and reaction picks.
 *
 * Receives results from the media, file, contact, location and reply screens. It turns each result
 * into an attachment or chat request for mChatPresenter and runs the presenter's upload requests.
 */
class ChatMessageKtFragment : BaseFragment(), ChatView,
    ChatAdapterK.ChatInteractionInterface, CustomImageOverlayView.ImagePreviewListener,
    ReactionAdapterK.ReactionSelectedListener {

    /**
     * Intent extra keys, content type tags and request codes shared with the screens this fragment
     * starts and with the callers that launch it. Most methods below compare against the literal
     * strings, not these constants, so a changed value must also be changed at every literal use
     * in this class.
     */
    companion object {
        const val AUDIO_CONTENT_TYPE = "attachment_audio"
        private const val AUDIO_FORMAT = "aac"
        /**
         * Request codes are plain ints compared in onActivityResult or used with
         * ActivityCompat.requestPermissions. Two entries that share a number cannot be told apart
         * by the result code alone.
         */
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
        /**
         * onViewCreated reads the literal "extra_chat_group_typet", so callers must put the group
         * type under exactly this spelling. The value is compared with "ThreadChatGroup" and
         * "OneOnOne" throughout the class.
         */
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
        /**
         * Request code used when the multiple-permission callback falls back to
         * ActivityCompat.requestPermissions for storage. The answer then goes to the activity, not
         * to multiplePermissionLauncher.
         */
        const val FILE_PERMISSIONS_ALL = 20
        /**
         * The file chooser result comes back under this code from both the attach button and the
         * permission callback; onActivityResult copies the chosen uri through
         * processAttachmentFile.
         */
        const val FILE_PICKER_SELECTION = 6
        const val GET_MAP_LOCATION = 8
        const val GIF_CONTENT_TYPE = "attachment_gif"
        const val IMAGE_CONTENT_TYPE = "attachment_image"
        private const val LOCATION_PERMISSIONS_ALL = 23
        /**
         * Compared in stopMediaRecording with timeInMilliseconds, which MyTimerTask updates only
         * once per second, starting one second in. A button held for 900 ms gets no timer tick, so
         * the value stays at the 0 set in startRecordingTimer and the tooltip is shown instead of
         * the send dialog.
         */
        private const val MINIMUM_RECORDING_LENGTH_IN_MILLISECONDS = 1000
        /**
         * Saved-state key for the camera output path. onViewCreated reads it by its literal value;
         * when it is present, imageFile is restored and the initial message load is skipped.
         */
        const val OUTPUT_FILE_CAMERA_STATE_KEY = "camera_output_file"
        const val REPLY_CONTENT_TYPE = "attachment_reply"
        const val REPLY_MESSAGE_OBJECT = "reply_object"
        const val REPORT_CONTENT_REQUEST_CODE = 97
        const val REQUEST_ADD_CONTACT = 11
        /**
         * The preview screen returns extra_media_uri, extra_media_content_type and
         * extra_caption_text under this code. The content type here is one of the attachment_*
         * tags, not a MIME type.
         */
        const val REQUEST_ATTACHMENT_PREVIEW_RESULT = 100
        const val REQUEST_CONTACT = 5
        const val REQUEST_EDIT_CONTACT = 12
        /**
         * The photo itself is not in the result intent. The camera writes to the path in
         * imageFile, which dispatchTakePictureIntent sets before it starts the capture.
         */
        const val REQUEST_IMAGE_CAPTURE = 3
        const val REQUEST_LOAD_IMAGE = 4
        /**
         * Under this code the content type extra holds a MIME type such as "image/jpeg", unlike
         * REQUEST_ATTACHMENT_PREVIEW_RESULT.
         */
        const val REQUEST_MEDIA_PREVIEW = 2
        /**
         * A reply screen returns a serialized SendChatRequest under "reply_object";
         * onActivityResult sends it as a plain chat with no parent message.
         */
        const val SEND_MESSAGE_REPLY = 9
        /**
         * receiveSimpleData compares the shared content type with the literal "attachment_tex"; a
         * match puts the shared text into the input instead of opening the attachment popup.
         */
        const val TEXT_CONTENT_TYPE = "attachment_tex"
        const val VIDEO_CONTENT_TYPE = "attachment_video"
        private const val VOICE_PERMISSIONS_ALL = 21

        /**
         * Used only for the storage fallback request in multiplePermissionLauncher. Reading and
         * writing are asked for together.
         */
        val FILE_PERMISSIONS_ARRAY = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
        )
        /**
         * Launched from the record button's ACTION_DOWN when RECORD_AUDIO is missing. No recording
         * starts on that touch; the user has to press again after granting.
         */
        private val VOICE_PERMISSIONS_ARRAY = arrayOf("android.permission.RECORD_AUDIO")
        /**
         * The launcher opens the media picker sheet only when both CAMERA and RECORD_AUDIO come
         * back granted. A denied CAMERA shows the permission dialog.
         */
        private val CAMERA_PERMISSIONS_ARRAY = arrayOf(
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA", "android.permission.RECORD_AUDIO"
        )
        /**
         * READ_CONTACTS granted opens the platform contact picker under REQUEST_CONTACT. Denied
         * shows the permission dialog.
         */
        private val CONTACTS_PERMISSION_ARRAY = arrayOf(
            "android.permission.READ_CONTACTS",
            "android.permission.WRITE_CONTACTS"
        )
        /**
         * Launched from the attach sheet's location option. A grant creates the fused location
         * client and opens the map screen under GET_MAP_LOCATION.
         */
        private val LOCATION_PERMISSIONS_ARRAY = arrayOf("android.permission.ACCESS_FINE_LOCATION")
    }

    /**
     * Assigned in onCreateView. Many methods dereference it with !!, so they must only run while
     * the fragment's view exists.
     */
    var binding: FragmentChatBinding? = null


    /**
     * Assigned in onCreate. Inside this class the name hides the fragment's own activity property,
     * so every bare use of activity reads this field; it stays set after the fragment detaches.
     */
    private var activity: Activity? = null
    /**
     * Built once in setChatToolTip and anchored to the record button. stopMediaRecording shows it
     * for recordings that are too short, and ACTION_DOWN on the record button dismisses it.
     */
    private var mTipBuilder: ToolTip.Builder? = null
    private var mToolTipsManager: ToolTipsManager? = null

    /**
     * The launching activity's extras when it has any, otherwise the fragment arguments.
     * onViewCreated, receiveSimpleData and the share handling all read from this one bundle.
     */
    private var bundle: Bundle? = null

    /**
     * Filled by the Dagger component in onCreate, with ChatModule(this) making this fragment the
     * presenter's view. Anything that uses it must run after onCreate.
     */
    @Inject
    lateinit var mChatPresenter: ChatPresenter

    /**
     * Bound to the main looper, so the loading runnables posted here run on the UI thread whatever
     * thread posts them.
     *
     * Bound to the main looper, so the loading runnables run on the UI thread.
     */
    private val mHandlerLoading = Handler(Looper.getMainLooper())
    /**
     * Set by startLoading and cleared by stopLoading. onScrolled skips every pagination request
     * while it is true, so a load that never calls stopLoading blocks further paging.
     */
    private var isLoading = false
    /**
     * Created on the first showProgressDialog and set to null by hideProgressDialog, so the next
     * show builds a dialog with the new message text.
     */
    private var mProgressBar: ProgressDialog? = null
    /**
     * Taken from the unread count extra. onScrolled compares it with the last visible position to
     * decide whether the unread floater is shown or dismissed.
     */
    private var mUnreadMessagesCount: Int = 0
    /**
     * Created in initChatRecycler with an empty list. Most list changes go through it, and its
     * chatItems are the source for the snapshots held in mChatItems.
     */
    var mChatAdapter: ChatAdapterK? = null

    @Inject
    lateinit var mCompositeSubscription: CompositeSubscription

    /**
     * A new Timer is created for each recording and cancelled in stopRecordingTimer; a cancelled
     * Timer cannot be reused, which is why it is rebuilt every time.
     */
    private var timer: Timer? = null
    /**
     * Becomes true on the first call to dismissUnreadFloater, even when the floater was never
     * visible. From then on onScrolled no longer shows the floater for this fragment instance.
     */
    private var floaterDismissed = false
    /**
     * Both scroll-down button branches in onScrolled require this to be false before they change
     * the button's visibility.
     */
    private var isShowingScrollDown: Boolean = false

    /**
     * Identifies the group for every server, cache and draft call. A null id is replaced with ""
     * in those calls, and web socket broadcasts match only when both ids are null or equal.
     */
    var mGroupId: String? = null
    /**
     * Optional message id from the "extra_chat_id" extra. When it is set, initChatList scrolls to
     * that message instead of the last viewed one.
     */
    var mChatID: String? = null

    /**
     * "ThreadChatGroup" groups use a top-down list ordered by pin state and latest reply. Other
     * groups use a reversed list with the newest item at position 0. "OneOnOne" groups skip the
     * sequence gap checks and last-viewed saving.
     */
    var mGroupType: String? = null
    private var mGroupName: String? = null
    private var dbFirstDate: Long = 0
    /**
     * Timestamp of the last cached message loaded at startup. When offline, more cached messages
     * are read only when the last visible item carries exactly this timestamp.
     */
    var dbLastDate: Long = 0
    /**
     * Long.MAX_VALUE means no cached range has been loaded yet; refreshChat resets both fields to
     * it.
     */
    var dbFromDate: Long = Long.MAX_VALUE
    var dbFromDateBackward: Long = Long.MAX_VALUE
    /**
     * Set to the current time when the view is created.
     */
    var fromDate: Long = 0
    /**
     * Timestamp of the last item in the latest non-thread page passed to setChatItemList, parsed
     * from its createdAt string.
     */
    private var apiLastDate: Long = 0
    /**
     * SystemClock.uptimeMillis when recording started. MyTimerTask subtracts it to get the elapsed
     * time, and stopRecordingTimer sets it back to 0.
     */
    private var startTime: Long = 0

    /**
     * Not read or written by any method in this class.
     */
    private var lastDateTimeStamp: Long = 0
    /**
     * Counts the pages of thread topics already consumed from the database.
     * loadOfflineDBThreadMessages skips currentOffset * limit rows, so after the first cached page
     * (offset 1) the next read starts at row limit.
     */
    var currentOffset: Int = 0

    /**
     * True when the initial load fetches messages newer than the cached ones. showUnreadFloater
     * uses it to choose between the two floater texts.
     */
    var isLoadingForward: Boolean = false

    /**
     * Both dates are stored in the format DateHelper.getPaginationRequestDateTime produces;
     * getLastMessage and getFirstMessage set them and also return them.
     */
    private var fetchFromDate: String? = null
    private var fetchBackwardFromDate: String? = null

    /**
     * Updated on every scroll. onPause reads lastVisibleItemPosition to save the last message the
     * user saw.
     */
    private var firstVisibleItemPosition: Int = 0
    private var lastVisibleItemPosition: Int = 0
    /**
     * Set when the bundle carries push message data. The initial non-thread load then goes
     * backward from the newest message, and upward scroll paging online is turned off.
     */
    var isFromPushNotification: Boolean = false

    /**
     * The model is created on first access and scoped to this fragment, not the activity.
     *
     * Scoped to this fragment, so the view model lives as long as the fragment, not the activity.
     */
    private val chatsViewModel: ChatsViewModel by lazy {
        ViewModelProvider(this)[ChatsViewModel::class.java]
    }


    /**
     * Handles the received, deleted and updated message broadcasts from the web socket service.
     * Each one carries the message as JSON, which is parsed into a ChatItemResponse and routed by
     * action.
     */
    private val mWebSocketChatMessageReceivedBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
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
                    // The message travels as a JSON string extra; a missing extra reaches
                    // gson.fromJson as null.
                    val chatMessageResponse =
                        intent.getStringExtra("za.co.immedia.fabrik.icorafm.service.WebSocketService.extra.CHAT_MESSAGE_RESPONSE")
                    FileLog.d("WEB_SOCKET_CHAT", chatMessageResponse)
                    val chatItemResponse =
                        gson.fromJson(chatMessageResponse, ChatItemResponse::class.java)
                    when (action) {
                        "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED" -> {
                            // A message belongs to this screen when both group ids are null or
                            // when they are equal; a null mGroupId never matches a message that
                            // has a group id.
                            if (mGroupId == null && chatItemResponse.groupId == null || mGroupId != null && mGroupId == chatItemResponse.groupId) {
                                mChatPresenter.updateReceivedChatMessages(chatItemResponse)
                                // canScrollVertically(1) is true when the list can still move
                                // down. In the reversed layout of non-thread groups, position 0 is
                                // the newest item at the bottom, so true means the user is reading
                                // older messages and should not be moved.
                                if(binding!!.recyclerView.canScrollVertically(1)){
                                    // Thread replies, which carry a parent message, are still
                                    // passed to the presenter above but never move the list or
                                    // show the indicator.
                                    if(chatItemResponse.groupType.equals("ThreadChatGroup") && chatItemResponse.parentMessage != null ){
                                        return
                                    }

                                    if(!chatItemResponse.groupType.equals("ThreadChatGroup") ){
                                        binding!!.fabNewIncoming.visibility = View.VISIBLE
                                        binding!!.fabNewIncoming.extend()

                                        // Handler() binds to the calling thread's looper.
                                        // onReceive runs on the main thread for receivers
                                        // registered without a handler, so the shrink after 2000
                                        // ms is posted there.
                                        Handler().postDelayed({ binding!!.fabNewIncoming.shrink() }, 2000L)

                                        // The click listener is assigned again for each incoming
                                        // message. A click scrolls to the newest item and hides
                                        // the indicator.
                                        binding!!.fabNewIncoming.setOnClickListener(View.OnClickListener { v: View? ->
                                            binding!!.recyclerView.smoothScrollToPosition(0)
                                            binding!!.fabNewIncoming.visibility = View.GONE
                                        })
                                    }
                                }else{
                                    // Already at the bottom, so the list follows the new message.
                                    binding!!.recyclerView.smoothScrollToPosition(0)
                                }
                            }
                        }
                        "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED" -> {
                            // Thread replies are filtered out before the group check, so deletes
                            // and updates of replies never touch this list.
                            if(chatItemResponse.groupType.equals("ThreadChatGroup") && chatItemResponse.parentMessage != null ){
                                return
                            }
                            if (mGroupId == null && chatItemResponse.groupId == null || mGroupId != null && mGroupId == chatItemResponse.groupId) {
                                // deleteMessage keeps moderated messages in place (trustDeleted)
                                // and removes all others from both the cache and the adapter.
                                deleteMessage(chatItemResponse)
                            }
                        }
                        "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED" -> {
                            if(chatItemResponse.groupType.equals("ThreadChatGroup") && chatItemResponse.parentMessage != null ){
                                return
                            }
                            if (mGroupId == null && chatItemResponse.groupId == null || mGroupId != null && mGroupId == chatItemResponse.groupId) {
                                // The message's own id is passed as dbMessageId, so this takes the
                                // replace-in-place path of updateChatItemsList. An empty id would
                                // add the message as a new item instead.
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
                // The extra defaults to false, so a status broadcast without it also triggers a
                // reconnect attempt.
                if (!TextUtils.isEmpty(action) && action == "za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CONNECTION_STATUS") {
                    val isConnected =
                        intent.getBooleanExtra("za.co.immedia.fabrik.icorafm.service.WebSocketService.extra.CONNECTION_STATUS", false)
                    if (!isConnected) {
                        startSocketIfEnded()
                    }
                }
            }
        }

    /**
     * The binder gives direct access to the WebSocketService instance. On connect, the socket is
     * reconnected if it is down and the access token is sent over it.
     */
    private val mWebSocketServiceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            val binder = service as WebSocketService.WebSocketServiceBinder
            mWebSocketService = binder.service
            startSocketIfEnded()
            sendAccessTokenOverWebSocket()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Clearing the reference makes submitChat show the retry toast and makes
            // startSocketIfEnded do nothing until the service connects again.
            mWebSocketService = null
            // The bound flag stays set, since the connection remains registered until
            // unbindService is called.
        }
    }

    /**
     * Forwards media player progress to the adapter so the playing audio item can redraw its
     * progress.
     */
    private val mPlaybackProgressBroadcastReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (!TextUtils.isEmpty(action)
                    && action == "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.progress"
                ) {
                    // Both extras default to 0. A broadcast without them passes 0 and 0, and 0 >=
                    // 0 then also takes the reset branch below.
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
                        // For example, position 30000 and duration 30000 reset the adapter to 0
                        // and 0 and redraw every item, so no item is left showing a full bar.
                        if (mChatAdapter != null) {
                            mChatAdapter!!.updatePlaybackProgress(0, 0)
                            mChatAdapter!!.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

    /**
     * Page size for every server and database page request made here.
     */
    val limit: Int = AlchemyConstantsJ.LIMIT
    /**
     * Path of the voice note being recorded. startRecording sets it; stopMediaRecording offers it
     * for sending and cancelMediaRecording deletes it.
     */
    private var currentFile: String? = null
    /**
     * createdAt of the last message the user viewed, as read from the database at startup.
     * initChatList turns it into a scroll position with getLastViewedIndex.
     */
    var lastViewedMessageDate: String? = null
    /**
     * Inflated again on each username long press. addProfileFields fills this same sheet when the
     * presenter delivers the profile, so a late profile fills the newest sheet.
     */
    private var userProfileSheet: LayoutBottomSheetUserProfileBinding? = null

    /**
     * Shared by the message options sheet and the user profile sheet; each setup replaces it, so a
     * dismiss always acts on the sheet created last.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null

    //Voice Recording
    private var mButtonRecordScaleDownAnimator: ObjectAnimator? = null
    /**
     * Posted with a 50 ms delay by startLoading; it starts the progressive animation of the smooth
     * progress bar.
     */
    private var mRunStartLoading: Runnable? = null
    /**
     * A new MediaRecorder is created for each recording. stopMediaRecording resets it and sets
     * this back to null.
     */
    private var mRecorder: MediaRecorder? = null
    /**
     * Elapsed recording time plus timeSwapBuff, the value formatted as mm:ss on the timer text.
     */
    private var updatedTime: Long = 0
    /**
     * Reset to 0 when a recording starts and after an accepted recording. MyTimerTask refreshes it
     * once per second, and the minimum length check reads it.
     */
    private var timeInMilliseconds: Long = 0

    /**
     * Built on the first recording and then only paused and resumed, so later recordings reuse the
     * same animator set.
     */
    private var beepAnimatorSet: AnimatorSet? = null

    // Photo taken with the camera, read back when the capture result arrives
    private var imageFile: File? = null
    /**
     * Set by the swipe-to-cancel gesture before cancelMediaRecording runs, so stopMediaRecording
     * skips both the send dialog and the tooltip; ACTION_DOWN clears it.
     */
    private var isRecordingCanceled = false

    /**
     * Server pagination token stored by setPaginationValues. The initial load and refreshChat set
     * it to "0"; an empty value stops the thread and backward scroll paging.
     */
    var nextPageNo: String? = null
    /**
     * shouldFetchNextPage refuses to fetch while this equals nextPageNo, which keeps the same page
     * from being requested twice.
     */
    private var previousPageNo: String? = null
    var previousMissingSequence: String? = null
    /**
     * The return value of bindService. It keeps onResume from binding again and tells onDestroy
     * whether to unbind.
     */
    private var mIsWebSocketServiceBound: Boolean = false
    /**
     * Once it is non-null, onResume never binds again for this fragment instance, even after
     * onDestroy has unbound.
     */
    private var mWebSocketServiceIntent: Intent? = null
    /**
     * Null until onServiceConnected runs. submitChat needs it to check the socket state before
     * sending.
     */
    private var mWebSocketService: WebSocketService? = null

    /**
     * Created in onCreate; the record button's ACTION_UP uses it to check the audio permission
     * before it stops a recording.
     */
    private var rxPermissions: RxPermissions? = null

    /**
     * Created when the location permission is granted, just before the map screen opens.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Set when the presenter delivers a campaign. While set, typing exactly its message template
     * keeps the attach and audio buttons instead of the send button.
     */
    private var mChatCampaign: ChatCampaign? = null
    /**
     * From the verified extra, or from the cached group for push launches. Together with the
     * user's trusted flag it gates posting in thread groups and the admin section of the options
     * sheet.
     */
    private var mUserVerified: Boolean = false
    /**
     * Silent groups always load backward from the server at startup, and skip the sequence gap
     * checks, the offline scroll loading and the last-viewed saving.
     */
    var mSilenceGroup: Boolean = false
    /**
     * Read-only groups hide the input bar, show the read-only label and leave out the reply
     * option.
     */
    private var mReadOnly: Boolean = false
    /**
     * Most methods replace this with a fresh copy of the adapter's items right before a lookup, so
     * an index found in it is the adapter position at that moment.
     */
    var mChatItems: MutableList<ChatItemResponse> = ArrayList()
    /**
     * Posted with a 1000 ms delay by stopLoading; it hides the bar and stops its animation.
     */
    private var mRunStopLoading: Runnable? = null

    /**
     * The injected helpers below are filled by the same component call in onCreate as
     * mChatPresenter.
     */
    @Inject
    lateinit var mediaHelper: MediaHelper

    @Inject
    lateinit var fileHelper: FileHelper

    @Inject
    lateinit var mSettingsHelper: SettingsHelper

    /**
     * Added to the elapsed time in MyTimerTask before formatting; nothing in this class assigns it
     * after its declaration.
     */
    private var timeSwapBuff: Long = 0

    /**
     * Set from the long-pressed sender. It is shown in the profile sheet and compared with the
     * profile's full name so an identical name is not listed twice.
     */
    private var userProfileUsername: String? = null

    // Request codes: 6 for the file chooser, 20 for storage permissions, 5 for the contact picker
    val multiplePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions())
        { result ->
            if (result[Manifest.permission.READ_EXTERNAL_STORAGE] == true) {
                // The permission callback checks keys in order and the first matching branch
                // decides. Only the keys that were requested appear in result, so an absent key
                // compares as null and fails both its true and its false checks. For example, the
                // camera request returns WRITE_EXTERNAL_STORAGE, CAMERA and RECORD_AUDIO; the
                // storage and contacts branches are skipped, and if both CAMERA and RECORD_AUDIO
                // are true the media sheet opens.
                val documentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "*/*"
                    addCategory(Intent.CATEGORY_OPENABLE)
                }
                val selectIntent =
                    Intent.createChooser(documentIntent, resources.getString(R.string.file_selection_text))
                startActivityForResult(selectIntent, FILE_PICKER_SELECTION)
                return@registerForActivityResult

            } else if (result[Manifest.permission.READ_EXTERNAL_STORAGE] == false) {
                // A denied storage read is asked again through the platform API under
                // FILE_PERMISSIONS_ALL. That answer is delivered to the activity, not back to this
                // callback.
                ActivityCompat.requestPermissions(requireActivity(), FILE_PERMISSIONS_ARRAY, FILE_PERMISSIONS_ALL)
                return@registerForActivityResult

            } else if (result[Manifest.permission.READ_CONTACTS] == true) {
                // The chosen contact comes back under REQUEST_CONTACT, where onActivityResult
                // reads all its details.
                val intent = Intent(
                    Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                startActivityForResult(intent, REQUEST_CONTACT)
                return@registerForActivityResult

            } else if (result[Manifest.permission.READ_CONTACTS] == false) {
                PermissionUtils.showDialog(requireContext())
                return@registerForActivityResult

            } else if (result[Manifest.permission.CAMERA] == true && result[Manifest.permission.RECORD_AUDIO] == true){
                // The media sheet opens only when the camera and the microphone were both granted
                // in the same request.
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
                // No return here, so this falls through to the final containsValue check, which
                // finds nothing false in a single granted location result.
                mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
                getLocation()
            } else if(result[Manifest.permission.ACCESS_FINE_LOCATION] == false){
                PermissionUtils.showDialog(requireContext())
                return@registerForActivityResult
            }

            // Reached only by the location grant branch or when none of the checked keys is
            // present; any denial in the result then shows the permission dialog.
            if(result.containsValue(false)) {
                PermissionUtils.showDialog(requireContext())
            }
        }

    /**
     * Order matters here: the soft input mode is set, the activity is captured, dependencies are
     * injected, and only then are the bundle and title read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bottomsheet will shift up if edit text gets focused
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        activity = requireActivity()
        // The component injects every @Inject field, including mChatPresenter, so any presenter
        // use must come after this call.
        DaggerChatComponent.builder().
                alchemyComponent(App.getInstance().component).
                alchemyModule(AlchemyModule(context)).
                chatModule(ChatModule(this)).
                build().inject(this)

        // The launching intent's extras win over the fragment arguments whenever the intent has
        // any extras at all, even if they hold no chat keys.
        if (activity != null && activity?.intent != null) {
            // Prefer the launching intent's extras, fall back to the fragment arguments
            val bundle =
                    if (activity?.intent?.extras != null) activity?.intent?.extras
                    else arguments

            this.bundle = bundle

            // The action bar title is set from the group name extra only when the host is an
            // AppCompatActivity with an action bar.
            if (activity != null && bundle != null) {
                val group =
                        bundle.getString("extra_chat_group_name")
                if (activity != null && (activity as AppCompatActivity).supportActionBar != null) (activity as AppCompatActivity).supportActionBar?.setTitle(
                        group
                )
            }
        }

        // Bound to this fragment. It is used only to check RECORD_AUDIO when the record button is
        // released.
        rxPermissions = RxPermissions(this@ChatMessageKtFragment)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The binding created here is what every binding!! call in this class relies on.
        binding = FragmentChatBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Reads the group state from the bundle, builds the views, clears notifications, starts the
     * first load, sets the input visibility, registers receivers and attaches the view model
     * observers. initView has to run before the load because it creates the adapter the load
     * fills.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (bundle != null) {
            // The group id, type and read-only flag are only read when the group id key is
            // present.
            if (bundle!!.containsKey("extra_chat_group_id")) {
                mGroupId = bundle!!.getString("extra_chat_group_id")
                mGroupType = bundle!!.getString("extra_chat_group_typet")
                mReadOnly = bundle!!.getBoolean("extra_chat_group_is_read_only", false)
            }
            //FROM PUSH
            if (bundle!!.containsKey("extra_push_message_data")) {
                // Push launches carry the group as JSON. Its id, name and type replace whatever
                // the plain extras gave, and the verified and silence flags come from the group
                // cache instead.
                val data = gson.fromJson(bundle!!.getString("extra_push_message_data"),
                    PushMessageData::class.java)
                isFromPushNotification = true
                if (data != null) {
                    if (data.data != null) {
                        mGroupId = data.data!!.groupId
                        mGroupName = data.data!!.groupName
                        mGroupType = data.data!!.groupType
                        // The flags are loaded in a coroutine, so they are set when the cache
                        // lookup finishes rather than before the next line runs.
                        lifecycleScope.launch {
                            val mGroup = GroupDbCache.getInstance().getGroupById(mGroupId ?: "")
                            mUserVerified = mGroup?.verified ?: false
                            mSilenceGroup = mGroup?.silenceGroup ?: false
                        }

                    }
                }
            } else {
                // Non-push launches take both flags straight from the extras; a missing key gives
                // false.
                mUserVerified = bundle?.getBoolean("extra_chat_group_user_verified", false) ?: false
                mSilenceGroup = bundle?.getBoolean("extra_chat_group_is_silence", false) ?: false

            }
            if (bundle!!.containsKey("extra_chat_group_name")) {
                mGroupName = bundle!!.getString("extra_chat_group_name")
            }
            if (bundle!!.containsKey("extra_chat_group_is_read_only")) {
                mReadOnly = bundle!!.getBoolean("extra_chat_group_is_read_only", false)
            }
            // Drives the unread floater in onScrolled; a missing key leaves it at 0, so the
            // floater is never shown.
            if (bundle!!.containsKey("extra_chat_group_unread_count")) {
                mUnreadMessagesCount =
                    bundle!!.getInt("extra_chat_group_unread_count", 0)
            }
            //CHAT ID
            mChatID = bundle!!.getString("extra_chat_id")

        }
        fromDate=Date().time
        // Creates the adapter and wires every input control. The code below assumes mChatAdapter
        // exists.
        initView()

        //CLEAR notifications
        ShortcutBadger.removeCount(requireActivity().baseContext)
        // Opening a chat clears the launcher badge and cancels all of this app's notifications,
        // not only the ones for this group.
        val notificationManager =
            requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        val groupMessageDto = DbHelper.getInstance().groupMessageRepo()

        // A saved camera path means the fragment is being restored while a capture is pending; the
        // path is kept for the capture result and no load starts.
        val cameraOutputFile = savedInstanceState?.getString("camera_output_file")
        if (cameraOutputFile != null) {
            imageFile = File(cameraOutputFile)
        } else {
            binding!!.activityChatSmoothProgressBar.setVisibility(View.GONE)

            //INITIAL DB REQUEST
            if (mUserAccountInteractor.isUserSignedIn())
            // Runs only for a signed-in user; the else branch below shows the register prompt. The
            // coroutine runs on the main dispatcher in its own scope, not in the fragment's
            // lifecycle scope.
            CoroutineScope(Dispatchers.Main).launch{
                // The adapter is still empty here, so getFirstMessage returns null and the
                // backward load starts from the newest server messages.
                if(mSilenceGroup){
                    nextPageNo = "0"
                    isLoadingForward = false
                    startLoadingMessagesBackward(
                        getFirstMessage(),
                        nextPageNo!!
                    )
                } else {
                    // The database read runs on the IO dispatcher and returns a pair, destructured
                    // into the last viewed date and the cached messages.
                    val (dbDate, dbMessagesToday) = withContext(Dispatchers.IO) {
                        lastViewedTopic(groupMessageDto)
                    }
                    if (dbMessagesToday.isNotEmpty()) {
                        lastViewedMessageDate = dbDate
                        // The first and last cached items give the range already shown; the last
                        // one becomes dbLastDate, the trigger for offline paging.
                        val lastTimestamp = dbMessagesToday.last().createdAtTimeStamp
                        val firstTimestamp = dbMessagesToday.first().createdAtTimeStamp
                        // Thread groups show the cached topics, count that page in currentOffset,
                        // then load backward from the server.
                        if (mGroupType.equals("ThreadChatGroup", ignoreCase = false)) {
                            currentOffset++
                            initChatList(dbMessagesToday)
                            dbLastDate = lastTimestamp!!
                            nextPageNo = "0"
                            isLoadingForward = false
                            startLoadingMessagesBackward(
                                getFirstMessage(),
                                nextPageNo!!
                            )
                        } else {
                            // Other groups show the cached messages and then fetch the gap. A push
                            // launch loads backward from the newest message (null date); otherwise
                            // the fetch goes forward from the newest cached item.
                            initChatList(dbMessagesToday)
                            dbLastDate = lastTimestamp!!
                            dbFromDate = firstTimestamp!!
                            dbFromDateBackward = lastTimestamp
                            startLoading()
                            nextPageNo = "0"
                            // Also selects the floater text: forward loading means the last read
                            // message is below the viewport.
                            isLoadingForward = !isFromPushNotification
                            if (isFromPushNotification) {
                                startLoadingMessagesBackward(
                                    null,
                                    nextPageNo!!
                                )
                            } else {
                                startLoadingMessagesForward(
                                    getLastMessage(),
                                    nextPageNo!!
                                )
                            }
                        }
                    } else {
                        // With nothing cached, every group type loads backward from the server
                        // starting at the newest message.
                        nextPageNo = "0"
                        isLoadingForward = false
                        startLoadingMessagesBackward(
                            getFirstMessage(),
                            nextPageNo!!
                        )
                    }
                }
            } else {
                showRegisterPrompt()
            }

        }
        // Read-only wins over the thread rules: the input bar is hidden and the read-only label
        // shown.
        if (mReadOnly) {
            binding!!.chatSendBtmLayout.visibility = GONE
            binding!!.tvChatReadOnly.visibility = VISIBLE

        } else {
            if (mGroupType == "ThreadChatGroup") {
                // In thread groups only a verified member or a trusted user may post; otherwise
                // the input bar, the label and the record button are all hidden.
                if (!mUserVerified && mUserAccountInteractor.user?.trusted != true) {
                    binding!!.chatSendBtmLayout.visibility = GONE
                    binding!!.tvChatReadOnly.visibility = GONE
                    binding!!.idAndroidButtonRecord.visibility = GONE
                } else {
                    binding!!.chatSendBtmLayout.visibility = VISIBLE
                    binding!!.tvChatReadOnly.visibility = GONE
                    binding!!.idAndroidButtonRecord.visibility = VISIBLE
                }
            } else {
                binding!!.chatSendBtmLayout.visibility = VISIBLE
                binding!!.idAndroidButtonRecord.visibility = VISIBLE
                binding!!.tvChatReadOnly.visibility = GONE
            }
        }
        //WEB SOCKET RECEIVER
        val messageFilter = IntentFilter()
        // onResume registers this same receiver again with the same actions.
        messageFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED")
        messageFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED")
        messageFilter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED")

        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
        requireActivity().registerReceiver(
            mWebSocketChatMessageReceivedBroadcastReceiver,
            messageFilter,
            Context.RECEIVER_NOT_EXPORTED
        )

        //UPDATE THREAD RELOAD GROUP MESSAGES
        registerReceiver(object :  BroadcastReceiver() {
            // Any "update_thread" broadcast clears the list and reloads from the server through
            // refreshChat; its extras are not read.
            override fun onReceive(context: Context, intent: Intent) {
                refreshChat()
            }

        }, IntentFilter("update_thread"))

        // Runs after initView so that shared text or attachments can go into the existing input
        // and popup.
        receiveSimpleData()

        //done for unread message
        val unread = Intent("update_unread_count").putExtra("GROUP_ID", mGroupId)
        // Sends this group's id so a listener can refresh the unread count after the chat is
        // opened.
        sendBroadcast(unread)
        // Forward pages (newer than the cached messages) arrive here. A non-empty page is written
        // and shown by loadMessagesOnIo; an empty one only stops the loading bar.
        chatsViewModel.chatMessageResponse?.observe(
            viewLifecycleOwner
        ) { chatsResponse ->
            if (chatsResponse!!.chatItems?.isNotEmpty() == true) {
                CoroutineScope(Dispatchers.Main).launch {
                        loadMessagesOnIo(groupMessageDto, chatsResponse)
                    }
            }else
                stopLoading()
        }
        // Backward pages (older messages) are handled by ChatMessagesIoTask; an empty page stops
        // the loading bar, and later scrolls may request again.
        chatsViewModel.chatMessageResponseBackward?.observe(viewLifecycleOwner){
                chatsResponse ->
            if (chatsResponse!!.chatItems?.isNotEmpty() == true){
                CoroutineScope(Dispatchers.Main).launch {
                    ChatMessagesIoTask(this@ChatMessageKtFragment,groupMessageDto,chatsResponse!!).run()
                }
            } else
                stopLoading()
        }
        // Messages fetched for missing sequence numbers are cached on the IO dispatcher and added
        // to the adapter at once; this path never calls stopLoading.
        chatsViewModel.chatMessageBySequenceResponse?.observe(viewLifecycleOwner){
                chatsResponse ->
            if (chatsResponse!!.chatItems?.isNotEmpty()==true){
                lifecycleScope.launch(Dispatchers.IO) {
                    AddChatItemsToCacheTask(chatsResponse).run()
                }
                mChatAdapter?.addAll(chatsResponse.chatItems, mGroupType.equals("ThreadChatGroup", ignoreCase = false))
            }
        }
    }

    /**
     * Returns the createdAt of the last real message in the adapter, which is the oldest in the
     * newest-first order, as a pagination date. Header and last-read rows are skipped. An empty
     * list returns null, so the backward request starts from the newest message.
     */
    private fun getFirstMessage():String?{
        val newArray = mChatAdapter?.chatItems?.filter { it.type != "Header" && it.type != "lastread" }
      if(!newArray.isNullOrEmpty()){
          fetchBackwardFromDate = DateHelper.getPaginationRequestDateTime(newArray.last().createdAt?:"")
          return fetchBackwardFromDate
      }
         return null;
    }

    /**
     * Returns the createdAt of the first real message, which is the newest in the newest-first
     * order. Forward requests use it to ask only for messages after it; null when nothing is
     * shown.
     */
    fun getLastMessage():String?{
        val newArray = mChatAdapter?.chatItems?.filter { it.type != "Header" && it.type != "lastread" }
        if (!newArray.isNullOrEmpty()) {
            fetchFromDate = DateHelper.getPaginationRequestDateTime(newArray.first().createdAt?:"")
            return fetchFromDate
        }
       return null;
    }


    /**
     * Unlike the backward load, this does not call startLoading, and offline it only stops the
     * bar. The results arrive through the chatMessageResponse observer.
     */
    fun startLoadingMessagesForward(fromDate: String?,page: String){
            if(NetworkUtils.isOnline(applicationContext)){
                chatsViewModel.getChatMessagesFromDate(mGroupId?:"", fromDate,page,false,limit,"After")
            }
            else{
                stopLoading()
            }
    }

     /**
      * Requests the page "Before" fromDate, with the bar started first. Offline it just stops the
      * bar, so offline paging depends on the scroll listener's database branches.
      */
     private fun startLoadingMessagesBackward(fromDate: String?,page: String){
            if(NetworkUtils.isOnline(applicationContext)){
                startLoading()
                chatsViewModel.getChatMessagesFromDateBackward(mGroupId?:"", fromDate,page,false,limit,"Before")
            }
            else{
                stopLoading()
            }
    }

    /**
     * Shows the cached messages. The last read marker is set from the last item, and the list then
     * scrolls either to the requested message or to the last viewed one.
     */
    private fun initChatList(dbMessageList: List<ChatItemResponse>) {

        mChatItems.addAll(dbMessageList)

        mChatAdapter?.setLastReadDate(dbMessageList.last().createdAt);
        mChatAdapter?.addAll(dbMessageList, mGroupType.equals("ThreadChatGroup"))

        if (!TextUtils.isEmpty(mChatID)) {
            scrollToChatLocation();
        } else {
            var index = 0;
            if (lastViewedMessageDate != null) {
                index = getLastViewedIndex(lastViewedMessageDate)
            }

            // Posted so that the scroll happens after the adapter has laid out the new items.
            binding!!.recyclerView.post(Runnable {
                binding?.recyclerView?.scrollToPosition(
                    index
                )
            })
        }
    }


    // Index of the item at the last viewed time if present, otherwise of the
    // last non-header item older than it.
    fun getLastViewedIndex(lastViewDate: String?): Int {
        // Returns 0 for a missing date and -1 when no item qualifies. For example, with item
        // timestamps 500, 400, 200 and 100, a last viewed time of 400 is found by the forward walk
        // at index 1. A time of 350 is not present, so the backward walk stops at once on 100 and
        // returns 3.
        if (lastViewDate == null || lastViewDate.isNullOrEmpty()) return 0;

        val timestamp:Long?

        val date = DateHelper.getDateFromString(lastViewDate)
        timestamp = date?.time
        val list = mChatAdapter?.chatItems ?: return 0
        // Only the presence check skips header rows; the forward walk below returns the first item
        // with the timestamp, whatever its type.
        val isInList = list.any {!it.type.equals("Header") && it.createdAtTimeStamp == timestamp}

        var index:Int
        var i = 0
        if (isInList) {
            val itr = list.listIterator()
            index = -1
            while (itr.hasNext()) {
                val message = itr.next()
                if (message.createdAtTimeStamp == timestamp) {
                    index = i
                    break;
                }
                i++
            }
        } else {
            val itr = list.listIterator(list.size)
            index = -1
            while (itr.hasPrevious()) {
                val message = itr.previous()
                if (!message.type.equals("Header") && message.createdAtTimeStamp!! < timestamp!!)
                {
                    // After previous() has returned an element, nextIndex() is that element's own
                    // index.
                    index = itr.nextIndex()
                    break;
                }
            }
        }

        return index
    }

    /**
     * Scans the adapter items for mChatID. When it is not found, the position stays 0, the newest
     * item.
     */
    fun scrollToChatLocation() {
        var messageItemPosition = 0;

        // Requires the adapter to exist; the !! throws otherwise.
        val loopLength = mChatAdapter?.chatItems?.size!!

        for (i in 0..(loopLength -1)) {
            if (mChatAdapter?.chatItems?.get(i)?.getId() != null
                && mChatAdapter?.chatItems?.get(i)?.getId() == mChatID) {
                messageItemPosition = i;
                break;
            }
        }
        binding!!.recyclerView.post(Runnable { binding?.recyclerView?.scrollToPosition(messageItemPosition) });
    }

    /**
     * A bundle whose "action" is ACTION_SEND carries the shared content directly. Text goes into
     * the input; anything else opens the share popup with isFromShare set, which hands the uri to
     * the presenter for processing. Any other bundle falls through to the activity intent's share
     * extras.
     */
    private fun receiveSimpleData() {
        if (bundle != null) {
            val action =   bundle!!.getString("action")
            if(action!=null && action == Intent.ACTION_SEND) {
                val contentType  =  bundle!!.getString("contentType")
                if(contentType!=null){
                    if(contentType == "attachment_tex") {
                        binding!!.activityChatMessageEditText.setText(bundle!!.getString("textMessage"))
                        binding!!.activityChatMessageEditText.isFocusable   = true;
                    } else{
                        val attachmentEntry  =  bundle!!.getString("attachmentValue")
                        val mCaptionText =  bundle!!.getString("textMessage")

                        // An empty or missing attachment value opens nothing.
                        if(attachmentEntry!=null && attachmentEntry.isNotEmpty()) {
                            showAttachmentTextInputShare(
                                mCaptionText,
                                attachmentEntry,
                                contentType,
                                "filename",
                                true
                            )
                        }
                    }
                }
            }else{
                handleShareIntent()
            }

        }
    }
    /**
     * Handles content shared into the app through the activity intent. The flag extra is removed
     * first, so a later onResume does not handle the same share again. Only the first matching
     * extra is used, checked in the order text, image, video, audio, file.
     */
    private fun handleShareIntent() {
        if(activity != null && requireActivity().getIntent()
                .hasExtra("extra_has_share_info")
        ) {

            // The same intent object is kept; removing the flag extra and the stream and text
            // extras leaves the shared_* extras readable below.
            val intent = requireActivity().getIntent()
            requireActivity().getIntent().removeExtra("extra_has_share_info")
            removeSharedExtra()

            if (intent.hasExtra("extra_shared_text")) {
                val sharedText = requireActivity().getIntent()
                    .getStringExtra("extra_shared_text")
                setChatMessageText(sharedText!!)

            } else if (intent.hasExtra("extra_shared_image")) {
                // For media the presenter receives only the extra key and reads the shared content
                // itself.
                mChatPresenter.processIncomingMedia("extra_shared_image")

            } else if (intent.hasExtra("extra_shared_video")) {
                mChatPresenter.processIncomingMedia("extra_shared_video")

            } else if (intent.hasExtra("extra_shared_audio")) {
                mChatPresenter.processIncomingMedia("extra_shared_audio")


            } else if (intent.hasExtra("extra_shared_file")) {
                // The file uri is copied into app storage by processAttachmentFile, which then
                // opens the attachment popup.
                processAttachmentFile(Uri.parse(intent.getStringExtra("extra_shared_file")))
            }

        }
    }


    /**
     * Only logs the new orientation; the fragment keeps its state when the host handles the
     * change.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Timber.i("Screen rotation: Landscape")
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Timber.i("Screen rotation: Portrait")
            }


    }


    /**
     * setupChatAdapter must follow initChatRecycler, which creates the adapter; setChatToolTip
     * needs the record button from the binding.
     */
    private fun initView() {

        setChatToolTip()

        setSenderProfile()

        setDraftMessage()

         setupSmoothProgressBar()

        initChatRecycler()

        setupChatAdapter()

        setupMessageEditText()

        setupRecordingButton()

        setupCancelAnimations()

        setupCameraButton()

        setupAttachButton()

        setupSendButton()
    }

    /**
     * Every text change goes through handleAfterTextChanged, which picks the visible buttons and
     * saves the draft.
     */
    private fun setupMessageEditText() {
        binding?.activityChatMessageEditText?.clearFocus()
        binding?.activityChatMessageEditText?.setTextColor(
            resources.getColor(
                R.color.message_edit_text_color
            )
        )
        binding?.activityChatMessageEditText?.setHighlightColor(
            resources.getColor(R.color.edittext_highlight_colour)
        )
        binding?.activityChatMessageEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, arg2: Int, arg3: Int, arg4: Int) {
            }

            override fun onTextChanged(s: CharSequence, arg1: Int, arg2: Int, arg3: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                handleAfterTextChanged(s)
            }


        })
    }

    /**
     * Non-empty text shows the send button, unless it matches the campaign template. For example,
     * with a template "Join", the input "join" matches when case is ignored; the attach and audio
     * buttons stay and the method returns before the draft is saved.
     */
    private fun handleAfterTextChanged(s: Editable?) {
        if (s != null && s.toString().length > 0) {
            if (mChatCampaign != null) {
                if (mChatCampaign != null && !TextUtils.isEmpty(mChatCampaign?.messageTemplate) && s.toString()
                        .equals(mChatCampaign?.messageTemplate, ignoreCase = true)
                ) {

                    showAttachmentAndAudioButtons();
                    return


                } else {
                    toggleSendButtonVisibility()
                }
            } else {
                toggleSendButtonVisibility()
            }

        } else {
            // Empty input brings back the record, camera and attach buttons, and the empty draft
            // is stored below.
            showAttachmentAndAudioButtons()
        }
        // Each keystroke writes the draft to the database on the IO dispatcher.
        updateDraftMessage(s.toString())

    }

    /**
     * The start runnable is posted 50 ms after the bar becomes visible and the stop runnable 1000
     * ms after it is hidden. The drawable callbacks set the visibility again whenever the
     * animation itself starts or stops.
     */
    private fun setupSmoothProgressBar() {
        mRunStartLoading = Runnable {
            binding!!.activityChatSmoothProgressBar.progressiveStart()
        }

        mRunStopLoading = Runnable {
            binding!!.activityChatSmoothProgressBar.visibility = View.GONE
            binding!!.activityChatSmoothProgressBar.progressiveStop()
        }

        if(binding?.activityChatSmoothProgressBar != null) {
            binding?.activityChatSmoothProgressBar!!.setSmoothProgressDrawableCallbacks(object :
                SmoothProgressDrawable.Callbacks {
                override fun onStop() {
                    if(binding?.activityChatSmoothProgressBar != null) {
                        binding?.activityChatSmoothProgressBar!!.visibility = View.GONE
                    }
                }

                override fun onStart() {
                    if(binding?.activityChatSmoothProgressBar != null) {
                        binding?.activityChatSmoothProgressBar!!.visibility = View.VISIBLE
                    }
                }
            })
        }
    }


    /**
     * The group id must reach the presenter before the adapter asks it for the user id and before
     * any send.
     */
    private fun setupChatAdapter() {
        mChatAdapter?.setChatInteractionInterface(this)
        mChatPresenter.setGroupId(mGroupId)
        mChatAdapter?.setUserId(mChatPresenter.getUserId())
    }

    /**
     * Calling it with no argument stores an empty draft, which is how clearInput clears it.
     */
    private fun updateDraftMessage(message: String = ""): Unit {
        lifecycleScope.launch(Dispatchers.IO) {
            DbHelper.getInstance().groupRepo().updateDraftMessage(mGroupId ?: "", message)
        }
    }

    /**
     * Switches the input bar to send mode: the record, camera and attach buttons are hidden and
     * the send button is shown, tinted with the primary colour using SRC_ATOP.
     */
    private fun toggleSendButtonVisibility(): Unit {
        binding?.idAndroidButtonRecord?.visibility = View.GONE
        binding?.idCameraChatButton?.visibility = View.GONE
        binding?.attachButton?.visibility = View.GONE
        binding?.activityChatButtonSend?.visibility = View.VISIBLE
        binding?.activityChatButtonSend?.background?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(requireActivity(), R.color.colorPrimary),
                BlendModeCompat.SRC_ATOP
            )
    }

    /**
     * All record gestures, including swipe-to-cancel, are handled by VoiceNoteRecordTouchListener.
     */
    private fun setupRecordingButton(): Unit {
        binding?.idAndroidButtonRecord?.visibility = View.VISIBLE
        binding?.idAndroidButtonRecord?.isLongClickable = true
        binding?.idAndroidButtonRecord?.isHapticFeedbackEnabled = true
        binding?.idAndroidButtonRecord?.setOnTouchListener(VoiceNoteRecordTouchListener())
    }

    // Hides the slide-to-cancel hints and keeps the recording status on top
    private fun setupCancelAnimations(): Unit {
        binding?.idCancel1?.animate()?.alpha(0f)?.setDuration(0)?.start()
        binding?.idCancel2?.animate()?.alpha(0f)?.setDuration(0)?.start()
        binding?.idCancelText?.animate()?.alpha(0f)?.setDuration(0)?.start()
        binding?.idPodcastRecorderContainer?.bringChildToFront(binding?.recordingStatus)
    }

    /**
     * The keyboard is hidden first, then the camera and audio permissions are requested; the media
     * sheet opens only from the permission callback.
     */
    private fun setupCameraButton(): Unit {
        binding?.idCameraChatButton?.visibility = View.VISIBLE
        binding?.idCameraChatButton?.setOnClickListener {
            Utils.hideKeyboard(this.activity)
            multiplePermissionLauncher.launch(CAMERA_PERMISSIONS_ARRAY)
        }
    }

    /**
     * The media option opens a file chooser without asking for a permission. Contact and location
     * sharing are offered only outside thread groups.
     */
    private fun setupAttachButton(): Unit {
        binding?.attachButton?.visibility = View.VISIBLE
        binding?.attachButton?.setOnClickListener {
            val builder = ActionsBottomSheetDialog.Builder(activity as AppCompatActivity)
            builder.add(
                getString(R.string.add_media), R.drawable.noun_multimedia_icon,
                true
            ) {
                val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
                fileIntent.setType("*/*")
                fileIntent.addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(
                    Intent.createChooser(
                        fileIntent,
                        resources.getString(R.string.file_selection_text)
                    ), FILE_PICKER_SELECTION
                )
            }
            if (!mGroupType.equals("ThreadChatGroup")) {
                builder.add(
                    getString(R.string.add_contact), R.drawable.noun_share_contact,
                    true
                ) { multiplePermissionLauncher.launch(CONTACTS_PERMISSION_ARRAY) }
                builder.add(
                    getString(R.string.add_location), R.drawable.location,
                    true
                ) { multiplePermissionLauncher.launch(LOCATION_PERMISSIONS_ARRAY) }
            }
            builder.show()
        }
    }

    /**
     * Stays invisible until handleAfterTextChanged shows it for non-empty text.
     */
    private fun setupSendButton(): Unit {
        binding?.activityChatButtonSend?.visibility = View.INVISIBLE
        binding!!.activityChatButtonSend.setOnClickListener { submitChat() }
    }

    /**
     * Shows the signed-in user's image when there is a URL, otherwise an avatar made from their
     * full name.
     */
    private fun setSenderProfile(): Unit {
        val userAccount = mUserAccountInteractor.user
        if (userAccount != null) {
            val profileHelper =
                ProfileHelper(binding?.avatarImageView, binding?.avatarTextView)
            if (!TextUtils.isEmpty(userAccount.profileImageUrl)) {
                profileHelper.setAvatarForImage(
                    userAccount.profileImageUrl, context,
                    binding?.profileAvatarLoadingIndicator
                )
            } else
                profileHelper.setAvatarForText(userAccount.fullName, context, true)
        }
    }

    private fun setDraftMessage(): Unit {
        lifecycleScope.launch {
            // The read runs on the IO dispatcher and setText runs back on the main thread. binding
            // is read again after the switch because the view may have been destroyed in the
            // meantime. Text shared into the chat meanwhile stays in the input.
            val draftMessage = withContext(Dispatchers.IO) {
                DbHelper.getInstance().groupRepo().getDraftMessage(mGroupId ?: "")
            }
            if (binding?.activityChatMessageEditText?.text.isNullOrEmpty()) binding?.activityChatMessageEditText?.setText(draftMessage)
        }
    }
    /**
     * Non-thread groups use a reversed layout, so position 0, the newest message, sits at the
     * bottom. The scroll listener below hides the new-message indicator, fetches sequence gaps,
     * pages older or newer content, and drives the unread floater and the scroll-down button.
     */
    private fun initChatRecycler() {
        val chatLayoutManager = LinearLayoutManager(context)
        if (mGroupType != "ThreadChatGroup")
            chatLayoutManager.reverseLayout = true
        binding!!.recyclerView.layoutManager = chatLayoutManager
        // The adapter starts empty and is filled by initChatList, the view model observers and the
        // presenter callbacks.
        mChatAdapter = ChatAdapterK(java.util.ArrayList(), requireActivity())
        mChatAdapter!!.setPodcastPlayPauseClickListener(this)
        binding!!.recyclerView.adapter = mChatAdapter

        //Pagination
        binding!!.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When the list cannot move further down and has come to rest, the user is at the
                // newest message, so the indicator is hidden.
                if (!recyclerView.canScrollVertically(1)
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    binding?.let { it ->
                        it.fabNewIncoming?.let {
                            if (it.visibility==View.VISIBLE) {
                                binding?.let { b ->
                                    b.fabNewIncoming?.visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }

            // Runs on every scroll step; each request below is guarded by isLoading and network
            // checks so one gesture does not start many loads.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager =
                    recyclerView.layoutManager as LinearLayoutManager?
                layoutManager?.let {
                    val totalItemCount: Int = it.itemCount
                    lastVisibleItemPosition =
                        it.findLastVisibleItemPosition()
                    firstVisibleItemPosition =
                        it.findFirstVisibleItemPosition()



                    // Finds missing sequence numbers among the visible items. For example, visible
                    // numbers 10, 11 and 14 give the range 10..14, and 12 and 13 are passed to
                    // fetchMissingSequences on an IO coroutine.
                    if (!mSilenceGroup && mGroupType != "OneOnOne") {
                        val visibleItemCount = chatLayoutManager.childCount
                        val firstVisibleItemPosition = firstVisibleItemPosition
                        val visibleSequenceNumbers =
                            (firstVisibleItemPosition until (firstVisibleItemPosition + visibleItemCount))
                                .mapNotNull { index ->
                                    mChatAdapter?.chatItems?.getOrNull(index)?.sequenceNumber
                                }

                        if (visibleSequenceNumbers.isNotEmpty()) {
                            val minSequence = visibleSequenceNumbers.minOrNull() ?: return
                            val maxSequence = visibleSequenceNumbers.maxOrNull() ?: return
                            val allVisibleSequenceNumbers = (minSequence..maxSequence)
                                    val missingSequenceNumbers =
                            allVisibleSequenceNumbers.filterNot { it in visibleSequenceNumbers }

                                    CoroutineScope(Dispatchers.IO).launch {
                                        fetchMissingSequences(missingSequenceNumbers)
                                    }
                        }
                    }
                    // Thread groups are laid out top to bottom, so paging starts when the user
                    // scrolls down (dy > 0) to the last item while a next page token exists.
                    if (mGroupType == "ThreadChatGroup") {
                        // Pagination for threaded group chat
                        if (NetworkUtils.isOnline(getApplicationContext()) && dy > 0 &&
                            !isLoading &&
                            !TextUtils.isEmpty(nextPageNo) &&
                            (lastVisibleItemPosition + 1) >= totalItemCount
                        ) {
                            // Inside this branch the group type is ThreadChatGroup, so this
                            // evaluates to false.
                            val isOneOnOneChat = (nextPageNo != "" &&
                                    mGroupType != null &&
                                    mGroupType == "OneOnOne")

                            mChatPresenter.fetchChatMessages(nextPageNo, false, isOneOnOneChat)
                            // Remembering the requested page lets shouldFetchNextPage tell a new
                            // token from one already requested.
                            previousPageNo = nextPageNo
                        }else if (!NetworkUtils.isOnline(getApplicationContext()) && dy > 0 && !isLoading && (lastVisibleItemPosition + 1) >= totalItemCount && mChatAdapter != null) {
                            // Offline, more cached topics are read only when the last visible item
                            // is the last one loaded from the database.
                            if (mChatAdapter?.chatItems?.get(lastVisibleItemPosition)?.createdAtTimeStamp != null && mChatAdapter?.chatItems?.get(lastVisibleItemPosition)?.createdAtTimeStamp == dbLastDate
                            ) {
                                loadOfflineDBThreadMessages()
                            }
                        }
                    } else {
                        // In the reversed layout, dy < 0 moves toward older messages. Reaching the
                        // last position requests the page before the oldest shown message. Push
                        // launches never page this way.
                        if (NetworkUtils.isOnline(getApplicationContext()) && dy < 0 && !isLoading && !TextUtils.isEmpty(
                                nextPageNo
                            ) && ((lastVisibleItemPosition + 1) >= totalItemCount) && !isFromPushNotification
                        ) {
                            startLoadingMessagesBackward(
                                getFirstMessage(), "0"
                            )
                        } else if (!mSilenceGroup && !NetworkUtils.isOnline(getApplicationContext()) && dy < 0 && !isLoading && (lastVisibleItemPosition + 1) >= totalItemCount && mChatAdapter != null) {
                            // Offline, for non-silent groups, the next cached messages are read
                            // only when the last visible item is the last cached one.
                            if (mChatAdapter?.chatItems?.get(lastVisibleItemPosition)?.createdAtTimeStamp != null && mChatAdapter?.chatItems?.get(lastVisibleItemPosition)?.createdAtTimeStamp == dbLastDate
                            ) {
                                loadOfflineDBMessages()
                            }
                        }
                    }
                    // For example, with 12 unread messages the floater is shown while the last
                    // visible position is below 12, and dismissed for good once it reaches 12.
                    if (!floaterDismissed && lastVisibleItemPosition < mUnreadMessagesCount && mGroupType != "ThreadChatGroup"
                    ) {
                        showUnreadFloater()
                    }
                    if (lastVisibleItemPosition >= 0 && lastVisibleItemPosition >= mUnreadMessagesCount && !floaterDismissed && mGroupType != "ThreadChatGroup"
                    ) {
                        dismissUnreadFloater()
                    }

                    // The scroll-down button appears as soon as the newest item leaves the first
                    // visible slot, and hides when it returns.
                    if (firstVisibleItemPosition > 0 && !isShowingScrollDown) {
                        binding?.fabScrollDown?.visibility =
                            View.VISIBLE
                    }
                    if (firstVisibleItemPosition <= 0 && !isShowingScrollDown) {
                        isShowingScrollDown = false
                        binding?.fabScrollDown?.visibility = View.INVISIBLE
                    }
                }

            }

        })
        // Jumps straight to the newest item without animation.
        binding?.fabScrollDown?.setOnClickListener {
            binding?.recyclerView?.scrollToPosition(0)
            binding?.fabScrollDown?.visibility = View.GONE
        }
    }

    /**
     * Requests the messages for the given sequence numbers; results arrive through the sequence
     * observer in onViewCreated. Offline or empty input sends nothing.
     */
    fun fetchMessageForSequenceNumber(missingSequenceNumber: String) {
        if (NetworkUtils.isOnline(getApplicationContext()) && (missingSequenceNumber.length > 0)) {
            chatsViewModel.getChatMessagesBySequenceNumbers(
                mGroupId ?: "",
                missingSequenceNumber
            )
        }
    }

    /**
     * Reads the cached messages after dbLastDate on the IO dispatcher, then hands them to
     * loadOfflineMessages on the main thread.
     */
    private fun loadOfflineDBMessages() {
        startLoading()
        CoroutineScope(Dispatchers.IO).launch {
            val result = DbHelper.getInstance().groupMessageRepo()
                .getThreadMessageFromDate(
                    mGroupId ?: "",
                    "",
                    limit,
                    dbLastDate
                )
            withContext(Dispatchers.Main) {
                loadOfflineMessages(result)
            }
        }
    }

    /**
     * Reads the next page of cached topics. For example, with currentOffset 2 and a limit of 20,
     * the query skips the first 40 rows.
     */
    private fun loadOfflineDBThreadMessages() {
        startLoading()
        CoroutineScope(Dispatchers.IO).launch {
            val result = DbHelper.getInstance().groupMessageRepo()
                .getThreadTopic(
                    mGroupId ?: "",
                    "",
                    limit, currentOffset * limit
                )
            withContext(Dispatchers.Main) {
                loadOfflineThreadMessages(result)
            }
        }
    }

    /**
     * Clears the adapter and the local copy, resets the cached range, then loads backward. With an
     * empty adapter getFirstMessage returns null, so loading starts from the newest server
     * messages.
     */
    override fun refreshChat() {
        mChatItems.clear()
        mChatAdapter!!.clearChatItems()
        dbFromDate = Long.MAX_VALUE
        dbFromDateBackward = Long.MAX_VALUE
        nextPageNo = "0"
        isLoadingForward = false
        startLoadingMessagesBackward(getFirstMessage(), nextPageNo!!)
    }

    /**
     * True when the next page differs from the last one requested, nothing is loading, a token
     * exists and the user is within four items of the end. For example, 30 items and a last
     * completely visible position of 26 give 26 + 4 = 30, which is enough.
     */
    private fun shouldFetchNextPage(totalItemCount: Int, lastCompletelyVisibleItemPosition: Int): Boolean {
        return !previousPageNo.equals(nextPageNo, ignoreCase = true) &&
                !isLoading &&
                (lastCompletelyVisibleItemPosition + 4) >= totalItemCount &&
                !TextUtils.isEmpty(nextPageNo)
    }

    /**
     * Does nothing while the floater is already visible; tapping it dismisses it.
     */
    private fun showUnreadFloater() {
        if (
            binding?.unreadFloatingIndicator?.root?.visibility == View.VISIBLE
        )
            return

        binding?.unreadFloatingIndicator?.tvLastUnread?.text = getString(
            if (isLoadingForward)
                R.string.floating_last_read_message_below
            else
                R.string.floating_last_read_message,
        )

        binding?.unreadFloatingIndicator?.root?.visibility = View.VISIBLE
        binding?.unreadFloatingIndicator?.root?.setOnClickListener {
            dismissUnreadFloater()
        }
    }

    private fun dismissUnreadFloater() {
        // Set before the visibility check, so even a floater that was never shown will not be
        // shown later.
        floaterDismissed = true

        val floater = binding?.unreadFloatingIndicator?.root
        if (floater?.visibility != View.VISIBLE) return

        // The floater becomes GONE only when the fade ends; a fade cut short leaves it visible.
        val fadeOut = AnimationUtils.loadAnimation(
            requireActivity().applicationContext,
            R.anim.fade_out,
        )
        fadeOut.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    binding?.unreadFloatingIndicator?.root?.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation) = Unit
                override fun onAnimationStart(animation: Animation) = Unit
            },
        )
        binding?.unreadFloatingIndicator?.root?.startAnimation(fadeOut)
    }

    /**
     * Builds and shows the long-press options sheet. Moderated messages (trustDeleted) get no
     * sheet. User options need content that is not removed, and most of them also need a delivered
     * or pending status. An admin section is added for verified members or trusted users.
     */
    override fun initMessageOptions(chatItemResponse: ChatItemResponse) {
        if (chatItemResponse.trustDeleted) {
            return
        }

        // A one-slot array so that the click handler below can read the attachment chosen while
        // the options were built.
        val attachments = arrayOfNulls<Attachment>(1)
        val availableOptions: MutableList<MessageOption> = ArrayList()
        if (!chatItemResponse.contentRemoved) {
            if (ChatDirection.OUTBOUND == chatItemResponse.getDirection()) {
                availableOptions.add(MessageOption.DELETE)
            }
            // Status is compared in lowercase with the ROOT locale, so "Delivered" and "DELIVERED"
            // both match.
            if (chatItemResponse.status.lowercase(Locale.ROOT) == "delivered" ||
                chatItemResponse.status.lowercase(Locale.ROOT) == "pending"
            ) {
                // Replies are left out in read-only groups and on thread topics.
                if (!mReadOnly && chatItemResponse.groupType != "ThreadChatGroup") {
                    availableOptions.add(MessageOption.REPLY)
                }
                // Only one of star and unstar is offered; both call starMessage, which toggles the
                // flag.
                if (chatItemResponse.isStarred) {
                    availableOptions.add(MessageOption.UNSTAR)
                } else {
                    availableOptions.add(MessageOption.STAR)
                }
                // Forwarding is offered only for messages without attachments, and the click
                // handler below also ignores a message with empty text.
                if (chatItemResponse.attachments.isEmpty()) {
                    availableOptions.add(MessageOption.FORWARD)
                } else {
                    // A leading stream attachment is skipped when another attachment follows it
                    val attachment: Attachment? =
                        if (
                            chatItemResponse.attachments[0].attachmentType ==
                            AttachmentType.STREAM &&
                            chatItemResponse.attachments.size > 1
                        ) {
                            chatItemResponse.attachments[1]
                        } else {
                            chatItemResponse.attachments[0]
                        }

                    attachments[0] = attachment

                    // Each supported attachment type gets a save and a share option; share saves
                    // first and shares when the download succeeds.
                    when (attachment?.attachmentType) {
                        AttachmentType.IMAGE -> {
                            availableOptions.add(MessageOption.SAVE_IMAGE)
                            availableOptions.add(MessageOption.SHARE_IMAGE)
                        }

                        AttachmentType.STREAM -> {
                            availableOptions.add(MessageOption.SAVE_VIDEO)
                            availableOptions.add(MessageOption.SHARE_VIDEO)
                        }

                        AttachmentType.GIF -> {
                            availableOptions.add(MessageOption.SAVE_GIF)
                            availableOptions.add(MessageOption.SHARE_GIF)
                        }

                        AttachmentType.AUDIO -> {
                            availableOptions.add(MessageOption.SAVE_AUDIO)
                            availableOptions.add(MessageOption.SHARE_AUDIO)
                        }

                        AttachmentType.FILE -> {
                            availableOptions.add(MessageOption.SAVE_FILE)
                            availableOptions.add(MessageOption.SHARE_FILE)
                        }

                        else -> {}
                    }
                }
            }
            if (!TextUtils.isEmpty(chatItemResponse.message)) {
                availableOptions.add(MessageOption.COPY_TEXT)
            }
            // Only inbound messages can be reported. Trusted senders can be reported but not
            // blocked.
            if (ChatDirection.INBOUND == chatItemResponse.getDirection()) {
                availableOptions.add(MessageOption.REPORT)
                if (!chatItemResponse.sender.trustedSender) {
                    availableOptions.add(MessageOption.BLOCK_USER)
                    availableOptions.add(MessageOption.REPORT_USER)
                } else {
                    availableOptions.add(MessageOption.REPORT_USER)
                }
            }
        }

        val optionsBinding =
            BottomSheetMessageOptionsBinding.inflate(layoutInflater)
        // The sheet is shown before its lists get adapters; the adapters are set on the same views
        // afterward, so they still appear.
        setupOptionsBottomSheetDialog(optionsBinding.root)

        if (chatItemResponse.status.lowercase(Locale.ROOT) == "delivered" ||
            chatItemResponse.status.lowercase(Locale.ROOT) == "pending") {
            if (!chatItemResponse.contentRemoved) {
                setupOptionsBottomSheetReactions(optionsBinding, chatItemResponse)
            }
        }

        // Every option first dismisses the sheet. Options without a case here show a please-wait
        // toast.
        val adapter = MessageOptionAdapter(availableOptions) { option ->
            bottomSheetDialog!!.dismiss()
            when (option) {
                MessageOption.STAR -> starMessage(chatItemResponse)
                MessageOption.UNSTAR -> starMessage(chatItemResponse)
                MessageOption.SAVE_IMAGE -> {
                    saveAttachment(attachments[0], false)
                }

                MessageOption.SHARE_IMAGE -> {
                    saveAttachment(attachments[0], true)
                }

                MessageOption.SAVE_VIDEO -> {
                    saveAttachment(attachments[0], false)
                }

                MessageOption.SHARE_VIDEO -> {
                    saveAttachment(attachments[0], true)
                }

                MessageOption.SAVE_GIF -> {
                    saveAttachment(attachments[0], false)
                }

                MessageOption.SHARE_GIF -> {
                    saveAttachment(attachments[0], true)
                }

                MessageOption.SAVE_AUDIO -> {
                    saveAttachment(attachments[0], false)
                }

                MessageOption.SHARE_AUDIO -> {
                    saveAttachment(attachments[0], true)
                }

                MessageOption.SAVE_FILE -> {
                    saveAttachment(attachments[0], false)
                }

                MessageOption.SHARE_FILE -> {
                    saveAttachment(attachments[0], true)
                }

                MessageOption.REPLY -> {
                    showReplyToTextDialog(chatItemResponse)
                    bottomSheetDialog!!.dismiss()
                }

                // Forwards the trimmed text with the source group id to ForwardActivity.
                MessageOption.FORWARD -> {
                    if (TextUtils.isEmpty(chatItemResponse.getMessage())) {
                        return@MessageOptionAdapter
                    }

                    val intent = Intent(getActivity(), ForwardActivity::class.java)
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        chatItemResponse.getMessage().trim { it <= ' ' },
                    )
                    intent.putExtra(
                        "extra_chat_parent_id",
                        chatItemResponse.groupId,
                    )
                    startActivity(intent)
                }

                // The confirmation dialog decides between server deletion and local removal from
                // the message status.
                MessageOption.DELETE -> {
                    showDeleteMessageDialog(chatItemResponse)
                }

                MessageOption.COPY_TEXT -> {
                    copyText(chatItemResponse.getMessage())
                }

                MessageOption.REPORT -> {
                    ReportContentDialog(requireContext(), chatItemResponse, null, MessageOptionReportListener(this)).show()
                }

                MessageOption.REPORT_USER -> {
                    ReportContentDialog(
                        requireContext(),
                        null,
                        chatItemResponse.sender,
                        MessageOptionUserReportListener(this, chatItemResponse),
                    ).show()
                }

                MessageOption.BLOCK_USER -> {
                    showCmBlockDialog(chatItemResponse)
                }

                else -> {
                    showToast(R.string.please_wait)
                }
            }
        }
        optionsBinding.optionsListView.adapter = adapter

        // Messages that are neither delivered nor pending never get admin options.
        if (chatItemResponse.status.lowercase(Locale.ROOT) != "delivered" &&
            chatItemResponse.status.lowercase(Locale.ROOT) != "pending"
        ) {
            optionsBinding.tvAdminActions.visibility = View.GONE
            optionsBinding.adminOptionsListView.visibility = View.GONE
            return
        }

        // The admin section is hidden unless the member is verified for this group or the
        // application user is trusted.
        if (!mUserVerified) {
            if (mSettingsHelper.applicationUser == null) {
                optionsBinding.tvAdminActions.visibility = View.GONE
                optionsBinding.adminOptionsListView.visibility = View.GONE
                return
            } else {
                val currentUser = mSettingsHelper.applicationUser
                if (currentUser?.trusted != true) {
                    optionsBinding.tvAdminActions.visibility = View.GONE
                    optionsBinding.adminOptionsListView.visibility = View.GONE
                    return
                }
            }
        }

        val adminOptions: MutableList<MessageOption> = ArrayList()
        if (!chatItemResponse.contentRemoved) {
            // Turning a message into a notice needs a trusted application user and message text; a
            // verified but untrusted member does not get it.
            if ((mSettingsHelper.applicationUser != null) &&
                (mSettingsHelper.applicationUser?.trusted == true) &&
                !chatItemResponse.message.isNullOrEmpty()
            ) {
                adminOptions.add(MessageOption.MARK_AS_NOTICE)
            }
        }
        // Inbound messages can always be removed; the user's own messages can be removed only once
        // their content has been taken down.
        if (
            ChatDirection.INBOUND == chatItemResponse.getDirection() ||
            (ChatDirection.OUTBOUND == chatItemResponse.getDirection() && chatItemResponse.contentRemoved)
        ) {
            adminOptions.add(MessageOption.REMOVE_MESSAGE)
        }
        // Pin and lock exist only for thread topics whose content is still present. Each pair
        // shows the action that reverses the current state.
        if (!chatItemResponse.contentRemoved && chatItemResponse.groupType == "ThreadChatGroup") {
            if (chatItemResponse.isPinned) {
                adminOptions.add(MessageOption.UNPIN)
            } else {
                adminOptions.add(MessageOption.PIN)
            }

            if (chatItemResponse.isLocked) {
                adminOptions.add(MessageOption.UNLOCK)
            } else {
                adminOptions.add(MessageOption.LOCK)
            }
        }

        // Hides the admin header and list when no admin option applies.
        if (adminOptions.isEmpty()) {
            optionsBinding.tvAdminActions.visibility = View.GONE
            optionsBinding.adminOptionsListView.visibility = View.GONE
            return
        }

        optionsBinding.tvAdminActions.visibility = View.VISIBLE
        optionsBinding.adminOptionsListView.visibility = View.VISIBLE

        val adminAdapter = MessageOptionAdapter(adminOptions) { option ->
            bottomSheetDialog!!.dismiss()
            when (option) {
                MessageOption.REMOVE_MESSAGE -> {
                    showRemoveMessageDialog(chatItemResponse)
                }

                MessageOption.PIN -> {
                    showPinMessageDialog(chatItemResponse)
                }

                MessageOption.UNPIN -> {
                    showPinMessageDialog(chatItemResponse)
                }

                MessageOption.LOCK -> {
                    showLockUnlockMessageDialog(chatItemResponse)
                }

                MessageOption.UNLOCK -> {
                    showLockUnlockMessageDialog(chatItemResponse)
                }

                // Opens the notice composer prefilled with the message text.
                MessageOption.MARK_AS_NOTICE -> {
                    ComposeNoticeDialog(
                        requireActivity(),
                        null,
                        true,
                        AdminOptionNoticeListener(this),
                        chatItemResponse.message,
                    ).show(childFragmentManager, "NOTICE_DIALOG")
                }

                else -> {
                    showToast(R.string.please_wait)
                }
            }
        }

        optionsBinding.adminOptionsListView.adapter = adminAdapter
    }

    /**
     * Above Android 10, saving asks for no runtime permission; on older versions
     * WRITE_EXTERNAL_STORAGE must be granted first, and a refusal shows a toast.
     */
    private fun saveAttachment(attachment: Attachment?, shareOnSuccess: Boolean) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            saveDownloadAttachment(attachment, shareOnSuccess)
            return
        }

        if (!PermissionUtils.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) { granted: Boolean ->
                if (granted) saveDownloadAttachment(attachment, shareOnSuccess)
                else showToast(R.string.storage_permission_denied)
            }
        } else {
            saveDownloadAttachment(attachment, shareOnSuccess)
        }
    }

    /**
     * Shows a progress sheet whose cancel button cancels the download. The listener receives the
     * sheet and the share flag, so it can close the sheet and share when the download finishes.
     */
    private fun saveDownloadAttachment(attachment: Attachment?, shareOnSuccess: Boolean) {
        val sheet = ProgressBottomSheetDialog.newBuilder(getActivity())
            .setTitle(R.string.downloading)
            .setMessage(
                if (shareOnSuccess)
                    R.string.share_file_available_after_download
                else
                    R.string.download_in_progress
            )
            .setOnClickCancelButtonClickListener {
                ChatAttachmentSaver.cancel(attachment)
            }
            .build()

        ChatAttachmentSaver.save(applicationContext, attachment, ChatAttachmentSaveListener(sheet, this, shareOnSuccess))
    }

    /**
     * The presenter calls this after fetchChatUserProfile; the fields are added to the sheet from
     * the most recent long press.
     */
    override fun setChatUserProfile(chatUserProfile: ChatUserProfile) {
        addProfileFields(chatUserProfile)
    }

    /**
     * Create and initialise and user profile bottom sheet
     * @param sender Sender reference
     */
    private fun initProfileBottomSheet(sender: ChatSenderResponse) {
        // The sheet shows the username at once and the profile fields later, when the presenter
        // delivers them.
        userProfileSheet = LayoutBottomSheetUserProfileBinding.inflate(LayoutInflater.from(context))

        userProfileSheet?.let {
            it.profileUsernameTextView.text = userProfileUsername
        }

        userProfileSheet?.profileUsernameTextView?.visibility = View.VISIBLE
        // Trusted senders get the trusted icon and cannot be blocked from here.
        if (sender.trustedSender) {
            userProfileSheet?.profileTrustedIconImageView?.visibility = View.VISIBLE
            userProfileSheet?.blockMemberButton?.visibility = View.GONE
        } else {
            userProfileSheet?.blockMemberButton?.visibility = View.VISIBLE
            // Blocking dismisses the sheet first, then asks the presenter to block the sender by
            // id.
            userProfileSheet?.blockMemberButton?.setOnClickListener {
                bottomSheetDialog?.dismiss()
                mChatPresenter?.blockUser(sender.id)
            }
        }
        // The report dialog is opened for the user, with no message; the report callbacks go
        // straight to the presenter.
        userProfileSheet?.reportMemberButton?.setOnClickListener {
            bottomSheetDialog?.dismiss()

            ReportContentDialog(requireContext(), null, sender, object : ReportContentDialog.DialogListener{
                override fun onReportButtonClicked(message: ChatItemResponse) {

                }

                override fun reportUser(reportUserBody: ReportUserBody) {
                    mChatPresenter?.reportUser(reportUserBody, sender)
                }

                override fun onReportMessageButtonClicked(message: ChatItemResponse) {
                    mChatPresenter?.reportContent(message, ReportContentBody(message.id, listOf(), null), "")
                }

                override fun onReportAndBlockButtonClicked(message: ChatItemResponse) {
                    mChatPresenter?.blockUser(message.sender.id)
                    mChatPresenter?.reportContent(message, ReportContentBody(message.id, listOf(), null), "")
                }
            }).show()

            // The trusted icon is hidden after the report dialog opens.
            userProfileSheet?.profileTrustedIconImageView?.visibility = View.GONE
        }

        // Profile Image
        ProfileHelper(
            userProfileSheet?.avatarImageView,
            userProfileSheet!!.avatarTextView
        ).also { profileHelper ->
            if (!TextUtils.isEmpty(sender.profileImage.medium)) {
                // Set the profile image
                val url = sender.profileImage.medium

                profileHelper.setAvatarForProfileImage(url, context, userProfileSheet!!.profileAvatarLoadingIndicator)
            } else {
                profileHelper.setAvatarForText(sender.username, context, true)
            }
        }

        // The sheet is shown before the profile request is made; addProfileFields fills the fields
        // into the open sheet later.
        setupOptionsBottomSheetDialog(userProfileSheet!!.root)

        mChatPresenter?.fetchChatUserProfile(sender.id)
    }

    /**
     * Create and initialise a bottom sheet
     * @param view The bottom sheet layout view
     */
    private fun setupOptionsBottomSheetDialog(view: View) {
        // Shows nothing when the fragment is not added, is detached, or its activity is finishing.
        if (isAdded && !isDetached && !requireActivity().isFinishing) {
            bottomSheetDialog = BottomSheetDialog(requireActivity())
            bottomSheetDialog!!.setContentView(view)
            bottomSheetDialog!!.show()
        }
    }

    /**
     * Setup the reaction adapter for message reactions
     *
     * @param layoutBottomSheetBinding Custom dialog binding
     * @param selectedMessage          The message for which reactions are being assigned.
     */
    private fun setupOptionsBottomSheetReactions(layoutBottomSheetBinding: BottomSheetMessageOptionsBinding, selectedMessage: ChatItemResponse) {
        // The order of this list is the order of the icons in the sheet. The dislike entry appears
        // only when the tenant config enables it.
        val reactionTypes: MutableList<String> = ArrayList()

        reactionTypes.add("U+1F44D") // Like reaction

        if (TenantConfig.hasDislikeReaction) {
            reactionTypes.add("U+1F44E") // Dislike reaction
        }

        reactionTypes.add("U+2764")  //  love reaction
        reactionTypes.add("U+1F602") // laugh reaction
        reactionTypes.add("U+1F632") // surprise reaction
        reactionTypes.add("U+1F622") // cry reaction
        reactionTypes.add("U+1F620") // angry reaction

        // Creating reaction option list with a selected state
        val reactionOptionList: MutableList<ReactionOption> = ArrayList()

        // An option is marked selected when its code equals the user's current reaction, ignoring
        // case.
        for (optionKey in reactionTypes) {
            val existingReaction = optionKey.equals(selectedMessage.userReaction, true)
            reactionOptionList.add(ReactionOption(optionKey, existingReaction))
        }

        // Create an instance of the custom adapter (ReactionAdapter)
        val reactionAdapter = ReactionAdapterK(reactionOptionList, selectedMessage)

        // Set the LayoutManager for the RecyclerView
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(activity, reactionTypes.size)
        // The grid has one column per reaction, so all reactions sit in a single row.
        layoutBottomSheetBinding.reactionsListView.layoutManager = layoutManager
        layoutBottomSheetBinding.reactionsListView.adapter = reactionAdapter

        // Observe the first layout pass of the reactions list
        layoutBottomSheetBinding.reactionsListView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // The listener removes itself on the first layout pass, so it runs only once.
            override fun onGlobalLayout() {
                layoutBottomSheetBinding.reactionsListView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        // Set a listener to handle reaction selection
        reactionAdapter.setReactionListener(this)
    }

    /**
     * Add the user profile fields to the bottom sheet
     * @param profile User profile
     */
    private fun addProfileFields(profile: ChatUserProfile?) {
        // The !! on profile requires the presenter to pass a non-null profile whenever the sheet
        // exists. With no keys, the fields list is hidden.
        if (userProfileSheet != null) {
            if (profile!!.profileKeys.size > 0) {
                userProfileSheet!!.profileFieldsRecyclerView.visibility = View.VISIBLE

                val profileKeys: MutableList<ProfileKey> = ArrayList()

                // Adds a Full Name row only when it differs from the username shown above,
                // ignoring case.
                if (!userProfileUsername.equals(profile.fullName, true)) {
                    profileKeys.add(ProfileKey("Full Name", profile.fullName, "Text"))
                }
                profileKeys.addAll(profile.profileKeys)

                // Format date field key
                for (i in profileKeys.indices) {
                    // Date values under 12 characters are parsed with the slash pattern and longer
                    // ones with the dash pattern; the result is shown as day, short month and
                    // year. A value that fails to parse stays as it is.
                    if (profileKeys[i].fieldtype.equals("Date", ignoreCase = true)) {
                        val inputDateString = profileKeys[i].value

                        val inputDateFormat1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                        val inputDateFormat2 = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())

                        val outputDateFormat = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

                        var inputDate: Date? = null
                        try {
                            inputDate = if (inputDateString.length < 12) {
                                inputDateFormat2.parse(inputDateString)
                            } else {
                                inputDateFormat1.parse(inputDateString)
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }

                        inputDate?.let {
                            val formattedDate = outputDateFormat.format(it)
                            profileKeys[i].value = formattedDate
                        }
                    }
                }

                // Initialise the adapter for the keys view
                userProfileSheet!!.profileFieldsRecyclerView.layoutManager = LinearLayoutManager(context)
                // The list gets a new divider decoration every time it is filled.
                val adapter = UserProfileFieldsAdapter(profileKeys, requireContext())

                // Add adapter to the recyclerView
                userProfileSheet!!.profileFieldsRecyclerView.adapter = adapter

                // Set divider items
                userProfileSheet!!.profileFieldsRecyclerView.addItemDecoration(DividerItemDecoration(userProfileSheet!!.profileFieldsRecyclerView.context, DividerItemDecoration.VERTICAL))
            } else {
                userProfileSheet!!.profileFieldsRecyclerView.visibility = View.GONE
            }
        }
    }

    /**
     * Shows a dialog to confirm deleting a chat message.
     *
     * @param deleteItem The message to be deleted.
     */
    private fun showDeleteMessageDialog(deleteItem: ChatItemResponse) {
        // Delivered or pending messages are deleted through the presenter. Local ones, such as
        // status Loading or Error, are only removed from the cache and the adapter.
        CustomDialog.newBuilder(activity)
            .setTitle(R.string.delete_message_title)
            .setMessage(R.string.delete_message_body)
            .setPositiveButton(R.string.yes) {
                if (deleteItem.status.lowercase() == "delivered" || deleteItem.status.lowercase() == "pending") {
                    mChatPresenter!!.deleteMessage(deleteItem)
                } else {
                    deleteMessage(deleteItem)
                }
            }
            .setNegativeButton(R.string.no) { obj -> obj.dismiss() }
            .show()
    }

    /**
     * Shows a dialog to confirm removing a chat message.
     *
     * @param removeItem The message to be deleted.
     */
    private fun showRemoveMessageDialog(removeItem: ChatItemResponse) {
        // Admin removal always goes through the presenter, whatever the message status.
        CustomDialog.newBuilder(activity)
            .setTitle(R.string.remove_message_title)
            .setMessage(R.string.remove_message_body)
            .setPositiveButton(R.string.yes) {
                mChatPresenter!!.deleteMessage(removeItem)
            }
            .setNegativeButton(R.string.no) { obj -> obj.dismiss() }
            .show()
    }

    /**
     * Confirmation dialog before sending pin message request
     * Dialog title and message body will be populated based on current pin state.
     * @param pinItem Chat item that gets pinned or unpinned.
     */
    private fun showPinMessageDialog(pinItem: ChatItemResponse) {
        // The title and body describe the action opposite to the current pin state; the presenter
        // decides the request.
        CustomDialog.newBuilder(activity)
            .setTitle(if (pinItem.isPinned) R.string.unpin_message_title else R.string.pin_message_title)
            .setMessage(if (pinItem.isPinned) R.string.unpin_message_body else R.string.pin_message_body)
            .setPositiveButton(R.string.yes ) {
                mChatPresenter!!.pinMessage(pinItem)
            }
            .setNegativeButton(R.string.no) { obj -> obj.dismiss() }
            .show()
    }

    /**
     * Confirmation dialog before sending lock message request
     * Dialog title and message body will be populated based on current lock state.
     * @param item Chat item that gets locked or un-locked.
     */
    private fun showLockUnlockMessageDialog(item: ChatItemResponse) {
        // As with pinning, the text follows the current lock state and the presenter sends the
        // change.
        CustomDialog.newBuilder(activity)
            .setTitle(if (item.isLocked) R.string.unlock_message_title else R.string.lock_message_title)
            .setMessage(if (item.isLocked) R.string.unlock_message_body else R.string.lock_message_body)
            .setPositiveButton(R.string.yes ) {
                mChatPresenter!!.lockMessage(item)
            }
            .setNegativeButton(R.string.no) { obj -> obj.dismiss() }
            .show()
    }

    /**
     * A  method will run the button UI. Show the Record button, Camera button and Attach button and
     * hide the send button.
     */
    private fun showAttachmentAndAudioButtons() {
        // Returns the input bar to its idle layout: the send button becomes INVISIBLE so the
        // layout keeps its space.
        binding?.activityChatButtonSend?.setVisibility(View.INVISIBLE)
        binding?.idAndroidButtonRecord?.setVisibility(View.VISIBLE)
        binding?.idCameraChatButton?.setVisibility(View.VISIBLE)
        binding?.attachButton?.setVisibility(View.VISIBLE)
    }

    /**
     * Copy text for clipboard
     * @param textToCopy string
     */
    private fun copyText(textToCopy: String) {
        // The clip label is the app name, and the copy is confirmed with a toast.
        val clipboard = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(getString(R.string.app_name), textToCopy)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(getApplicationContext(), R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    /***
     * Set up the chat Tooltip message.
     */
    private fun setChatToolTip() {
        // The tooltip is built here but shown only when a recording is too short.
        mToolTipsManager = ToolTipsManager()
        mTipBuilder = ToolTip.Builder(
            requireActivity(), binding!!.idAndroidButtonRecord, binding!!.chatSendBtmLayout,
            getString(R.string.record_tooltip),
            3
        )

        mTipBuilder!!.setAlign(1)
        mTipBuilder!!.setGravity(1)
        mTipBuilder!!.setBackgroundColor(getColor(R.color.tool_tip_color_background))
        mTipBuilder!!.setTextAppearance(R.style.TextAppearance_Tooltip)
    }

    /**
     * Runs when a recording ends. It gives feedback, springs the button back and hides the cancel
     * hints at once. After 200 ms the text input, camera and attach controls return and the input
     * fades back in.
     */
    private fun snapButtonToHome(view: View) {
        vibrate()

        // Cancelling first stops a running swipe animation from fighting the spring-back.
        view.animate().cancel()
        view.animate().scaleX(1f).setDuration(250).start()
        view.animate().scaleY(1f).setDuration(250).start()
        view.animate().translationX(0f).setDuration(150)
            .setInterpolator(BounceInterpolator())
            .start()
        // fade out the cancel controls and the input
        binding!!.idRecordingCancelChevron.animate()
            .alpha(0f)
            .translationX(0f)
            .setDuration(150)
            .start()
        binding!!.idCancel1.animate().alpha(0f).setDuration(0).start()
        binding!!.idCancel2.animate().alpha(0f).setDuration(0).start()
        binding!!.idCancelText.animate().alpha(0f).setDuration(0).start()
        binding!!.activityChatMessageEditText.animate().alpha(0f).setDuration(0).start()

        binding!!.idPodcastRecorderContainer.postDelayed({

            binding!!.idPodcastRecorderContainer.visibility = View.GONE
            binding!!.activityChatMessageEditText.visibility = View.VISIBLE
            binding!!.idCameraChatButton.visibility = View.VISIBLE
            binding!!.attachButton.visibility = View.VISIBLE

            binding!!.activityChatMessageEditText.animate()
                .alpha(1f)
                .setDuration(100)
                .start()

        }, 200)
    }

    /**
     * The home button opens HomeActivity and consumes the event.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            goHome()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sends a text message only when the presenter accepts it, the device is online, the socket
     * service is bound and its socket is connected. Each failed check shows its own toast and
     * keeps the typed text.
     */
    private fun submitChat() {
        val message = binding!!.activityChatMessageEditText.text.toString().trim()
        if (mChatPresenter.isChatMessageValid(message)) {
            if (NetworkUtils.isOnline(applicationContext)) {
                if (mWebSocketService != null) {
                    // A disconnected socket is told to reconnect and the user is asked to retry;
                    // the text stays in the input.
                    if (mWebSocketService?.isSocketConnected() == true) {
                        val messageToSend = binding!!.activityChatMessageEditText.text.toString().trim()
                        // Clearing also stores an empty draft, so the sent text is not restored in
                        // onResume.
                        clearInput()
                        // A random UUID serves as the tracking id, which is also copied into the
                        // temporary item.
                        val webChat = SendChatRequest(messageToSend, mGroupId, UUID.randomUUID().toString())
                        sendChat(webChat)
                    } else {
                        // restart the socket and notify user
                        startSocketIfEnded()
                        val msg = R.string.something_went_wrong_retry
                        Toast
                            .makeText(getActivity(), msg, Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    val msg = R.string.something_went_wrong_retry
                    Toast
                        .makeText(getActivity(), msg, Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                val msg = R.string.network_connectivity_error
                Toast
                    .makeText(applicationContext, msg, Toast.LENGTH_LONG)
                    .show()
            }
        } else {
            val msg = R.string.empty_message_error
            Toast
                .makeText(getActivity(), msg, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Builds the placeholder shown while a message is sent, adds it to the list and the cache, and
     * returns it. The presenter gets its id later and uses it to replace or update the
     * placeholder. Status starts as "Loading", and direction is "Outbound", so the list scrolls to
     * it.
     */
    private fun getTempChatItemResponse(
        chatRequest: SendChatRequest?,
        attachment: Attachment?,
        replyMessage: ChatItemResponse? = null
    ): ChatItemResponse {

        // Inserting Temp chatItem Response
        val tempChatItemResponse = ChatItemResponse()
        tempChatItemResponse.isFromBlockMember = false
        // The current time in milliseconds serves as the placeholder id that later callbacks look
        // up.
        tempChatItemResponse.id = System.currentTimeMillis().toString()
        tempChatItemResponse.replyCount = 0
        tempChatItemResponse.isPinned = false
        tempChatItemResponse.groupName = mGroupName
        tempChatItemResponse.groupType = mGroupType
        tempChatItemResponse.groupId = chatRequest?.groupId
        tempChatItemResponse.message = chatRequest?.message
        tempChatItemResponse.type = "Message"
        tempChatItemResponse.status = "Loading"
        tempChatItemResponse.direction = "Outbound"
        tempChatItemResponse.contentRemoved = false
        // createdAt is the current time, so the placeholder sorts as the newest message in thread
        // ordering.
        tempChatItemResponse.createdAt = DateHelper.getCurrentDate()
        tempChatItemResponse.updatedAt = tempChatItemResponse.createdAt
        tempChatItemResponse.trackingId = chatRequest?.trackingId
        tempChatItemResponse.isPlaying = false
        tempChatItemResponse.useShortDateTimeFormat = false
        tempChatItemResponse.setIsHeader(false)
        tempChatItemResponse.headerText = ""
        tempChatItemResponse.latestReplyStamp = null
        tempChatItemResponse.parentMessage = replyMessage
        tempChatItemResponse.attachments = emptyList()
        tempChatItemResponse.reactionList = emptyList()
        tempChatItemResponse.userReaction = ""
        tempChatItemResponse.trustDeleted = false

        // Without an application user the placeholder has no sender set.
        val mUser = mSettingsHelper.applicationUser
        if (mUser != null) {
            val mSender = ChatSenderResponse()
            mSender.trustedSender = mUser.trusted
            mSender.id = mUser.id
            mSender.username = (mUser.fullName
                    + mUser.email
                    + mUser.countryCode
                    + mUser.phoneNumber
                    + mUser.id)

            val mProfileImage = ProfileImage()
            val url = mUser.profileImageUrl
            mProfileImage.original = url
            mProfileImage.medium = url
            mProfileImage.large = url
            mProfileImage.thumbnail = url
            mSender.profileImage = mProfileImage
            tempChatItemResponse.sender = mSender
        }

        // The local file path lets the list show the attachment before it is uploaded.
        if (attachment != null) {
            tempChatItemResponse.attachments = listOf(attachment)
            tempChatItemResponse.localFilePath = attachment.messageAttachmentValue
        }

        if (!tempChatItemResponse.groupType.equals("ThreadChatGroup")) {
            // Non-thread lists get a "Today" header before the new item is added, and the list
            // scrolls to position 0, where the newest message is.
            checkHeaders()
            mChatAdapter!!.addItem(tempChatItemResponse)
            MessageDbCache.getInstance()
                .add(
                    tempChatItemResponse,
                    false
                )
            if (tempChatItemResponse.getDirection() === ChatDirection.OUTBOUND) {
                binding!!.recyclerView.smoothScrollToPosition(0)
            }
        } else {
            // Thread lists insert the item by binary search over mChatItems, which must already be
            // in compareItems order.
            val index = findInsertionIndex(mChatItems, tempChatItemResponse)
            mChatAdapter!!.addTopicItem(tempChatItemResponse, index)
            if (tempChatItemResponse.getDirection() === ChatDirection.OUTBOUND) {
                binding!!.recyclerView.smoothScrollToPosition(index)
            }
            MessageDbCache.getInstance()
                .add(
                    tempChatItemResponse,
                    false
                )
        }

        return tempChatItemResponse
    }

    /**
     * The null check on the input lets clearInput run even after the view is gone.
     */
    private fun clearInput() {
        if (binding?.activityChatMessageEditText != null) {
            binding?.activityChatMessageEditText?.text?.clear()
        }

        // clear draft message
        updateDraftMessage()
    }

    /**
     * The false passed to the presenter marks a first send; onResendMessage passes true for
     * retries.
     */
    private fun sendChat(chatRequest: SendChatRequest, replyMessage: ChatItemResponse? = null) {
        val tempChatItemResponse = getTempChatItemResponse(chatRequest, null, replyMessage)
        mChatPresenter.sendChat(chatRequest, null, tempChatItemResponse.id, false)
    }

    override fun getCompositeSubscription(): CompositeSubscription {
        return CompositeSubscription()
    }

    /**
     * Dismissing this dialog in any way finishes the activity, including after the login button
     * has navigated away.
     */
    override fun showRegisterPrompt() {
        CustomDialog.newBuilder(getActivity())
            .setTitle(R.string.prompt_register_title)
            .setMessage(R.string.prompt_register_msg)
            .setPositiveButton(R.string.label_login) {
                navigateToLoginScreen()
            }
            .setNegativeButton(R.string.may_be_latter_text) { obj: CustomDialog -> obj.dismiss() }
            .setOnDismissListener {
                requireActivity().finish()
            }
            .show()
    }

    /**
     * Login opens on the messages tab, and the chat's activity is finished.
     */
    override fun navigateToLoginScreen() {
        val intent = Intent(activity, LoginActivity::class.java)
        intent.putExtra(LoginActivity.SELECTED_TAB, R.id.navigation_messages)
        startActivity(intent)
        requireActivity().finish()
    }

    /**
     * The flag is set even when the bar is already visible, so a second start does not post the
     * animation again.
     */
    override fun startLoading() {
        isLoading = true
        if (binding?.activityChatSmoothProgressBar != null && binding?.activityChatSmoothProgressBar?.visibility == View.VISIBLE) {
            return
        }
        binding?.activityChatSmoothProgressBar?.visibility = View.VISIBLE
        if (mRunStartLoading != null) mHandlerLoading.postDelayed(mRunStartLoading!!, 50)
    }

    /**
     * The bar is hidden at once; the animation itself is stopped 1000 ms later by mRunStopLoading.
     */
    override fun stopLoading() {
        isLoading = false
        if (binding?.activityChatSmoothProgressBar != null && binding?.activityChatSmoothProgressBar?.visibility == View.GONE) {
            return
        }
        binding?.activityChatSmoothProgressBar?.visibility = View.GONE
        if (mRunStopLoading != null) mHandlerLoading.postDelayed(mRunStopLoading!!, 1000)
    }

    //todo handle failure
    override fun removeChatMessageFailed(id: String, chatItemResponse: ChatItemResponse) {
        // remove chat from adapter
        mChatAdapter?.deleteItemById(id)

        // remove from database in coroutine
        CoroutineScope(Dispatchers.IO).launch {
            // The cached copy is deleted on the IO dispatcher, while the re-add below writes to
            // the cache straight away.
            MessageDbCache.getInstance().deleteMessageById(id)
        }

        // re-add the message to the UI
        if (!chatItemResponse.groupType.equals("ThreadChatGroup")) {
            // Re-adds the message with the same placement rules as getTempChatItemResponse.
            checkHeaders()
            mChatAdapter!!.addItem(chatItemResponse)
            MessageDbCache.getInstance()
                .add(
                    chatItemResponse,
                    false
                )
            if (chatItemResponse.getDirection() === ChatDirection.OUTBOUND) {
                binding!!.recyclerView.smoothScrollToPosition(0)
            }
        } else {
            val index = findInsertionIndex(mChatItems, chatItemResponse)
            mChatAdapter!!.addTopicItem(chatItemResponse, index)
            if (chatItemResponse.getDirection() === ChatDirection.OUTBOUND) {
                binding!!.recyclerView.smoothScrollToPosition(index)
            }
            MessageDbCache.getInstance()
                .add(
                    chatItemResponse,
                    false
                )
        }
    }

    /**
     * Marks a sent placeholder as failed. When the upload had already produced attachment ids, the
     * item is flagged as uploaded and keeps the first id, so a resend only posts the message again
     * through resendAttachmentUploadedChat.
     */
    override fun updateChatMessageStatus(dbMessageId: String, attachments: List<String>) {

        // An empty id identifies no item, so nothing changes.
        if (dbMessageId.isEmpty()) {
            return
        }

        // Taking the snapshot right before the lookup keeps the index in line with the adapter
        // position.
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()

        val chatItem = mChatItems.firstOrNull { it.id.equals(dbMessageId, ignoreCase = true) }

        if (chatItem != null) {

            val index = mChatItems.indexOf(chatItem)

            chatItem.status = "Error"
            if (attachments.isNotEmpty()) {
                chatItem.isAttachmentUploaded = true
                chatItem.attachments[0].id = attachments.first()
            }
            mChatAdapter?.notifyItemChanged(index)

            // update database in coroutine
            CoroutineScope(Dispatchers.IO).launch {
                MessageDbCache.getInstance().updateMessage(chatItem, dbMessageId)
            }
        }
    }

    /**
     * Server deletions are applied to the cache first, both single messages and whole groups.
     * Thread pages are then merged by ChatItemListUpdateTask; other pages record their last
     * timestamp and are loaded on the IO dispatcher.
     */
    override fun setChatItemList(chatsResponse: ChatsResponse) {
        if (mChatItems != null) {
            if(!chatsResponse.deletedChatIds.isNullOrEmpty()){
                chatsResponse.deletedChatIds!!.forEach { chatId ->
                    MessageDbCache.getInstance()!!.deleteMessageById(chatId)
                }
            }
            chatsResponse.deletedChatGroupIds?.forEach{chatId ->
                MessageDbCache.getInstance()!!.deleteMessageByGroupId(chatId)
            }
            if (mGroupType.equals("ThreadChatGroup")) {
                setPaginationValues(chatsResponse.nextPage, chatsResponse.previousPage)
                CoroutineScope(Dispatchers.Main).launch {
                    ChatItemListUpdateTask(this@ChatMessageKtFragment, chatsResponse).run()
                }
            } else {
                setPaginationValues(chatsResponse.nextPage, chatsResponse.previousPage)
                // Takes the last item of the page, so the page must have at least one item.
                apiLastDate = DateHelper.getDateFromString(
                    chatsResponse.chatItems.last().createdAt
                )!!.time

                CoroutineScope(Dispatchers.Main).launch {
                    withContext(Dispatchers.IO) {
                        loadChatItemList(this, chatsResponse)
                    }
                }
            }
        }
    }

    /**
     * Sorts newest first by latest reply time, falling back to createdAt. Both are compared as
     * strings, character by character, which matches time order only when both use the same
     * fixed-width format.
     */
    private suspend fun sortChatAsync(dbMessageList: List<ChatItemResponse>): List<ChatItemResponse> {
        return coroutineScope {
            withContext(Dispatchers.Default) {
                dbMessageList.sortedWith { item1, item2 ->
                    val latestReplyStamp1 = if (!item1.latestReplyStamp.isNullOrEmpty()) {
                        item1.latestReplyStamp
                    } else {
                        item1.createdAt
                    }

                    val latestReplyStamp2 = if (!item2.latestReplyStamp.isNullOrEmpty()) {
                        item2.latestReplyStamp
                    } else {
                        item2.createdAt
                    }

                    latestReplyStamp2!!.compareTo(latestReplyStamp1!!)
                }
            }
        }
    }

    // Shifts the parsed timestamp by the device's time zone offset.
    fun toLocalDate(date: String?): Long {
        // Cuts the fraction to three digits before parsing, so ".1234567" becomes ".123" and is
        // read as 123 milliseconds. The device's offset at that moment is then added; a zone two
        // hours ahead of UTC adds 7,200,000 ms.
        val parsedDate: Date? = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSS",
            Locale.getDefault()
        ).parse(date?.replace(Regex("(\\.\\d{3})\\d+"), "$1"))
        val offset = TimeZone.getDefault()
                .getOffset(parsedDate!!.time)
        return Date(parsedDate.time + offset).time
    }

    /**
     * Both tokens are stored as given; null leaves paging with nothing to request.
     */
    override fun setPaginationValues(nextPage: String?, previousPage: String?) {
        this.previousPageNo = previousPage
        this.nextPageNo = nextPage
    }

    /**
     * Moderated messages stay in place, with their changed content written to the cache and the
     * adapter. All other deletions remove the message from both.
     */
    override fun deleteMessage(chatItemResponse: ChatItemResponse) {
        if (chatItemResponse.trustDeleted) {
            MessageDbCache.getInstance()!!.updateMessage(chatItemResponse, chatItemResponse.id)
            mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
            val existingChatItemResponse = mChatItems!!.find { it.id?.equals(chatItemResponse.id, true) == true }
            if (existingChatItemResponse != null) {
                val position = mChatItems!!.indexOf(existingChatItemResponse)
                mChatAdapter?.updateChatItems(position,chatItemResponse)
            }
        } else {
            MessageDbCache.getInstance()!!.deleteMessage(chatItemResponse)
            mChatAdapter?.deleteItem(chatItemResponse)
        }
    }

    /**
     * The adapter's own item is toggled, not the object passed in, and only the first item with a
     * matching id changes.
     */
    override fun pinMessage(pinMessage: ChatItemResponse) {
        MessageDbCache.getInstance()!!.pinMessage(pinMessage)
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
        for (data in mChatItems!!) {
            if (data.id?.equals(pinMessage.id, true) == true) {
                val position = mChatItems!!.indexOf(data)
                data.isPinned = !data.isPinned
                mChatAdapter?.notifyItemChanged(position)
                break
            }
        }
    }

    /**
     * Same toggle as pinning, followed by an "update_star_message" broadcast so other screens can
     * refresh their starred lists.
     */
    private fun starMessage(starMessage: ChatItemResponse) {
        MessageDbCache.getInstance()!!.starMessage(starMessage)
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
        for (data in mChatItems!!) {
            if (data.id?.equals(starMessage.id, true) == true) {
                val position = mChatItems!!.indexOf(data)
                data.isStarred = !data.isStarred
                mChatAdapter?.notifyItemChanged(position)
                break
            }
        }
        sendBroadcast(Intent("update_star_message"))
    }

    /**
     * Toggles the lock flag of the first adapter item whose id matches, ignoring case.
     */
    override fun lockMessage(lockMessage: ChatItemResponse) {
        MessageDbCache.getInstance()!!.lockMessage(lockMessage)
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
        for (data in mChatItems!!) {
            if (data.id?.equals(lockMessage.id, true) == true) {
                val position = mChatItems!!.indexOf(data)
                data.isLocked = !data.isLocked
                mChatAdapter?.notifyItemChanged(position)
                break
            }
        }
    }

    /**
     * Adds an incoming socket message. Thread replies and the user's own outbound messages are
     * skipped; the latter are already shown as placeholders.
     */
    override fun onSocketMessageReceived(chatItemResponse: ChatItemResponse) {
        if (chatItemResponse.groupType.equals("ThreadChatGroup") && chatItemResponse.parentMessage != null) {
            return
        }
        if(chatItemResponse.getDirection() != ChatDirection.OUTBOUND) {
            if(!chatItemResponse.groupType.equals("ThreadChatGroup")){
                checkHeaders()
                mChatAdapter!!.addItem(chatItemResponse)
                MessageDbCache.getInstance()!!.add(chatItemResponse)
            }else {
                // Inserted by binary search into mChatItems, whose order must match compareItems.
                val insertionIndex = findInsertionIndex(mChatItems!!, chatItemResponse)
                mChatAdapter!!.addTopicItem(chatItemResponse, insertionIndex)
                MessageDbCache.getInstance()!!.add(chatItemResponse)
            }
        }
    }

    /**
     * Binary search for where newItem belongs in a list sorted by compareItems; an equal item
     * makes it go right after the match. For example, with stamps newest C, then B, then A and a
     * new stamp between C and B, the search checks B, then C, and returns 1.
     */
    private fun findInsertionIndex(
            sortedList: List<ChatItemResponse>,
            newItem: ChatItemResponse
    ): Int {
        var low = 0
        var high = sortedList.size - 1

        while (low <= high) {
            val mid = (low + high) / 2
            val cmp = compareItems(newItem, sortedList[mid])
            if (cmp < 0) {
                high = mid - 1
            } else if (cmp > 0) {
                low = mid + 1
            } else {
                // Ties insert after the equal element, so the newer arrival goes below the older
                // one with the same stamp.
                return mid + 1 // Insertion index to maintain order
            }
        }
        return low // Insertion index when not found
    }

    /**
     * Negative means item1 goes first. Pinned items come before unpinned ones; otherwise the later
     * reply or creation stamp comes first.
     */
    private fun compareItems(item1: ChatItemResponse, item2: ChatItemResponse): Int {
        if (item1.isPinned != item2.isPinned) {
            return if (item1.isPinned) -1 else 1
        }

        val latestReplyStamp1 = if (!item1.latestReplyStamp.isNullOrEmpty()) {
            item1.latestReplyStamp
        } else {
            item1.createdAt
        }

        val latestReplyStamp2 = if (!item2.latestReplyStamp.isNullOrEmpty()) {
            item2.latestReplyStamp
        } else {
            item2.createdAt
        }

        return latestReplyStamp2!!.compareTo(latestReplyStamp1!!)
    }

    /**
     * Adds a "Today" header when the adapter has none, so a new message sent or received today is
     * grouped under it.
     */
    private fun checkHeaders() {
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
        var hasTodayHeader = false
        for(message in mChatItems!!){
            if(message.isHeader && message.headerText.equals("Today", ignoreCase = true)){
                hasTodayHeader = true
                break
            }
        }
        if (!hasTodayHeader) {
            mChatAdapter!!.addItem(mChatAdapter!!.getHeaderItem("Today"))
        }
    }

    /**
     * An empty dbMessageId adds the message as a new item, the same way a socket message is added.
     * Otherwise the cached copy is updated and the first adapter item with that id is replaced.
     */
    override fun updateChatItemsList(
            chatItemResponse: ChatItemResponse,
            dbMessageId: String
    ) {
        if(dbMessageId.isEmpty()){
            if(!chatItemResponse.groupType.equals("ThreadChatGroup")){
                checkHeaders()
                mChatAdapter!!.addItem(chatItemResponse)
                MessageDbCache.getInstance()!!.add(chatItemResponse)
            }else {
                val insertionIndex = findInsertionIndex(mChatItems!!, chatItemResponse)
                mChatAdapter!!.addTopicItem(chatItemResponse, insertionIndex)
                MessageDbCache.getInstance()!!.add(chatItemResponse)
            }
        }else{
            mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
            // The cache is updated even when no adapter item has this id.
            MessageDbCache.getInstance()!!.updateMessage(chatItemResponse, dbMessageId)
            for (data in mChatItems!!) {
                if (data.id?.equals(dbMessageId, true) == true) {
                    val position = mChatItems!!.indexOf(data)
                    mChatItems!![position] = chatItemResponse
                    mChatAdapter?.updateChatItems(position, chatItemResponse)
                    break
                }
            }
        }
    }

    /**
     * The "upload_progress_update" payload lets the adapter rebind only the progress part of the
     * item.
     */
    fun updateUploadProgress(progress: Int, dbMessageId: String) {
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
        for (data in mChatItems!!) {
            if (data.id?.equals(dbMessageId, true) == true) {
                data.uploadProgress = progress
                mChatAdapter?.notifyItemChanged(mChatItems!!.indexOf(data), "upload_progress_update")
                break
            }
        }
    }

    /**
     * Redraws the item with this id, for example after its data has been changed in place.
     */
    override fun updateChatItem(chatId: String) {
        mChatItems = mChatAdapter?.chatItems?.toMutableList() ?: mutableListOf()
        for (data in mChatItems!!) {
            if (data.id?.equals(chatId, true) == true) {
                val position = mChatItems!!.indexOf(data)
                mChatAdapter?.notifyItemChanged(position)
                break
            }
        }
    }

    /**
     * Does nothing when the fragment is not added. A forbidden error signs the user out and shows
     * a dialog that cannot be cancelled and leads to login; a rate limit gets its own message, and
     * every other error the general one.
     */
    override fun showErrorMessage(throwable: Throwable) {
        if (isAdded) {
            val isForbidden = throwable is ForbiddenException
            val isRateLimit = throwable is RateLimitException
            when {
                isForbidden -> {
                    mUserAccountInteractor.signOut()
                    stopLoading()
                    val title = getString(R.string.app_name)
                    CustomDialog.newBuilder(activity)
                            .setTitle(title)
                            .setMessage(throwable.message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.ok) {
                                it.dismiss()
                                navigateToLoginScreen()
                            }
                            .show()
                }
                isRateLimit -> showMessage(
                        getString(R.string.error),
                        getString(R.string.error_rate_limit)
                )
                else -> showMessage(
                        getString(R.string.error),
                        getString(R.string.error_general)
                )
            }
        }
    }

    /**
     * Storing the campaign enables the template check in handleAfterTextChanged.
     */
    override fun showHideChatCampaign(chatCampaign: ChatCampaign) {
        mChatCampaign = chatCampaign
        binding?.idCampaignTextPrompt?.visibility = View.VISIBLE
        binding?.idCampaignTextPrompt?.text = chatCampaign.description
    }

    /**
     * Puts the cursor after the last character so the user can keep typing.
     */
    override fun setChatMessageText(messageText: String) {
        binding?.apply {
            activityChatMessageEditText?.setText(messageText)
            activityChatMessageEditText?.isEnabled = true
            activityChatMessageEditText?.requestFocus()
            activityChatMessageEditText?.setSelection(activityChatMessageEditText?.text?.length ?: 0)
        }
    }
    /**
     * The !! throws when the activity intent has no such extra.
     */
    override fun getStringExtra(extra: String): String {
        return requireActivity().intent.getStringExtra(extra)!!
    }

    /**
     * Removes the platform text and stream extras, so the same share is not picked up again.
     */
    override fun removeSharedExtra() {
        requireActivity().intent.removeExtra(Intent.EXTRA_TEXT);
        requireActivity().intent.removeExtra(Intent.EXTRA_STREAM);
    }

    override fun getChatTextMessage(): String {
        return binding?.activityChatMessageEditText?.text.toString()

    }

    /**
     * The timer starts before the recorder, and currentFile holds the path even when preparing the
     * recorder fails.
     */
    private fun startRecording() {
        startRecordingTimer()
        currentFile = startMediaRecording()
    }

    /**
     * The first tick comes after 1000 ms and then once per second, so timeInMilliseconds stays 0
     * for the first second.
     */
    private fun startRecordingTimer() {
        startStopRecordingAnimation(true)

        startTime = SystemClock.uptimeMillis()
        timeInMilliseconds = 0
        timer = Timer()
        val myTimerTask = MyTimerTask()
        timer?.schedule(myTimerTask, 1000, 1000)
    }

    /**
     * The touch listener is removed while recording stops and then replaced by a new instance,
     * which also resets the swipe state kept in the old listener.
     */
    private fun stopRecording() {
        binding?.idRecordingCancelChevron?.animate()?.cancel()
        binding?.idAndroidButtonRecord?.parent?.requestDisallowInterceptTouchEvent(true);
        binding?.idAndroidButtonRecord?.setOnTouchListener(null)
        startStopRecordingAnimation(false)

        stopRecordingTimer()
        stopMediaRecording()
        binding?.idAndroidButtonRecord?.setOnTouchListener(VoiceNoteRecordTouchListener())
    }

    /**
     * The timer text goes back to its default even when no timer was running.
     */
    private fun stopRecordingTimer() {
        if (timer != null) {
            startTime = 0
            timer!!.cancel()
        }
        binding!!.idTimerTextView.setText(R.string.default_start_time)
    }

    /**
     * Records mono AAC in an ADTS stream at 48 kHz and 64 kbps to a new file under the voice notes
     * folder. When prepare fails, the path is returned without a recording being started.
     */
    private fun startMediaRecording(): String? {
        val newRecordingPath = getNewVoiceNoteRecordingFilePath()
        mRecorder = MediaRecorder()
        mRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        mRecorder?.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
        mRecorder?.setOutputFile(newRecordingPath)
        mRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mRecorder?.setAudioChannels(1)
        mRecorder?.setAudioSamplingRate(48000)
        mRecorder?.setAudioEncodingBitRate(64000)
        try {
            mRecorder?.prepare()
        } catch (e: IOException) {
            FileLog.e("prepare() failed")
            return newRecordingPath
        }
        // A failed start is only logged, and the path is returned as if recording were running.
        try {
            mRecorder?.start()
        } catch (e: Exception) {
            FileLog.e("Unable to start recorder", e)
        }
        testShowListOfRecordedFiles()
        return newRecordingPath
    }

    /**
     * The first call builds a looping fade sequence on the beep image; later starts resume it when
     * paused, and stops pause it.
     */
    private fun startStopRecordingAnimation(start: Boolean) {
        if (start) {
            if (beepAnimatorSet == null) {
                val fadeOutAnimator = ObjectAnimator.ofFloat(
                    binding?.idRecordingBeepImage, "alpha", 0f
                )
                val fadeInAnimator = ObjectAnimator.ofFloat(
                    binding?.idRecordingBeepImage, "alpha", 0.5f
                )
                val idleAnimator = ObjectAnimator.ofFloat(
                    binding?.idRecordingBeepImage, "alpha", 0.5f
                )
                beepAnimatorSet = AnimatorSet()

                fadeOutAnimator.duration = 800
                fadeInAnimator.duration = 200
                idleAnimator.duration = 800
                fadeOutAnimator.repeatCount = ValueAnimator.INFINITE
                fadeInAnimator.repeatCount = ValueAnimator.INFINITE
                idleAnimator.repeatCount = ValueAnimator.INFINITE
                beepAnimatorSet?.playSequentially(
                    fadeOutAnimator, fadeInAnimator, idleAnimator
                )
                beepAnimatorSet?.start()

            } else {
                if (beepAnimatorSet?.isPaused == true) {
                    beepAnimatorSet?.resume()
                }
            }
        } else {
            beepAnimatorSet?.pause()
        }
    }


    /**
     * Vibrates for 150 ms; any failure getting or using the vibrator is only logged.
     */
    private fun vibrate() {
        try {
            val vibratorService =
                requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibratorService?.vibrate(150)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun sendAccessTokenOverWebSocket() {
        mWebSocketService?.sendMessageAccessToken()
    }

    /**
     * Binds the socket service once, registers the message, playback and connection receivers,
     * closes an open media sheet, handles a pending share, restores the saved text into an empty
     * input and reconnects the socket if it has dropped.
     */
    override fun onResume() {
        super.onResume()
        // Binding happens only while online; a fragment resumed offline tries again on a later
        // resume.
        if (mWebSocketServiceIntent == null && !mIsWebSocketServiceBound) {
            if (NetworkUtils.isOnline(requireActivity())) {
                mWebSocketServiceIntent = Intent(activity, WebSocketService::class.java)

                mIsWebSocketServiceBound = requireActivity().bindService(
                    mWebSocketServiceIntent!!, mWebSocketServiceConnection, Context.BIND_AUTO_CREATE
                )
            }
        }

        val filter = IntentFilter()
        filter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED")
        filter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED")
        filter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED")

        // From Android 13 on, runtime receivers must state whether they are exported; these are
        // registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(
                mWebSocketChatMessageReceivedBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED
            )
            requireActivity().registerReceiver(
                mPlaybackProgressBroadcastReceiver, IntentFilter(
                    "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.progress"
                ), Context.RECEIVER_NOT_EXPORTED
            )
            requireActivity().registerReceiver(
                socketConnectionBroadcastReceiver,
                IntentFilter("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CONNECTION_STATUS"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            requireActivity().registerReceiver(
                mWebSocketChatMessageReceivedBroadcastReceiver, filter
            )
            requireActivity().registerReceiver(
                mPlaybackProgressBroadcastReceiver, IntentFilter(
                    "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.progress"
                )
            )

            requireActivity().registerReceiver(
                socketConnectionBroadcastReceiver,
                IntentFilter("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CONNECTION_STATUS")
            )
        }

        // The media sheet is closed on resume, for example after returning from the camera.
        if (binding?.bottomsheet?.isSheetShowing == true || binding?.bottomsheet?.isShown == true) {
            binding?.bottomsheet?.dismissSheet()
        }

        handleShareIntent()

        // Restores the draft that onPause saved for this group into an empty input, so text shared
        // into the chat stays. The !! requires a settings helper to be available.
        val lastMessage = mSettingsHelper!!.getLastTypedText(mGroupId)
        // Saved text is restored only into an empty input, so text placed there by a share is
        // kept.
        if (!TextUtils.isEmpty(lastMessage) && binding?.activityChatMessageEditText?.text.isNullOrEmpty()) {
            binding?.activityChatMessageEditText?.isEnabled = true
            setChatMessageText(lastMessage!!)
        }

        startSocketIfEnded()
    }

    /**
     * Unregisters the receivers, stops both audio players, saves the typed text and, for
     * non-silent, non-one-on-one groups, stores the createdAt of the last visible real message.
     * For example, if position 7 is a header and 6 a last-read row, position 5's message is
     * stored.
     */
    override fun onPause() {
        super.onPause()
        // Unlike the two calls below, this one is not wrapped in a try.
        requireActivity().unregisterReceiver(mPlaybackProgressBroadcastReceiver)
        try {
            requireActivity().unregisterReceiver(mWebSocketChatMessageReceivedBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        try {
            requireActivity().unregisterReceiver(socketConnectionBroadcastReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }

        val isThreadGroup = mGroupType.equals("ThreadChatGroup")

        // Called once with true and once with false, so that both kinds of playback the adapter
        // tracks are stopped.
        mChatAdapter?.stopAudioPlayer(true, isThreadGroup)
        mChatAdapter?.stopAudioPlayer(false, isThreadGroup)

        // Save the message left on the text view for when the user comes back
        val lastTypedMessage = getChatTextMessage()
        // Read again in onResume, which restores it only into an empty input.
        mSettingsHelper?.setLastTypedText(mGroupId, lastTypedMessage)

        if (!mSilenceGroup && !mGroupType.equals("OneOnOne")) {
            mChatAdapter?.let { adapter ->
                val chatItems = adapter.chatItems
                // A saved position beyond the current list is skipped, so nothing is stored.
                if (chatItems.isNotEmpty() && lastVisibleItemPosition < chatItems.size) {
                    var lastVisibleItem = chatItems[lastVisibleItemPosition]
                    // Step back past header and last-read rows to the nearest message
                    var position = lastVisibleItemPosition
                    while (isHeaderLastRead(lastVisibleItem) && position > 0) {
                        lastVisibleItem = chatItems[--position]
                    }
                    if (!isHeaderLastRead(lastVisibleItem)) {
                        if (!lastVisibleItem.createdAt.isNullOrEmpty()) {
                            MessageDbCache.getInstance()
                                .setLastViewedMessage(mGroupId ?: "", lastVisibleItem.createdAt)
                        }
                    }
                }
            }
        }
    }

    private fun isHeaderLastRead(chat: ChatItemResponse): Boolean {
        return chat.isHeader || chat.type.equals("lastread", true)
    }

    /**
     * Stops the loading bar, unbinds the service when it was bound, and marks this group's pending
     * messages as failed in the database.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopLoading()
        // The message receiver is unregistered again here only when the service was bound; errors
        // are logged.
        if (activity != null && mIsWebSocketServiceBound) {
            try {
                requireActivity().unregisterReceiver(mWebSocketChatMessageReceivedBroadcastReceiver)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                requireActivity().unbindService(mWebSocketServiceConnection)
                mIsWebSocketServiceBound = false
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        setPendingMessagesAsFailed()
    }

    /**
     * Runs on the IO dispatcher in its own scope, so it continues after the fragment is gone.
     */
    private fun setPendingMessagesAsFailed() {
        CoroutineScope(Dispatchers.IO).launch {
            DbHelper.getInstance().groupMessageRepo().updatePendingMessagesToFailed(mGroupId ?: "")
        }
    }


    /**
     * stop() throws a RuntimeException when nothing valid was recorded; that is logged. The
     * finally block still resets the recorder and drops it, so the next recording builds a new
     * one.
     */
    private fun stopMediaRecording() {
        if (null != mRecorder) {
            try {
                mRecorder?.stop();
                if (!isRecordingCanceled) {
                    // Recordings under one second are not offered for sending. The tooltip is
                    // shown instead. The time is reset on the sending path and when recording starts.
                    if (timeInMilliseconds >= MINIMUM_RECORDING_LENGTH_IN_MILLISECONDS) {
                        showAttachmentTextInput(currentFile, "attachment_audio", "");

                        //reset time
                        timeInMilliseconds = 0;
                    } else {
                        mToolTipsManager?.show(mTipBuilder?.build());
                    }
                }

            } catch (e: RuntimeException) {
                e.printStackTrace();

            } finally {
                mRecorder?.reset();
                mRecorder = null;
            }
        }
    }

    /**
     * Opens the caption popup for a local file, with the thread flag for thread groups. On send,
     * the content type picks the send method and the MIME type comes from the file extension.
     */
    private fun showAttachmentTextInput(mediaContent: String?, mContentType: String?, mCaptionText: String?, isFromShare: Boolean = false) {
        val thread = if (mGroupType.equals("ThreadChatGroup", ignoreCase = false)) {
           true
        } else {
            false
        }
        // The reply callback is unused here; this popup only sends attachments.
        val dialog: AttachmentPopUp? = AttachmentPopUp(null, thread, requireContext(),
                mediaContent, mContentType, mCaptionText, null, object : AttachmentPopUp.DialogListener {
            override fun sendReply(sendChatRequest: SendChatRequest) {
                // not needed here
            }


            override fun sendAttachment(message: String, contentType: String?, mediaContent: String?) {
                val mimeType = getFileMimeType(mediaContent);
                when (contentType) {
                    "attachment_file" -> {
                        sendFileAttachment(mediaContent, mimeType, message, isFromShare);
                    }

                    "attachment_gif" -> {
                        sendGifAttachment(mediaContent, mimeType, message);
                    }

                    "attachment_audio" -> {
                        sendAudioAttachment(mediaContent, mimeType, message, isFromShare);
                    }

                    "attachment_image" -> {
                        sendImageAttachment(mediaContent, mimeType, message);
                    }

                    "attachment_video" -> {
                        sendVideoAttachment(mediaContent, mimeType, message, isFromShare);
                    }
                }

            }
        });
        dialog!!.show()

    }

    /**
     * Same as showAttachmentTextInput but for shared content: the first argument is the caption
     * placed in the popup.
     */
    private fun showAttachmentTextInputShare(mCaptionText: String?, mediaContent: String?, mContentType: String?, CommentText: String?, isFromShare: Boolean = false) {
        val thread = if (mGroupType.equals("ThreadChatGroup", ignoreCase = false)) {
            true
        } else {
            false
        }
        val dialog: AttachmentPopUp? = AttachmentPopUp(mCaptionText, thread, requireContext(), mediaContent, mContentType, CommentText,
                null, object : AttachmentPopUp.DialogListener {
            override fun sendReply(sendChatRequest: SendChatRequest) {
                // not needed here
            }

            override fun sendAttachment(caption: String, contentType: String?, mediaContent: String?) {
                val mimeType = getFileMimeType(mediaContent);
                when (contentType) {
                    "attachment_file" -> {
                        sendFileAttachment(mediaContent, mimeType, caption, isFromShare);
                    }

                    "attachment_gif" -> {
                        sendGifAttachment(mediaContent, mimeType, caption);
                    }

                    "attachment_audio" -> {
                        sendAudioAttachment(mediaContent, mimeType, caption, isFromShare)
                    }

                    "attachment_image" -> {
                        sendImageAttachment(mediaContent, mimeType, caption);
                    }

                    "attachment_video" -> {
                        sendVideoAttachment(mediaContent, mimeType, caption, isFromShare);
                    }
                }

            }
        });
        dialog!!.show()

    }

    /**
     * Shared audio goes to the presenter as a uri. Local audio first gets a placeholder with a
     * millisecond id, then an upload token is requested with the placeholder id, tracking id and
     * size.
     */
    private fun sendAudioAttachment(audioUri: String?, contentType: String?, mCaptionText: String?, isFromShare: Boolean = false) {
        if (isFromShare) {
            mChatPresenter.getProcessedAudioUri(Uri.parse(audioUri), mCaptionText, mGroupId)
        } else {
            val dataSize = getAttachmentFileSize(audioUri);
            val mAttachment = Attachment();
            mAttachment.id = System.currentTimeMillis().toString();
            mAttachment.messageAttachmentType = "Audio";
            mAttachment.messageAttachmentValue = audioUri;
            mAttachment.originalFileName = getFileName(Uri.parse(audioUri));
            mAttachment.fileSize = dataSize;

            val request: SendChatRequest = SendChatRequest(mCaptionText, mGroupId, UUID.randomUUID().toString());
            val chatItem: ChatItemResponse = getTempChatItemResponse(request, mAttachment);

            mChatPresenter.getChatAttachmentSasToken(audioUri, null, contentType, mCaptionText, mGroupId, null, null, chatItem.id, false, chatItem.trackingId, dataSize);
        }

    }

    /**
     * File.length returns 0 for a missing file, and a null path also gives 0.
     */
    private fun getAttachmentFileSize(attachment: String?): Long {
        attachment?.let {
            return File(it).length()
        }
        return 0;
    }

    /**
     * Same flow as audio: shared files are handed to the presenter, and local files get a
     * placeholder and then an upload token request.
     */
    private fun sendFileAttachment(fileUri: String?, contentType: String?, mCaptionText: String?, isFromShare: Boolean = false) {
        if (isFromShare) {
            mChatPresenter.getProcessedFileUri(Uri.parse(fileUri), mCaptionText, mGroupId, contentType)
        } else {
            val dataSize = getAttachmentFileSize(fileUri);
            val mAttachment = Attachment();
            mAttachment.id = System.currentTimeMillis().toString();
            mAttachment.messageAttachmentType = "File";
            mAttachment.messageAttachmentValue = fileUri;
            mAttachment.originalFileName = getFileName(Uri.parse(fileUri));
            mAttachment.fileSize = dataSize;

            val request: SendChatRequest = SendChatRequest(mCaptionText, mGroupId, UUID.randomUUID().toString());
            val chatItem: ChatItemResponse = getTempChatItemResponse(request, mAttachment);

            mChatPresenter.getChatAttachmentSasToken(fileUri, null, contentType, mCaptionText, mGroupId, null, null, chatItem.id, false, chatItem.trackingId, dataSize);
        }

    }

    /**
     * Opens the popup in reply mode with the message being answered; the reply is sent with that
     * message as its parent.
     */
    private fun showReplyToTextDialog(chatItemResponse: ChatItemResponse) {
        val thread = if (mGroupType.equals("ThreadChatGroup", ignoreCase = false)) {
            true
        } else {
            false
        }

        val dialog: AttachmentPopUp? = AttachmentPopUp( null, thread, requireContext(),
                "", "attachment_reply", "", chatItemResponse, object : AttachmentPopUp.DialogListener {
            override fun sendAttachment(message: String, contentType: String?, mediaContent: String?) {

            }

            override fun sendReply(sendChatRequest: SendChatRequest) {
                sendChat(sendChatRequest, chatItemResponse);
            }
        });
        dialog!!.show()
    }

    /**
     * isRecordingCanceled is already true here, so stopping only releases the recorder before the
     * file is deleted.
     */
    private fun cancelMediaRecording(mFilePath: String) {
        stopMediaRecording();
        val file = File(mFilePath);
        val deleted = file.delete();
        if (deleted) {
            Toast.makeText(context, R.string.toast_recording_deleted, Toast.LENGTH_SHORT).show();

        } else {
            Toast.makeText(context, R.string.toast_recording_not_deleted, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Logs every file name in the app's internal files directory.
     */
    private fun testShowListOfRecordedFiles() {
        if (null != activity) {
            if (null != requireActivity().filesDir.list()) {
                val numberOfRecordedFiles: Int = requireActivity().filesDir.list().size;
                for (i: Int in 0 until numberOfRecordedFiles) {
                    Timber.i("Recorded files " + requireActivity().filesDir.absolutePath + "/" + requireActivity().filesDir.list()[i])
                }
            }
        }
    }

    /**
     * Returns a path under the app's external "Voice Notes" folder, named with the current
     * milliseconds and ".aac"; the !! requires external storage to be available.
     */
    private fun getNewVoiceNoteRecordingFilePath(): String {
        //start with creating a folder to store the files in
        val mediaDir: File = getApplicationContext().getExternalFilesDir("Voice Notes")!!;

        //check if directory was created and is a directory else create one
        if (!mediaDir.exists() || !mediaDir.isDirectory) {
            mediaDir.mkdirs();
        }
        val fileName: String = (System.currentTimeMillis().toString() + ".aac");
        val outputFile: File = File(mediaDir, fileName);
        return outputFile.absolutePath;
    }

    /**
     * Dispatches a synthetic ACTION_UP so the button ends its press, then disables it for 500 ms
     * so the same gesture cannot start a new recording.
     */
    private fun releaseDownMotionEvent(v: View) {
        val eventCancel: MotionEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 100,
                MotionEvent.ACTION_UP,
                0f,
                0f,
                0
        );

        //dispatch touch event
        v.dispatchTouchEvent(eventCancel)
        v.isEnabled = false;
        v.postDelayed(Runnable { v.isEnabled = true }, 500);
    }

    /**
     * Thumbnails in the sheet are loaded with Glide and a cross-fade; the photo and video options
     * start the camera intents.
     */
    private fun showSheetView() {
        val mediaPickerSheetView = MediaPickerSheetView.Builder(requireActivity())
                .setImageProvider { imageView: ImageView?, imageUri: Uri?, size: Int ->
                    val builder: RequestBuilder<Drawable> = Glide.with(requireActivity())
                            .load(imageUri)
                            .transition(DrawableTransitionOptions.withCrossFade())
                    builder
                            .into(imageView!!)
                }
                .setPhotoCameraOnClickListener(View.OnClickListener {
                    // Handles click on "Pick photo with camera" option
                    dispatchTakePictureIntent()
                })
                .setVideoCameraOnClickListener(View.OnClickListener {
                    // Handles click on "Pick video with camera" option
                    dispatchTakeVideoIntent()
                })
                .create()
        binding!!.bottomsheet.showWithSheetView(mediaPickerSheetView)
    }

    @Throws(IOException::class)

    private fun createImageFile(): File {
        // Creates a uniquely named JPEG in the public Pictures folder; File.createTempFile adds a
        // random part to the name, so files never collide.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) /* directory */
        )
    }

    /**
     * Returns null when no app can pick images or when the fragment has no activity.
     */
    private fun createPickIntent(): Intent? {
        val pickPhoto = Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        return if (null != activity) {
            if (pickPhoto.resolveActivity(requireActivity().getPackageManager()) != null) {
                pickPhoto
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * The result comes back under request code 1, which onActivityResult checks before its
     * RESULT_OK branch. Nothing starts when no camera app can handle the intent.
     */
    private fun dispatchTakeVideoIntent() {
        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        takeVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 21966080L);
        takeVideoIntent.putExtra("height", 320);
        takeVideoIntent.putExtra("width", 240);
        if (takeVideoIntent.resolveActivity(requireActivity().packageManager) != null) {
            startActivityForResult(takeVideoIntent, 1);
        }
    }

    /**
     * imageFile must be set before the capture starts, because the result only signals success and
     * the path is read from this field.
     */
    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Create the File where the photo should go
        imageFile = try {
            createImageFile()
        } catch (ex: IOException) {
            genericError("Could not create imageFile for camera")
            return
        }

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(imageFile!!))
        startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
    }

    /**
     * The map screen returns a LocationItem under GET_MAP_LOCATION.
     */
    private fun getLocation() {
        startActivityForResult(Intent(context, LocationMapActivity::class.java), GET_MAP_LOCATION)
    }

    /**
     * Dispatches every returned result by request code; except for code 1, each case runs only
     * when the result is RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                //the selected video contains data here
                val selectedVideoUri: Uri? = data!!.data

                // MEDIA GALLERY
                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                // Reads the DATA column of the returned video uri to get a file path for the
                // popup.
                val cursor: Cursor =
                    requireActivity().managedQuery(selectedVideoUri, filePathColumn, null, null, null)
                val column_index: Int = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                cursor.moveToFirst()
                val selectedVideoPath: String? = cursor.getString(column_index)
                showAttachmentTextInput(selectedVideoPath, "attachment_video", selectedVideoUri!!.lastPathSegment)
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            // The photo is read from imageFile, whose name becomes the caption shown in the popup.
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                imageFile?.let {
                    val imagePath = it.path
                    showAttachmentTextInput(imagePath, "attachment_image", it.name)
                }
            }

            if (requestCode == REQUEST_MEDIA_PREVIEW) {
                // The preview of a shared picture or video hands back its uri, caption and type.
                val uri = data!!.getStringExtra("extra_media_uri")
                val type = data.getStringExtra("extra_media_content_type")
                val caption = data.getStringExtra("extra_caption_text") ?: ""
                // Only jpeg, gif and mp4 are sent; other MIME types are ignored.
                when (type) {
                    "image/jpeg" -> sendImageAttachment(uri, type, caption)
                    "image/gif" -> sendGifAttachment(uri, type, caption)
                    "video/mp4" -> sendVideoAttachment(uri, type, caption, true)
                }
            }

            // The chosen file is copied into app storage before it can be sent.
            if (requestCode == FILE_PICKER_SELECTION) {
                // Selected a file
                if (data != null && data.data != null) {
                    data.data?.let { processAttachmentFile(it) }
                }
            }

            if (requestCode == REQUEST_CONTACT) {
                val result = data!!.data

                val contentResolver: ContentResolver = requireActivity().contentResolver
                // Reads the picked contact's id, name, photo and phone flag, then queries names,
                // phones, emails, postal addresses, organization, websites and nickname. The
                // collected model goes to a dialog that builds the vCard. The outer cursor is
                // closed in the finally block.
                val cursor: Cursor = contentResolver.query(result!!, null, null, null, null)!!
                try {
                if (cursor.moveToFirst()) {
                    val contactDetailsModel = ContactNumberModel()
                    val contactNumbers: ArrayList<ContactNumbers> = ArrayList()
                    val contactEmails: ArrayList<ContactNumbers> = ArrayList()
                    val address: ArrayList<Address> = ArrayList()
                    val websites: ArrayList<String> = ArrayList()
                    val contactId =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                    val name =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                    val photoURI =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI))
                    // HAS_PHONE_NUMBER is read as an int, and phone numbers are queried only when
                    // it is 1.
                    val hasPhone =
                        cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER))!!
                            .toInt()
                    Timber.tag("Contact Detail").d("Name: $name")
                    contactDetailsModel.contactUri = result.toString()
                    contactDetailsModel.displayName = name
                    contactDetailsModel.photoUri = photoURI
                    // Selects the structured-name row of this contact; the MIME type is bound as a
                    // parameter and the id is added to the string.
                    val wwhere = ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.Identity.CONTACT_ID + " = " + contactId
                    val wparams = arrayOf(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)

                    val names =
                        requireActivity().contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            null,
                            wwhere,
                            wparams,
                            null)
                    var givenName = ""
                    var familyName = ""
                    var middleName = ""
                    var prefixName = ""
                    var suffixName = ""

                    // Missing columns and null values become empty strings, so the model never
                    // holds null names.
                    if (names!!.moveToFirst()) {
                        val givenNameColumn = names.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME)
                        givenName = if (givenNameColumn != -1) names.getString(givenNameColumn) ?: "" else ""

                        val familyNameColumn = names.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME)
                        familyName = if (familyNameColumn != -1) names.getString(familyNameColumn) ?: "" else ""

                        val middleNameColumn = names.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME)
                        middleName = if (middleNameColumn != -1) names.getString(middleNameColumn) ?: "" else ""

                        val prefixColumn = names.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.PREFIX)
                        prefixName = if (prefixColumn != -1) names.getString(prefixColumn) ?: "" else ""

                        val suffixColumn = names.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.SUFFIX)
                        suffixName = if (suffixColumn != -1) names.getString(suffixColumn) ?: "" else ""
                    }


                    contactDetailsModel.givenName = givenName
                    contactDetailsModel.familyName = familyName
                    contactDetailsModel.firstName = givenName
                    contactDetailsModel.middleName = middleName
                    contactDetailsModel.lastName = familyName
                    contactDetailsModel.prefixName = prefixName
                    contactDetailsModel.suffixName = suffixName
                    names.close()
                    if (hasPhone == 1) {
                        val phones: Cursor = requireActivity().contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                            null,
                            null)!!
                        while (phones.moveToNext()) {
                            val phoneNumber = phones
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER).let {
                                    if (it != -1) phones.getString(it) ?: "" else ""
                                }

                            val type = phones
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE).let {
                                    if (it != -1) phones.getString(it) ?: "1" else "1"
                                }

                            // Empty numbers are skipped; a missing type defaults to "1".
                            if (phoneNumber.isNotEmpty()) {
                                contactNumbers.add(
                                    ContactNumbers(
                                        phoneNumber,
                                        type.toInt(),
                                        true,
                                        0,
                                        null,
                                        null))
                            }
                        }
                        contactDetailsModel.contactNumbers = contactNumbers
                        phones.close()
                    }

                    // Get email details
                    val emails: Cursor = requireActivity().contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = " + contactId,
                        null,
                        null)!!

                    // As with phones, empty addresses are skipped and a missing type defaults to
                    // "1".
                    while (emails.moveToNext()) {
                        val emailAddress = emails
                            .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA).let {
                                if (it != -1) emails.getString(it) ?: "" else ""
                            }

                        val type = emails
                            .getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE).let {
                                if (it != -1) emails.getString(it) ?: "1" else "1"
                            }

                        if (emailAddress.isNotEmpty()) {
                            contactEmails.add(
                                ContactNumbers(
                                    emailAddress,
                                    type.toInt(),
                                    true,
                                    1,
                                    null,
                                    null))
                        }
                    }

                    contactDetailsModel.contactEmail = contactEmails
                    emails.close()

                    //Postal
                    val postalCursor: Cursor = requireActivity().contentResolver.query(
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = " + contactId,
                        null,
                        null)!!

                    // Each postal row becomes an ezvcard Address, with the neighbourhood stored as
                    // its extended address.
                    while (postalCursor.moveToNext()) {
                        val postalAddress = Address()

                        val street = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val poBox = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val neighborhood = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val city = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val state = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val zip = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val country = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val label = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.LABEL).let {
                                if (it != -1) postalCursor.getString(it) ?: "" else ""
                            }

                        val type = postalCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE).let {
                                if (it != -1) postalCursor.getString(it) ?: "1" else "1"
                            }

                        // Set the values to the properties of the ezvcard Address object
                        postalAddress.streetAddress = street
                        postalAddress.extendedAddress = neighborhood
                        postalAddress.poBox = poBox
                        postalAddress.locality = city
                        postalAddress.region = state
                        postalAddress.postalCode = zip
                        postalAddress.country = country
                        postalAddress.label = label
                        postalAddress.types.add(DataMappings.getContactAddressType(type.toInt()))

                        address.add(postalAddress)
                    }
                    contactDetailsModel.address = address
                    postalCursor.close()

                    // Get organization details
                    val wwhereOrganization =
                        ContactsContract.CommonDataKinds.Identity.CONTACT_ID + " = " + contactId + " AND " +
                                ContactsContract.Data.MIMETYPE + " = ?"

                    val wparamsOrganization = arrayOf(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)

                    val organizationCursor =
                        requireActivity().contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            null,
                            wwhereOrganization,
                            wparamsOrganization,
                            null)

                    var jobTitle = ""
                    var department = ""
                    var organizationName = ""

                    // An Organization is set only when a row exists; its values are the company
                    // name, then the department.
                    if (organizationCursor!!.moveToFirst()) {
                        val jobColumn = organizationCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)
                        jobTitle = if (jobColumn != -1) organizationCursor.getString(jobColumn) ?: "" else ""

                        val departmentColumn = organizationCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT)
                        department = if (departmentColumn != -1) organizationCursor.getString(departmentColumn) ?: "" else ""

                        val orgColumn = organizationCursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)
                        organizationName = if (orgColumn != -1) organizationCursor.getString(orgColumn) ?: "" else ""

                        val organization = Organization()
                        organization.values.add(organizationName)
                        organization.values.add(department)
                        contactDetailsModel.jobTitle = jobTitle
                        contactDetailsModel.organization = organization
                    }

                    organizationCursor.close()

                    // Get website details
                    val projectionWebSite = arrayOf(
                        ContactsContract.CommonDataKinds.Website.URL, ContactsContract.CommonDataKinds.Website.TYPE)

                    val whereWebSite = ContactsContract.CommonDataKinds.Identity.CONTACT_ID + " = " + contactId + " AND " +
                            ContactsContract.Data.MIMETYPE + " = '" + ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE + "'"

                    val websiteCursor = requireActivity().contentResolver.query(
                        ContactsContract.Data.CONTENT_URI,
                        projectionWebSite,
                        whereWebSite,
                        null,
                        null)

                    while (websiteCursor!!.moveToNext()) {
                        val webSite = websiteCursor
                            .getColumnIndex(ContactsContract.CommonDataKinds.Website.URL).let {
                                if (it != -1) websiteCursor.getString(it) ?: "" else ""
                            }
                        if (webSite.isNotEmpty()) {
                            websites.add(webSite)
                        }
                    }
                    contactDetailsModel.webSite = websites
                    websiteCursor.close()
                    val wwhereNickName = ContactsContract.CommonDataKinds.Identity.CONTACT_ID + " = " + contactId + " AND " +
                            ContactsContract.Data.MIMETYPE + " = ?"

                    val wparamsNickName = arrayOf(ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)

                    val nickNames =
                        requireActivity().contentResolver.query(
                            ContactsContract.Data.CONTENT_URI,
                            null,
                            wwhereNickName,
                            wparamsNickName,
                            null)

                    var nick = ""
                    // The nickname is set only when a row is found; otherwise the model keeps its
                    // default.
                    if (nickNames != null && nickNames.moveToFirst()) {
                        val nickNameColumn = nickNames.getColumnIndex(ContactsContract.CommonDataKinds.Nickname.NAME)
                        nick = if (nickNameColumn != -1) nickNames.getString(nickNameColumn) ?: "" else ""
                        contactDetailsModel.nickName = nick
                    }

                    nickNames!!.close()

                    // The dialog returns the vCard to send, built from the model passed in its
                    // arguments.
                    val contactDialog = SelectContactDialog { vCard ->
                        sendVCardAttachment(vCard)
                    }

                    val bundle = Bundle()
                    bundle.putSerializable("contact_card", contactDetailsModel)
                    contactDialog.arguments = bundle
                    contactDialog.show(childFragmentManager, "contact_dialog")
                }
                } finally {
                    cursor.close()
                }
            }
            // A reply returned by another screen is sent without a parent message.
            if (requestCode == SEND_MESSAGE_REPLY) {
                if (data?.getSerializableExtra("reply_object") != null) {
                    val sendChatRequest = data.getSerializableExtra("reply_object") as SendChatRequest
                    sendChat(sendChatRequest)
                }
            }

            // The content type extra is an attachment_* tag here, and the MIME type comes from the
            // uri's extension.
            if (requestCode == REQUEST_ATTACHMENT_PREVIEW_RESULT) {
                val mimeType: String? = getFileMimeType(data!!.getStringExtra("extra_media_uri"))
                if (data.getStringExtra("extra_media_content_type") != null) {
                    when (data.getStringExtra("extra_media_content_type")) {
                        "attachment_image" -> sendImageAttachment(
                            data.getStringExtra("extra_media_uri"),
                            mimeType,
                            data.getStringExtra("extra_caption_text") ?: ""
                        )
                        "attachment_video" -> sendVideoAttachment(
                            data.getStringExtra("extra_media_uri"),
                            mimeType,
                            data.getStringExtra("extra_caption_text") ?: ""
                        )
                        "attachment_audio" -> sendAudioAttachment(
                            data.getStringExtra("extra_media_uri"),
                            mimeType,
                            data.getStringExtra("extra_caption_text")
                        )
                        "attachment_gif" -> sendGifAttachment(
                            data.getStringExtra("extra_media_uri"),
                            mimeType,
                            data.getStringExtra("extra_caption_text") ?: ""
                        )
                        "attachment_file" -> sendFileAttachment(
                            data.getStringExtra("extra_media_uri"),
                            mimeType,
                            data.getStringExtra("extra_caption_text")
                        )
                    }
                }
            }
            if (requestCode == GET_MAP_LOCATION) {
                // The location is sent as JSON in the attachment value, with "location" as both
                // content type and attachment MIME type.
                val locationItem: LocationItem? = data!!.getSerializableExtra("result") as LocationItem?
                val locationJson: String = Gson().toJson(locationItem)
                val attachment = Attachment()
                attachment.id = System.currentTimeMillis().toString()
                attachment.messageAttachmentType = "Location"
                attachment.messageAttachmentValue = locationJson
                attachment.originalFileName = "location"
                val sendChatRequest = SendChatRequest(
                    "",
                    mGroupId,
                    UUID.randomUUID().toString()
                )
                val chatItemResponse = getTempChatItemResponse(sendChatRequest, attachment)
                // The placeholder's id and tracking id let the presenter's result update the right
                // item.
                mChatPresenter.sendChatAttachment(
                    null, null,
                    "location",
                    "",
                    mGroupId,
                    locationJson,
                    "location",
                    chatItemResponse.id,
                    false,
                    chatItemResponse.trackingId
                )
            }
        }
    }

    /**
     * Serialises the vCard as version 4.0 text, stores it directly as the attachment value and
     * sends it with the "text/x-vcard" type.
     */
    private fun sendVCardAttachment(
        vCard: VCard
    ) {
        val vCardString = Ezvcard.write(vCard)
            .version(VCardVersion.V4_0)
            .go()
        val attachment = Attachment()
        attachment.id = System.currentTimeMillis().toString()
        attachment.messageAttachmentType = "ContactCard"
        attachment.messageAttachmentValue = vCardString
        attachment.originalFileName = "vcard"
        val sendChatRequest = SendChatRequest(
            "",
            mGroupId,
            UUID.randomUUID().toString()
        )
        val chatItemResponse = getTempChatItemResponse(sendChatRequest, attachment)
        mChatPresenter.sendChatAttachment(
            null, null,
            "text/x-vcard",
            "",
            mGroupId,
            vCardString,
            "text/x-vcard",
            chatItemResponse.id,
            false,
            chatItemResponse.trackingId
        )
    }


    override fun showLoadingIndicator() {
        binding!!.activityChatLoadingIndicator.visibility = View.VISIBLE
    }

    override fun hideLoadingIndicator() {
        binding!!.activityChatLoadingIndicator.visibility = View.GONE
    }

    /**
     * The presenter calls this with an upload token; the upload runs on the IO dispatcher, outside
     * the fragment's lifecycle scope.
     */
    override fun uploadAttachment(
        chatAttachmentResponse: ChatAttachmentResponse,
        fileDir: String,
        thumbnailDir: String?,
        caption: String?,
        groupId: String,
        dbMessageId: String,
        isResend: Boolean,
        trackinId: String
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            uploadChatAttachment(
                chatAttachmentResponse,
                fileDir,
                thumbnailDir, caption, groupId, trackinId,
                dbMessageId, isResend
            )
        }
    }


    /**
     * Takes the text after the last dot; a path with no dot uses the whole path. For example,
     * "/x/clip.mp4" gives "mp4" and "video/mp4"; an unknown extension gives null, and a null path
     * is caught and returns "".
     */
    private fun getFileMimeType(path: String?): String? {
        var mimeType: String? = ""
        try {
            val extension = path!!.substring(path.lastIndexOf(".") + 1)
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } catch (e: NullPointerException) {
            FileLog.e(e)
        }
        return mimeType
    }

    /**
     * Copies the uri into app storage, rejects files of 50 MB or more, and opens the popup with a
     * content type chosen from the MIME type. When the MIME type is null, nothing opens.
     */
    private fun processAttachmentFile(uri: Uri?) {
        if (uri != null) {
            val file = FileUtils.writeContentToStorage(uri, requireContext())
            if (file != null) {
                if (file.exists()) {
                    Timber.d("File exist at %s", file.absolutePath)
                    val filePath = file.absolutePath
                    val fileName = file.name
                    val mimeType = za.co.immedia.helperkit.helper.FileUtils.getMimeType(file)
                    Timber.d("File content type is %s", mimeType)
                    // Files of 50 MB or more are rejected
                    if (file.length() / 1048576.0 >= 50.0) {
                        val errorMessage = resources.getString(R.string.upload_error_message)
                        showAttachmentErrorDialog(errorMessage)
                    } else if (mimeType != null) {
                        when (mimeType) {
                            "image/jpeg", "image/png" -> showAttachmentTextInput(filePath, "attachment_image", fileName)
                            "image/gif" -> showAttachmentTextInput(filePath, "attachment_gif", fileName)
                            "video/mp4" -> showAttachmentTextInput(filePath, "attachment_video", fileName)
                            else -> showAttachmentTextInput(filePath, "attachment_file", fileName)
                        }
                    }
                } else {
                    Timber.d("File not exist")
                }
            }
        }
    }

    private fun showAttachmentErrorDialog(message: String) {
        CustomDialog.newBuilder(getActivity()).setTitle(R.string.upload_error_title)
            .setMessage(message).setCancelable(false)
            .setPositiveButton(R.string.okay) { obj ->
                obj.dismiss()
            }.show()
    }

    /**
     * Matches extensions anywhere in the name, so "a.png.txt" still counts as an image.
     */
    private fun getAttachmentType(fileName: String): String {
        return if (fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName.contains(".png")) {
            "image/jpeg"
        } else if (fileName.contains(".3gp") || fileName.contains(".mpg") || fileName.contains(".mpeg")
            || fileName.contains(".mpe") || fileName.contains(".mp4") || fileName.contains(".avi")
        ) {
            "video/*"
        } else {
            "file"
        }
    }

    /**
     * Prefers the content provider's display name, then column 1 of that row read as a path, then
     * the last segment of the uri path. For example, "/storage/x/voice.aac" has no content scheme
     * and gives "voice.aac".
     */
    private fun getFileName(uri: Uri?): String? {
        var result: String? = null
        if (uri != null) {
            if (uri.scheme != null && uri.scheme == "content" && activity != null) {
                requireActivity().contentResolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("_display_name")
                        if (!TextUtils.isEmpty(cursor.getString(columnIndex))) {
                            result = cursor.getString(columnIndex)
                        } else {
                            result = try {
                                File(cursor.getString(1)).name
                            } catch (e: Exception) {
                                null
                            }
                        }
                    } else {
                        result = null
                    }
                }
            }
            if (result == null) {
                result = uri.path
                val path = result
                if (path != null) {
                    val cut = path.lastIndexOf('/')
                    if (cut != -1) {
                        result = path.substring(cut + 1)
                    }
                }
            }
        }
        return result
    }

    /**
     * Compresses the image and sends the compressed copy. If any step throws, the presenter gets
     * the original uri to process instead.
     */
    private fun sendImageAttachment(imageUri: String?, contentType: String?, captionText: String) {
        try {
            val optimizedImagePath: String? = Utils.compressImage(imageUri, context)
            val fileSize = getAttachmentFileSize(optimizedImagePath)
            val attachment = Attachment()
            attachment.id = System.currentTimeMillis().toString()
            attachment.messageAttachmentType = "Image"
            attachment.messageAttachmentValue = optimizedImagePath
            attachment.thumbnail = optimizedImagePath
            attachment.originalFileName = this.getFileName(Uri.parse(optimizedImagePath))
            attachment.fileSize = fileSize
            val tempChatResponse = getTempChatItemResponse(
                SendChatRequest(
                    captionText, mGroupId, UUID.randomUUID().toString()
                ), attachment
            )
            val requestId = tempChatResponse.id
            val trackingId = tempChatResponse.trackingId
            mChatPresenter.getChatAttachmentSasToken(
                optimizedImagePath, null, contentType, captionText, mGroupId, null, null, requestId, false, trackingId, fileSize
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Timber.i("Send Image IllegalStateException: %s", e.message)
            mChatPresenter.getProcessedImageUri(imageUri, captionText, mGroupId)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Send Image Exception: %s", e.message)
            mChatPresenter.getProcessedImageUri(imageUri, captionText, mGroupId)
        }
    }

    /**
     * Resolves the uri to a file path, falling back to the raw string, and sends it like an image
     * with its own file as the thumbnail. A failure hands the uri to the presenter's video
     * processing.
     */
    private fun sendGifAttachment(rawGifFileDir: String?, contentType: String?, captionText: String) {
        var filePath: String? = null
        try {
            val filePathUri = Uri.parse(rawGifFileDir)
            filePath = fileHelper.getFilePath(filePathUri)
            if (filePath == null) {
                filePath = rawGifFileDir
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Timber.i("Send Video IllegalStateException: %s", e.message)
            val rawUri = Uri.parse(rawGifFileDir)
            mChatPresenter.getProcessedVideoUri(rawUri, captionText, mGroupId)
            return
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Send Video Exception: %s", e.message)
            val rawUri = Uri.parse(rawGifFileDir)
            mChatPresenter.getProcessedVideoUri(rawUri, captionText, mGroupId)
            return
        }
        try {
            val fileSize = getAttachmentFileSize(filePath)
            val attachment = Attachment()
            attachment.id = System.currentTimeMillis().toString()
            attachment.messageAttachmentType = "Gif"
            attachment.messageAttachmentValue = filePath
            attachment.originalFileName = this.getFileName(Uri.parse(filePath))
            attachment.thumbnail = filePath
            attachment.fileSize = fileSize
            val tempChatResponse: ChatItemResponse = getTempChatItemResponse(
                SendChatRequest(
                    captionText, mGroupId, UUID.randomUUID().toString()
                ), attachment
            )
            val requestId = tempChatResponse.id
            val trackingId = tempChatResponse.trackingId
            mChatPresenter.getChatAttachmentSasToken(
                filePath, null, contentType, captionText, mGroupId, null, null, requestId, false, trackingId, fileSize
            )
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Timber.i("Send Video IllegalStateException: %s", e.message)
            val rawUri = Uri.parse(filePath)
            mChatPresenter.getProcessedVideoUri(rawUri, captionText, mGroupId)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Send Video Exception: %s", e.message)
            val rawUri = Uri.parse(filePath)
            mChatPresenter.getProcessedVideoUri(rawUri, captionText, mGroupId)
        }
    }

    /**
     * Shared videos go straight to the presenter. Local ones must exist and yield a thumbnail. A
     * placeholder is added, the file is compressed into the public Movies folder on the IO
     * dispatcher behind a progress dialog, and only a non-null compressed path is uploaded.
     */
    private fun sendVideoAttachment(rawVideoFileDir: String?, contentType: String?, captionText: String, isFromShare: Boolean = false) {
        if (isFromShare) {
            mChatPresenter.getProcessedVideoUri(Uri.parse(rawVideoFileDir), captionText, mGroupId)
            return
        }
        try {
            var filePath: String? = rawVideoFileDir
            val filePathUri: Uri? = Uri.parse(filePath)
            val filePathFile = File(filePathUri?.path.orEmpty())

            // The resolved path is used for the thumbnail and the size, while the existence check
            // reads the uri path.
            filePath = fileHelper.getFilePath(filePathUri!!) ?: filePath
            if (!filePathFile.exists()) {
                Timber.e("Video file does not exist at path: %s", filePathUri.path)
                return
            }
            val compressFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString() + "/")
            val bitmap: Bitmap? = ThumbnailUtils.createVideoThumbnail(filePath!!, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)
            // Without a thumbnail, nothing is sent and no placeholder is added.
            if (bitmap != null) {
                val videoThumbnail: File = fileHelper.saveBitmap(bitmap)
                val fileSize = getAttachmentFileSize(filePath)

                val attachment = Attachment()
                attachment.id = System.currentTimeMillis().toString()
                attachment.messageAttachmentType = "Video"
                attachment.messageAttachmentValue = filePath
                attachment.originalFileName = this.getFileName(filePathUri)
                attachment.thumbnail = videoThumbnail.absolutePath
                attachment.fileSize = fileSize
                val tempChatResponse = getTempChatItemResponse(
                    SendChatRequest(
                        captionText, mGroupId, UUID.randomUUID().toString()
                    ), attachment
                )
                val requestId = tempChatResponse.id
                val trackingId = tempChatResponse.trackingId
                lifecycleScope.launch {
                    showProgressDialog("Compressing video...")
                    val compressedFile = withContext(Dispatchers.IO) {
                        CompressedVideoPathTask(this@ChatMessageKtFragment, filePath!!, compressFile).run()
                    }
                    hideProgressDialog()
                    compressedFile?.let { compressedFilePath ->
                        Timber.d("Compressed File === $compressedFilePath")
                        // The size sent is that of the compressed file, not the original.
                        val fileSize = getAttachmentFileSize(compressedFilePath)
                        mChatPresenter.getChatAttachmentSasToken(
                            compressedFilePath, tempChatResponse.attachments[0].thumbnail, contentType, captionText, mGroupId, null, null, requestId, false, trackingId, fileSize
                        )
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Timber.i("Send Video IllegalStateException: %s", e.message)
            val rawUri = Uri.parse(rawVideoFileDir)
            mChatPresenter.getProcessedVideoUri(rawUri, captionText, mGroupId)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Send Video Exception: %s", e.message)
            val rawUri = Uri.parse(rawVideoFileDir)
            mChatPresenter.getProcessedVideoUri(rawUri, captionText, mGroupId)
        }
    }

    /**
     * The dialog is created once and reused, so the message given to later calls is ignored until
     * hideProgressDialog clears it.
     */
    fun showProgressDialog(loadingTextMessage: String = "") {
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(requireContext(), loadingTextMessage).apply {
                setCanceledOnTouchOutside(false)
            }
        }
        mProgressBar?.show()
    }


    fun hideProgressDialog() {
        mProgressBar?.let {
            it.dismiss()
            mProgressBar = null
        }
    }

    /**
     * A null message shows the default text.
     */
    private fun genericError(message: String? = null) {
        val msg = message ?: "Something went wrong."
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * HomeActivity is started before the default back handling runs.
     */
    override fun onBackPressed() {
        goHome()
        super.onBackPressed()
    }

    private fun goHome() {
        val homeIntent = Intent(activity, HomeActivity::class.java)
        startActivity(homeIntent)
    }

    /**
     * Pulses the record button up to 1.2 times its size and back, 310 ms per half, repeated 10
     * times; any running pulse is ended first.
     */
    private fun animateAudioRecordButton() {
        cancelAudioButtonRecordPulseAnimation()

        if (mButtonRecordScaleDownAnimator == null) {
            val scaleDownX: PropertyValuesHolder =
                PropertyValuesHolder.ofFloat("scaleX", 1.2f)
            val scaleDownY: PropertyValuesHolder =
                PropertyValuesHolder.ofFloat("scaleY", 1.2f)
            mButtonRecordScaleDownAnimator = ObjectAnimator.ofPropertyValuesHolder(
                binding!!.idAndroidButtonRecord, scaleDownX, scaleDownY
            )
        }
        mButtonRecordScaleDownAnimator?.duration = 310
        mButtonRecordScaleDownAnimator?.apply {
            interpolator = AccelerateDecelerateInterpolator()
            repeatCount = 10
            repeatMode = ObjectAnimator.REVERSE
        }
        mButtonRecordScaleDownAnimator?.start()
    }

    /**
     * end() jumps the pulse to its final value instead of stopping it where it is.
     */
    private fun cancelAudioButtonRecordPulseAnimation() {
        mButtonRecordScaleDownAnimator?.end()
    }
    override fun onClickShare(imageUrl: String) {
        mChatPresenter.shareAttachmentStaright(imageUrl, 1)
    }

    /**
     * A requestCode of -1 starts without a result; finish closes the host activity afterwards.
     */
    override fun transitionTo(
        toClass: Class<*>?,
        extras: Bundle?,
        requestCode: Int,
        finish: Boolean
    ) {
        val intent = Intent(context, toClass)
        extras?.let {
            intent.putExtras(it)
        }
        if (requestCode != -1) {
            startActivityForResult(intent, requestCode)
        } else {
            startActivity(intent)
        }
        if (finish && getActivity() != null) {
            requireActivity().finish()
        }
    }

    override fun startActionIntent(intent: Intent, title: String) {
        startActivity(Intent.createChooser(intent, title))
    }

    /**
     * Choosing the reaction the user already has removes it; any other choice sends the new
     * reaction.
     */
    override fun onReactionSelected(chatId: String?, reactionUnicode: String?, userReaction: String?) {
        bottomSheetDialog!!.dismiss()
        if (reactionUnicode != userReaction) {
            mChatPresenter!!.sendReaction(chatId, reactionUnicode)
        } else {
            mChatPresenter!!.deleteReaction(chatId)
        }
    }

    /**
     * Turns a code such as "U+1F602" into its character: "U+" becomes "0x", the part after 'x'
     * ("1F602") is parsed as base 16, and Character.toChars gives two chars for code points above
     * 0xFFFF. A code without "U+" adds nothing to the message.
     */
    override fun sendReactionToast(reactionCode: String, message: Int) {
        var actualCode = ""
        if (reactionCode.contains("U+")) {
            actualCode = String(
                Character.toChars(
                    reactionCode.replace("U+", "0x")
                        .let { it.substring(it.indexOf("x") + 1) }
                        .toInt(16)
                )
            )
        }
        // Skipped when the fragment has no context or is not added.
        if (context != null && isAdded) {
            val toast = Toast.makeText(context, getString(message) + actualCode, Toast.LENGTH_SHORT)
            toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
            toast.show()
        }
    }

    /**
     * Shown at the top of the screen across its full width, like the reaction toast.
     */
    override fun removeReactionToast(message: Int) {
        val toast = Toast.makeText(activity, getString(message), Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
        toast.show()
    }

    override fun showToast(message: Int) {
        Toast.makeText(activity, getString(message), Toast.LENGTH_SHORT).show()
    }

    // for Content Moderation
    private fun getCmDialog(layout: Int): Dialog {
        // Every moderation dialog has no title and a dismiss button wired to close it.
        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(layout)
        val dismissButton = dialog.findViewById(R.id.cm_dismissButton) as MaterialButton
        dismissButton.setOnClickListener { dialog.dismiss() }
        return dialog
    }

    /**
     * Empty messages show nothing; otherwise the loading indicator is hidden and the error dialog
     * shown.
     */
    override fun showCmError(message: String?) {
        if (!message.isNullOrEmpty()) {
            val dialog = getCmDialog(R.layout.dialog_cm_failed)
            val confirmText = dialog.findViewById(R.id.cm_errorMessage) as TextView
            confirmText.text = message
            val dismissButton = dialog.findViewById(R.id.cm_dismissButton) as MaterialButton
            dismissButton.setOnClickListener { dialog.dismiss() }
            hideLoadingIndicator()
            dialog.show()
        }
    }

    /**
     * The reported message is shown in the bubble with a block button, and the categories come
     * from the report.
     */
    override fun showCmSuccess(reportedContent: ReportedContent, chatItem: ChatItemResponse) {
        val dialog = getCmDialog(R.layout.dialog_cm_report_success)
        cmBlock(chatItem, dialog, false)
        val valueText = dialog.findViewById(R.id.cm_report_categories) as TextView
        valueText.text = reportedContent.getReportedCategoriesString()
        dialog.show()
    }

    /**
     * A placeholder message carrying only the sender lets cmBlock show the member without any
     * text.
     */
    override fun showCmUserSuccess(reportedUser: ReportedUser, chatSenderResponse: ChatSenderResponse, previouslyReported: Boolean) {
        val dialog = getCmDialog(R.layout.dialog_cm_report_success)
        val mockMessage = ChatItemResponse()
        mockMessage.sender = chatSenderResponse
        cmBlock(mockMessage, dialog, previouslyReported)
        val valueText = dialog.findViewById(R.id.cm_report_categories) as TextView
        val messageTitle = dialog.findViewById<TextView>(R.id.report_title)
        messageTitle.setText(R.string.reported_member_title)
        // Each category is followed by ", ", so two categories read "A, B, " with a trailing
        // separator.
        for (category in reportedUser.reportCategories!!) {
            valueText.append("${category.name}, ")
        }
        // Trusted members cannot be blocked, so the block row is hidden.
        if (chatSenderResponse.trustedSender) {
            dialog.findViewById<LinearLayout>(R.id.block_member_layout).visibility = View.GONE
        }
        dialog.show()
    }
    private fun showCmBlockDialog(chatItem: ChatItemResponse) {
        val dialog = getCmDialog(R.layout.dialog_cm_block)
        cmBlock(chatItem, dialog, false)
        dialog.show()
    }

    /**
     * Fills the bubble with the message or hides it, shows the sender, and wires the confirm
     * button to block the sender and show the loading indicator. With previouslyReported and no
     * message, the title changes to the earlier-report wording.
     */
    private fun cmBlock(chatItem: ChatItemResponse?, dialog: Dialog, previouslyReported: Boolean) {
        val messageBubble = dialog.findViewById(R.id.cm_report_bubble) as CmMessageBubble
        chatItem?.let {
            if (it.message == null) {
                //no message: hide it and, for an earlier report, override the title
                messageBubble.hideMessage()
                if (previouslyReported) {
                    val messageTitle = dialog.findViewById<TextView>(R.id.report_title)
                    messageTitle.text = "The member was previously reported as:"
                }
            } else {
                messageBubble.setMessage(it.message, it.attachments)
            }
            messageBubble.setTrustedStatus(it.sender.trustedSender)
            messageBubble.setUsername(it.sender.username, it.sender.profileImage.thumbnail)
            val confirmBox = dialog.findViewById(R.id.cm_confirmActionButton) as Button
            confirmBox.setOnClickListener { _ ->
                dialog.dismiss()
                mChatPresenter!!.blockUser(it.sender.id)
                showLoadingIndicator()
            }
            messageBubble.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            messageBubble.removeViewAt(1)
        }
        hideLoadingIndicator()
    }


    /**
     * The user's own images are titled with the "you" string. Saving and sharing are turned off
     * for images that exist only on the device.
     */
    override fun showImageView(
        username: String,
        message: String,
        imageUrlList: ArrayList<String>,
        direction: String,
        time: String, isLocalFile: Boolean, isGif: Boolean
    ) {

        var senderName = username

        if(direction.equals("outbound", ignoreCase = true)){
            senderName = getString(R.string.you)
        }
        val intent = Intent(getActivity(), ImagePagerActivity::class.java)
        intent.putExtra("za.co.immedia.alchemy.extra.TITLE", senderName)
        intent.putExtra("za.co.immedia.alchemy.extra.DESCRIPTION", message)
        intent.putExtra("za.co.immedia.alchemy.extra.PHOTO_URLS", imageUrlList.toTypedArray())
        intent.putExtra(
            "za.co.immedia.alchemy.extra.SUBTITLE",
            DateHelper.format(time, "dd MMMM yyyy HH:mm")
        )
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SAVE", !isLocalFile)
        intent.putExtra("za.co.immedia.alchemy.extra.ENABLE_SHARE", !isLocalFile)  //you cannot share a local image
        intent.putExtra("za.co.immedia.alchemy.extra.IS_GIF", isGif)
        startActivity(intent)
    }

    /**
     * YouTube links open the YouTube player; any other URL opens the generic video player.
     */
    override fun showVideoLinkView(videoUrl: String) {

        val intent = if(YouTubeHelper.isYoutubeUrl(videoUrl)) {
            Intent(getActivity(), YouTubeVideoPlaybackActivity::class.java)
        }else {
            Intent(getActivity(), VideoPlayerActivity::class.java)
        }
        intent.putExtra("video_url", videoUrl)
        startActivity(intent)
    }

    /**
     * Local files from Android 7 on are opened through the app's FileProvider, with authority
     * package name plus ".provider", and read and write access is granted. Older versions use a
     * file uri; remote files open their URL. The chooser cases outside the first branch catch a
     * missing viewer and show a toast.
     */
    override fun showFileView(url: String, fileName: String, isLocalFile: Boolean) {

        if (isLocalFile) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val contentUri: Uri =
                    FileProvider.getUriForFile(
                        requireContext(),
                        requireContext().packageName + ".provider",
                        File(url)
                    )
                val intent =
                    android.content.Intent(Intent.ACTION_VIEW).apply {
                        setData(contentUri)
                        this.flags =
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    }
                startActivity(Intent.createChooser(intent, "Open File"))
            } else {
                val intent = android.content.Intent(Intent.ACTION_VIEW).apply {
                    setData(Uri.fromFile(File(url)))
                    flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                }
                try{
                    startActivity(Intent.createChooser(intent,"Open File"))
                }catch (exception: ActivityNotFoundException){
                    Toast.makeText(context, "No app to open file", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setData(Uri.parse(url))
                flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            }
            try {
                startActivity(Intent.createChooser(intent, "Open File"))
            } catch (exception: ActivityNotFoundException) {
                Toast.makeText(context, "No app to open file", Toast.LENGTH_SHORT).show()

            }
        }
    }

    /**
     * Copy and share handling, including the attachment type code, is left to the presenter.
     */
    override fun onAttachmentLongPress(chatItemResponse: ChatItemResponse, attachmentType: Int) {
        mChatPresenter!!.copyShareContent(chatItemResponse, attachmentType)

    }

    /**
     * Remembers the username before building the sheet, because the sheet and addProfileFields
     * both read it.
     */
    override fun onUsernameLongPress(chatSenderResponse: ChatSenderResponse) {
        userProfileUsername = chatSenderResponse.username
        initProfileBottomSheet(chatSenderResponse)

    }

    override fun onTextLongPress(chatItem: ChatItemResponse) {
        mChatPresenter!!.copyShareContent(chatItem, 0)
    }

    /**
     * Only delivered or pending topics can open their replies; otherwise a toast asks the user to
     * resend.
     */
    override fun onThreadReplyClick(chatItem: ChatItemResponse) {

        if (!(chatItem.status.lowercase() == "delivered" || chatItem.status.lowercase() == "pending")) {
            showToast("Topic message has not been sent yet. Please try to resend")
            return
        }

        // The thread screen gets the topic and this group's verified and silence flags.
        val intent = Intent(getActivity(), ChatThreadActivity::class.java)
        intent.putExtra("za.co.immedia.alchemy.extra.CHAT_MESSAGE", chatItem)
        intent.putExtra("extra_chat_group_user_verified", mUserVerified)
        intent.putExtra("extra_chat_group_is_silence", mSilenceGroup)
        startActivity(intent)
    }

    /**
     * Scrolls to the replied-to message when it is loaded; otherwise a toast says it was not
     * found.
     */
    override fun onReplyClick(chatItem: ChatItemResponse) {
        if (mChatAdapter != null && !mChatAdapter?.chatItems.isNullOrEmpty()) {
            var focusPosition = -1
            val size = mChatAdapter?.chatItems!!.size
            for (i in 0 until size) {
                if (mChatAdapter?.chatItems!![i].id == chatItem.parentMessage.id) {
                    focusPosition = i
                    break
                }
            }

            if (focusPosition != -1) {
                binding!!.recyclerView.post {
                    binding?.recyclerView?.scrollToPosition(focusPosition)
                }
            } else {
                Toast.makeText(
                    getApplicationContext(),
                    "Message not found",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Retries a failed message. Text goes back through sendChat. Already uploaded attachments are
     * posted again by id. Location and contact cards resend their stored value. Videos request a
     * new upload token with their thumbnail, and other attachments without one. Every path passes
     * true as the resend flag.
     */
    override fun onResendMessage(chatItem: ChatItemResponse) {

        if (chatItem.attachments.isNullOrEmpty()) {
            mChatPresenter!!.sendChat(
                SendChatRequest(chatItem.message, chatItem.groupId, chatItem.trackingId),
                null,
                chatItem.id,
                true
            )
        } else {
            val attachment = chatItem.attachments?.get(0)
            // Set by updateChatMessageStatus when the upload succeeded but sending failed, so the
            // file is not uploaded again.
            if (chatItem.isAttachmentUploaded) {
                resendAttachmentUploadedChat(chatItem)
            } else if (attachment?.messageAttachmentType?.lowercase() == "location") {
                mChatPresenter!!.sendChatAttachment(
                    null,
                    null,
                    attachment.messageAttachmentType,
                    "",
                    mGroupId,
                    attachment.messageAttachmentValue,
                    "location",
                    chatItem.id,
                    true,
                    chatItem.trackingId
                )
            } else if (attachment?.messageAttachmentType?.lowercase() == "contactcard") {
                mChatPresenter!!.sendChatAttachment(
                    null,
                    null,
                    attachment.messageAttachmentType,
                    "",
                    mGroupId,
                    attachment.messageAttachmentValue,
                    "text/x-vcard",
                    chatItem.id,
                    true,
                    chatItem.trackingId
                )

            } else if (attachment?.messageAttachmentType?.lowercase() == "video"){
                mChatPresenter!!.getChatAttachmentSasToken(
                    attachment.messageAttachmentValue,
                    attachment.thumbnail,
                    getFileMimeType(attachment.messageAttachmentValue),
                    chatItem.message,
                    mGroupId,
                    null,
                    null,
                    chatItem.id,
                    true,
                    chatItem.trackingId,
                    attachment.fileSize
                )
            } else{
                mChatPresenter!!.getChatAttachmentSasToken(
                    attachment?.messageAttachmentValue,
                    null,
                    getFileMimeType(attachment?.messageAttachmentValue),
                    chatItem.message,
                    mGroupId,
                    null,
                    null,
                    chatItem.id,
                    true,
                    chatItem.trackingId,
                    attachment?.fileSize ?: 0L
                )
            }
        }
    }

    /**
     * Sends the message text with the first attachment's id, keeping the original tracking id so
     * the placeholder is matched.
     */
    private fun resendAttachmentUploadedChat(chatItem: ChatItemResponse) {
        val attachmentIds = arrayOf(chatItem.attachments[0].id)
        mChatPresenter.sendChat(
            SendChatRequest(
                chatItem.message,
                attachmentIds, chatItem.groupId, chatItem.trackingId
            ), null, chatItem.id, true
        )
    }

    /**
     * Hands the URL to PlayerActivity as a one-item list with its view-list action.
     */
    override fun showVideoView(videoUrl: String, contentType: AttachmentType) {

        val intent = Intent(context, PlayerActivity::class.java)
        intent.putExtra("uri_list", arrayOf(videoUrl))
        intent.action = "com.google.android.exoplayer.demo.action.VIEW_LIST"
        startActivity(intent)
    }

    /**
     * Reconnects only when the fragment is added, the service is connected and its socket is down.
     */
    private fun startSocketIfEnded() {

        if (isAdded)
            if (mWebSocketService != null)
                if (!mWebSocketService!!.isSocketConnected)
                    mWebSocketService!!.reConnectSocket()

    }

    override fun onStreamPlay(chatItem: ChatItemResponse) {

    }

    /**
     * The vCard text stored as the attachment value is passed to the contact detail screen.
     */
    override fun onContactCardClick(chatItemResponse: ChatItemResponse) {

        val vCard = chatItemResponse.attachments[0].messageAttachmentValue
        val contactIntent = Intent(activity, ContactDetailActivity::class.java)
        contactIntent.putExtra("VCard", vCard)
        startActivity(contactIntent)
    }

    /**
     * Index 1 is the source path and index 2 the destination; index 0 is not read. A
     * URISyntaxException gives null, which means no upload.
     */
    fun compressVideoAsync(vararg vid: String?): String? {
        return try {
            SiliCompressor.with(requireContext()).compressVideo(vid[1], vid[2])
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Runs on the Timer's thread every second; only the text update is posted to the UI thread.
     */
    inner class MyTimerTask : TimerTask() {
        override fun run() {
            // For example, an elapsed 75,000 ms gives 1 minute and 15 seconds, shown as "01:15".
            // At 3,725,000 ms the hour is taken out, giving "02:05".
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime
            updatedTime = timeSwapBuff + timeInMilliseconds

            var minutes: Long = TimeUnit.MILLISECONDS.toMinutes(updatedTime) - TimeUnit.HOURS
                .toMinutes(TimeUnit.MILLISECONDS.toHours(updatedTime))
            var seconds: Long =
                TimeUnit.MILLISECONDS.toSeconds(updatedTime) - TimeUnit.MINUTES.toSeconds(
                    TimeUnit.MILLISECONDS.toMinutes(updatedTime)
                )

            println(
                seconds.toString() + " hms " + String.format(
                    Locale.ENGLISH,
                    "%02d:%02d",
                    minutes,
                    seconds
                )
            )
            // Skips the update once the activity field is null; a missing binding is caught and
            // shown as a generic error.
            if (this@ChatMessageKtFragment.activity != null) {
                requireActivity().runOnUiThread {
                    try {
                        binding!!.idTimerTextView.text = String.format(
                            Locale.ENGLISH,
                            "%02d:%02d",
                            minutes,
                            seconds
                        )
                    } catch (e: Exception) {
                        genericError()
                    }
                }
            }

        }
    }

    /**
     * Holds the swipe state for one gesture; stopRecording installs a new instance, so the state
     * starts fresh for each recording.
     */
    inner class VoiceNoteRecordTouchListener : View.OnTouchListener {

        private var upX1 = 0f
        private var upX2 = 0f
        private var upY1 = 0f
        private var upY2 = 0f
        var dx = 0f
        private var isTouchCaptured = false
        /**
         * A move must exceed 100 pixels horizontally before the button follows the finger.
         */
        private val min_distance = 100

        /**
         * Every event ends the pulse animation and turns paging off on the surrounding pager; it
         * is turned back on only on ACTION_UP with the audio permission. Returning true consumes
         * every event.
         */
        override fun onTouch(view: View, ev: MotionEvent): Boolean {

            val action = ev.actionMasked
            cancelAudioButtonRecordPulseAnimation()

            val chatPager =
                requireActivity().findViewById<DisableableViewPager>(R.id.chat_pager)
            chatPager?.setPagingEnabled(false)
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    mToolTipsManager!!.findAndDismiss(binding!!.idAndroidButtonRecord)
                    // Without the microphone permission this press only asks for it; no recording
                    // starts.
                    if (!PermissionUtils.isGranted(requireContext(), Manifest.permission.RECORD_AUDIO)) {
                        multiplePermissionLauncher.launch(VOICE_PERMISSIONS_ARRAY)
                    } else {
                        // Resets the adapter's item state and swaps the input bar for the recorder
                        // panel, with its cancel hints fading in.
                        mChatAdapter!!.resetAllItems()
                        dx = view.getX() - ev.x

                        binding!!.activityChatMessageEditText.visibility = View.GONE
                        binding!!.idCameraChatButton.visibility = View.GONE
                        binding!!.attachButton.visibility = View.GONE
                        binding!!.idPodcastRecorderContainer.visibility = View.VISIBLE

                        var layoutParam = binding!!.idRecordingCancelChevron.layoutParams as RelativeLayout.LayoutParams
                        layoutParam.rightMargin = 0
                        binding!!.idRecordingCancelChevron.layoutParams = layoutParam
                        binding!!.idRecordingCancelChevron.alpha = 1.0f
                        binding!!.idCancel1.animate().alpha(1.0f).setDuration(1200L).start()
                        binding!!.idCancel2.animate().alpha(1.0f).setDuration(1200L).start()
                        binding!!.idCancelText.animate().alpha(1.0f).setDuration(2000L).start()
                        binding!!.idAndroidButtonRecord.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        view.animate().scaleXBy(0.5F).setDuration(250L)
                            .setInterpolator(BounceInterpolator()).start()
                        view.animate().scaleYBy(0.5F).setDuration(250L)
                            .setInterpolator(BounceInterpolator()).start()

                        isRecordingCanceled = false

                        // Posts a sticky MessageEvent with mMessage 1 at the start and 2 at the
                        // end of a recording, for other subscribers.
                        val mEvent = MessageEvent()
                        mEvent.mMessage = 1
                        EventBus.getDefault().postSticky(mEvent)
                        startRecording()
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // The first move records the origin, and later moves measure against it. For
                    // example, from x 600 to 450, deltaX is 150, above 100, so the button moves
                    // left with the finger.
                    if (!isTouchCaptured) {
                        upX1 = ev.x
                        upY1 = ev.y
                        isTouchCaptured = true
                    } else {
                        upX2 = ev.x
                        upY2 = ev.y

                        val deltaX = upX1 - upX2
                        val deltaY = upY1 - upY2

                        if (abs(deltaX) > abs(deltaY)) {
                            if (abs(deltaX) > min_distance) {
                                when {
                                    // Moves to the right are ignored, so the button never moves
                                    // past its starting place.
                                    deltaX < 0 -> {
                                        return true
                                    }
                                    deltaX > 0 -> {

                                        view.animate().x(ev.rawX + deltaX).setDuration(0).start()
                                        binding!!.idRecordingCancelChevron.x = view.getX() - binding!!.idRecordingCancelChevron.width

                                        // Once the button's x falls below 200 dp, the recording is
                                        // cancelled, the press is ended and the file is deleted.
                                        if (DisplayUtil.dpToPx(200f) > view.getX()) {
                                            isRecordingCanceled = true
                                            releaseDownMotionEvent(binding!!.idAndroidButtonRecord)
                                            cancelMediaRecording(currentFile!!)
                                        }
                                        return true
                                    }
                                    else -> {
                                        return true
                                    }
                                }
                            }
                            return true
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    // The stop happens only when the permission is granted, because without it
                    // ACTION_DOWN started no recording.
                    if (rxPermissions!!.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        stopRecording()
                        val mEvent = MessageEvent()
                        mEvent.mMessage = 2
                        EventBus.getDefault().postSticky(mEvent)
                        snapButtonToHome(view)
                        chatPager?.setPagingEnabled(true)
                    }
                }

                MotionEvent.ACTION_CANCEL -> {

                    // A cancelled gesture stops the recording and springs the button back before
                    // any swipe check.
                    stopRecording()
                    snapButtonToHome(view)
                    if (!isTouchCaptured) {
                        upX1 = ev.x
                        upY1 = ev.y
                        isTouchCaptured = true
                    } else {
                        upX2 = ev.x
                        upY2 = ev.y

                        val deltaX = upX1 - upX2
                        val deltaY = upY1 - upY2

                        if (abs(deltaX) > abs(deltaY)) {
                            if (abs(deltaX) > min_distance) {
                                when {
                                    deltaX < 0 -> {
                                        return true
                                    }
                                    deltaX > 0 -> {
                                        view.animate().x(ev.rawX + deltaX).setDuration(0).start()
                                        binding!!.idRecordingCancelChevron.x = view.getX() - binding!!.idRecordingCancelChevron.width

                                        if (DisplayUtil.dpToPx(200f) > view.getX()) {
                                            isRecordingCanceled = true
                                            releaseDownMotionEvent(binding!!.idAndroidButtonRecord)
                                            cancelMediaRecording(currentFile!!)
                                        }
                                        return true
                                    }
                                    else -> {
                                        return true
                                    }
                                }
                            }
                            return true
                        }
                    }
                }
            }

            return true
        }

    }

    override fun showToast(message: String, length: Int) {

    }

    override fun stopAudioMessage(chatItem: ChatItemResponse) {

    }

    fun onClickBack() {

    }

    override fun finishActivity() {

    }
}
