package za.co.immedia.alchemy.ui.chat.information

import java.io.File

import kotlin.jvm.internal.Ref

/**
 * The directory is read from the shared Ref when run, so later writes are seen.
 */
class CompressedVideoPathTask(private val fragment: ChatMessageKtFragment,
                              private val rawVideoFileDir: Ref.ObjectRef<String>, private val file: File) {
    fun run(): String? {
        return fragment.compressVideoAsync("false", rawVideoFileDir.element, file.path)
    }
}
