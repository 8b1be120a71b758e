/*
 * Loads, creates, updates and deletes notices for the current tenant through the notices API and
 * publishes the results to observers through LiveData. Each public method launches a coroutine in
 * viewModelScope, awaits one API call, and posts either the response body or null when an
 * exception is caught, logging the failure with FileLog. Active and removed notices use the same
 * endpoint and differ only in which LiveData receives the result. Create and update share
 * createNoticesModel, so an observer receives both results through the same stream.
 */
package za.co.immedia.alchemy.notices.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.remote.api.factory.NoticesApiFactory
import za.co.immedia.alchemy.remote.model.notices.CreateNoticeRequest
import za.co.immedia.alchemy.remote.model.notices.GetNoticesRequest
import za.co.immedia.alchemy.remote.model.notices.NoticeModel
import za.co.immedia.alchemy.remote.model.notices.NoticesListResponse
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.TenantConfig

class NoticesViewModel : ViewModel() {

    private val _noticesModel = MutableLiveData<NoticesListResponse?>()
    val noticesModel: LiveData<NoticesListResponse?> = _noticesModel

    private val _noticesRemovedModel = MutableLiveData<NoticesListResponse?>()
    val noticesRemovedModel: LiveData<NoticesListResponse?> = _noticesRemovedModel

    /**
     * Read once when the ViewModel is constructed, so every request from this instance uses that
     * tenant id even if TenantConfig.id changes later.
     */
    private val tenantId = TenantConfig.id

    private val _mDeleteNotice = MutableLiveData<NoticeModel?>()
    val mDeleteNotice: LiveData<NoticeModel?> = _mDeleteNotice

    private val _createNoticesModel = MutableLiveData<NoticeModel?>()
    val createNoticesModel: LiveData<NoticeModel?> = _createNoticesModel

    fun getTenantNotices(noticesRequest: GetNoticesRequest, page: Int, limit: Int, isUserLoggedIn: Boolean) {
        viewModelScope.launch {
            try {
                // Logged-in callers go through instance and others through nonAuthorisedinstance;
                // both receive the same tenant, paging and request arguments.
                val call = if (isUserLoggedIn) {
                    NoticesApiFactory.instance.getNotices(tenantId, page, limit, noticesRequest)
                } else {
                    NoticesApiFactory.nonAuthorisedinstance.getNotices(tenantId, page, limit, noticesRequest)
                }
                withContext(Dispatchers.IO) {
                    // postValue may be called from any thread and delivers to observers on the
                    // main thread. The body may be null, so observers must handle null whether it
                    // came from the response or from the catch branch.
                    _noticesModel.postValue(call.body())
                }
            } catch (e: Exception) {
                withContext(Dispatchers.IO) {
                    FileLog.e("Unable to get notices", e.message, e)
                    _noticesModel.postValue(null)
                }
            }
        }
    }

    /**
     * Same call as getTenantNotices, but the result goes to noticesRemovedModel. Any difference in
     * the notices returned comes from the GetNoticesRequest passed in.
     */
    fun getRemovedTenantNotices(noticesRequest: GetNoticesRequest, page: Int, limit: Int, isUserLoggedIn: Boolean) {
        viewModelScope.launch {
            try {
                val call = if (isUserLoggedIn) {
                    NoticesApiFactory.instance.getNotices(tenantId, page, limit, noticesRequest)
                } else {
                    NoticesApiFactory.nonAuthorisedinstance.getNotices(tenantId, page, limit, noticesRequest)
                }
                withContext(Dispatchers.IO) {
                    _noticesRemovedModel.postValue(call.body())
                }
            } catch (e: Exception) {
                withContext(Dispatchers.IO) {
                    FileLog.e("Unable to get notices", e.message, e)
                    _noticesRemovedModel.postValue(null)
                }
            }
        }

    }

    fun createTenantNotices(noticesRequest: CreateNoticeRequest) {
        viewModelScope.launch {
            try {
                val call = NoticesApiFactory.instance.createNotice(tenantId, noticesRequest)
                withContext(Dispatchers.IO) {
                    _createNoticesModel.postValue(call.body())
                }
            } catch (e: Exception) {
                withContext(Dispatchers.IO) {
                    FileLog.e("Unable to create notices", e.message, e)
                    _createNoticesModel.postValue(null)
                }
            }
        }
    }

    /**
     * Publishes to the same LiveData as createTenantNotices, so observers cannot tell from the
     * value alone whether it came from a create or an update.
     */
    fun updateTenantNotices(noticesRequest: CreateNoticeRequest, noticeId: String) {
        viewModelScope.launch {
            try {
                val call = NoticesApiFactory.instance.updateNotice(tenantId, noticeId, noticesRequest)
                withContext(Dispatchers.IO) {
                    _createNoticesModel.postValue(call.body())
                }
            } catch (e: Exception) {
                withContext(Dispatchers.IO) {
                    FileLog.e("Unable to update notices", e.message, e)
                    _createNoticesModel.postValue(null)
                }
            }
        }
    }

    /**
     * On a successful delete, the NoticeModel passed in is posted rather than a server copy, so
     * observers can find and remove that item locally.
     */
    fun deleteNotice(noticeModel: NoticeModel) {
        viewModelScope.launch {
            try {
                // A null id throws here; the catch below then posts null, just as it does for a
                // failed request.
                val id = noticeModel.id!!
                val response = NoticesApiFactory.instance.deleteNotice(tenantId, id)
                withContext(Dispatchers.IO) {
                    if (response.isSuccessful) {
                        // The delete endpoint answers with a Boolean body
                        val item = response.body() as Boolean?
                        if (item != null && item) {
                            if (item) {
                                // Posted only when the response succeeded and its body is a
                                // non-null true.
                                _mDeleteNotice.postValue(noticeModel)
                            } else {
                                _mDeleteNotice.postValue(null)
                            }
                        }
                    } else {
                        // An unsuccessful HTTP response is reported as null, the same value the
                        // catch branch posts.
                        _mDeleteNotice.postValue(null)
                    }
                }
            } catch (e: Exception) {
                // Null is posted before the log call, so observers are notified even if logging is
                // slow.
                _mDeleteNotice.postValue(null)
                withContext(Dispatchers.IO) {
                    FileLog.e("Unable to delete notice", e.message, e)
                }
            }
        }
    }

}
