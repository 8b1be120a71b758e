/*
 * Keeps the downloads in progress, keyed by model id, and turns each finished file into a stored
 * offline content record. add registers a new Downloader in downloaderMap, then posts to
 * downloadQueue the work that attaches the caller's listener plus an internal one and starts the
 * download. The internal listener drops the map entry when that Downloader completes, is cancelled
 * or fails. On completion it also queues download telemetry, saves an OfflineContent row with an
 * encrypted file path and broadcasts an update intent. getState answers from the offline database
 * first and the live Downloader second, and getInstance hands out one shared instance.
 */
package za.co.immedia.alchemy.dlc

import android.content.Intent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.TelemetryPlatform
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry
import za.co.immedia.alchemy.utils.Device
import za.co.immedia.alchemy.utils.DispatchQueue
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.commonresourcekit.utils.keystore.CipherStorageFactory
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.telemetry.models.TelemetryModel
import java.util.UUID

class DownloadTasks {
    /**
     * add posts the listener setup and the download start here instead of running them on the
     * caller's thread.
     */
    private val downloadQueue = DispatchQueue("downloadQueue")
    /**
     * Holds one Downloader per model id; a later add for the same id replaces the entry, which is
     * why the listeners remove an entry only when it still holds their own Downloader.
     */
    internal val downloaderMap: HashMap<String, Downloader> = hashMapOf()
    /**
     * Content id of the last telemetry posted; only the most recent id is remembered, so
     * completing A, A posts once but A, B, A posts three times.
     */
    internal var sentTelemetryId = ""

