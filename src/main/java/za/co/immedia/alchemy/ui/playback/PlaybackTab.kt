/*
 * Enumerates the playback screen tabs, with NONE meaning no tab selected.
 */
package za.co.immedia.alchemy.ui.playback

enum class PlaybackTab {
    NOW,
    LIVE,
    PLAYLIST,
    NONE;
}
