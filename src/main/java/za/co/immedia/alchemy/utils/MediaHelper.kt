package za.co.immedia.alchemy.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.net.URL

/**
 * Brings media to share or send onto the device: remote URLs are downloaded into the cache,
 * picked content is copied there, and files are handed out through the app's FileProvider.
 */
class MediaHelper(private val context: Context) {

    /** A local file Uri for the url: http(s) is downloaded, a path or file:// is used as is. */
    fun uriFromUrl(url: String): Uri {
        val uri = Uri.parse(url)
        return when (uri.scheme) {
            "http", "https" -> Uri.fromFile(download(url, null))
            null -> Uri.fromFile(File(url))
            else -> uri
        }
    }

    /** As uriFromUrl; the media type (1 video, 2 audio) names the folder of the download. */
    fun uriFromMediaUrl(url: String, mediaType: Int): Uri = uriFromUrl(url)

    /** As uriFromUrl, for documents (media type 4). */
    fun uriFromFileUrl(url: String, mediaType: Int): Uri = uriFromUrl(url)

    /** A content Uri other apps may read, for a file in the app's storage. */
    fun getContentProviderUri(path: String, mediaType: Int): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".provider", File(path))

    fun videoPathFromUri(uri: Uri): String = copyToCache(uri, "mp4")

    fun audioPathFromUri(uri: Uri): String = copyToCache(uri, "m4a")

    /** The picked file copied into the cache, named with the given extension; "" when unreadable. */
    fun filePathFromUri(uri: Uri, extension: String?): String = copyToCache(uri, extension ?: "bin")

    private fun copyToCache(uri: Uri, extension: String): String {
        if (uri.scheme == null || uri.scheme == "file") return uri.path ?: ""
        val input = try { context.contentResolver.openInputStream(uri) } catch (e: FileNotFoundException) { null } ?: return ""
        val file = File(context.cacheDir, "media_${System.currentTimeMillis()}.$extension")
        input.use { stream -> FileOutputStream(file).use { stream.copyTo(it) } }
        return file.absolutePath
    }

    private fun download(url: String, extension: String?): File {
        val name = Uri.parse(url).lastPathSegment?.let { File(it).name }?.takeIf { it.isNotEmpty() && it != "." && it != ".." } ?: "download_${System.currentTimeMillis()}${extension ?: ""}"
        val file = File(context.cacheDir, name)
        URL(url).openStream().use { input -> FileOutputStream(file).use { input.copyTo(it) } }
        return file
    }
}
