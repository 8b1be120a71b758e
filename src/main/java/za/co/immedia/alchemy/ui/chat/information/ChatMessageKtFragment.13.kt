package za.co.immedia.alchemy.ui.chat.information

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.MediaRecorder
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.flipboard.bottomsheet.commons.MediaPickerSheetView
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import javax.inject.Inject

import timber.log.Timber
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.attachmentpopup.AttachmentPopUp
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.utils.FileUtils
import za.co.immedia.alchemy.widgets.CustomImageOverlayView

class ChatMessageKtFragment constructor(): BaseFragment(), ChatView,
        ChatAdapterK.ChatInteractionInterface,
        CustomImageOverlayView.ImagePreviewListener,
        ReactionAdapterK.ReactionSelectedListener {

    private var activity: Activity? = null
    var binding: FragmentChatBinding? = null
    private var mRecorder: MediaRecorder? = null
    private  var currentFile: String? = null
    private var isRecordingCanceled = false
    private var timeInMilliseconds: Long = 0

    @Inject
    lateinit var mChatPresenter: ChatPresenter
    var mGroupId: String? = null
    var mGroupType: String? = null

    private var mToolTipsManager: ToolTipsManager? = null
    private var mTipBuilder: ToolTip.Builder? = null

    /**
     * CAMERA/ CAMCORDER RELATED DATA
     */
    private var imageFile: File? = null


    /**
     * Stops the recorder; this does nothing when no recorder is active. The stop call can throw a
     * RuntimeException, for example when it is stopped right after starting. That exception is
     * caught, and the finally block always resets and clears the recorder, so each recording
     * starts with a fresh one.
     */
    private fun stopMediaRecording() {
        if (null != mRecorder) {
            try {
                mRecorder?.stop();
                // A canceled recording is stopped but is neither offered for sending nor followed
                // by the tooltip.
                if (!isRecordingCanceled) {
                    // Recordings under one second are not offered for sending. The tooltip is
                    // shown instead, and the time is reset only on the sending path.
                    if (timeInMilliseconds >= 1000) {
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

    private fun showAttachmentTextInput(mediaContent: String?, mContentType: String?, mCaptionText: String?, isFromShare: Boolean = false) {
        // This is an exact, case-sensitive match, so a null group type counts as not a thread.
        val thread = if (mGroupType.equals("ThreadChatGroup", ignoreCase = false)) {
           true
        } else {
            false
        }
        val dialog: AttachmentPopUp? = AttachmentPopUp(null, thread, requireContext(),
                mediaContent, mContentType, mCaptionText, null, object : AttachmentPopUp.DialogListener {
            override fun sendReply(sendChatRequest: SendChatRequest) {
                // not needed here
            }


            override fun sendAttachment(message: String, contentType: String?, mediaContent: String?) {
                val mimeType = getFileMimeType(mediaContent);
                // Only these five content types are sent. Any other value, including null, is
                // ignored.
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
     * Unlike showAttachmentTextInput, this passes mCaptionText as the popup's first argument and
     * CommentText in the caption slot.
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
     * Shared audio goes to the presenter to be processed from its URI. Recorded audio builds a
     * placeholder chat item and asks for an upload token directly.
     */
    private fun sendAudioAttachment(audioUri: String?, contentType: String?, mCaptionText: String?, isFromShare: Boolean = false) {
        if (isFromShare) {
            mChatPresenter.getProcessedAudioUri(Uri.parse(audioUri), mCaptionText, mGroupId)
        } else {
            // The value is read as a plain file path. File.length() gives 0 for a path that does
            // not exist, including a content URI string, and this helper gives 0 for null.
            val dataSize = getAttachmentFileSize(audioUri);
            val mAttachment = Attachment();
            // The attachment id is the current time in milliseconds, while the request carries a
            // random UUID of its own.
            mAttachment.id = System.currentTimeMillis().toString();
            mAttachment.messageAttachmentType = "Audio";
            mAttachment.messageAttachmentValue = audioUri;
            mAttachment.originalFileName = getFileName(Uri.parse(audioUri));
            mAttachment.fileSize = dataSize;

            val request: SendChatRequest = SendChatRequest(mCaptionText, mGroupId, UUID.randomUUID().toString());
            val chatItem: ChatItemResponse = getTempChatItemResponse(request, mAttachment);

            // The placeholder item's id and tracking id travel with the token request, together
            // with the size read above.
            mChatPresenter.getChatAttachmentSasToken(audioUri, null, contentType, mCaptionText, mGroupId, null, null, chatItem.id, false, chatItem.trackingId, dataSize);
        }

    }

    private fun getAttachmentFileSize(attachment: String?): Long {
        attachment?.let {
            val filePath = File(it)
            return filePath.length()
        }
        return 0;
    }

    /**
     * This follows the same flow as sendAudioAttachment, with the attachment type "File" and the
     * content type passed to the processing call.
     */
    private fun sendFileAttachment(audioUri: String?, contentType: String?, mCaptionText: String?, isFromShare: Boolean = false) {
        if (isFromShare) {
            mChatPresenter.getProcessedFileUri(Uri.parse(audioUri), mCaptionText, mGroupId, contentType)
        } else {
            val dataSize = getAttachmentFileSize(audioUri);
            val mAttachment = Attachment();
            mAttachment.id = System.currentTimeMillis().toString();
            mAttachment.messageAttachmentType = "File";
            mAttachment.messageAttachmentValue = audioUri;
            mAttachment.originalFileName = getFileName(Uri.parse(audioUri));
            mAttachment.fileSize = dataSize;

            val request: SendChatRequest = SendChatRequest(mCaptionText, mGroupId, UUID.randomUUID().toString());
            val chatItem: ChatItemResponse = getTempChatItemResponse(request, mAttachment);

            mChatPresenter.getChatAttachmentSasToken(audioUri, null, contentType, mCaptionText, mGroupId, null, null, chatItem.id, false, chatItem.trackingId, dataSize);
        }

    }

    private fun showReplyToTextDialog(chatItemResponse: ChatItemResponse) {
        val thread = if (mGroupType.equals("ThreadChatGroup", ignoreCase = false)) {
            true
        } else {
            false
        }

        // Reply mode uses empty media with the "attachment_reply" type. Only sendReply is acted
        // on, and it sends the reply against chatItemResponse.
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
     * Callers set isRecordingCanceled first. Otherwise stopMediaRecording would offer the file for
     * sending before it is deleted here.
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
     * Logs every file name in the app's internal files directory. It does nothing while activity
     * is null.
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
     * Each call returns a new path in app-specific external storage, named after the current
     * millisecond with an .aac extension, such as "<millis>.aac".
     */
    private fun getNewVoiceNoteRecordingFilePath(): String {
        //start with creating a folder to store the files in
        val mediaDir: File = getApplicationContext().getExternalFilesDir("Voice Notes")!!;

        //check if directory was created and is a directory else create one
        if (!mediaDir.exists() || !mediaDir.isDirectory) {
            // mkdirs also creates any missing parent directories.
            mediaDir.mkdirs();
        }
        val timestamp: String = (System.currentTimeMillis().toString() + ".aac");
        val outputFile: File = File(mediaDir, timestamp);
        return outputFile.absolutePath;
    }

    /**
     * A synthetic ACTION_UP at (0,0) ends the current press. The view is then disabled for 500 ms
     * so that a new touch is not taken at once.
     */
    private fun releaseDownMotionEvent(v: View) {
        // The event time is set 100 ms after the down time.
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
        // binding must be set before the sheet is shown.
        binding!!.bottomsheet.showWithSheetView(mediaPickerSheetView)
    }

    @Throws(IOException::class)

    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        // createTempFile adds a random part after the prefix, so two photos taken in the same
        // second still get distinct files.
        return File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) /* directory */
        )
    }

    private fun createPickIntent(): Intent? {
        val pickPhoto = Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Null is returned while the fragment's activity is unset or when no app can pick images.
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

    private fun dispatchTakeVideoIntent() {
        val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        // Quality 0 requests the low-quality capture setting. The "height" and "width" extras are
        // not MediaStore keys, so whether they are honoured depends on the camera app.
        takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        takeVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 21966080L);
        takeVideoIntent.putExtra("height", 320);
        takeVideoIntent.putExtra("width", 240);
        // The intent is started only when some app can handle it; otherwise the tap does nothing.
        if (takeVideoIntent.resolveActivity(requireActivity().packageManager) != null) {
            // The request codes identify each result: 1 for video, 3 for photo, 8 for location.
            startActivityForResult(takeVideoIntent, 1);
        }
    }

    private fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Create the File where the photo should go
        imageFile = try {
            createImageFile()
        } catch (ex: IOException) {
            genericError("Could not create imageFile for camera")
            return
        }

        // The camera app writes the full-size photo to imageFile rather than returning a
        // thumbnail.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUri(imageFile!!))
        startActivityForResult(takePictureIntent, 3)
    }

    private fun getLocation() {
        startActivityForResult(Intent(context, LocationMapActivity::class.java), 8)
    }
}
