/*
 * Logs each request, then the time and headers of its response. On a 401 it asks
 * AccessTokenManager to refresh the token and retries the request once with the new bearer token.
 */
package za.co.immedia.alchemy.remote.interceptors

import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response
import za.co.immedia.alchemy.remote.auth.AccessTokenManager
import za.co.immedia.alchemy.utils.FileLog

class ResponseInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val t1 = System.nanoTime()
        FileLog.d(String.format("Sending request %s", request.url))

        var response = chain.proceed(request)

        val t2 = System.nanoTime()
        // Elapsed nanoseconds are divided by 1e6 to give milliseconds; for example, a 12,345,678
        // ns gap prints as 12.3ms.
        FileLog.d(
            String.format(
                Locale.UK, "Received response for %s in %.1fms%n%s", response.request.url,
                (t2 - t1) / 1e6, response.headers
            )
        )

        if (response.code == 401) {
            FileLog.d("Access token expired. Refreshing access token")

            val tokenRefreshListener = object : AccessTokenManager.TokenRefreshListener {
                override fun onTokenRefreshed(newToken: String) {
                    FileLog.d("Access token refreshed.")
                    val newRequest = request.newBuilder()
                        .removeHeader("Authorization")
                        .addHeader("Authorization", "Bearer $newToken")
                        .build()
                    // The 401 response is closed before the retry so that its body does not keep
                    // holding the connection.
                    response.close()
                    response = chain.proceed(newRequest)
                }

                override fun onTokenRefreshError(t: Throwable) {
                    FileLog.e("Access token refresh failed.", t)
                }
            }

            // refresh blocks here for up to one minute. The retried response is returned only if
            // onTokenRefreshed has reassigned response by then; otherwise the original 401 is
            // returned.
            AccessTokenManager.refresh(tokenRefreshListener)
            return response
        }

        return response
    }
}