    /**
     * The model's meta.content must have a first entry with a non-null id by the time the download
     * completes, since onComplete reads it with get(0) and !!.
     */
    fun add(model: MixContentModel, telemetryOrigin: TelemetryOrigin, feedId: String,
            downloadUrl: String, contentType: ContentType, encrypt: Boolean,
            listener: Downloader.Listener) {
        val downloader = Downloader()
        downloadQueue.postRunnable {
            downloader.addListener(listener)
            downloader.addListener(object: Downloader.Listener {
                override fun onProgressUpdate(progress: Int) {

                }

                override fun onComplete(output: File) {
                    // Telemetry uses the first content entry's id, while the map and the offline
                    // row's id use model.id.
                    val id = model.meta?.content?.get(0)?.id!!
                    if (id != sentTelemetryId) {
                        postTelemetry(id, telemetryOrigin)
                        sentTelemetryId = id
                    }

                    // The identity check (===) keeps a newer Downloader for the same id in the
                    // map.
                    if (downloaderMap[model.id] === downloader) downloaderMap.remove(model.id)

                    val sharedPreferences = CipherStorageFactory.getInstance(App.getAppContext())
                    val offlineContent = OfflineContent()

                    offlineContent.id = model.id
                    // toString() on a null value yields the text "null", so a missing content id,
                    // title, author or description is stored as that text rather than left empty.
                    offlineContent.contentId = model.meta?.content?.get(0)?.id.toString()
                    offlineContent.feedId = feedId
                    offlineContent.title = model.meta?.content?.get(0)?.title.toString()
                    offlineContent.author = model.meta?.content?.get(0)?.author.toString()
                    offlineContent.premium = model.premium
                    offlineContent.featured = model.featured
                    offlineContent.sponsored = model.sponsored
                    offlineContent.length = model.meta?.content?.get(0)?.length
                    offlineContent.image = model.meta?.content?.get(0)?.image?.original
                    offlineContent.thumbnail = model.meta?.content?.get(0)?.image?.thumbnail
                    offlineContent.description = model.meta?.description.toString()
                    val shareUrl = model.meta?.content?.get(0)?.shareUrl
                    // Null and empty share URLs are both stored as an empty string.
                    offlineContent.shareUrl = if (shareUrl.isNullOrEmpty()) "" else shareUrl
                    offlineContent.eligibleForSharing = model.meta?.content?.get(0)?.eligibleForSharing ?: false
                    // The key must be present, because key!! throws otherwise and no row is saved;
                    // the path is stored encrypted, so readers must decrypt it with the same key.
                    val key = sharedPreferences.decrypt("generic_key", true)
                    offlineContent.path = StringUtils.encrypt(output.absolutePath, key!!)
                    // Stores the constant's name, e.g. "ON_DEMAND", not its ordinal.
                    offlineContent.type = contentType.name
                    offlineContent.mixType = model.contentType
                    offlineContent.datePublished = model.publishedAt
                    offlineContent.timestamp = System.currentTimeMillis()

                    // The update broadcast is sent from the cache's callback for this add, not
                    // straight after the call.
                    OfflineContentDbCache.getInstance().add(offlineContent) {
                        App.getAppContext().sendBroadcast(Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_OFFLINE_CONTENT"))
                    }
                }

                override fun onCancelled() {
                    if (downloaderMap[model.id] === downloader) downloaderMap.remove(model.id)
                }

                override fun onError(e: DownloadException) {
                    if (downloaderMap[model.id] === downloader) downloaderMap.remove(model.id)
                }
            })
            // Both listeners are attached before download is called, so they are in place for its
            // first callback.
            downloader.download(model.id, downloadUrl, contentType, encrypt)
        }
        // Set right after posting, on the caller's thread, so get, cancel and getState can reach
        // this Downloader even before the queued work has run.
        downloaderMap[model.id] = downloader
    }

    /**
     * Launches on a new IO scope and returns at once. Origin, action and platform are sent as enum
     * ordinals, so reordering those enums changes the values recorded; each event gets a fresh
     * UUID.
     */
    internal fun postTelemetry(contentId: String, telemetryOrigin: TelemetryOrigin) {
        CoroutineScope(Dispatchers.IO).launch {
            val deviceId = Device.getId(App.getAppContext())
            val telemetryModel = TelemetryModel(
                deviceId,
                telemetryOrigin.ordinal,
                TelemetryOriginAction.Downloaded.ordinal,
                contentId,
                TelemetryPlatform.Android.ordinal,
                DateHelper.getGMTTImeStamp(),
                UUID.randomUUID().toString()
            )
            val queuedTelemetry = QueuedTelemetry(
                GsonFactory.getInstance().toJson(telemetryModel)
            )
            // A failed save is only logged; the telemetry for that download is not retried here.
            try {
                DbHelper.getInstance().telemetryQueueRepo().save(queuedTelemetry)
                FileLog.d("Telemetry successfully queued")
            } catch (e: Exception) {
                FileLog.e("Unable to queue telemetry: " + e.message, e)
            }
        }
    }

    /**
     * Does nothing for an unknown id; otherwise it cancels and removes the entry without waiting
     * for onCancelled.
     */
    fun cancel(contentId: String) {
        downloaderMap[contentId]?.let {
            it.cancel()
            downloaderMap.remove(contentId)
        }
    }

    /**
     * The offline database wins: once a row exists the answer is DOWNLOADED even if a Downloader
     * is still mapped, and with neither a row nor a Downloader it is STATELESS.
     */
    fun getState(contentId: String): DownloadState {
        if (OfflineContentDbCache.getInstance().contains(contentId)) {
            return DownloadState.DOWNLOADED
        }

        downloaderMap[contentId]?.let {
            return it.state
        }

        return DownloadState.STATELESS
    }

    /**
     * Matches on each Downloader's contentId rather than the map key, attaches to the first match
     * only, and does nothing when none matches.
     */
    fun addListener(contentId: String, listener: Downloader.Listener) {
        for (downloader in downloaderMap.values) {
            if (downloader.contentId == contentId) {
                downloader.addListener(listener)
                break
            }
        }
    }

    /**
     * QUEUED counts as downloading; DOWNLOADED, CANCELLED and STATELESS do not.
     */
    fun isDownloading(contentId: String): Boolean {
        return when(getState(contentId)) {
            DownloadState.DOWNLOADING, DownloadState.QUEUED -> {
                true
            }
            else -> false
        }
    }

    /**
     * Returns null when no add is pending for the id, or when its Downloader was removed on
     * completion, failure or cancellation.
     */
    fun get(contentId: String): Downloader? {
        return downloaderMap[contentId]
    }

    companion object {
        @Volatile
        private var instance: DownloadTasks? = null

        @JvmStatic
        fun getInstance() =
            instance ?: synchronized(DownloadTasks::class.java) {
                instance ?: DownloadTasks().also {
                    instance = it
                }
            }
    }
}
