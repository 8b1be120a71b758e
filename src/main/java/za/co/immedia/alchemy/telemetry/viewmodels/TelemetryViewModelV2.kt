package za.co.immedia.alchemy.telemetry.viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.remote.api.TelemetryApi
import za.co.immedia.alchemy.remote.api.factory.BaseApiFactory
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.helperkit.telemetry.models.TelemetryModel

/**
 * Sends a telemetry event now, or queues it in the database to be sent later. Callers also make
 * it outside a ViewModelProvider, so the work runs in its own IO scope.
 */
class TelemetryViewModelV2 : ViewModel() {

    private val scope = CoroutineScope(Dispatchers.IO)

    fun queue(queuedTelemetry: QueuedTelemetry) {
        scope.launch {
            try {
                DbHelper.getInstance().telemetryQueueRepo().save(queuedTelemetry)
            } catch (e: Exception) {
                FileLog.e("Unable to queue telemetry: " + e.message, e)
            }
        }
    }

    fun postTelemetry(telemetryModel: TelemetryModel) {
        scope.launch {
            try {
                BaseApiFactory.createAuthorisedService(TelemetryApi::class.java).postTelemetry(telemetryModel = telemetryModel)
            } catch (e: Exception) {
                FileLog.e("Unable to post telemetry: " + e.message, e)
            }
        }
    }
}
