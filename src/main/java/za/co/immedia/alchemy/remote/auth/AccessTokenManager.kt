/*
 * Refreshes the stored user's tokens with a refresh-token grant and reports the outcome through a
 * TokenRefreshListener. refresh reads the user from SettingsHelper and fails at once when there is
 * no refresh token. Otherwise it runs the API call on a new executor and blocks the caller until
 * that task ends or one minute passes. On success, the new access token, refresh token and expiry
 * are saved to settings before the listener receives the new token.
 */
package za.co.immedia.alchemy.remote.auth

import android.text.TextUtils
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.exceptions.UserNotRegisteredException
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.remote.api.factory.TokenApiCallFactory
import za.co.immedia.alchemy.remote.exception.ApiException
import za.co.immedia.alchemy.remote.misc.ApiCallback
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.helperkit.model.AccessTokenResponse
import za.co.immedia.helperkit.model.ApplicationUser

object AccessTokenManager {

    @JvmStatic
    fun refresh(listener: TokenRefreshListener) {
        val settingsHelper = SettingsHelper(App.getAppContext(), GsonFactory.getInstance())
        val applicationUser = settingsHelper.applicationUser

        // With no stored user or an empty refresh token, the listener gets a
        // UserNotRegisteredException on the calling thread and no network call is made.
        if (applicationUser == null || TextUtils.isEmpty(applicationUser.refreshToken)) {
            listener.onTokenRefreshError(UserNotRegisteredException())
            return
        }

        val service = Executors.newCachedThreadPool()
        service.execute {
            val refreshToken = applicationUser.refreshToken

            TokenApiCallFactory.refreshToken(
                "refresh_token",
                refreshToken,
                object : ApiCallback<AccessTokenResponse> {
                    override fun onSuccess(t: AccessTokenResponse) {
                        FileLog.d("Access token refreshed successfully!")

                        applicationUser.accessToken = t.accessToken
                        applicationUser.refreshToken = t.refreshToken
                        applicationUser.setAccessTokenExpiryTimeStamp(t.expiresIn)
                        settingsHelper.setUser(applicationUser)

                        listener.onTokenRefreshed(t.accessToken)
                    }

                    override fun onFailure(e: ApiException) {
                        listener.onTokenRefreshError(e)
                    }
                }
            )

        }
        // shutdown lets the queued task run to completion. awaitTermination then holds the caller
        // for up to one minute, and its result is false if the task was still running at the
        // timeout.
        service.shutdown()
        try {
            val result = service.awaitTermination(1, TimeUnit.MINUTES)
            FileLog.d("Token refresh task finished: $result")
        } catch (e: InterruptedException) {
            FileLog.e(e)
        }
    }

    interface TokenRefreshListener {
        fun onTokenRefreshed(newToken: String)
        fun onTokenRefreshError(t: Throwable)
    }
}
