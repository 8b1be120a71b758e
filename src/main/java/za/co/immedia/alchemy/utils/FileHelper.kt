package za.co.immedia.alchemy.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream

/**
 * Local files behind picked media: the path of a Uri (content is copied into the cache) and
 * bitmaps saved as JPEG thumbnails.
 */
class FileHelper(private val context: Context) {

    /**
     * The file path of a file:// Uri or a plain path; a content:// Uri is copied into the cache
     * first. Null when nothing can be read.
     */
    fun getFilePath(uri: Uri): String? {
        if (uri.scheme == null || uri.scheme == ContentResolver.SCHEME_FILE) {
            return uri.path
        }
        val resolver = context.contentResolver
        val input = try {
            resolver.openInputStream(uri)
        } catch (e: Exception) {
            null
        } ?: return null
        val file = File(context.cacheDir, displayName(uri)?.let { File(it).name } ?: "${System.currentTimeMillis()}.${extension(uri)}")
        input.use { stream -> FileOutputStream(file).use { stream.copyTo(it) } }
        return file.absolutePath
    }

    /** Saves the bitmap as a JPEG in the cache and returns the file. */
    fun saveBitmap(bitmap: Bitmap): File {
        val file = File(context.cacheDir, "thumb_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return file
    }

    private fun displayName(uri: Uri): String? =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null
        }

    private fun extension(uri: Uri): String =
        MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri)) ?: "bin"
}
