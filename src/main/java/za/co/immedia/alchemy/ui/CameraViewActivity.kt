/*
 * Records a framed camera video and offers to share it. The frame drawable comes from the
 * SELECTED_FRAME extra and is drawn over the camera view, which opens only once the needed
 * permissions are granted. The record button toggles a video snapshot into a timestamped file
 * under the app's external Movies/FrameVideos folder. The camera listener runs a one-minute
 * countdown that stops recording when it runs out. When the video is written, its path is
 * broadcast and a dialog offers sharing through ShareUtil or uploading through ChatsViewModel,
 * whose mShareVideo result closes the progress dialog, posts telemetry on success and shows a
 * toast.
 */
package za.co.immedia.alchemy.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.controls.Facing
import timber.log.Timber
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivityCameraViewBinding
import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.TelemetryPlatform
import za.co.immedia.alchemy.telemetry.viewmodels.TelemetryViewModelV2
import za.co.immedia.alchemy.ui.dialog.VideoShareDialog
import za.co.immedia.alchemy.utils.Device
import za.co.immedia.alchemy.utils.FileHelper
import za.co.immedia.alchemy.utils.ShareUtil
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.telemetry.models.TelemetryModel
import za.co.immedia.smartbillboards.components.ProgressDialog
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

class CameraViewActivity : AppCompatActivity() {

    /**
     * Assigned first in onCreate; every other method reads it, so none of them may run before
     * onCreate.
     */
    lateinit var binding: ActivityCameraViewBinding

