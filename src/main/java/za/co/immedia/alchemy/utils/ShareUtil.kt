package za.co.immedia.alchemy.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

/**
 * The private constructor means the only instance lives in the companion, so state like
 * chooserTitle carries across callers.
 */
class ShareUtil private constructor() {

    /**
     * The title that's displayed in the chooser activity when a file is being shared or viewed.
     */
    private var chooserTitle: String = "➥"

    /**
     * Returns this so it chains ahead of share or viewFile.
     */
    fun setChooserTitle(title: String): ShareUtil {
        chooserTitle = title
        return this
    }

    /**
     * A function to share the given file URI with applications that can support receiving the file.
     *
     * @param context  Context to perform this operation with.
     * @param file     The file to share.
     * @param mimeType the file mimetype
     */
    fun share(context: Context, file: File, mimeType: String?) {
        // With no URI the call returns quietly and no chooser is shown.
        val uri = FileUtils.getUri(file) ?: return
        val shareImageIntent = Intent(Intent.ACTION_SEND)
            .setType(mimeType ?: "*/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
        showChooser(context, shareImageIntent)
    }

    /**
     * A function to display the given file with applications that can support viewing the file.
     *
     * @param context  Context to perform this operation with.
     * @param file     The file to view.
     * @param mimeType the file mimetype
     */
    fun viewFile(context: Context, file: File, mimeType: String?) {
        val uri = FileUtils.getUri(file) ?: return
        // The read grant lets the chosen app open the content URI. The absolute path is also
        // passed under EXTRA_FILEPATH.
        val viewFileIntent = Intent(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_DEFAULT)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setDataAndType(uri, mimeType ?: "*/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(EXTRA_FILEPATH, file.absolutePath)

        showChooser(context, viewFileIntent)
    }

    private fun showChooser(context: Context, intent: Intent) {
        try {
            // When no app can handle the intent, the exception is logged instead of crashing.
            context.startActivity(Intent.createChooser(intent, chooserTitle))
        } catch (e: ActivityNotFoundException) {
            FileLog.e(e)
        }
    }


    /**
     * Start a share video intent via your favorite Android application.
     *
     * @param context    Context to perform this operation with.
     * @param videoFile  the video file
     * @param toAppOnly  whether to limit the share only to our app.
     */
    fun shareVideo(
        context: Context,
        videoFile: File,
        toAppOnly: Boolean
    ) {
        // The authority here is the package name plus ".provider", not the fixed one used by
        // FileUtils.getUri.
        val uri: Uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(videoFile)
        } else {
            FileProvider.getUriForFile(
                context,
                context.packageName + ".provider",
                videoFile
            )
        }
        val intent = Intent(Intent.ACTION_SEND)
            .setType("video/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_TEXT, "#eskewnan40lan")
            .setFlags(
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

        // setPackage restricts matching targets to this app's own activities.
        if (toAppOnly) intent.setPackage(context.packageName)
        context.startActivity(Intent.createChooser(intent, "Share video via"))
    }


    companion object {

        private const val EXTRA_FILEPATH = "real_file_path_2"

        private val instance: ShareUtil

        init {
            instance = ShareUtil()
        }


        /**
         * Get the shared instance.
         *
         * @return The [ShareUtil] instance.
         */
        @JvmStatic
        fun getInstance(): ShareUtil = instance
    }
}
