package za.co.immedia.helperkit.utils

import android.net.Uri

/**
 * Recognises YouTube links and reads the video id from them.
 */
object YouTubeHelper {

    @JvmStatic
    fun isYoutubeUrl(url: String?): Boolean = getVideoId(url) != null

    /** The id of youtube.com/watch?v=ID, youtu.be/ID, youtube.com/embed/ID or /shorts/ID links. */
    @JvmStatic
    fun getVideoId(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val uri = Uri.parse(url.trim())
        val host = uri.host?.lowercase()?.removePrefix("www.")?.removePrefix("m.") ?: return null
        val id = when (host) {
            "youtu.be" -> uri.pathSegments.firstOrNull()
            "youtube.com", "music.youtube.com" -> uri.getQueryParameter("v")
                ?: uri.pathSegments.takeIf { it.size > 1 && it[0] in listOf("embed", "shorts", "v", "live") }?.get(1)
            else -> null
        }
        return id?.takeIf { it.isNotBlank() }
    }
}