    /**
     * Target of the current snapshot, replaced through getVideoFile each time recording starts.
     */
    private var file: File? = null
    private var isRecording = false
    /**
     * Kept so that stopTimer and onDestroy can cancel the running countdown.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Single progress dialog: showProgressDialog reuses it while it exists, and hideProgressDialog
     * drops it so the next call builds a new one with a fresh message.
     */
    private var mProgressBar: ProgressDialog? = null
    /**
     * Default frame, kept when the intent has no extras or carries no SELECTED_FRAME value.
     */
    private var frameOverlay = R.drawable.eng_app_frame
    private val telemetryViewModelV2 by lazy {
        ViewModelProvider(this).get(TelemetryViewModelV2::class.java)
    }
    private val chatViewModel by lazy {
        ViewModelProvider(this)[ChatsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCameraViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar()

        if (intent.extras != null) {
            frameOverlay = intent.getIntExtra("SELECTED_FRAME", R.drawable.eng_app_frame)
        }
        binding.ivFrame.setImageResource(frameOverlay)

        // The camera opens either at once, when all permissions are already held, or later from
        // the permission result callback.
        checkPermissions {
            binding.camera.open()
        }

        binding.camera.addCameraListener(object : CameraListener() {
            override fun onVideoTaken(result: VideoResult) {
                Timber.d("Result Video === ${result.file.absolutePath}")

                // Receivers of VIDEO_SAVED get the absolute path of the finished file.
                val intent =
                    Intent("VIDEO_SAVED").putExtra("VIDEO_FILE_PATH", result.file.absolutePath)
                sendBroadcast(intent)

                showVideoShareDialog(result.file)
            }

            override fun onVideoRecordingStart() {
                Timber.d("Recording Video Start")
                // The countdown runs only while the camera reports recording; the end callback
                // cancels it and hides the timer text.
                startTimer()
            }

            override fun onVideoRecordingEnd() {
                Timber.d("Recording Video End")
                stopTimer()
            }
        })

        binding.recordButton.setOnClickListener {
            // Recording state is read from the button label, not from isRecording. The record
            // label means idle, so a press starts a snapshot, and any other label stops the video.
            // The rotate button is hidden while recording, so the camera cannot be switched until
            // the recording stops.
            if (binding.recordButton.text == getString(R.string.app_record)) {
                file = getVideoFile()
                binding.camera.takeVideoSnapshot(file!!)
                binding.recordButton.text = getString(R.string.app_stop_record)
                binding.ivRotateCamera.visibility = View.GONE
                isRecording = true
            } else {
                isRecording = false
                binding.camera.stopVideo()
                binding.recordButton.text = getString(R.string.app_record)
                binding.ivRotateCamera.visibility = View.VISIBLE
            }
        }

        binding.ivRotateCamera.setOnClickListener {
            if (binding.camera.facing == Facing.FRONT) {
                binding.camera.facing = Facing.BACK
            } else {
                binding.camera.facing = Facing.FRONT
            }
        }

        // Result of the upload started in shareToShekinah; the progress dialog is closed for both
        // outcomes.
        chatViewModel.mShareVideo.observe(this) { result ->
            hideProgressDialog()
            if (result) {
                // The telemetry id is "frame-video-" plus the current time in US locale, with
                // milliseconds padded to four digits (7 ms becomes "0007").
                postTelemetry(
                    "frame-video-${
                        SimpleDateFormat(
                            "yyyy-MM-dd'T'HH:mm:ss.SSSS",
                            Locale.US
                        ).format(System.currentTimeMillis())
                    }", TelemetryOriginAction.SharedInternalApp
                )
                Toast.makeText(this, "Video sent to Shekinah", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, "Unable to send video to Shekinah", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        supportActionBar?.apply {
            title = getString(R.string.label_record_video_menu)
            setDisplayHomeAsUpEnabled(true)
        }
    }


    /**
     * The filename is day-month-year-hour:minute:second in the default locale plus ".mp4", so two
     * recordings started in the same second map to the same file.
     */
    fun getVideoFile(): File {
        val folder = getAppMoviesSubFolder("FrameVideos")
        val filename = SimpleDateFormat("dd-MM-yyyy-HH:mm:ss", Locale.getDefault())
            .format(System.currentTimeMillis()) + ".mp4"
        return File(folder, filename)
    }

    /**
     * getExternalFilesDir gives the app-specific Movies directory; mkdirs also creates missing
     * parents, and its result is not checked.
     */
    fun getAppMoviesSubFolder(subFolderName: String): File {
        val moviesDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        val subFolder = File(moviesDir, subFolderName)
        if (!subFolder.exists()) {
            subFolder.mkdirs()
        }
        return subFolder
    }

    /**
     * The countdown is cancelled so its callbacks stop touching the views, and the camera is
     * closed before it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        binding.camera.close()
        binding.camera.destroy()
    }

    private fun startTimer() {
        binding.timerText.visibility = View.VISIBLE
        // 60000 ms in total with 1000 ms ticks caps a recording at one minute.
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // A first tick near 60000 ms shows "1:00"; 59000 ms gives 0 minutes and 59
                // seconds, shown as "0:59"; 5000 ms shows "0:05" because of %02d.
                val minutes = millisUntilFinished / 1000 / 60
                val seconds = (millisUntilFinished / 1000) % 60
                val timeLeft = String.format("%d:%02d", minutes, seconds)
                binding.timerText.text = timeLeft
            }

            // On time-out the same reset as a manual stop is applied, so the button returns to the
            // record label and the rotate button reappears.
            override fun onFinish() {
                binding.timerText.text = "0:00"
                isRecording = false
                binding.camera.stopVideo()
                binding.recordButton.text = getString(R.string.app_record)
                binding.ivRotateCamera.visibility = View.VISIBLE
            }
        }.start()
    }

    /**
     * Called from the recording-end callback, so every stop, whether manual or by time-out,
     * cancels the countdown and hides the timer.
     */
    private fun stopTimer() {
        countDownTimer?.cancel()
        binding.timerText.visibility = View.GONE
    }

    private fun showVideoShareDialog(file: File) {
        val videoDialog =
            VideoShareDialog(this@CameraViewActivity,
                file.absolutePath,
                object : VideoShareDialog.VideoShareDialogListener {
                    // Social sharing hands the file to ShareUtil with shareInternal false and logs
                    // Shared telemetry.
                    override fun shareToSocialMedia() {
                        shareVideo(file, false, TelemetryOriginAction.Shared)
                    }

                    override fun shareToShekinah() {
                        // Builds a full-screen-kind thumbnail from the video. When
                        // createVideoThumbnail returns null, no thumbnail file is saved and a null
                        // thumbnail path is passed on.
                        val thumbnailImg: Bitmap? = ThumbnailUtils
                            .createVideoThumbnail(
                                file.absolutePath,
                                MediaStore.Video.Thumbnails.FULL_SCREEN_KIND
                            )
                        showProgressDialog("Sending Video...")
                        val thumbnailFile: File? =
                            thumbnailImg?.let { FileHelper(this@CameraViewActivity).saveBitmap(it) }
                        // Upload request with the video path, thumbnail path, MIME type and byte
                        // size; its outcome arrives later through mShareVideo, which is observed
                        // in onCreate.
                        chatViewModel.getShareVideoAttachmentToken(
                            file.absolutePath,
                            thumbnailFile?.absolutePath,
                            "video/mp4", file.length(),
                            "#eskewnan40lan",
                            "01c3d93a-9a65-45b4-b8a1-c68f57a92e5d"
                        )
                    }
                })
        videoDialog.show()
    }

    /**
     * Telemetry is posted before the share starts, using the same timestamped id format as the
     * upload success path.
     */
    private fun shareVideo(file: File, shareInternal: Boolean, action: TelemetryOriginAction) {
        postTelemetry(
            "frame-video-${
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss.SSSS",
                    Locale.US
                ).format(System.currentTimeMillis())
            }", action
        )
        ShareUtil.getInstance().shareVideo(this, file, shareInternal)
    }

    /**
     * Enum ordinals are sent for origin, action and platform, so reordering those enum constants
     * changes the posted values; each event gets a fresh random UUID.
     */
    private fun postTelemetry(id: String, action: TelemetryOriginAction) {
        val telemetryModel = TelemetryModel(
            Device.getId(this),
            TelemetryOrigin.General.ordinal,
            action.ordinal,
            id,
            TelemetryPlatform.Android.ordinal,
            DateHelper.getGMTTImeStamp(),
            UUID.randomUUID().toString()
        )

        telemetryViewModelV2.postTelemetry(telemetryModel)
    }


    /***
     * Function to check and request permission.
     */
    private fun checkPermissions(onGranted: () -> Unit) {
        // Camera and microphone are always requested; below Android 10 (Q) the external storage
        // read and write permissions are added.
        val permissions = mutableListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissions.addAll(
                listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            )
        }

        // registerForActivityResult has to be called before the activity is started, which holds
        // because this runs from onCreate.
        val launcher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { results ->
            if (results.isNotEmpty()) {
                if (results.all { it.value }) onGranted()
                else Toast.makeText(this, "Permissions required", Toast.LENGTH_SHORT).show()
            } else
                onGranted()
        }

        // At the first missing permission, the whole list is requested at once and the method
        // returns, so onGranted then runs only from the callback.
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
            )
                continue
            launcher.launch(permissions.toTypedArray())
            return
        }

        // Reached only when every permission in the list is already granted.
        onGranted.invoke()
    }

    fun showProgressDialog(loadingTextMessage: String) {
        // When a dialog already exists, the new message is ignored and the existing dialog is
        // shown again.
        if (mProgressBar == null)
            mProgressBar = ProgressDialog(
                this,
                loadingTextMessage
            ).apply {
                // Touches outside do not dismiss it; it closes only through hideProgressDialog.
                setCanceledOnTouchOutside(false)
            }
        mProgressBar?.show()
    }

    fun hideProgressDialog() {
        if (mProgressBar != null) {
            mProgressBar?.dismiss()
            mProgressBar = null
        }
    }
}
