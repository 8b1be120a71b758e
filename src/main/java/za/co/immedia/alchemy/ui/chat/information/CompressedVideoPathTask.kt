package za.co.immedia.alchemy.ui.chat.information

import java.io.File

/**
 * The directory and file are fixed when the task is made and read when it runs.
 */
class CompressedVideoPathTask(private val fragment: ChatMessageKtFragment,
                              private val rawVideoFileDir: String, private val file: File) {
    fun run(): String? {
        return fragment.compressVideoAsync("false", rawVideoFileDir, file.path)
    }
}
