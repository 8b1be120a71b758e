/*
 * Drives downloads of on-demand items from a list row. It takes the item's first content entry,
 * asks the content API for a download URL off the main thread, then returns to the main thread to
 * start the download or restore the row. Row state lives on the ViewHolder: the download view's
 * tag marks a download in progress, and the progress text and indicator are set by
 * updateProgressView and cleared by resetViews. Both of these return early on a null holder, and
 * downloadSBC skips view setup when the holder is null.
 */
package za.co.immedia.alchemy.mix.utils

import android.content.Context
import android.view.View
import androidx.fragment.app.DialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.DownloadTasks
import za.co.immedia.alchemy.dlc.Downloader
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.ondemand.adapter.OnDemandVideoProgramListAdapter2.ViewHolder
import za.co.immedia.alchemy.remote.api.factory.MixContentApiFactory
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.utils.TenantConfig

object OnDemandDownloadUtil {
    @JvmStatic
    fun getTitle(context: Context, model: MixContentModel): String {
        val content = MixContentUtil.getContent(model)
        var title = context.getString(R.string.untitled)
        if (content != null) {
            // Trimming drops leading and trailing characters up to the space code point, so two
            // spaces, Jazz and a newline become Jazz. A null title keeps the untitled string, but
            // an all-blank title ends up empty.
            title = content.title?.trim { it <= ' ' } ?: title
        }
        return title
    }

    @JvmStatic
    fun getContent(model: MixContentModel): Content? = model.meta?.content?.get(0)

    private fun setupDownloadViewVideo(model: MixContentModel, holder: ViewHolder) {
        holder.downloadView.visibility = View.VISIBLE
        holder.cancelButton.setOnClickListener { view ->
            CustomDialog.newBuilder(view.context)
                    .setTitle(R.string.confirm_cancellation)
                    .setMessage(R.string.cancel_download_message)
                    .setNegativeButton(R.string.action_cancel_download) {
                        // The negative button is the one that cancels: it stops the task keyed by
                        // model.id and returns the row to idle. The positive button only closes
                        // the dialog, so the download goes on.
                        DownloadTasks.getInstance().cancel(model.id)
                        resetViews(holder)
                    }
                    .setPositiveButton(R.string.action_continue_download) { dialog: DialogFragment -> dialog.dismiss() }
                    .show()
        }
    }

    internal fun createListener(holder: ViewHolder?): Downloader.Listener = OnDemandDownloadListener(holder)

    internal fun updateProgressView(holder: ViewHolder?, progress: Int) {
        holder ?: return
        val context = App.getAppContext()
        holder.progressTextView.text = context.getString(R.string.info_progress, progress)
        holder.progressIndicator.progress = progress
    }

    /**
     * Returns the row to idle; a null tag means not downloading, as opposed to "DOWNLOADING".
     * Without a row (it was scrolled away) there is nothing to reset.
     */
    internal fun resetViews(holder: ViewHolder?) {
        holder ?: return
        val context = App.getAppContext()
        holder.downloadView.visibility = View.GONE
        holder.downloadView.tag = null
        holder.progressTextView.text = context.getString(R.string.progress_zero)
        holder.progressIndicator.progress = 0
    }

    @JvmStatic
    fun downloadSBC(model: MixContentModel, holder: ViewHolder?, feedId: String, telemetryOrigin: TelemetryOrigin) {
        model.meta?.content?.get(0)?.let { content ->
            holder?.let { setupDownloadViewVideo(model, it) }
            holder?.downloadView?.tag = "DOWNLOADING"
            // This standalone scope on the IO dispatcher is bound to no lifecycle, so the request
            // keeps running even if the row or screen goes away.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // content.id!! throws when the id is null; that, like any network failure, is
                    // caught below and resets the row on the main thread. body() may be null, and
                    // it is passed on unchanged.
                    val response = MixContentApiFactory.instance.getDownloadUrl(TenantConfig.id, content.id!!)
                    val url = response.body()
                    withContext(Dispatchers.Main) {
                        downloadSbcOnMain(holder, model, telemetryOrigin, feedId, url)
                    }
                } catch (e: java.lang.Exception) {
                    withContext(Dispatchers.Main) {
                        resetViewsOnMain(holder)
                    }
                }
            }
        }
    }
}
