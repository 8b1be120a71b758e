package za.co.immedia.alchemy.mix.utils

import android.view.View
import za.co.immedia.alchemy.dlc.ContentType
import za.co.immedia.alchemy.dlc.DownloadException
import za.co.immedia.alchemy.dlc.DownloadTasks
import za.co.immedia.alchemy.dlc.Downloader
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.ondemand.adapter.OnDemandVideoProgramListAdapter2.ViewHolder
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import java.io.File

/**
 * Shows a programme row's download progress and returns the row to idle when it ends.
 */
class OnDemandDownloadListener(private val holder: ViewHolder?) : Downloader.Listener {

    override fun onProgressUpdate(progress: Int) = OnDemandDownloadUtil.updateProgressView(holder, progress)

    override fun onComplete(output: File) {
        holder?.downloadIndicator?.visibility = View.VISIBLE
        OnDemandDownloadUtil.resetViews(holder)
    }

    override fun onCancelled() = OnDemandDownloadUtil.resetViews(holder)

    override fun onError(e: DownloadException) = OnDemandDownloadUtil.resetViews(holder)
}

/**
 * Queues the download once its URL has come, unless the row was cancelled meanwhile (its tag
 * cleared) or no URL came. A download started without a row (scrolled away) goes on.
 */
internal fun OnDemandDownloadUtil.downloadSbcOnMain(holder: ViewHolder?, model: MixContentModel,
                                                    telemetryOrigin: TelemetryOrigin, feedId: String, url: String?) {
    if (url == null || holder != null && holder.downloadView.tag == null) {
        resetViews(holder)
        return
    }
    DownloadTasks.getInstance().add(model, telemetryOrigin, feedId, url, ContentType.ON_DEMAND, true, createListener(holder))
}

internal fun OnDemandDownloadUtil.resetViewsOnMain(holder: ViewHolder?) = resetViews(holder)
