/*
 * Uploads a file by PUT to an absolute URL given at call time, which overrides the base URL, with
 * the blob-type and content-type headers passed per call; Response<Void> carries only the status.
 */
package za.co.immedia.alchemy.remote.api

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.PUT
import retrofit2.http.Url

interface AzureServiceApi {

    @PUT
    suspend fun postUploadChatAttachment(
        @Url url: String,
        @Header("x-ms-blob-type") blobType: String,
        @Header("Content-Type") contentType: String,
        @Body file: RequestBody
    ): Response<Void>
}
