package za.co.immedia.alchemy.utils

import java.io.File
import java.util.Collections
import java.util.LinkedHashSet

/**
 * Helper to look up file types.
 */
@Suppress("MemberVisibilityCanBePrivate")
object FileTypeHelper {

    /**
     * A map that maps an extension to its FileType.
     *
     * This map includes unique pairs of extensions and their FileType. Wrapped in an unmodifiable map, so it can't
     * be changed from outside.
     */
    private val FILE_TYPES = Collections.unmodifiableMap(
        mapOf(
            // Images
            "jpg" to FileType.IMAGE, "jpeg" to FileType.IMAGE, "png" to FileType.IMAGE, "raw" to FileType.IMAGE,
            "arw" to FileType.IMAGE, "rw2" to FileType.IMAGE, "gif" to FileType.IMAGE, "bmp" to FileType.IMAGE,
            "tif" to FileType.IMAGE, "tiff" to FileType.IMAGE, "webp" to FileType.IMAGE, "psd" to FileType.IMAGE,

            // Audio
            "mp3" to FileType.AUDIO, "wma" to FileType.AUDIO, "ogg" to FileType.AUDIO, "wav" to FileType.AUDIO,
            "aac" to FileType.AUDIO, "m4a" to FileType.AUDIO, "flac" to FileType.AUDIO, "aif" to FileType.AUDIO,
            "aiff" to FileType.AUDIO, "aifc" to FileType.AUDIO, "aifr" to FileType.AUDIO, "midi" to FileType.AUDIO,
            "mid" to FileType.AUDIO, "rmi" to FileType.AUDIO, "mp2" to FileType.AUDIO, "opus" to FileType.AUDIO,

            // Documents
            "doc" to FileType.DOCUMENT, "docx" to FileType.DOCUMENT, "odt" to FileType.DOCUMENT, "xls" to FileType.DOCUMENT,
            "xlsx" to FileType.DOCUMENT, "ods" to FileType.DOCUMENT, "ppt" to FileType.DOCUMENT, "pptx" to FileType.DOCUMENT,
            "pps" to FileType.DOCUMENT, "odp" to FileType.DOCUMENT,
            "one" to FileType.DOCUMENT, "pdf" to FileType.DOCUMENT,
            "application/pdf" to FileType.DOCUMENT,
            "application/msword" to FileType.DOCUMENT,
            "application/vnd.ms-word.document.macroEnabled.12" to FileType.DOCUMENT,
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" to FileType.DOCUMENT,
            "application/vnd.openxmlformats-officedocument.wordprocessingml.template" to FileType.DOCUMENT,
            "application/vnd.ms-word.template.macroEnabled.12" to FileType.DOCUMENT,
            "application/vnd.ms-excel" to FileType.DOCUMENT,
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" to FileType.DOCUMENT,
            "application/vnd.ms-excel.sheet.binary.macroEnabled.12" to FileType.DOCUMENT,
            "application/vnd.ms-excel.sheet.macroEnabled.12" to FileType.DOCUMENT,
            "application/vnd.ms-powerpoint" to FileType.DOCUMENT,
            "application/vnd.ms-powerpoint.template.macroEnabled.12" to FileType.DOCUMENT,
            "application/vnd.openxmlformats-officedocument.presentationml.template" to FileType.DOCUMENT,
            "application/vnd.ms-powerpoint.addin.macroEnabled.12" to FileType.DOCUMENT,
            "application/vnd.openxmlformats-officedocument.presentationml.slideshow" to FileType.DOCUMENT,
            "application/vnd.ms-powerpoint.slideshow.macroEnabled.12" to FileType.DOCUMENT,
            "application/vnd.ms-powerpoint.presentation.macroEnabled.12" to FileType.DOCUMENT,
            "application/vnd.openxmlformats-officedocument.presentationml.presentation" to FileType.DOCUMENT,

            // Video
            "avi" to FileType.VIDEO, "mov" to FileType.VIDEO, "mpg" to FileType.VIDEO, "mp4" to FileType.VIDEO,
            "flv" to FileType.VIDEO, "wmv" to FileType.VIDEO, "mkv" to FileType.VIDEO, "mpeg" to FileType.VIDEO,
            "mpe" to FileType.VIDEO, "mpv" to FileType.VIDEO, "m1v" to FileType.VIDEO, "m4v" to FileType.VIDEO,
            "ifv" to FileType.VIDEO, "qt" to FileType.VIDEO, "rm" to FileType.VIDEO, "3gp" to FileType.VIDEO,
            "ts" to FileType.VIDEO, "webm" to FileType.VIDEO,

            // Archives
            "zip" to FileType.ARCHIVE, "zipx" to FileType.ARCHIVE, "rar" to FileType.ARCHIVE, "7z" to FileType.ARCHIVE,
            "ace" to FileType.ARCHIVE, "arj" to FileType.ARCHIVE, "cab" to FileType.ARCHIVE, "tar" to FileType.ARCHIVE,
            "gz" to FileType.ARCHIVE
        )
    )


