package za.co.immedia.smartbillboards.models

/**
 * The outcome of a billboard call: SUCCESS with the data the server answered (any HTTP status),
 * or ERROR with a message when the call could not be made.
 */
data class Resource<T>(val status: Status?, val data: T?, val message: String?) {

    enum class Status {
        SUCCESS, ERROR
    }
}
