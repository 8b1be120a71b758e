/*
 * ViewModel that loads the billboards for a chat group into LiveData. getFeaturedChatCampaigns
 * starts a coroutine in viewModelScope, calls BillboardApi with the API version, tenant id, device
 * id and group id, and sets the result. Observers receive it through getBillboardData. Each call
 * replaces the previous value, and the request is cancelled if the ViewModel is cleared.
 */
package za.co.immedia.alchemy.ui.chat.information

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
 * Fetches the smart billboards of one chat group; a failure gives an empty list.
 */
class ChatBillboardViewModel : ViewModel() {

    /**
     * Each instance builds its own Retrofit client from the api_base_url string resource and the
     * shared Gson instance.
     */
    private val billboardApi = Retrofit.Builder()
        .baseUrl(App.getAppContext().getString(R.string.api_base_url))
        .addConverterFactory(GsonConverterFactory.create(GsonFactory.getInstance()))
        .build()
        .create(BillboardApi::class.java)

    private val billboardData = MutableLiveData<List<SmartBillboardModel>>()

    /**
     * The value is exposed as read-only LiveData, so only this class can set it.
     */
    fun getBillboardData(): LiveData<List<SmartBillboardModel>> = billboardData

    fun getFeaturedChatCampaigns(groupId: String) {
        viewModelScope.launch {
            // Assigning value directly works here because viewModelScope runs on the main thread.
            billboardData.value = try {
                val response = billboardApi.getChatBillboards(
                    API_VERSION, TenantConfig.id, AppHelper.getInstance().deviceId.orEmpty(), groupId
                )
                // A non-success response or a null body gives an empty list, the same result an
                // exception gives.
                if (response.isSuccessful) response.body().orEmpty() else emptyList()
            } catch (e: Exception) {
                FileLog.e(e)
                emptyList()
            }
        }
    }

    private companion object {
        const val API_VERSION = "1.21.0"
    }
}