    /**
     * Get [File] type.
     *
     * @param file The [File].
     * @return This extension's type. Returns [FileType.UNKNOWN] if type not found.
     */
    @JvmStatic
    fun getType(file: File): FileType {
        // FileUtils.getExtension lowercases with Locale.ROOT, so "Photo.JPG" looks up "jpg". A
        // name with no dot gives "", which is not a key, so the result is UNKNOWN.
        val extension: String = FileUtils.getExtension(file)
        // Lookups are exact and case-sensitive. Keys with capitals or slashes, such as the MIME
        // strings, can only match through getType(String) with that exact text, because a file's
        // extension is lowercased text after the last dot.
        return getType(extension)
    }


    /**
     * Get extension type.
     *
     * @param extension File's extension without decimal.
     * @return This extension's type. Returns [FileType.UNKNOWN] if type not found.
     */
    @JvmStatic
    fun getType(extension: String): FileType = FILE_TYPES[extension] ?: FileType.UNKNOWN

    /**
     * Whether the given extension is unknown (doesn't have an assigned type).
     *
     * @param extension Extension without decimal.
     */
    @JvmStatic
    fun isUnknown(extension: String): Boolean = !FILE_TYPES.containsKey(extension)


    /**
     * Get all extensions of a type.
     *
     *
     * Will return empty set if there are no extensions of type [FileType.UNKNOWN].
     *
     * @param fileType The [FileType].
     * @return Set of extensions of the provided [FileType].
     */
    @JvmStatic
    fun getExtensions(fileType: FileType): MutableSet<String> {
        // mapOf keeps insertion order and the set is a LinkedHashSet, so extensions come back in
        // the order they are listed above.
        val types: MutableSet<String> = LinkedHashSet()

        // Every call scans the whole map. No pair maps to FileType.UNKNOWN, so that type yields an
        // empty set.
        FILE_TYPES.forEach { (extension: String, type: FileType) ->
            if (type == fileType) types.add(extension)
        }

        // A fresh set is built per call, so callers may change it without touching FILE_TYPES.
        return types
    }

    /* 	Documents  */

    /**
     * Get document File type
     */
    @JvmStatic
    fun getDocumentFileType(extension: String): DocumentFileType? = DocumentFileType.getType(extension)

    /**
     * @return `true` if the document file is valid.
     */
    @JvmStatic
    fun isDocumentFile(extension: String): Boolean = DocumentFileType.EXTENSIONS[extension] != null
    /**
     * Both overloads check DocumentFileType.EXTENSIONS. The File form lowercases the extension
     * first, while the String form uses the key as given.
     */
    @JvmStatic
    fun isDocumentFile(file: File): Boolean = DocumentFileType.EXTENSIONS[FileUtils.getExtension(file)] != null

}
