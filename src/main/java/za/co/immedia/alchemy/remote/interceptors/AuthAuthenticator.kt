/*
 * Implements OkHttp's Authenticator so that a rejected request can be retried with a new bearer
 * token. authenticate blocks in runBlocking while getNewToken builds a one-off Retrofit client,
 * with HeaderInterceptor and basic logging, and calls the refresh-token endpoint. A 200 with a
 * body stores the new tokens and returns a copy of the failed request with the new Authorization
 * header. A 400 posts an AuthEvent through AuthEventNotifier for the UI, and every other outcome
 * returns null.
 */
package za.co.immedia.alchemy.remote.interceptors

import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.interactors.ChatsViewModel
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.helperkit.model.AccessTokenResponse
import za.co.immedia.helperkit.model.ApplicationUser

class AuthAuthenticator : Authenticator {

    // Make a new token refresh call
    // If successful, make a call to the original request with the new token
    // If the refresh is rejected, notify the UI

    override fun authenticate(route: Route?, response: Response): Request? = runBlocking {
        var request: Request? = null
        val settingsHelper = SettingsHelper(App.getAppContext(), GsonFactory.getInstance())
        // Returning null tells OkHttp not to retry, so the failed response goes back to the caller
        // unchanged.
        val user = settingsHelper.applicationUser ?: return@runBlocking null
        val refreshToken = user.refreshToken
        if (refreshToken.isNullOrEmpty()) return@runBlocking null

        val tokenResponse = getNewToken(user)

        // Codes other than 200 and 400 fall through with request still null; for example, a 500
        // from the token endpoint gives neither a retry nor a UI event.
        when (tokenResponse.code()) {
            200 -> {
                val accessTokenResponse = tokenResponse.body()
                if (accessTokenResponse != null) {
                    user.accessToken = accessTokenResponse.accessToken
                    user.refreshToken = accessTokenResponse.refreshToken
                    user.setAccessTokenExpiryTimeStamp(accessTokenResponse.expiresIn)
                    // The user is saved before the retry is built, so later reads of the stored
                    // user see the refreshed tokens.
                    settingsHelper.setUser(user)
                    // header replaces any existing Authorization value instead of adding a second
                    // one.
                    request = response.request.newBuilder().header(
                        "Authorization",
                        "Bearer ${accessTokenResponse.accessToken}"
                    ).build()
                }
            }
            400 -> {
                notifyUIOfTokenFailure(
                    ChatsViewModel.ErrorModel(tokenResponse.message(), 1, status = 403)
                )
            }
        }

        request
    }

    private suspend fun getNewToken(user: ApplicationUser): retrofit2.Response<AccessTokenResponse> {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC

        val httpClient = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(loggingInterceptor)

        val retrofit = Retrofit.Builder()
            .baseUrl(App.getAppContext().getString(R.string.api_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClient.build())
            .build()

        val authTokenApi = retrofit.create(AuthTokenAPI::class.java)

        return authTokenApi.refreshAuthToken("refresh_token", user.refreshToken)
    }

    private fun notifyUIOfTokenFailure(errorModel: ChatsViewModel.ErrorModel) {
        AuthEventNotifier.postEvent(AuthEvent(errorModel = errorModel))
    }
}
