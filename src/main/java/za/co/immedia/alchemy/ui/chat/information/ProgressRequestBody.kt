/*
 * Streams a file into an OkHttp request in 8192-byte chunks and calls onProgress after each chunk
 * with the whole percentage written so far. contentLength and writeTo both read the file's length
 * at the time they are called.
 */
package za.co.immedia.alchemy.ui.chat.information

import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink

/**
 * A file upload body that reports the percentage written after each chunk.
 */
class ProgressRequestBody(
    private val file: File,
    private val contentType: MediaType?,
    private val onProgress: (Int) -> Unit
) : RequestBody() {
    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = file.length()
        var written = 0L
        val buffer = ByteArray(8192)
        file.inputStream().use { input ->
            var read = input.read(buffer)
            while (read != -1) {
                sink.write(buffer, 0, read)
                written += read
                // Integer division rounds down: 8192 of 20000 bytes gives 40. An empty file
                // reports 100 instead of dividing by zero.
                onProgress(if (total > 0) (written * 100 / total).toInt() else 100)
                read = input.read(buffer)
            }
        }
    }
}
