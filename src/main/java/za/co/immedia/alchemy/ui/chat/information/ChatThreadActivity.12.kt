package za.co.immedia.alchemy.ui.chat.information

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Handler
import android.os.Message
import android.os.SystemClock
import android.os.Vibrator
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.BounceInterpolator
import android.widget.Toast
import com.google.android.exoplayer2.Player
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.io.File
import java.io.IOException
import java.util.Timer
import javax.inject.Inject
import timber.log.Timber
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.databinding.LayoutBottomSheetUserProfileBinding
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.ChatSenderResponse
import za.co.immedia.alchemy.models.chat.LocationItem
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.ui.contentmoderation.ReportContentDialog
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.viewholder.chat.ProfileHelper

class ChatThreadActivity : BaseActivity(), ChatThreadView, ChatThreadAdapter.ChatInteractionInterface,
    ReactionAdapterK.ReactionSelectedListener, OnMapReadyCallback, Handler.Callback, Player.Listener {

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var userProfileSheet: LayoutBottomSheetUserProfileBinding? = null
    private var userProfileUsername: String? = null
    private lateinit var uiUpdateHandler: Handler

    // Message ids for the self-rescheduling seek bar updates handled in handleMessage
    private val updateSeekBar = 500
    private val updateStreamSeekBar = 600

    private var binding: ActivityChatThreadBinding? = null

    @Inject
    @JvmField
    var mChatPresenter: ChatThreadPresenter? = null

    private var mRecorder: MediaRecorder? = null
    private var mButtonRecordScaleDownAnimator: ObjectAnimator? = null
    private var timer: Timer? = null
    private var startTime: Long = 0
    private var currentFile: String? = null
    private var mediaPlayer: MediaPlayer? = null

    private var locationItem: LocationItem? = null
    private var map: GoogleMap? = null

    override fun onTextLongPress(chatItem: ChatItemResponse) {
        mChatPresenter!!.copyShareContent(chatItem, 0)
    }

    override fun onContactCardClick(chatItemResponse: ChatItemResponse) {
        // Expects at least one attachment. The first one carries the vCard text.
        val vCard = chatItemResponse.attachments[0].messageAttachmentValue
        startActivity(Intent(this, ContactDetailActivity::class.java).putExtra("VCard", vCard))
    }

    /**
     * Choosing the reaction the user already has removes it. Choosing any other reaction sends it.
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
     * Both ids re-post themselves every 100 ms, so each loop keeps updating its seek bar until its
     * message is removed from uiUpdateHandler. Progress is set in milliseconds, so the bar's max
     * must be in milliseconds too. Returning false for other ids lets the Handler treat them as
     * unhandled.
     */
    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            600 -> {
                binding!!.parentChat.headerStreamMessageLayout.idAudioRecordingSeekbar.progress =
                    mediaPlayer!!.currentPosition
                uiUpdateHandler.sendEmptyMessageDelayed(updateStreamSeekBar, 100)
                return true
            }
            500 -> {
                binding!!.parentChat.headerAudioMessageLayout.audioMessageLayout.idAudioRecordingSeekbar.progress =
                    mediaPlayer!!.currentPosition
                uiUpdateHandler.sendEmptyMessageDelayed(updateSeekBar, 100)
                return true
            }
            else -> {}
        }
        return false
    }

    override fun onMapReady(googleMap: GoogleMap) {
        MapsInitializer.initialize(this)

        map = googleMap

        setLocation()

        map!!.setOnMapClickListener {
            navigateToMap()
        }

        map!!.setOnMapLongClickListener {
            navigateToMap()
        }

        // Returning false keeps the map's default marker behaviour as well.
        map!!.setOnMarkerClickListener {
            navigateToMap()
            false
        }
    }

    /**
     * Example: lat -26.2, lng 28.04 and address "Home" give q=loc:-26.2,28.04 (Home). The text in
     * parentheses is the pin label.
     */
    private fun navigateToMap() {
        val mapURL =
            "http://maps.google.com/maps?q=loc:" + locationItem!!.lat + "," + locationItem!!.lng + " (" + locationItem!!.address + ")"
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(mapURL))
        startActivity(mapIntent)
    }

    private fun initProfileBottomSheet(chatSenderResponse: ChatSenderResponse) {
        userProfileSheet = LayoutBottomSheetUserProfileBinding.inflate(
            LayoutInflater.from(this)
        )
        userProfileSheet!!.profileUsernameTextView.text = userProfileUsername
        userProfileSheet!!.profileUsernameTextView.visibility = View.VISIBLE

        // Trusted senders can't be blocked from this sheet.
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

        // An empty medium image URL falls back to a text avatar built from the username.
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
        // The sheet is already showing when this runs, so profile details arrive after it is on
        // screen.
        mChatPresenter!!.fetchChatUserProfile(chatSenderResponse.id)
    }

    /**
     * This replaces the previous dialog reference, and onReactionSelected hides whichever dialog
     * is current.
     */
    private fun setupOptionsBottomSheetDialog(contentView: View) {
        bottomSheetDialog = BottomSheetDialog(this)
        bottomSheetDialog!!.setContentView(contentView)
        bottomSheetDialog!!.show()
    }

    /**
     * The recorder is stopped before the file is deleted, so nothing writes to it afterwards.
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
        v.isEnabled = false
        v.postDelayed({
            v.isEnabled = true
        }, 500)
    }

    private fun cancelAudioButtonRecordPulseAnimation() {
        mButtonRecordScaleDownAnimator?.end()
    }

    /**
     * Pending animations are cancelled first so they don't compete with the reset. The 200 ms
     * delay lets the 150 ms slide finish before the recorder container is swapped back for the
     * input row.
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
     * Any failure is caught, so a device without a vibrator doesn't break the gesture.
     */
    private fun vibrate() {
        try {
            (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(150)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startRecording() {
        startRecordingTimer()
        currentFile = startMediaRecording()
    }

    /**
     * MediaRecorder setters must follow this order: source, then output format, then file and
     * encoder, then prepare. Mono AAC at 64000 bit/s is about 8000 bytes per second, so 60 s is
     * about 480 KB.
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
        // If prepare fails, the recorder is never started, but the path is still returned and
        // stored as currentFile.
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
     * AUDIO_FORMAT is lateinit and must be assigned before the first call. getExternalFilesDir
     * returns null when shared storage is unavailable, and the !! then throws.
     */
    private fun getNewVoiceNoteRecordingFilePath(): String {
        val externalFilesDir = applicationContext.getExternalFilesDir("Voice Notes")!!
        if (!externalFilesDir.exists() || !externalFilesDir.isDirectory) {
            externalFilesDir.mkdirs()
        }
        val fileName = System.currentTimeMillis().toString() + "." + AUDIO_FORMAT
        return File(externalFilesDir, fileName).absolutePath
    }

    /**
     * The first tick comes 1 s after start, then one every second. startTime is an uptime base for
     * the elapsed time.
     */
    private fun startRecordingTimer() {
        startStopRecordingAnimation(true)
        startTime = SystemClock.uptimeMillis()
        timer = Timer()
        val task = MyTimerTask()
        timer!!.schedule(task, 1000, 1000)
    }

    /**
     * The touch listener is removed while the recording stops and replaced with a fresh one
     * afterwards, so the stop sequence can't retrigger the record gesture.
     */
    private fun stopRecording() {
        binding!!.idRecordingCancelChevron.animate().cancel()
        binding!!.idAndroidButtonRecord.parent.requestDisallowInterceptTouchEvent(true)
        binding!!.idAndroidButtonRecord.setOnTouchListener(null)
        startStopRecordingAnimation(false)
        stopRecordingTimer()
        stopMediaRecording()
        binding!!.idAndroidButtonRecord.setOnTouchListener(VoiceNoteRecordTouchListener())
    }

    /**
     * A cancelled Timer can't be rescheduled, so startRecordingTimer always creates a new one.
     */
    private fun stopRecordingTimer() {
        if (timer != null) {
            startTime = 0
            timer!!.cancel()
        }
        binding!!.idTimerTextView.setText(R.string.default_start_time)
    }

    /**
     * Reporting a member also blocks them.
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

    companion object {
        private lateinit var AUDIO_FORMAT: String
    }
}
