/*
 * cancel() may come from any thread. It only raises a flag unless the download is still queued,
 * and download() checks that flag before starting and before each buffer read. Any failure,
 * including cancellation, deletes the partial file and sets a terminal state.
 */
package za.co.immedia.alchemy.dlc

import android.os.Handler
import android.os.Looper
import za.co.immedia.alchemy.App
import za.co.immedia.commonresourcekit.utils.security.FileEncryptionProvider
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.CipherOutputStream

/**
 * Fetches one item's file into the app's files folder, encrypted for the offline players when
 * asked, reporting progress (percent) to its listeners on the main thread. download() blocks, so
 * it runs on the download queue; until it starts the download is QUEUED.
 */
class Downloader {

    interface Listener {
        fun onProgressUpdate(progress: Int)
        fun onComplete(output: File)
        fun onCancelled()
        fun onError(e: DownloadException)
    }

    private val listeners = CopyOnWriteArrayList<Listener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    var state = DownloadState.QUEUED
        private set

    @Volatile
    var progress = 0
        private set

    var contentId = ""
        private set

    @Volatile
    private var cancelled = false

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    /**
     * While the download is queued, cancellation is reported at once. During a transfer, the loop
     * sees the flag on its next pass and the catch block reports it. After completion the flag has
     * no effect.
     */
    fun cancel() {
        cancelled = true
        if (state == DownloadState.QUEUED) {
            state = DownloadState.CANCELLED
            notify { it.onCancelled() }
        }
    }

    fun download(id: String, url: String, contentType: ContentType, encrypt: Boolean) {
        contentId = id
        if (cancelled) return
        state = DownloadState.DOWNLOADING
        val context = App.getAppContext()
        // For a type constant named X and id 42, the file is filesDir/x/42; the type folder is
        // created if absent.
        val output = File(File(context.filesDir, contentType.name.lowercase()).apply { mkdirs() }, id)
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url).openConnection() as HttpURLConnection
            // A 404, for example, throws here, and the catch block reports onError with the status
            // in the message.
            if (connection.responseCode !in 200..299) {
                throw DownloadException("Download failed with status ${connection.responseCode}")
            }
            // This is -1 when the server sends no length; percent then stays 0 until completion
            // sets 100.
            val total = connection.contentLengthLong
            var stream: OutputStream = FileOutputStream(output)
            if (encrypt) {
                // The bytes on disk are then cipher text; closing the stream through use lets the
                // cipher write its final block.
                stream = CipherOutputStream(stream, FileEncryptionProvider.getInstance(context).encryptionCipher)
            }
            connection.inputStream.use { input ->
                stream.use { out ->
                    val buffer = ByteArray(8192)
                    var read = 0L
                    while (true) {
                        if (cancelled) throw DownloadException("Cancelled")
                        val count = input.read(buffer)
                        if (count < 0) break
                        out.write(buffer, 0, count)
                        read += count
                        // Long arithmetic avoids overflow on large files. With a total of
                        // 1,000,000, one 8,192-byte read gives 0 and a second gives 1, and
                        // listeners hear only changes.
                        val percent = if (total > 0) (read * 100 / total).toInt() else 0
                        if (percent != progress) {
                            progress = percent
                            notify { it.onProgressUpdate(percent) }
                        }
                    }
                }
            }
            progress = 100
            state = DownloadState.DOWNLOADED
            notify { it.onComplete(output) }
        } catch (e: Exception) {
            output.delete()
            if (cancelled) {
                state = DownloadState.CANCELLED
                notify { it.onCancelled() }
            } else {
                state = DownloadState.STATELESS
                val error = e as? DownloadException ?: DownloadException(e.message, e)
                notify { it.onError(error) }
            }
        } finally {
            connection?.disconnect()
        }
    }

    private fun notify(event: (Listener) -> Unit) {
        // CopyOnWriteArrayList iterates a snapshot taken when the posted task runs, so listeners
        // added before then still receive the event.
        mainHandler.post { listeners.forEach(event) }
    }
}
