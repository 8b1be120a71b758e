package za.co.immedia.alchemy.remote.interceptors

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.helperkit.model.AccessTokenResponse

/**
 * The token endpoint, reached through HeaderInterceptor (client Basic credentials, form encoding
 * and api-version).
 */
interface AuthTokenAPI {

    @FormUrlEncoded
    @POST("/api/{tenantId}/token")
    suspend fun refreshAuthToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Path("tenantId") tenantId: String = TenantConfig.id
    ): Response<AccessTokenResponse>

    /**
     * The same request for TokenApiCallFactory; an error status fails the Observable.
     */
    @FormUrlEncoded
    @POST("/api/{tenantId}/token")
    fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String,
        @Path("tenantId") tenantId: String = TenantConfig.id
    ): Observable<AccessTokenResponse>
}
