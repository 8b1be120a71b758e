/*
 * Builds one Retrofit instance for the news service when the object is first accessed. It uses
 * TenantConfig.newsBaseUrl as the base URL, Gson conversion, and an OkHttp client with 30-second
 * timeouts and full body logging. When a news base URL is set, an application interceptor adds
 * Host, consumer-key and User-Agent headers to each request; otherwise requests pass unchanged.
 * The base URL is read once, but the header values are read again for every request. createService
 * hands out proxies that all share this instance.
 */
package za.co.immedia.alchemy.remote.api.factory

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.Utility

object CosmosRetrofitFactory {
    private val retrofit: Retrofit = run {
        // BODY level logs the headers and bodies of every request and response.
        val logger: HttpLoggingInterceptor = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        val okhttpClient: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(logger)
            .addInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    // With no news base URL configured, no tenant headers are added.
                    val request: Request = if (TenantConfig.newsBaseUrl.length > 0) {
                        chain.request().newBuilder()
                            // Host is the news base URL stripped of scheme and slashes
                            .addHeader(
                                "Host", TenantConfig
                                    .newsBaseUrl
                                    .replace("https://", "")
                                    .replace("/", "")
                            )
                            .addHeader("consumer-key", TenantConfig.newsConsumerKey)
                            .run {
                                // Fetched for each request, so a changed user agent takes effect
                                // without rebuilding the client.
                                val userAgent:String = Utility.getUserAgent()
                                addHeader("User-Agent", userAgent)
                                build()
                            }

                    } else {
                        // Rebuilds the request unchanged.
                        chain.request().newBuilder().build()
                    }
                    return chain.proceed(request)
                }
            })
            .addNetworkInterceptor(object : Interceptor {
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {
                    val originalRequest = chain.request()

                    val requestBuilder: Request.Builder = originalRequest.newBuilder()

                    val request = requestBuilder.build()

                    return chain.proceed(request)
                }
            })
            .build()
        // Retrofit rejects a base URL that fails to parse or whose path lacks a trailing slash, so
        // creating the object fails in that case.
        return@run Retrofit.Builder()
            .baseUrl(TenantConfig.newsBaseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okhttpClient)
            .build()
    }


    @JvmStatic
    fun <S> createService(serviceClass: Class<S>): S {
        return retrofit.create(serviceClass)
    }
}
