/*
 * Shows a screen where the user picks one of four language frames to record with, and browses,
 * plays, shares or deletes the mp4 videos saved under the app's external Movies/FrameVideos
 * folder. onCreate registers a receiver for the VIDEO_SAVED broadcast, sets up the toolbar and
 * both lists, and observes the chat view model's share result. The saved list is read on an IO
 * coroutine and handed to the adapter on the main thread. A video's options sheet leads either to
 * the system share flow or to an upload through ChatsViewModel. Each share posts a telemetry event
 * whose transaction id comes from the current time.
 */
package za.co.immedia.alchemy.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.ThumbnailUtils
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.ActivitySocialSharingBinding
import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.TelemetryPlatform
import za.co.immedia.alchemy.telemetry.viewmodels.TelemetryViewModelV2
import za.co.immedia.alchemy.ui.adapters.FrameAdapter
import za.co.immedia.alchemy.ui.adapters.ImageFrame
import za.co.immedia.alchemy.ui.adapters.VideoListAdapter
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.dialog.VideoShareDialog
import za.co.immedia.alchemy.utils.Device
import za.co.immedia.alchemy.utils.FileHelper
import za.co.immedia.alchemy.utils.PlayerActivity
import za.co.immedia.alchemy.utils.ShareUtil
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.telemetry.models.TelemetryModel
import za.co.immedia.smartbillboards.components.ProgressDialog

class SocialSharingActivity : AppCompatActivity() {
    // — View Binding —
    lateinit var binding: ActivitySocialSharingBinding

    /**
     * Holds the one progress dialog now shown, or null when there is none; hideProgressDialog
     * resets it, so the next showProgressDialog builds a fresh dialog with its new message.
     */
    private var mProgressBar: ProgressDialog? = null

    // — ViewModels —
    private val telemetryViewModelV2: TelemetryViewModelV2 by lazy {
        // Resolved on first use and scoped to this activity through ViewModelProvider, so the same
        // instance outlives configuration changes while the activity's ViewModelStore lives.
        ViewModelProvider(this)[TelemetryViewModelV2::class.java]
    }

    /**
     * First touched in onCreate by the observer. Later the chat share route uses it to start the
     * upload whose outcome that observer reports.
     */
    private val chatViewModel: ChatsViewModel by lazy {
        ViewModelProvider(this)[ChatsViewModel::class.java]
    }

    // — Adapters —
    lateinit var rvVideoListAdapter: VideoListAdapter

