/*
 * Posts telemetry records for a tenant, either one at a time or as a list in a single bulk
 * request, with the tenant and api-version filled in by default.
 */
package za.co.immedia.alchemy.remote.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.helperkit.telemetry.models.TelemetryModel

interface TelemetryApi {
    /**
     * The tenantId default calls TenantConfig.id on every call, not once, so a tenant change
     * applies to later requests.
     */
    @POST("api/{tenantId}/telemetry")
    suspend fun postTelemetry(
        @Path("tenantId") tenantId: String= TenantConfig.id,
        @Body telemetryModel: TelemetryModel,
        @Query("api-version")
        apiVersion: String = "1.21.0",
    ): Response<Any>

    /**
     * Like postTelemetry, but the whole list goes in one request body to the bulk path; an empty
     * list still makes a request.
     */
    @POST("api/{tenantId}/telemetry/bulk")
    suspend fun postTelemetryBulk(
        @Path("tenantId") tenantId: String=TenantConfig.id,
        @Body telemetryModel: List<TelemetryModel>,
        @Query("api-version")
        apiVersion: String = "1.21.0",
    ): Response<Any>
}
