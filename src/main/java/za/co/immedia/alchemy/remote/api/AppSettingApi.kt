/*
 * Declares Retrofit calls that read, save and delete a tenant's user app-setting backups. Each
 * call returns the list of backups wrapped in a Response, so callers must check the status and
 * body themselves.
 */
package za.co.immedia.alchemy.remote.api

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import za.co.immedia.alchemy.models.user.AppSettingBackup
import za.co.immedia.alchemy.models.user.AppSettingRequest

interface AppSettingApi {

    /**
     * A leading slash makes Retrofit resolve these paths from the host root, dropping any path
     * part of the base URL.
     */
    @GET("/api/{tenantId}/users/appsettings")
    suspend fun getAppSetting(
        @Path("tenantId") tenantId: String
    ): Response<List<AppSettingBackup>>

    @POST("/api/{tenantId}/users/appsettings")
    suspend fun saveAppSetting(
        @Path("tenantId") tenantId: String,
        @Body userAppSettingsPostDTO: AppSettingRequest?
    ): Response<List<AppSettingBackup>>

    @DELETE("/api/{tenantId}/users/appsettings/{deviceName}")
    suspend fun deleteAppSettingBackup(
        @Path("tenantId") tenantId: String,
        @Path("deviceName") deviceName: String
    ): Response<List<AppSettingBackup>>

}
