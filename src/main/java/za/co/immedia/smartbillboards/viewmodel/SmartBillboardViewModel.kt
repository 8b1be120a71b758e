/*
 * Builds one Retrofit client for the tenant base URL and runs each call in a coroutine on the main
 * thread, so LiveData values are set directly. Each returning method hands back empty LiveData at
 * once and fills it when the call ends. postTelemetry returns nothing, and its failures are only
 * logged.
 */
package za.co.immedia.smartbillboards.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.smartbillboards.models.FormModel
import za.co.immedia.smartbillboards.models.PollResults
import za.co.immedia.smartbillboards.models.Resource
import za.co.immedia.smartbillboards.models.SendChatRequest
import za.co.immedia.smartbillboards.models.TelemetryModel
import za.co.immedia.smartbillboards.util.ObserveCall

/**
 * The calls of the billboard screens. Each returns LiveData with its one answer; the observer, if
 * given, also hears how a form post ended.
 */
class SmartBillboardViewModel(
    private val context: Context,
    baseUrl: String,
    private val tenantId: String,
    private val observer: ObserveCall?
) {

    /**
     * MainScope runs on the main dispatcher, which LiveData.setValue needs. Retrofit suspend calls
     * do their network work off that thread.
     */
    private val scope = MainScope()
    private val api = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(SmartBillboardApi::class.java)

    /**
     * Any answer, 400 included, is SUCCESS with the response; ERROR when the call fails.
     */
    fun postFormOptions(url: String, body: List<FormModel>): LiveData<Resource<Response<ResponseBody>>>? {
        val result = MutableLiveData<Resource<Response<ResponseBody>>>()
        scope.launch {
            try {
                val response = api.postFormOptions(url, body)
                result.value = Resource(Resource.Status.SUCCESS, response, null)
                // The observer hears the HTTP outcome: a 2xx gives SUCCESS and anything else
                // ERROR. For example, a 400 puts SUCCESS on result but calls
                // onSuccessResponse(ERROR).
                observer?.onSuccessResponse(if (response.isSuccessful) Resource.Status.SUCCESS else Resource.Status.ERROR)
            } catch (e: Exception) {
                Timber.e(e)
                result.value = Resource(Resource.Status.ERROR, null, e.message ?: "")
                observer?.onErrorMessage()
            }
        }
        return result
    }

    /** The poll's tallies, or null when they cannot be had. */
    fun getPollResults(url: String): LiveData<PollResults?>? {
        val result = MutableLiveData<PollResults?>()
        scope.launch {
            result.value = try {
                // A non-2xx answer, a 2xx with no body and a thrown exception all end as null, so
                // an observer cannot tell them apart.
                api.getPollResults(url).let { if (it.isSuccessful) it.body() else null }
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }
        return result
    }

    /** Posts as the signed-in user. */
    fun sendChat(request: SendChatRequest): LiveData<Resource<Response<ResponseBody>>>? {
        val result = MutableLiveData<Resource<Response<ResponseBody>>>()
        // The token is read when sendChat is called, before the coroutine starts. With no
        // signed-in user it is null, and no Authorization header is sent.
        val token = AppHelper.getInstance().getApplicationUser(context)?.accessToken
        scope.launch {
            result.value = try {
                Resource(Resource.Status.SUCCESS, api.sendChat(tenantId, token?.let { "Bearer $it" }, request), null)
            } catch (e: Exception) {
                Timber.e(e)
                Resource(Resource.Status.ERROR, null, e.message ?: "")
            }
        }
        return result
    }

    /**
     * A survey's telemetry that the server accepts marks the survey as posted.
     */
    fun postTelemetry(telemetry: TelemetryModel, fromSurvey: Boolean) {
        scope.launch {
            try {
                // fromSurvey is checked only after a 2xx answer. A non-2xx answer or an exception
                // leaves surveySuccessPosted as it was.
                if (api.postTelemetry(tenantId, telemetry).isSuccessful && fromSurvey) {
                    AppHelper.getInstance().surveySuccessPosted = true
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }
}
