package za.co.immedia.alchemy.utils

import android.content.Context
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import timber.log.Timber
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R

object FileUtils {

    /**
     * Call a chooser with an intent to open the given [File] with an external app for viewing or editing.
     *
     * Will appropriately determine, if possible, the correct MIME type to send to the intent.
     *
     * @param context The [Context] to perform this operation with.
     * @param file The [File] to view or edit.
     */
    @JvmStatic
    fun openWith(context: Context, file: File) {
        val mimeType: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file))


        // ShareUtil is a single shared instance, so the title is set right before each use because
        // it stays until the next setChooserTitle.
        ShareUtil
            .getInstance()
            .setChooserTitle(context.getString(R.string.open_with))
            .viewFile(context, file, mimeType)
    }

    /**
     * Call a chooser with an intent to share the given [file] with apps that can receive it.
     *
     * @param context The [Context] to perform this operation with.
     * @param file The [File] to share.
     */
    @JvmStatic
    fun share(context: Context, file: File) {
        val mimeType: String? = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file))


        ShareUtil
            .getInstance()
            .setChooserTitle(context.getString(R.string.share_via))
            .share(context, file, mimeType)
    }

    /**
     * Delete a file or directory
     */
    @JvmStatic
    fun delete(fileOrDirectory: File): Boolean {
        // Joined with `and`, not `&&`, so every child is still tried after a failure. The result
        // is true only if every deletion succeeded.
        var flag = true
        //to delete nested files before deleting directory
        fileOrDirectory.listFiles()?.let { children ->
            if (children.isNotEmpty()) {
                for (child in children) {
                    // Subdirectories recurse through delete, and plain files go through
                    // deleteFile.
                    flag = flag and if (child.isDirectory) {
                        delete(child)
                    } else deleteFile(child)
                }
            }
        }
        // listFiles is null for a plain file, so a file skips the loop. A directory itself is
        // deleted last, since File.delete fails on a non-empty directory.
        return flag and deleteFile(fileOrDirectory)
    }

    /**
     * Unlike delete, this stops at the first child that cannot be removed and returns false.
     */
    private fun deleteFile(file: File): Boolean {
        if (file.isDirectory) {
            val files = file.listFiles()
            if (files != null && files.isNotEmpty()) {
                for (child in files) {
                    if (!deleteFile(child)) {
                        return false
                    }
                }
            }
        }
        return file.delete()
    }

    /**
     *
     * @param folder
     * @return true if the folder create successfully
     * false if there is issue creating folder or
     * if folder is already created
     */
    @JvmStatic
    fun createDirectory(folder: File): Boolean = try {
        // mkdirs also returns false when the directory already exists. Thrown exceptions are
        // logged and reported as false.
        folder.mkdirs()
    } catch (e: Exception) {

        FileLog.e(e)
        false
    }


    /**
     * Get the extension of a file.
     *
     * @param file The file.
     * @return The extension of the file without decimal or an empty string if it doesn't have one.
     */
    @JvmStatic
    fun getExtension(file: File): String {
        return getExtension(file.name)
    }

    /**
     * Get the extension of a file.
     *
     * @param name The filename.
     * @return The extension of the file without decimal or an empty string if it doesn't have one.
     */
    @JvmStatic
    fun getExtension(name: String?): String {
        if (name == null) {
            return ""
        }
        // The index comes from the lowercased name and is applied to that same lowercased name,
        // e.g. "Report.Final.PDF" gives "pdf", "a.tar.gz" gives "gz", ".hidden" gives "hidden" and
        // "name." gives "".
        val lastIndexOf = name.lowercase(Locale.ROOT).lastIndexOf('.')
        return if (lastIndexOf == -1) "" else name.lowercase(Locale.ROOT).substring(lastIndexOf + 1)
    }

    /**
     * @return a URI to the [file]; `null` if no URI could be obtained for it.
     */
    @JvmStatic
    fun getUri(file: File): Uri? = try {
        // From API 24 a content URI comes from FileProvider under this authority. getUriForFile
        // throws if the file is outside the provider's paths, which yields null here. Older
        // versions use a file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(
            App.getAppContext(),
            "za.co.immedia.fabrik.icorafm.provider",
            file
        ) else Uri.fromFile(file)
    } catch (e: Exception) {
        FileLog.e("Unable to get URI for: {}", file.absolutePath)
        null
    }

    @JvmStatic
    fun writeContentToStorage(uri: Uri, context: Context): File? {
        Timber.d("writeContentToStorage: uri $uri")
        if (uri == Uri.EMPTY) return null
        // getType can be null for an unknown content type. This extension is used only in the
        // fallback name.
        val type = MimeTypeMap.getSingleton().getExtensionFromMimeType(
            context.contentResolver.getType(uri)
        )

        Timber.d("writeContentToStorage: type $type")
        return try {
            // The display name is used when the resolver gives one, otherwise current millis plus
            // the extension, e.g. "1234567890123.pdf".
            val file: File = createFile(
                za.co.immedia.helperkit.helper.FileUtils.getFileName(context, uri)
                    ?: (System.currentTimeMillis().toString() + "." + type),
                context
            )
            // If no stream can be opened, the empty file just created is returned rather than
            // null.
            val input = context.contentResolver.openInputStream(uri) ?: return file
            input.buffered().use { stream ->
                try {
                    FileOutputStream(file).use { out -> stream.transferToCopied(out) }
                } catch (e: Exception) {
                    e.printStackTrace()
                    return null
                }
            }
            file
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Copies all bytes of this stream into [out].
     *
     * @return The number of bytes copied.
     */
    @Throws(IOException::class)
    fun InputStream.transferToCopied(out: OutputStream): Long {
        // Reads in 8192-byte chunks until read returns -1. For example, 20000 bytes take reads of
        // 8192, 8192 and 3616.
        val buffer = ByteArray(8192)
        var copied = 0L
        while (true) {
            val read = read(buffer, 0, 8192)
            if (read < 0) {
                return copied
            }
            out.write(buffer, 0, read)
            copied += read
        }
    }

    @Throws(IOException::class)
    fun createFile(filenameWithExt: String, context: Context): File {
        Timber.d("createFile: ")
        // Files land in the app cache dir, so the system may clear them.
        val cacheDir = context.cacheDir?.absolutePath
            ?: throw IOException("Failed to get Picture Directory Access")
        val fileCopied = cacheDir + File.separator + filenameWithExt
        var file = File(cacheDir)
        if (!file.exists()) {
            file.mkdirs()
        }
        // canonicalPath resolves ".." and symlinks. The trailing separator keeps a sibling such as
        // "cache2" from passing the prefix check, and a name like "../x" throws.
        val baseDir = file.canonicalPath + File.separator
        file = File(fileCopied)
        if (!file.canonicalPath.startsWith(baseDir)) {
            throw IOException("File name resolves outside the cache directory")
        }
        // createNewFile returns false if the file exists, and the existing file is returned as is.
        file.createNewFile()
        return file
    }

}
