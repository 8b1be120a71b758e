package za.co.immedia.alchemy.ui.chat.information

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.media.MediaRecorder
import android.os.Build
import android.os.SystemClock
import android.os.Vibrator
import android.text.TextUtils
import java.io.IOException
import java.util.Timer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.dlc.database.MessageDbCache
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.service.WebSocketService
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.widgets.CustomImageOverlayView
import za.co.immedia.helperkit.utils.NetworkUtils

// This file shows part of one larger class: the chat screen's voice-note recording,
// its broadcast receivers and service binding, and its lifecycle and text callbacks.
// Members it uses that are declared in other parts of the class:
// companion object { val FILE_PERMISSIONS_ARRAY: Array<String> }
// fun getMSettingsHelper(): SettingsHelper?
// private fun handleShareIntent()
// fun stopLoading()
// private fun stopMediaRecording()
// private fun testShowListOfRecordedFiles()
// private fun getNewVoiceNoteRecordingFilePath(): String
// private fun startSocketIfEnded()
// inner class MyTimerTask : TimerTask
// inner class VoiceNoteRecordTouchListener : View.OnTouchListener
class ChatMessageKtFragment : BaseFragment(), ChatView,
    ChatAdapterK.ChatInteractionInterface, CustomImageOverlayView.ImagePreviewListener,
    ReactionAdapterK.ReactionSelectedListener {


    private var activity: Activity? = null
    private var binding: FragmentChatBinding? = null
    private var mIsWebSocketServiceBound = false
    private var mWebSocketService: WebSocketService? = null
    private var mWebSocketServiceIntent: Intent? = null
    private var mSilenceGroup = false
    private var mGroupId: String? = null
    private var mChatAdapter: ChatAdapterK? = null
    var mGroupType: String? = null
    private var lastCompletelyVisibleItemPosition: Int = 0

    // Assigned where the class is initialized, in another part.
    private val mWebSocketChatMessageReceivedBroadcastReceiver: BroadcastReceiver
    private val socketConnectionBroadcastReceiver: BroadcastReceiver
    private val mWebSocketServiceConnection: ServiceConnection
    private val mPlaybackProgressBroadcastReceiver: BroadcastReceiver

    override fun setChatMessageText(messageText: String) {
        binding?.apply {
            activityChatMessageEditText?.setText(messageText)
            activityChatMessageEditText?.isEnabled = true
            activityChatMessageEditText?.requestFocus()
            // Puts the cursor at the end of the text, or at 0 when the text is null.
            activityChatMessageEditText?.setSelection(activityChatMessageEditText?.text?.length ?: 0)
        }
    }

    private var startTime: Long = 0
    private var timer: Timer? = null
    private var mRecorder: MediaRecorder? = null
    private var currentFile: String? = null
    override fun getStringExtra(extraSharedImage: String): String {
        // The !! throws if the activity intent has no such extra, so callers must check that it is
        // present first.
        return requireActivity().intent.getStringExtra(extraSharedImage)!!
    }

    override fun removeSharedExtra() {
        // The shared text and stream are cleared from the activity intent so that
        // handleShareIntent, which runs on every onResume, doesn't act on them again.
        requireActivity().intent.removeExtra(Intent.EXTRA_TEXT);
        requireActivity().intent.removeExtra(Intent.EXTRA_STREAM);
    }

    override fun getChatTextMessage(): String {
        // If binding or the edit text is null, toString() on the null text gives the string
        // "null", not "".
        return binding?.activityChatMessageEditText?.text.toString()

    }

    private fun startRecording() {
        startRecordingTimer()
        currentFile = startMediaRecording()
    }

    private fun startRecordingTimer() {
        startStopRecordingAnimation(true)

        // uptimeMillis does not advance during deep sleep.
        startTime = SystemClock.uptimeMillis()
        timer = Timer()
        val myTimerTask = MyTimerTask()
        // The first tick comes after 1 s, then one every 1 s.
        timer?.schedule(myTimerTask, 1000, 1000)
    }

    private fun stopRecording() {
        binding?.idRecordingCancelChevron?.animate()?.cancel()
        // Keeps the parent from taking over the current gesture while the touch listener is
        // swapped out and put back below.
        binding?.idAndroidButtonRecord?.parent?.requestDisallowInterceptTouchEvent(true);
        binding?.idAndroidButtonRecord?.setOnTouchListener(null)
        startStopRecordingAnimation(false)

        stopRecordingTimer()
        stopMediaRecording()
        // A new listener instance is attached after the recorder stops, so recording can start
        // again.
        binding?.idAndroidButtonRecord?.setOnTouchListener(VoiceNoteRecordTouchListener())
    }

    private fun stopRecordingTimer() {
        // startTime is reset only if a timer was created, but the timer text is always reset.
        if (timer != null) {
            startTime = 0
            timer!!.cancel()
        }
        binding!!.idTimerTextView.setText(R.string.default_start_time)
    }

    private fun startMediaRecording(): String? {
        val newRecordingPath = getNewVoiceNoteRecordingFilePath()
        mRecorder = MediaRecorder()
        // MediaRecorder needs the audio source set before the output format, and the encoder
        // settings after it, all before prepare().
        mRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        mRecorder?.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
        mRecorder?.setOutputFile(newRecordingPath)
        mRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        // Mono AAC at 48 kHz and 64 kbit/s is about 8 KB per second, or roughly 480 KB per minute.
        mRecorder?.setAudioChannels(1)
        mRecorder?.setAudioSamplingRate(48000)
        mRecorder?.setAudioEncodingBitRate(64000)
        try {
            mRecorder?.prepare()
        } catch (e: IOException) {
            FileLog.e("prepare() failed")
            return newRecordingPath
        }
        try {
            mRecorder?.start()
        } catch (e: Exception) {
            FileLog.e("Unable to start recorder", e)
        }
        testShowListOfRecordedFiles()
        return newRecordingPath
    }

    private fun startStopRecordingAnimation(start: Boolean) {
        if (start) {
            // The animator set is built once. Later starts resume it from the paused state.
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
            // Pausing keeps the set so it can be resumed, not rebuilt.
            beepAnimatorSet?.pause()
        }
    }

    private var beepAnimatorSet: AnimatorSet? = null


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

    override fun onResume() {
        super.onResume()
        // Binding is attempted only while there is no intent yet. When offline, the intent stays
        // null, so the next onResume tries again.
        if (mWebSocketServiceIntent == null && !mIsWebSocketServiceBound) {
            if (NetworkUtils.isOnline(requireActivity())) {
                mWebSocketServiceIntent = Intent(activity, WebSocketService::class.java)

                // BIND_AUTO_CREATE starts the service if it is not running. The return value
                // records whether the bind request was accepted.
                mIsWebSocketServiceBound = requireActivity().bindService(
                    mWebSocketServiceIntent!!, mWebSocketServiceConnection, Context.BIND_AUTO_CREATE
                )
            }
        }

        val filter = IntentFilter()
        filter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_RECEIVED")
        filter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_DELETED")
        filter.addAction("za.co.immedia.fabrik.icorafm.service.WebSocketService.action.CHAT_MESSAGE_UPDATED")

        // The RECEIVER_NOT_EXPORTED flag exists from API 33. It keeps these receivers from getting
        // broadcasts sent by other apps.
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

        if (binding?.bottomsheet?.isSheetShowing == true || binding?.bottomsheet?.isShown == true) {
            binding?.bottomsheet?.dismissSheet()
        }

        handleShareIntent()

        // Restores the draft that onPause saved for this group. The !! requires a settings helper
        // to be available.
        val lastMessage = getMSettingsHelper()!!.getLastTypedText(mGroupId)
        if (!TextUtils.isEmpty(lastMessage)) {
            binding?.activityChatMessageEditText?.isEnabled = true
            setChatMessageText(lastMessage!!)
        }

        startSocketIfEnded()
    }

    override fun onPause() {
        super.onPause()
        requireActivity().unregisterReceiver(mPlaybackProgressBroadcastReceiver)
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // and that is caught here.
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

        // Kotlin's equals on a nullable String gives false for null, so a null mGroupType counts
        // as not a thread group.
        val isThreadGroup = mGroupType.equals("ThreadChatGroup")

        mChatAdapter?.stopAudioPlayer(true, isThreadGroup)
        mChatAdapter?.stopAudioPlayer(false, isThreadGroup)

        // Save the message left on the text view for when the user comes back
        val lastTypedMessage = getChatTextMessage()
        val mSettingsHelper = getMSettingsHelper()
        mSettingsHelper?.setLastTypedText(mGroupId, lastTypedMessage)

        // The last-viewed message is stored only for groups that are not silenced and not
        // "OneOnOne". A null mGroupType passes the "OneOnOne" check.
        if (!mSilenceGroup && !mGroupType.equals("OneOnOne")) {
            mChatAdapter?.let { adapter ->
                val chatItems = adapter.getChatItems()
                // The saved position can be past the end if the list shrank, so it is
                // bounds-checked before indexing.
                if (chatItems.isNotEmpty() && lastCompletelyVisibleItemPosition < chatItems.size) {
                    var lastVisibleItem = chatItems[lastCompletelyVisibleItemPosition]
                    // Step back past header and last-read rows to the nearest message
                    var position = lastCompletelyVisibleItemPosition
                    // Walks back one row at a time past header and "lastread" rows, stopping at
                    // row 0. For example, from position 5 with rows 5 and 4 as headers, it ends on
                    // row 3 and saves row 3's createdAt.
                    while (isHeaderLastRead(lastVisibleItem) && position > 0) {
                        lastVisibleItem = chatItems[--position]
                    }
                    // If row 0 was also a header or last-read row, the loop stopped on it and
                    // nothing is saved.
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
        // The "lastread" type is matched ignoring case.
        return chat.isHeader || chat.type.equals("lastread", true)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopLoading()
        // onPause has normally already unregistered this receiver, so this call can throw. The
        // exception is caught so that unbindService still runs.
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

    private fun setPendingMessagesAsFailed() {
        // This runs in its own IO scope, not tied to the fragment, so the update can finish after
        // the fragment is gone. A null group id is sent as "".
        CoroutineScope(Dispatchers.IO).launch {
            DbHelper.getInstance().groupMessageRepo().updatePendingMessagesToFailed(mGroupId ?: "")
        }
    }
}
