/*
 * Fetches, saves and deletes a tenant's app-setting backups through the remote API and exposes
 * each outcome as its own LiveData list. Every public call launches a coroutine on a private IO
 * scope, awaits the API call, then posts the response body. On any exception it logs the error and
 * posts an empty list instead. The three calls share only the scope and the tenant id, so they can
 * run in any order or overlap.
 */
package za.co.immedia.alchemy.ui.home.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.models.user.AppSettingBackup
import za.co.immedia.alchemy.models.user.AppSettingRequest
import za.co.immedia.alchemy.remote.api.factory.AppSettingApiFactory
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.TenantConfig

class AppSettingsViewModel : ViewModel() {
    /**
     * Parent job of the private scope, so each launch below runs as its child on the IO
     * dispatcher.
     */
    private val completableJob = Job()
    private val viewModelScope = CoroutineScope(Dispatchers.IO + completableJob)
    /**
     * Latest fetched backups; failures post an empty list, so observers cannot tell a failed
     * request from an empty server reply.
     */
    private val _resultData = MutableLiveData<List<AppSettingBackup>>()
    val resultData: LiveData<List<AppSettingBackup>>
        get() {
            return _resultData
        }

    private val _saveAppSetting = MutableLiveData<List<AppSettingBackup>>()
    val saveAppSetting: LiveData<List<AppSettingBackup>>
        get() {
            return _saveAppSetting
        }

    private val _deleteBackup = MutableLiveData<List<AppSettingBackup>>()
    val deleteBackup: LiveData<List<AppSettingBackup>>
        get() {
            return _deleteBackup
        }
    /**
     * Read once when the view model is built, so every request uses the tenant id current at
     * construction.
     */
    private val tenantId = TenantConfig.id

    fun getAppSettings() {
        viewModelScope.launch {
            try {
                val result = AppSettingApiFactory
                        .instance
                        .getAppSetting(tenantId)
                withContext(Dispatchers.Main) {
                    // The response body is posted unchanged, without checking whether the call
                    // succeeded.
                    _resultData.postValue(result.body())
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    FileLog.e("Unable to get app settings", exception.message, exception)
                    _resultData.postValue(emptyList())
                }
            }
        }
    }

    fun saveAppSettings(appSettingRequest: AppSettingRequest) {
        viewModelScope.launch {
            try {
                val result = AppSettingApiFactory
                        .instance
                        .saveAppSetting(tenantId, appSettingRequest)
                withContext(Dispatchers.Main) {
                    // Posts the list the server returns after saving, not the request that was
                    // sent.
                    _saveAppSetting.postValue(result.body())
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    FileLog.e("Unable to save app settings", exception.message, exception)
                    _saveAppSetting.postValue(emptyList())
                }
            }
        }
    }

    fun deleteAppSettingsBackup(deviceName: String) {
        viewModelScope.launch {
            try {
                val result = AppSettingApiFactory
                        .instance
                        .deleteAppSettingBackup(tenantId, deviceName)
                withContext(Dispatchers.Main) {
                    _deleteBackup.postValue(result.body())
                }
            } catch (exception: Exception) {
                withContext(Dispatchers.Main) {
                    FileLog.e("Unable to delete app settings backup", exception.message, exception)
                    _deleteBackup.postValue(emptyList())
                }
            }
        }
    }

}
