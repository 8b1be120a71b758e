/*
 * Kinds of downloadable content; DownloadTasks saves the chosen constant's name with the offline
 * record.
 */
package za.co.immedia.alchemy.dlc

enum class ContentType {
    MIX_CONTENT,
    ON_DEMAND
}
