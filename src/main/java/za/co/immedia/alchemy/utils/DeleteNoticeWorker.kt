/*
 * A background job that removes notices from the local notice cache once their scheduled end time
 * has passed. doWork runs only the expiry sweep, which loads every cached notice, parses its
 * scheduledEnd and deletes any notice that ended before now. A separate paging routine asks the
 * server for removed notices and deletes each one from the same cache by id.
 */
package za.co.immedia.alchemy.utils

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.dlc.database.NoticeDBCache
import za.co.immedia.alchemy.remote.api.factory.NoticesApiFactory
import za.co.immedia.alchemy.remote.model.notices.GetNoticesRemovedRequest
import za.co.immedia.alchemy.remote.model.notices.NoticeModel
import za.co.immedia.alchemy.remote.model.notices.NoticesListResponse
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.utils.NetworkUtils

class DeleteNoticeWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(
    context,
    workerParams
) {

    /**
     * The sweep runs synchronously on the worker's thread, and the job reports success whether or
     * not anything was deleted.
     */
    override fun doWork(): Result {
        deleteExpiredEvents()
        return Result.success()
    }

    private fun deleteExpiredEvents() {
        // Read once so that every notice is compared against the same instant.
        val currentTime = System.currentTimeMillis()
        NoticeDBCache.getInstance().getAll().forEach {
            val scheduledEnd = it.scheduledEnd
            // A notice whose end date can't be parsed is skipped and stays in the cache.
            val date = DateHelper.getDateFromString(scheduledEnd) ?: return@forEach
            // The comparison is strict, so a notice ending at exactly this millisecond is kept.
            if (date.time < currentTime) {
                deleteEvent(it)
            }
        }
    }

    /**
     * Does nothing when offline. Otherwise it returns at once, and the fetch and deletions happen
     * later in a new coroutine.
     */
    private fun getTenantNoticesRemoved(noticesRequest: GetNoticesRemovedRequest, page: Int, limit: Int) {
        if (NetworkUtils.isOnline(App.appContext)) {
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val response: Response<NoticesListResponse> =
                        NoticesApiFactory.nonAuthorisedinstance.getNoticesRemoved(
                            TenantConfig.id,
                            page,
                            limit,
                            noticesRequest
                        )
                    withContext(Dispatchers.IO) {
                        val noticesResponse = response.body()
                        // A missing body ends paging without logging anything.
                        if (noticesResponse != null) {
                            if (noticesResponse.noticeList.isNotEmpty()) {
                                noticesResponse.noticeList.forEach { deleteEvent(it) }
                            }
                            // Keep paging while the server reports a next page
                            if (!noticesResponse.nextPage.isNullOrEmpty()) {
                                // Later pages always ask for 50 items, whatever limit the first
                                // call used. Each page starts another coroutine. A nextPage that
                                // isn't numeric throws here and is logged below.
                                getTenantNoticesRemoved(noticesRequest, noticesResponse.nextPage!!.toInt(), 50)
                            }
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.IO) {
                        // Any failure, whether network, parsing or deletion, is logged, and no
                        // further pages are requested.
                        FileLog.e("Unable to get notices", e.message, e)
                    }
                }

            }
        }
    }

    /**
     * Matches on id only, so the server copy of a notice removes the cached one.
     */
    private fun deleteEvent(event: NoticeModel) {
        NoticeDBCache.getInstance().deleteById(event.id)
    }
}
