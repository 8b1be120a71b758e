/*
 * Appends a JSON Accept header and the app's User-Agent to every outgoing request, and logs its
 * URL through Timber before passing it down the chain.
 */
package za.co.immedia.alchemy.remote.interceptors

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import timber.log.Timber
import za.co.immedia.alchemy.utils.Utility

class MediaTypeInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val requestBuilder = original.newBuilder()
        requestBuilder.addHeader("Accept", "application/json")
        requestBuilder.addHeader("User-Agent", Utility.getUserAgent())

        Timber.d("Request ==== " + chain.request().url)
        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
