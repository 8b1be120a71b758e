/*
 * Names the two library sections, downloads and playlists.
 */
package za.co.immedia.alchemy.ui.playback

enum class LibraryTab {
    DOWNLOAD,
    PLAYLIST
}
