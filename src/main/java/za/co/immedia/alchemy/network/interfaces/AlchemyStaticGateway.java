/*
 * Declares the Retrofit endpoints for tenant content that does not depend on who asks: live
 * streams, the dial board, support categories and tickets, competitions, and service directory
 * categories. Each returns an RxJava Observable, takes the tenant id as its first path segment,
 * and carries a fixed api-version query.
 */
package za.co.immedia.alchemy.network.interfaces;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

import za.co.immedia.alchemy.models.SupportCategories;
import za.co.immedia.alchemy.models.SupportRequest;
import za.co.immedia.alchemy.models.competitions.CompetitionItemsResponse;
import za.co.immedia.alchemy.models.dialboard.DialBoardItem;
import za.co.immedia.alchemy.rewind.model.LiveResponse;
import za.co.immedia.alchemy.ui.services.models.ServiceDirectoryCategory;

/**
 * The tenant's public content: the same for every user, and reachable without signing in.
 */
public interface AlchemyStaticGateway {

    @GET("/api/{tenantId}/livestreams?api-version=1.21.0")
    Observable<List<LiveResponse>> getLiveStreams(@Path("tenantId") String tenantId);

    @GET("/api/{tenantId}/dialboard?api-version=1.21.0")
    Observable<List<DialBoardItem>> getDialBoardItems(@Path("tenantId") String tenantId);

    @GET("/api/{tenantId}/support/categories?api-version=1.21.0")
    Observable<List<SupportCategories>> getSupportCategories(@Path("tenantId") String tenantId);

    /**
     * The SupportRequest is serialized as the body and the raw Response is returned; a non-2xx
     * status reaches the subscriber as an error.
     */
    @POST("/api/{tenantId}/support/tickets?api-version=1.21.0")
    Observable<Response> sendSupportRequest(@Path("tenantId") String tenantId, @Body SupportRequest supportRequest);

    /**
     * page is a primitive int, so it is always in the query and cannot be left out.
     */
    @GET("/api/{tenantId}/competitions?api-version=1.21.0")
    Observable<CompetitionItemsResponse> getCompetitions(@Path("tenantId") String tenantId, @Query("page") int page);

    @GET("/api/{tenantId}/services/categories?api-version=1.21.0")
    Observable<ArrayList<ServiceDirectoryCategory>> getBusinessDirCategories(@Path("tenantId") String tenantId);
}
