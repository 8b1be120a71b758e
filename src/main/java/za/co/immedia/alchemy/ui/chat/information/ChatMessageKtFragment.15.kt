package za.co.immedia.alchemy.ui.chat.information

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatAdapterK
import za.co.immedia.alchemy.databinding.FragmentChatBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.SendChatRequest
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatPresenter
import za.co.immedia.alchemy.ui.chat.interfaces.ChatView
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.home.HomeActivity
import za.co.immedia.alchemy.utils.FileHelper
import za.co.immedia.alchemy.utils.FileUtils
import za.co.immedia.alchemy.utils.Utils
import za.co.immedia.alchemy.widgets.CustomImageOverlayView
import za.co.immedia.smartbillboards.components.ProgressDialog
import java.io.File
import java.util.UUID
import javax.inject.Inject

class ChatMessageKtFragment : BaseFragment(), ChatView,
    ChatAdapterK.ChatInteractionInterface, CustomImageOverlayView.ImagePreviewListener,
    ReactionAdapterK.ReactionSelectedListener {

    var binding: FragmentChatBinding? = null
    private var activity: Activity? = null
    private var mButtonRecordScaleDownAnimator: ObjectAnimator? = null

    @Inject
    lateinit var mChatPresenter: ChatPresenter

    @Inject
    lateinit var fileHelper: FileHelper

    /**
     * A null Uri, a failed copy or a missing file all end without user feedback. Size is measured
     * in MiB: 52,428,800 bytes / 1,048,576 = 50.0, which is rejected.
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
                        // Only reached with a non-null type; a null type drops the file with no
                        // dialog.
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
        // The dialog is not cancelable, so only the OK button dismisses it.
        CustomDialog.newBuilder(getActivity()).setTitle(R.string.upload_error_title)
            .setMessage(message).setCancelable(false)
            .setPositiveButton(R.string.okay) { obj ->
                obj.dismiss()
            }.show()
    }

    private fun getAttachmentType(fileName: String): String {
        // Matching is by substring and checked in order, and .png also maps to image/jpeg. For
        // example "clip.jpg.mp4" returns image/jpeg, and ".mpe" also matches any ".mpeg" name.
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

    private fun getFileName(uri: Uri?): String? {
        var result: String? = null
        if (uri != null) {
            if (uri.scheme != null && uri.scheme == "content" && activity != null) {
                // use closes the cursor even if reading throws.
                requireActivity().contentResolver.query(uri, null, null, null, null).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("_display_name")
                        if (!TextUtils.isEmpty(cursor.getString(columnIndex))) {
                            result = cursor.getString(columnIndex)
                        } else {
                            result = try {
                                // Column 1 is read when the display name is empty. Any failure
                                // here yields null, which sends the name through the path fallback
                                // below.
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
            // This is the fallback when the query gives nothing: the last segment of the Uri path
            // is used, so "/storage/x/a.jpg" gives "a.jpg". A path with no '/' is returned whole.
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

    private fun sendImageAttachment(imageUri: String, contentType: String, captionText: String) {
        try {
            val optimizedImagePath: String? = Utils.compressImage(imageUri, context)
            val fileSize = getAttachmentFileSize(optimizedImagePath)
            val attachment = Attachment()
            // The id is a millisecond timestamp, so two attachments created in the same
            // millisecond share an id.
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
            // Any failure falls back to the presenter with the original, uncompressed uri.
            mChatPresenter.getProcessedImageUri(imageUri, captionText, mGroupId)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Send Image Exception: %s", e.message)
            mChatPresenter.getProcessedImageUri(imageUri, captionText, mGroupId)
        }
    }

    private fun sendGifAttachment(rawGifFileDir: String, contentType: String, captionText: String) {
        var filePath: String? = null
        try {
            val filePathUri = Uri.parse(rawGifFileDir)
            filePath = fileHelper.getFilePath(filePathUri)
            // When no file path can be resolved, the raw string is used as is.
            if (filePath == null) {
                filePath = rawGifFileDir
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Timber.i("Send Video IllegalStateException: %s", e.message)
            // GIF failures go through the video fallback, and the return skips the upload step.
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
            // filePath is non-null here, since the first block either set it or returned.
            val rawUri = Uri.parse(filePath)
            mChatPresenter.getProcessedVideoUri(rawUri, captionText, mGroupId)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.i("Send Video Exception: %s", e.message)
            val rawUri = Uri.parse(filePath)
            mChatPresenter.getProcessedVideoUri(rawUri, captionText, mGroupId)
        }
    }

    private fun sendVideoAttachment(rawVideoFileDir: String, contentType: String, captionText: String, isFromShare: Boolean = false) {
        if (isFromShare) {
            // Shared videos skip path resolving, thumbnail creation and compression, and go
            // straight to the presenter.
            val videoFile = Uri.parse(rawVideoFileDir)
            mChatPresenter.getProcessedVideoUri(videoFile, captionText, mGroupId)
            return
        }
        try {
            var filePath: String? = rawVideoFileDir
            val filePathUri: Uri? = Uri.parse(filePath)
            // Existence is checked on the Uri's path component, not on the path resolved above, so
            // a Uri whose path is not a real file returns here with only a log line and nothing is
            // sent.
            val filePathFile = File(filePathUri?.path.orEmpty())

            filePath = fileHelper.getFilePath(filePathUri!!) ?: filePath
            if (!filePathFile.exists()) {
                Timber.e("Video file does not exist at path: %s", filePathUri.path)
                return
            }
            val compressFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString() + "/")
            val bitmap: Bitmap? = ThumbnailUtils.createVideoThumbnail(filePath!!, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND)
            // A null thumbnail ends the send silently, without the getProcessedVideoUri fallback
            // used by the catch blocks.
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
                // The surrounding try only covers work up to launch, so an exception thrown inside
                // this coroutine never reaches the fallback catch blocks. The coroutine is tied to
                // the fragment's lifecycle and is cancelled with it.
                lifecycleScope.launch {
                    showProgressDialog("Compressing video...")
                    val compressedFile = withContext(Dispatchers.IO) {
                        // Compression runs on the IO dispatcher. The dialog is shown and hidden on
                        // the main thread around it.
                        compressedFilePath(filePath!!, compressFile)
                    }
                    hideProgressDialog()
                    // When compression yields null, the dialog is already hidden and no upload is
                    // requested.
                    compressedFile?.let { compressedFilePath ->
                        Timber.d("Compressed File === $compressedFilePath")
                        // The size is taken again from the compressed output, since that is the
                        // file that gets uploaded.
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

    fun showProgressDialog(loadingTextMessage: String = "") {
        // An existing dialog is reused, so its text stays the one given when it was created.
        // Hiding clears the field, so the next call builds a dialog with the new text.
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

    private fun genericError(message: String? = null) {
        // A null message shows the default text.
        val msg = message ?: "Something went wrong."
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun onBackPressed() {
        // HomeActivity is started before the default back handling runs.
        goHome()
        super.onBackPressed()
    }

    private fun goHome() {
        val homeIntent = Intent(activity, HomeActivity::class.java)
        startActivity(homeIntent)
    }

    private fun animateAudioRecordButton() {
        // Ending any running pulse first lets the cached animator start again from the beginning.
        cancelAudioButtonRecordPulseAnimation()

        // The animator is built once and reused. binding!! throws if the view binding is not set.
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
            // Ten repeats with REVERSE give 11 passes of 310 ms, about 3.4 s of pulsing toward
            // 1.2x scale.
            repeatCount = 10
            repeatMode = ObjectAnimator.REVERSE
        }
        mButtonRecordScaleDownAnimator?.start()
    }

    private fun cancelAudioButtonRecordPulseAnimation() {
        // end() rather than cancel() jumps the animation to its final values.
        mButtonRecordScaleDownAnimator?.end()
    }

    var mGroupId : String? = null
    private var mProgressBar: ProgressDialog ?= null
    override fun onClickShare(imageUrl: String) {
        mChatPresenter.shareAttachmentStaright(imageUrl, 1)
    }
}
