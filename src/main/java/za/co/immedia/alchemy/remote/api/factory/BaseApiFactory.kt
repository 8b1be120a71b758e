/*
 * Builds Retrofit service proxies against the base URL from the app's string resources, with an
 * RxJava 2 call adapter and a Gson converter configured by JSON(). Two OkHttp builders share
 * 60-second read and connect timeouts and the media type interceptor. The authorised builder also
 * adds token authorization and an authenticator. Each create method builds a new client and
 * Retrofit instance from these shared builders, so every factory object gets its own client.
 */
package za.co.immedia.alchemy.remote.api.factory

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.remote.auth.TokenAuthorization
import za.co.immedia.alchemy.remote.interceptors.AuthAuthenticator
import za.co.immedia.alchemy.remote.interceptors.MediaTypeInterceptor
import za.co.immedia.alchemy.remote.misc.JSON

abstract class BaseApiFactory {

    companion object {

        /**
         * Reads the app context when the companion first initialises, so App must already be set
         * up before any factory is touched.
         */
        private val adapterBuilder = Retrofit.Builder()
            .baseUrl(App.getAppContext().getString(R.string.api_base_url))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonCustomConverterFactory.create(JSON().gson))

        /**
         * OkHttp calls the authenticator on an authentication challenge response;
         * TokenAuthorization runs on every request.
         */
        private val authorizedOkBuilder = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(MediaTypeInterceptor())
            .authenticator(AuthAuthenticator())
            .addInterceptor(TokenAuthorization())

        private val nonAuthorizedOkBuilder = OkHttpClient.Builder()
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .addInterceptor(MediaTypeInterceptor())

        /**
         * Sets the client on the shared Retrofit builder before building, so each call replaces
         * the client left by the previous one.
         */
        fun <S> createAuthorisedService(serviceClass: Class<S>): S {
            return adapterBuilder
                .client(
                    authorizedOkBuilder.build()
                )
                .build()
                .create(serviceClass)
        }

        fun <S> createNonAuthorisedService(serviceClass: Class<S>): S {
            return adapterBuilder
                .client(
                    nonAuthorizedOkBuilder.build()
                )
                .build()
                .create(serviceClass)
        }

        /**
         * Uses the same non-authorised client configuration as createNonAuthorisedService.
         */
        fun <S> createAzureService(serviceClass: Class<S>): S {
            return adapterBuilder
                .client(
                    nonAuthorizedOkBuilder.build()
                )
                .build()
                .create(serviceClass)
        }
    }
}
