/*
 * Defines the tenant-scoped Retrofit calls for the mixed feed: item lists by category or feed,
 * categories, menus, adverts, the live feed, download links, and adding or removing reactions.
 * Many endpoints appear twice, once as a suspend function returning Response and once returning an
 * RxJava Observable, so coroutine and Rx callers reach the same URL. The paths have no leading
 * slash, so Retrofit resolves them under the base URL's path. Nullable query parameters left null
 * are omitted from the URL, while non-null defaults such as limit or the fixed api-version are
 * always sent.
 */
package za.co.immedia.alchemy.remote.api

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.ondemand.pojo.OnDemandVideoDetailResponse
import za.co.immedia.alchemy.ondemand.pojo.OnDemandVideoHomeList
import za.co.immedia.alchemy.remote.model.mix.CategoriesDataModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixContentModelResult
import za.co.immedia.alchemy.remote.model.mix.MixContentReaction
import za.co.immedia.alchemy.remote.model.mix.MixReactionResponse
import za.co.immedia.helperkit.model.AdvertModel

interface MixContentApi {

    @GET("api/{tenantId}/mixedFeedCategories/{categoryId}/items?includeSubCategories=true")
    fun getByCategoryId(
        @Path("tenantId") tenantId: String,
        @Path("categoryId") categoryId: String? = null,
        @Query("tag") tag: String? = null,
        @Query("query") query: String? = null,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int = 10,
        @Query("allowPremium") allowPremium: Boolean? = null,
    ): Observable<OnDemandVideoDetailResponse>

    /**
     * getByCategoryIds below builds an identical request. Unlike the Observable form, a non-2xx
     * status does not throw here, so it must be checked on the Response.
     */
    @GET("api/{tenantId}/mixedFeedCategories/{categoryId}/items?includeSubCategories=true")
    suspend fun getFeedByCategoryId(
        @Path("tenantId") tenantId: String,
        @Path("categoryId") categoryId: String? = null,
        @Query("query") query: String = "",
        @Query("tag") tag: String? = null,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int = 20,
        @Query("allowPremium") allowPremium: Boolean? = null,
    ): Response<MixContentModelResult>

    @GET("api/{tenantId}/mixedFeedCategories/{categoryId}/items?includeSubCategories=true")
    suspend fun getByCategoryIds(
        @Path("tenantId") tenantId: String,
        @Path("categoryId") categoryId: String? = null,
        @Query("query") query: String = "",
        @Query("tag") tag: String? = null,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int = 20,
        @Query("allowPremium") allowPremium: Boolean? = null,
    ): Response<MixContentModelResult>

    /**
     * This Observable overload and the suspend getByFeedId below share a name; the suspend
     * modifier gives them different JVM signatures, and only the suspend one takes query and
     * defaults limit to 20.
     */
    @GET("api/{tenantId}/mixedFeeds/items/{feedId}?&includeSubCategories=true")
    fun getByFeedId(
        @Path("tenantId") tenantId: String,
        @Path("feedId") feedId: String? = null,
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = null,
        @Query("allowPremium") allowPremium: Boolean? = null,
    ): Observable<MixContentModelResult>

    @GET("api/{tenantId}/mixedFeeds/items/{feedId}?&includeSubCategories=true")
    suspend fun getByFeedId(
        @Path("tenantId") tenantId: String,
        @Path("feedId") feedId: String? = null,
        @Query("query") query: String = "",
        @Query("page") page: Int? = null,
        @Query("limit") limit: Int? = 20,
        @Query("allowPremium") allowPremium: Boolean? = null,
    ): Response<MixContentModelResult>


    /**
     * Returns the download link as the whole response body, typed as String.
     */
    @GET("api/{tenantId}/mixedFeedContents/{contentId}/download")
    suspend fun getDownloadUrl(
        @Path("tenantId") tenantId: String,
        @Path("contentId") contentId: String
    ): Response<String>

    @GET("api/{tenantId}/mixedFeedCategories/{categoryId}")
    suspend fun getCategoryById(
        @Path("tenantId") tenantId: String,
        @Path("categoryId") categoryId: String? = null
    ): Response<CategoriesDataModel>

    @GET("api/{tenantId}/mixedFeedCategories")
    suspend fun getCategories(
        @Path("tenantId") tenantId: String
    ): Response<List<CategoriesDataModel>>

