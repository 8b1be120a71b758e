/*
 * States a download can report; DownloadTasks.getState returns one of them for each content id.
 */
package za.co.immedia.alchemy.dlc

enum class DownloadState {
    DOWNLOADING,
    DOWNLOADED,
    CANCELLED,
    QUEUED,
    STATELESS
}
