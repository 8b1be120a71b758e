/*
 * Builds its own Retrofit client once, when the object is first used, against the api_base_url
 * resource. The client uses RxJava2 call adapting and the lenient Gson converter. refreshToken
 * subscribes to the token request and reports to the callback.
 */
package za.co.immedia.alchemy.remote.api.factory

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.remote.interceptors.AuthTokenAPI
import za.co.immedia.alchemy.remote.interceptors.HeaderInterceptor
import za.co.immedia.alchemy.remote.misc.ApiCallback
import za.co.immedia.alchemy.remote.misc.JSON
import za.co.immedia.helperkit.model.AccessTokenResponse

/**
 * Token calls on a client with the client credentials and no authenticator.
 */
object TokenApiCallFactory : ApiCallFactory() {

    private val api = Retrofit.Builder()
        .baseUrl(App.getAppContext().getString(R.string.api_base_url))
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonCustomConverterFactory.create(JSON().gson))
        .client(OkHttpClient.Builder().addInterceptor(HeaderInterceptor()).build())
        .build()
        .create(AuthTokenAPI::class.java)

    fun refreshToken(grantType: String, refreshToken: String, callback: ApiCallback<AccessTokenResponse>) {
        subscribe(api.refreshToken(grantType, refreshToken), callback)
    }
}
