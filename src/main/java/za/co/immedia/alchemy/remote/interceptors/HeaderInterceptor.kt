/*
 * Adds client Basic authentication, form and JSON content headers, a User-Agent and an api-version
 * query parameter to each request before passing it on.
 */
package za.co.immedia.alchemy.remote.interceptors

import android.util.Base64
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.utils.Utility
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper

class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val authClient = TenantConfigurationHelper.getInstance()
            .getAuthClientCredentials(App.getAppContext())
        // The tenant client credentials string is Base64-encoded without line breaks, because the
        // Basic scheme needs one unbroken header value.
        val authString = Base64.encodeToString(authClient.toByteArray(), Base64.NO_WRAP)
        val basicAuthorization = "Basic $authString"

        var request = chain.request()
        val httpUrl = request.url.newBuilder().addQueryParameter("api-version", "1.21.0").build()

        // addHeader appends rather than replaces, so a request that already has an Authorization
        // header carries both values.
        val requestBuilder = request.newBuilder().url(httpUrl)
            .addHeader("Authorization", basicAuthorization)
            .addHeader("Content-type", "application/x-www-form-urlencoded")
            .addHeader("accept", "application/json")
        request = requestBuilder.addHeader("User-Agent", Utility.getUserAgent()).build()

        return chain.proceed(request)
    }
}