    /**
     * Created in onCreate and unregistered in onDestroy; the two must stay paired, since onDestroy
     * reads this lateinit field.
     */
    private lateinit var receiver: BroadcastReceiver


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySocialSharingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Each VIDEO_SAVED broadcast appends the saved file to the list. The filter matches a
        // plain action string, so senders must use exactly that action.
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateSavedVideos(intent)
            }
        }

        // Register with RECEIVER_NOT_EXPORTED for API 33+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above the flag keeps broadcasts from other apps out of this receiver.
            registerReceiver(
                receiver,
                IntentFilter("VIDEO_SAVED"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(receiver, IntentFilter("VIDEO_SAVED"))
        }

        setupToolbar()
        initView()

        // Hides the progress dialog that shareToShekinah showed. On true it posts a
        // SharedInternalApp telemetry event and shows a success toast; on false it only shows a
        // failure toast.
        chatViewModel.mShareVideo.observe(this) {
            hideProgressDialog()

            if (it) {
                val currentTimestamp = System.currentTimeMillis()
                // The pattern gives local time down to milliseconds, and SSSS pads the millisecond
                // count to four digits, so 7 ms becomes 0007. Two events in the same millisecond
                // get the same id.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.US)
                val transactionId = sdf.format(currentTimestamp)
                postTelemetry("frame-video-$transactionId", TelemetryOriginAction.SharedInternalApp)


                Toast.makeText(
                    this,
                    "Video sent to Shekinah",
                    Toast.LENGTH_LONG
                ).show()
            } else {
                Toast.makeText(
                    this,
                    "Unable to send video to Shekinah",
                    Toast.LENGTH_LONG
                ).show()
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)

        // Handle back button press
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        supportActionBar?.apply {
            title = getString(R.string.label_record_video_menu)
            setDisplayHomeAsUpEnabled(true)
        }
    }


    private fun initView() {
        // Each ImageFrame pairs a drawable with a label. The drawable id is what the camera screen
        // receives as SELECTED_FRAME.
        val imageFrames = arrayListOf(
            ImageFrame(R.drawable.crl_app_frame, "Creole"),
            ImageFrame(R.drawable.eng_app_frame, "English"),
            ImageFrame(R.drawable.spn_app_frame, "Spanish"),
            ImageFrame(R.drawable.frn_app_frame, "French")
        )


        // Three columns, so the four frames lay out as three in the first row and one in the
        // second.
        binding.rvFrames.layoutManager = GridLayoutManager(this, 3)
        binding.rvFrames.adapter = FrameAdapter(this, imageFrames) { imageFrame, position ->
            val intent =
                Intent(this@SocialSharingActivity, CameraViewActivity::class.java)

            intent.putExtra(
                "SELECTED_FRAME",
                imageFrame.frame
            )

            startActivity(intent)
        }

        binding.rvSavedVideos.layoutManager = GridLayoutManager(this, 3)
        // Starts empty. The first callback plays a file, and the second opens the options sheet
        // for that file with its adapter position.
        rvVideoListAdapter =
            VideoListAdapter(ArrayList(), { f, position ->
                val intent = Intent(
                    this,
                    PlayerActivity::class.java
                )

                // The player gets the paths as a string array under uri_list, here holding one
                // path, together with the action string set below.
                intent.putExtra(
                    "uri_list",
                    arrayOf(f.absolutePath)
                )

                intent.action =
                    "com.google.android.exoplayer.demo.action.VIEW_LIST"

                startActivity(intent)
            }, { f, position -> initVideoOptions(f, position) })

        binding.rvSavedVideos.adapter = rvVideoListAdapter

        // Shows only the spinner until the background scan decides between the list and the empty
        // view.
        showLoading()

        // The disk listing runs on the IO dispatcher; views are touched only after switching back
        // to Main.
        lifecycleScope.launch(Dispatchers.IO) {
            // Collect saved mp4 videos, newest first
            val videosDir = File(
                getExternalFilesDir(Environment.DIRECTORY_MOVIES),
                "FrameVideos"
            )

            // A missing folder and a null listFiles result both give an empty list. Only names
            // ending in mp4, matched case-sensitively, count, ordered by last-modified time with
            // the newest first.
            val files = if (videosDir.exists()) {
                videosDir.listFiles { file -> file.extension == "mp4" }
                    ?.sortedByDescending { it.lastModified() }
                    ?.toCollection(ArrayList())
                    ?: arrayListOf()
            } else {
                arrayListOf()
            }

            withContext(Dispatchers.Main) {
                // Update UI elements
                if (files.isEmpty()) {
                    binding.rvSavedVideos.visibility = View.GONE
                    binding.tvEmptyView.visibility = View.VISIBLE
                } else {
                    binding.rvSavedVideos.visibility = View.VISIBLE
                    binding.tvEmptyView.visibility = View.GONE
                }

                binding.loadingProgressBar.visibility = View.GONE

                // Update adapter
                rvVideoListAdapter.addAll(files)
            }
        }
    }


    fun showLoading() {
        binding.loadingProgressBar.visibility = View.VISIBLE
        binding.rvSavedVideos.visibility = View.GONE
        binding.tvEmptyView.visibility = View.GONE
    }

    fun updateSavedVideos(intent: Intent) {
        // Intents without extras are ignored. One with extras must carry VIDEO_FILE_PATH, since
        // the path is asserted non-null.
        if (intent.extras != null) {
            val filePath = intent.getStringExtra("VIDEO_FILE_PATH")
            val file = File(filePath!!)
            rvVideoListAdapter.addItem(file)
            binding.rvSavedVideos.visibility = View.VISIBLE
            binding.loadingProgressBar.visibility = View.GONE
            binding.tvEmptyView.visibility = View.GONE
        }
    }

    /**
     * position is the adapter index when the sheet opened, and it is what the delete step removes.
     */
    fun initVideoOptions(file: File, position: Int) {
        ActionsBottomSheetDialog.newBuilder(this).apply {
            add(R.string.share_video, R.drawable.ic_share, true) {
                showVideoShareDialog(file)
            }
            add(R.string.action_delete, R.drawable.ic_delete_outline, true) {
                CustomDialog.newBuilder(this@SocialSharingActivity)
                    .setTitle(getString(R.string.action_delete))
                    .setMessage(R.string.delete_video_body)
                    .setPositiveButton(R.string.yes) { _ ->
                        if (file.exists()) {
                            // The list entry is removed only after the file is really deleted. A
                            // failed delete leaves both in place and shows a toast, and a file
                            // already gone from disk changes nothing.
                            if (file.delete()) {
                                rvVideoListAdapter.removeItem(position)
                                // Once the last item is removed, the empty view replaces the list.
                                if (rvVideoListAdapter.itemCount > 0) {
                                    binding.rvSavedVideos.visibility = View.VISIBLE
                                    binding.tvEmptyView.visibility = View.GONE
                                } else {
                                    binding.rvSavedVideos.visibility = View.GONE
                                    binding.tvEmptyView.visibility = View.VISIBLE
                                }
                            } else {
                                Toast.makeText(this@SocialSharingActivity, "Failed to delete file", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                    .setNegativeButton(R.string.no) { d ->
                        d.dismiss()
                    }
                    .show()
            }
        }.show()
    }

    private fun showVideoShareDialog(videoFile: File) {
        // Both listener paths act on the same file: one goes to the system share flow, the other
        // uploads through the chat view model.
        val dialog = VideoShareDialog(this, videoFile.absolutePath, object: VideoShareDialog.VideoShareDialogListener {
            override fun shareToSocialMedia() {
                shareVideo(videoFile, false, TelemetryOriginAction.Shared)
            }

            override fun shareToShekinah() {
                // Generate a thumbnail
                val thumbnail = ThumbnailUtils.createVideoThumbnail(videoFile.absolutePath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND)

                // Stays up until the mShareVideo observer hides it.
                showProgressDialog("Sending Video...")

                val thumbnailFile = thumbnail?.let { FileHelper(this@SocialSharingActivity).saveBitmap(it) }

                // Every upload through this route sends this fixed recipient id and caption.
                val mChatBotUserId = "01c3d93a-9a65-45b4-b8a1-c68f57a92e5d"
                val caption = "#eskewnan40lan"

                // Sends the path, optional thumbnail path, MIME type, size in bytes, caption and
                // recipient id. The result arrives through mShareVideo, not as a return value.
                chatViewModel.getShareVideoAttachmentToken(
                    videoFile.absolutePath,
                    thumbnailFile?.absolutePath,
                    "video/mp4",
                    videoFile.length(),
                    caption,
                    mChatBotUserId,
                )
            }
        })

        dialog.show()
    }

    /**
     * Posts the telemetry event before the share starts, so the post does not depend on how the
     * share ends.
     */
    private fun shareVideo(file: File, shareInternal: Boolean, option: TelemetryOriginAction) {
        val currentTimestamp = System.currentTimeMillis()
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSS", Locale.US)
        val transactionId = sdf.format(currentTimestamp)
        postTelemetry("frame-video-$transactionId", option)

        // This screen always passes shareInternal as false.
        ShareUtil.getInstance().shareVideo(this, file, shareInternal)
    }

    private fun postTelemetry(transactionId: String, action: TelemetryOriginAction) {
        // Enum values go out as ordinals, so reordering the TelemetryOrigin, TelemetryOriginAction
        // or TelemetryPlatform constants changes the numbers posted.
        val deviceId = Device.getId(this)
        val origin = TelemetryOrigin.General.ordinal
        val event = action.ordinal
        val platform = TelemetryPlatform.Android.ordinal
        val time = DateHelper.getGMTTImeStamp()
        // A new random UUID is made for every event, so no two posts carry the same uuid.
        val uuid = UUID.randomUUID().toString()

        val telemetryModel = TelemetryModel(
            deviceId, origin, event, transactionId, platform, time, uuid
        )

        telemetryViewModelV2.postTelemetry(telemetryModel)
    }

    fun showProgressDialog(loadingTextMessage: String) {
        // Builds a dialog only when none exists. A call while one is held reuses it, and
        // loadingTextMessage is then not applied.
        if (mProgressBar == null) {
            mProgressBar = ProgressDialog(this, loadingTextMessage).apply {
                setCanceledOnTouchOutside(false)
            }
        }
        mProgressBar?.show()
    }

    fun hideProgressDialog() {
        // Clearing the field after dismiss makes the next show build a new dialog. With no dialog
        // held, the call does nothing.
        mProgressBar?.dismiss()
        mProgressBar = null
    }


}