    /**
     * apiVersion has no default here, so every caller must pass it; association fills the path
     * segment after active.
     */
    @GET("api/{tenantId}/active/{association}")
    suspend fun getMixAdvert(
        @Path("tenantId") tenantId: String,
        @Path("association") association: String,
        @Query("api-version") apiVersion: String,
    ): Response<List<AdvertModel>>

    /**
     * Rx counterpart of getCategoryById, with the same URL and result type.
     */
    @GET("api/{tenantId}/mixedFeedCategories/{categoryId}")
    fun mixedFeedCategoryById(
        @Path("tenantId") tenantId: String,
        @Path("categoryId") categoryId: String? = null
    ): Observable<CategoriesDataModel>

    @GET("api/{tenantId}/mixedFeedCategories")
    fun mixedFeedCategories(
        @Path("tenantId") tenantId: String
    ): Observable<List<CategoriesDataModel>>

    @GET("api/{tenantId}/mixedFeeds/{feedId}")
    fun getMixedFeeds(
        @Path("tenantId") tenantId: String,
        @Path("feedId") feedId: String? = null,
        @Query("api-version") apiVersion: String = "1.21.0",
    ): Observable<OnDemandVideoHomeList>

    /**
     * Takes no paging or query parameters, so the list arrives in one response.
     */
    @GET("api/{tenantId}/mixedFeeds/live")
    suspend fun getLiveFeed(
        @Path("tenantId") tenantId: String
    ): Response<List<MixContentModel>>


    /**
     * page may be left null to omit it. query, limit and api-version are always sent, with query
     * empty unless a value is given.
     */
    @GET("api/{tenantId}/mixedFeeds/{feedId}/menu")
    fun getMixFeedMenu(
        @Path("tenantId") tenantId: String,
        @Path("feedId") feedId: String? = null,
        @Query("page") page: Int? = null,
        @Query("query") query: String = "",
        @Query("limit") limit: Int = 20,
        @Query("api-version") apiVersion: String = "1.21.0",
    ): Observable<MixFeedMenuModel>

    /**
     * Category form of the menu call; unlike getMixFeedMenu, it sends no api-version parameter.
     */
    @GET("api/{tenantId}/mixedFeedCategories/{catId}/menu")
    fun getMixFeedCatMenu(
        @Path("tenantId") tenantId: String,
        @Path("catId") catId: String? = null,
        @Query("page") page: Int? = null,
        @Query("query") query: String = "",
        @Query("limit") limit: Int = 20,
    ): Observable<MixFeedMenuModel>

    /**
     * Same menu URL as getMixFeedMenu, but filtered by categoryId, which is sent as a query
     * parameter rather than a path segment.
     */
    @GET("api/{tenantId}/mixedFeeds/{feedId}/menu")
    fun getMixFeedMenuByFilterCategory(
        @Path("tenantId") tenantId: String,
        @Path("feedId") feedId: String? = null,
        @Query("categoryId") catId: String? = null,
        @Query("page") page: Int? = null,
        @Query("query") query: String = "",
        @Query("limit") limit: Int = 20,
        @Query("api-version") apiVersion: String = "1.21.0",
    ): Observable<MixFeedMenuModel>

    /**
     * POST adds the reaction described by the body; reactions below is the Rx form of the same
     * request.
     */
    @POST("api/{tenantId}/mixedFeedItems/{itemId}/reactions")
    suspend fun react(
        @Path("tenantId") tenantId: String,
        @Path("itemId") itemId: String,
        @Body mixContentReaction: MixContentReaction
    ): Response<MixReactionResponse>

    @POST("api/{tenantId}/mixedFeedItems/{itemId}/reactions")
    fun reactions(
        @Path("tenantId") tenantId: String,
        @Path("itemId") itemId: String,
        @Body mixContentReaction: MixContentReaction
    ): Observable<MixReactionResponse>

    /**
     * DELETE on the same reactions URL with no body. Its response is typed as MixContentReaction,
     * unlike the POST's MixReactionResponse.
     */
    @DELETE("api/{tenantId}/mixedFeedItems/{itemId}/reactions")
    suspend fun deleteReaction(
        @Path("tenantId") tenantId: String,
        @Path("itemId") itemId: String,
    ): Response<MixContentReaction>

    /**
     * Rx form of deleteReaction.
     */
    @DELETE("api/{tenantId}/mixedFeedItems/{itemId}/reactions")
    fun deleteReactions(
        @Path("tenantId") tenantId: String,
        @Path("itemId") itemId: String,
    ): Observable<MixContentReaction>
}
