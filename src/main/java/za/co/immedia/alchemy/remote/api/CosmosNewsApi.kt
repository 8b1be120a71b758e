/*
 * Declares the news service's Retrofit calls for articles, sections, newsletters and user
 * accounts. Each method returns an unstarted Call, so the caller chooses execute or enqueue. A
 * call for the signed-in reader takes the access token either as an access_token query parameter
 * or as a field of its request body.
 */
package za.co.immedia.alchemy.remote.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import za.co.immedia.alchemy.remote.model.news.CosmosAccessTokenResponse
import za.co.immedia.alchemy.remote.model.news.CosmosResetPasswordResponse
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateNewsLetterRequest
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileRequest
import za.co.immedia.alchemy.remote.model.news.CosmosUpdateProfileResponse
import za.co.immedia.alchemy.remote.model.news.CosmosUserCreateResponse
import za.co.immedia.alchemy.remote.model.news.CosmosUserMeResponse
import za.co.immedia.alchemy.remote.model.news.NewsDetailRequest
import za.co.immedia.alchemy.remote.model.news.NewsDetailResponse
import za.co.immedia.alchemy.remote.model.news.NewsGetAllRequest
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse
import za.co.immedia.alchemy.remote.model.news.NewsLetterProfileResponse
import za.co.immedia.alchemy.remote.model.news.NewsLettersResponse
import za.co.immedia.alchemy.remote.model.news.NewsSectionRequest
import za.co.immedia.alchemy.remote.model.news.NewsSectionResponse
import za.co.immedia.alchemy.remote.model.news.ResetPasswordRequest

/**
 * The news service (built with CosmosRetrofitFactory). Paths are relative, so they stay under the
 * base URL's path.
 */
interface CosmosNewsApi {

    /** One page of articles; an empty page ends the list. */
    @POST("api/articles")
    fun getAllNews(@Body request: NewsGetAllRequest): Call<NewsGetAllResponse>

    @POST("api/sections")
    fun getAllSection(@Body request: NewsSectionRequest): Call<NewsSectionResponse>

    @POST("api/article")
    fun getNewsDetail(@Body request: NewsDetailRequest): Call<NewsDetailResponse>

    @GET("api/newsletters")
    fun getAllNewsLetters(): Call<NewsLettersResponse>

    /**
     * Reads the reader's newsletter subscriptions. updateNewsLettersProfile writes them back on
     * the same path, and both put the token in the query.
     */
    @GET("api/newsletters/profile")
    fun getNewsLettersProfile(@Query("access_token") token: String): Call<NewsLetterProfileResponse>

    /**
     * The chosen newsletters go in the body as a list of numbers. The result is typed Any, so its
     * body has no fixed shape.
     */
    @POST("api/newsletters/profile")
    fun updateNewsLettersProfile(
        @Body request: CosmosUpdateNewsLetterRequest,
        @Query("access_token") token: String
    ): Call<Any>

    /** body: {"email"} */
    @POST("api/users")
    fun userCreate(@Body body: Map<String, String>): Call<CosmosUserCreateResponse>

    /** body: {"email", "password"} */
    @POST("api/token")
    fun issueAccessToken(@Body body: Map<String, String>): Call<CosmosAccessTokenResponse>

    /**
     * The access token travels inside CosmosUpdateProfileRequest, not as a query parameter as in
     * userMe.
     */
    @POST("api/users/profile")
    fun updateProfile(@Body request: CosmosUpdateProfileRequest): Call<CosmosUpdateProfileResponse>

    @GET("api/users/me")
    fun userMe(@Query("access_token") token: String): Call<CosmosUserMeResponse>

    /**
     * Asks for a password reset; success and error in the response tell the outcome.
     */
    @POST("api/users/reset-password")
    fun resetPassword(@Body request: ResetPasswordRequest): Call<CosmosResetPasswordResponse>
}
