package za.co.immedia.alchemy.remote.exception

import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * A failed API call. For an HTTP error, code is its status and message the body's "message" (or
 * the body itself); otherwise code is null and message is the cause's.
 */
class ApiException(throwable: Throwable) : Exception(messageOf(throwable), throwable) {

    val code: Int? = (throwable as? HttpException)?.code()

    private companion object {
        fun messageOf(throwable: Throwable): String? {
            val body = (throwable as? HttpException)?.response()?.errorBody()?.string()
            if (body.isNullOrEmpty()) return throwable.message
            return try {
                JsonParser.parseString(body).asJsonObject.get("message")?.asString ?: body
            } catch (e: Exception) {
                body
            }
        }
    }
}
