package za.co.immedia.alchemy.dlc

/**
 * A download that failed (HTTP status, network or file error).
 */
class DownloadException(message: String?, cause: Throwable? = null) : Exception(message, cause)
