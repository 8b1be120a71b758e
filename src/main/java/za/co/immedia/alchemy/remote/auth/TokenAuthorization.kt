package za.co.immedia.alchemy.remote.auth

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.utils.settings.SettingsHelper

/**
 * Adds the signed-in user's access token as a Bearer Authorization header, read from settings at
 * request time. With nobody signed in the request goes on unchanged.
 */
class TokenAuthorization : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = SettingsHelper(App.getAppContext(), GsonFactory.getInstance()).accessToken
            ?: return chain.proceed(chain.request())
        return chain.proceed(
            chain.request().newBuilder().header("Authorization", "Bearer $accessToken").build()
        )
    }
}
