package za.co.immedia.alchemy.telemetry

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import kotlinx.coroutines.runBlocking
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.remote.api.TelemetryApi
import za.co.immedia.alchemy.remote.api.factory.BaseApiFactory
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.helperkit.telemetry.models.TelemetryModel

/**
 * Sends the queued telemetry events, App schedules it. The queue goes in one bulk call and is
 * emptied once the server has taken it; a refused or failed call keeps it for the next run.
 */
class TelemetryUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result = if (uploadQueued()) Result.success() else Result.retry()

    companion object {

        /** True when the queue is empty afterwards. */
        @JvmStatic
        fun uploadQueued(): Boolean = runBlocking {
            val repo = DbHelper.getInstance().telemetryQueueRepo()
            val queued = repo.findAll()
            if (queued.isEmpty()) return@runBlocking true
            val events = queued.map { GsonFactory.getInstance().fromJson(it.json, TelemetryModel::class.java) }
            try {
                val response = BaseApiFactory.createAuthorisedService(TelemetryApi::class.java)
                    .postTelemetryBulk(telemetryModel = events)
                if (!response.isSuccessful) return@runBlocking false
            } catch (e: Exception) {
                FileLog.e(e)
                return@runBlocking false
            }
            queued.forEach { repo.delete(it) }
            true
        }
    }
}
