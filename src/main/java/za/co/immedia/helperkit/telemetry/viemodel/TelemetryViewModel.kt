/*
 * Each TelemetryModel is turned into JSON with Gson and sent as a POST through one OkHttpClient.
 * enqueue runs the call on OkHttp's own threads, so postTelemetry returns at once and the caller
 * never sees the outcome.
 */
package za.co.immedia.helperkit.telemetry.viemodel

import android.content.Context
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import timber.log.Timber
import za.co.immedia.helperkit.telemetry.models.TelemetryModel
import java.io.IOException

/**
 * Posts telemetry events to the Fabrik API at baseUrl for the tenant, in the background.
 */
class TelemetryViewModel(context: Context, private val baseUrl: String, private val tenantId: String) {
    /**
     * One client per instance, so its connection pool and threads are reused across posts.
     */
    private val client = OkHttpClient()

    fun postTelemetry(telemetryModel: TelemetryModel) {
        // trimEnd removes trailing slashes, so a baseUrl ending in '/' gives no double slash
        // before api.
        val request = Request.Builder()
            .url("${baseUrl.trimEnd('/')}/api/$tenantId/telemetry?api-version=1.21.0")
            .post(Gson().toJson(telemetryModel).toRequestBody("application/json".toMediaType()))
            .build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A failed event is only logged; it is not retried or kept.
                Timber.e(e, "Unable to post telemetry")
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is never read, but the response must still be closed to free its
                // connection.
                response.close()
            }
        })
    }
}
