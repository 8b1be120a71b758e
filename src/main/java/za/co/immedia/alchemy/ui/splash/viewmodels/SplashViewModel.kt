/*
 * Fills two LiveData that the splash observes, each from one coroutine in viewModelScope, so a
 * request still running is cancelled when the ViewModel is cleared. getAppStatus and
 * getFeaturedCampaigns are independent, and each call sets one new value.
 */
package za.co.immedia.alchemy.ui.splash.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.remote.api.BillboardApi
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.helperkit.helper.AppHelper
import za.co.immedia.helperkit.model.SmartBillboardModel

/**
 * Asks the backend whether the app is blocked, then for the featured campaigns. Both emit on
 * failure too (not blocked; no campaigns), so the splash always goes on.
 */
class SplashViewModel : ViewModel() {

    // Both calls are unauthorised, so no token client is needed.
    private val billboardApi = Retrofit.Builder()
        .baseUrl(App.getAppContext().getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.getInstance()))
        .build()
        .create(BillboardApi::class.java)

    private val displayAppBlock = MutableLiveData<Boolean>()
    private val billboardData = MutableLiveData<List<SmartBillboardModel>?>()

    fun getDisplayAppBlock(): LiveData<Boolean> = displayAppBlock

    fun getBillboardData(): LiveData<List<SmartBillboardModel>?> = billboardData

    fun getAppStatus() {
        viewModelScope.launch {
            // Assigned through value rather than postValue because viewModelScope runs on the main
            // thread; the suspend call only suspends it.
            displayAppBlock.value = try {
                val response = billboardApi.checkAppStatus(TenantConfig.id)
                // Blocked only when the call succeeds and the body is a map whose blocked entry is
                // exactly Boolean true; an HTTP 500, a missing key or the string "true" all give
                // false.
                response.isSuccessful && (response.body() as? Map<*, *>)?.get("blocked") == true
            } catch (e: Exception) {
                FileLog.e(e)
                false
            }
        }
    }

    fun getFeaturedCampaigns() {
        viewModelScope.launch {
            billboardData.value = try {
                val response = billboardApi.getBillboards(API_VERSION, TenantConfig.id, AppHelper.getInstance().deviceId.orEmpty())
                // Observers see three outcomes: the body on success (which may itself be null), an
                // empty list on an HTTP error, and null when the call throws.
                if (response.isSuccessful) response.body() else emptyList()
            } catch (e: Exception) {
                FileLog.e(e)
                null
            }
        }
    }

    companion object {
        const val API_VERSION = "1.21.0"
    }
}
