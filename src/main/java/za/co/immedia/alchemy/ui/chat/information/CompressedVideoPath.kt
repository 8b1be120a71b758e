/*
 * Passes the file's path and raw video directory to compressVideoAsync and returns its result.
 */
package za.co.immedia.alchemy.ui.chat.information

import java.io.File

internal fun ChatThreadActivity.compressedVideoPath(rawVideoFileDir :String, file :File): String? {
    return compressVideoAsync("false", rawVideoFileDir, file .path)
}
