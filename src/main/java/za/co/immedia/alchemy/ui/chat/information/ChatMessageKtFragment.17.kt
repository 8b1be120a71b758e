package za.co.immedia.alchemy.ui.chat.information

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.RelativeLayout
import com.iceteck.silicompressorr.SiliCompressor
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tomergoldst.tooltips.ToolTipsManager
import java.net.URISyntaxException
import java.util.Locale
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.models.chat.enums.AttachmentType
import za.co.immedia.alchemy.service.WebSocketService
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.utils.PlayerActivity
import za.co.immedia.alchemy.utils.permissions.PermissionUtils
import za.co.immedia.alchemy.utils.ui.DisplayUtil
import za.co.immedia.alchemy.widgets.CustomImageOverlayView
import za.co.immedia.alchemy.widgets.DisableableViewPager

class ChatMessageKtFragment : BaseFragment(), ChatView, ChatAdapterK.ChatInteractionInterface,
    CustomImageOverlayView.ImagePreviewListener, ReactionAdapterK.ReactionSelectedListener {

    internal var mChatAdapter: ChatAdapterK? = null

    private var mWebSocketService: WebSocketService? = null

    private var activity: Activity? = null

    private var binding: FragmentChatBinding? = null

    private var mToolTipsManager: ToolTipsManager? = null

    private var rxPermissions: RxPermissions? = null

    private var isRecordingCanceled: Boolean = false

    private var startTime: Long = 0

    private fun resendAttachmentUploadedChat(chatItem: ChatItemResponse) {
        // Only the first attachment's id is resent. An empty attachment list throws
        // IndexOutOfBoundsException.
        val attachmentIds = arrayOf(chatItem.attachments[0].id)
        mChatPresenter.sendChat(
            SendChatRequest(
                chatItem.message,
                attachmentIds, chatItem.groupId, chatItem.trackingId
            ), null, chatItem.id, true
        )
    }

    override fun showVideoView(videoUrl: String, contentType: AttachmentType) {

        val intent = Intent(context, PlayerActivity::class.java)
        // The URL is passed as a one-element array under "uri_list", together with the list-view
        // action.
        intent.putExtra("uri_list", arrayOf(videoUrl))
        intent.action = "com.google.android.exoplayer.demo.action.VIEW_LIST"
        startActivity(intent)
    }

    private fun startSocketIfEnded() {

        // Reconnects only while the fragment is attached, the service is set and the socket
        // reports disconnected.
        if (isAdded)
            if (mWebSocketService != null)
                if (!mWebSocketService!!.isSocketConnected)
                    mWebSocketService!!.reConnectSocket()

    }

    override fun onStreamPlay(chatItem: ChatItemResponse) {

    }

    override fun onContactCardClick(chatItemResponse: ChatItemResponse) {

        // The first attachment's value is treated as the vCard. An empty attachment list throws.
        val vCard = chatItemResponse.attachments[0].messageAttachmentValue
        val contactIntent = Intent(activity, ContactDetailActivity::class.java)
        contactIntent.putExtra("VCard", vCard)
        startActivity(contactIntent)
    }

    fun compressVideoAsync(vararg vid: String?): String? {
        return try {
            // Only indices 1 and 2 are read, so callers must pass at least three values and index
            // 0 is ignored. Fewer values throw ArrayIndexOutOfBoundsException. Only
            // URISyntaxException is caught, and it yields null.
            SiliCompressor.with(requireContext()).compressVideo(vid[1], vid[2])
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            null
        }
    }

    inner class MyTimerTask : TimerTask() {
        override fun run() {
            // This runs on the Timer's thread. The total is timeSwapBuff plus the uptime elapsed
            // since startTime.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime
            updatedTime = timeSwapBuff + timeInMilliseconds

            // Minutes within the hour and seconds within the minute. For example, 3,725,000 ms
            // gives 62 − 60 = 2 minutes and 3725 − 3720 = 5 seconds, shown as "02:05". Hours are
            // dropped, so the display wraps after 59:59.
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
            // This checks the private activity field, not Fragment's getter, before calling
            // requireActivity, which throws once the fragment is detached.
            if (this@ChatMessageKtFragment.activity != null) {
                // View changes must happen on the main thread, so the text update is posted there.
                requireActivity().runOnUiThread {
                    try {
                        binding!!.idTimerTextView.text = String.format(
                            Locale.ENGLISH,
                            "%02d:%02d",
                            minutes,
                            seconds
                        )
                    } catch (e: Exception) {
                        // Any failure while setting the text, such as a cleared binding, is
                        // reported through genericError.
                        genericError()
                    }
                }
            }

        }
    }

    inner class VoiceNoteRecordTouchListener : View.OnTouchListener {

        private var upX1 = 0f
        private var upX2 = 0f
        private var upY1 = 0f
        private var upY2 = 0f
        var dx = 0f
        private var isTouchCaptured = false
        private val min_distance = 100

        override fun onTouch(view: View, ev: MotionEvent): Boolean {

            val action = ev.actionMasked
            cancelAudioButtonRecordPulseAnimation()

            val mhistoryPager =
                requireActivity().findViewById<DisableableViewPager>(R.id.chat_pager)
            // Every touch event turns off pager swiping so dragging the record button cannot flip
            // pages. Only ACTION_UP with the permission granted turns it back on.
            mhistoryPager?.setPagingEnabled(false)
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    mToolTipsManager!!.findAndDismiss(binding!!.idAndroidButtonRecord)
                    // Without RECORD_AUDIO the press only asks for permission and nothing is
                    // recorded. The matching ACTION_UP then skips stopRecording because the
                    // permission check fails.
                    if (!PermissionUtils.isGranted(requireContext(), Manifest.permission.RECORD_AUDIO)) {
                        multiplePermissionLauncher.launch(VOICE_PERMISSIONS_ARRAY)
                    } else {
                        mChatAdapter!!.resetAllItems()
                        dx = view.getX() - ev.x

                        binding!!.activityChatMessageEditText.visibility = View.GONE
                        binding!!.idCameraChatButton.visibility = View.GONE
                        binding!!.attachButton.visibility = View.GONE
                        binding!!.idPodcastRecorderContainer.visibility = View.VISIBLE

                        // The chevron is reset to the right edge and full opacity on each press,
                        // because a previous slide moved it.
                        var layoutParam = binding!!.idRecordingCancelChevron.layoutParams as RelativeLayout.LayoutParams
                        layoutParam.rightMargin = 0
                        binding!!.idRecordingCancelChevron.layoutParams = layoutParam
                        binding!!.idRecordingCancelChevron.alpha = 1.0f
                        binding!!.idCancel1.animate().alpha(1.0f).setDuration(1200L).start()
                        binding!!.idCancel2.animate().alpha(1.0f).setDuration(1200L).start()
                        binding!!.idCancelText.animate().alpha(1.0f).setDuration(2000L).start()
                        binding!!.idAndroidButtonRecord.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                        // scaleXBy adds to the current scale, e.g. 1.0 becomes 1.5.
                        view.animate().scaleXBy(0.5F).setDuration(250L)
                            .setInterpolator(BounceInterpolator()).start()
                        view.animate().scaleYBy(0.5F).setDuration(250L)
                            .setInterpolator(BounceInterpolator()).start()

                        isRecordingCanceled = false

                        // Sticky events are kept by EventBus, so a subscriber that registers later
                        // still gets the latest state: 1 when recording starts, 2 when it stops.
                        val mEvent = MessageEvent()
                        mEvent.message = 1
                        EventBus.getDefault().postSticky(mEvent)
                        startRecording()
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // The first move only stores the anchor point. Later deltas are measured from
                    // that point, not from the ACTION_DOWN position.
                    if (!isTouchCaptured) {
                        upX1 = ev.x
                        upY1 = ev.y
                        isTouchCaptured = true
                    } else {
                        upX2 = ev.x
                        upY2 = ev.y

                        val deltaX = upX1 - upX2
                        val deltaY = upY1 - upY2

                        // Only mostly-horizontal drags longer than min_distance pixels count.
                        // Rightward drags (deltaX < 0) are consumed without moving anything.
                        if (abs(deltaX) > abs(deltaY)) {
                            if (abs(deltaX) > min_distance) {
                                when {
                                    deltaX < 0 -> {
                                        return true
                                    }
                                    deltaX > 0 -> {

                                        // A leftward drag moves the button with the finger, and
                                        // the cancel chevron stays just to its left.
                                        view.animate().x(ev.rawX + deltaX).setDuration(0).start()
                                        binding!!.idRecordingCancelChevron.x = view.getX() - binding!!.idRecordingCancelChevron.width

                                        // Once the button's x drops below 200 dp, the recording is
                                        // marked cancelled, a release is simulated and the current
                                        // file is discarded.
                                        if (DisplayUtil.dpToPx(200f) > view.getX()) {
                                            isRecordingCanceled = true
                                            releaseDownMotionEvent(binding!!.idAndroidButtonRecord)
                                            cancelMediaRecording(currentFile)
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
                    if (rxPermissions!!.isGranted(Manifest.permission.RECORD_AUDIO)) {
                        stopRecording()
                        val mEvent = MessageEvent()
                        mEvent.message = 2
                        EventBus.getDefault().postSticky(mEvent)
                        snapButtonToHome(view)
                        mhistoryPager?.setPagingEnabled(true)
                    }
                }

                // A cancelled gesture always stops recording and snaps the button home, whatever
                // the permission state, then runs the same drag check.
                MotionEvent.ACTION_CANCEL -> {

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
                                            cancelMediaRecording(currentFile)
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

            // The listener consumes every event, so the button never receives its own click
            // handling.
            return true
        }

    }

    override fun showToast(message: String, length: Int) {

    }

    override fun stopAudioMessage(chatItem: ChatItemResponse) {

    }

    override fun onClickBack() {

    }

    override fun finishActivity() {

    }

    companion object {

        val FILE_PERMISSIONS_ARRAY = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )

        private val VOICE_PERMISSIONS_ARRAY: Array<String> =
            arrayOf(Manifest.permission.RECORD_AUDIO)
    }

}
