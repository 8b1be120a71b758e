/*
 * Drives downloading, cancelling and deleting of mix content items from two kinds of list rows,
 * MixViewHolder and OnDemandViewHolder, each with its own overloads. A download first asks the mix
 * API for a URL on an IO coroutine. Back on the main thread, it hands that URL to the shared
 * DownloadTasks registry along with a Downloader.Listener. The listener paints progress into the
 * row and resets it on completion, cancellation or error. The downloadView tag is the state shared
 * between these steps: it is set before the request, cleared by cancel and reset, and checked
 * before the task is added. User-facing entry points check connectivity and the mobile-data
 * setting before starting.
 */
package za.co.immedia.alchemy.mix.utils

import android.content.Intent
import android.view.View
import android.widget.Toast


import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.ContentType
import za.co.immedia.alchemy.dlc.DownloadException
import za.co.immedia.alchemy.dlc.DownloadTasks
import za.co.immedia.alchemy.dlc.Downloader
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent
import za.co.immedia.alchemy.mix.model.MixLayout
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.ondemand.adapter.OnDemandViewHolder
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.remote.api.factory.MixContentApiFactory
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.utils.NetworkInterfaceManager
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.helperkit.utils.NetworkUtils
import za.co.immedia.helperkit.utils.Settings

object MixDownloadUtil {

    /**
     * Starts a download for a MixViewHolder row. It resolves the first content entry, prepares the
     * row's progress and cancel controls, then fetches the URL off the main thread. A failed
     * request, a null content id or a null body all land in the catch, which hides the download
     * view and toasts the exception message.
     */
    @JvmStatic
    fun download(
        model: MixContentModel,
        holder: MixViewHolder,
        feedId: String,
        telemetryOrigin: TelemetryOrigin
    ) {
        // Returns before touching any view when meta or its content list is null; only the first
        // content entry's id is used for the URL request.
        val content = model.meta?.content?.get(0) ?: return

        // Views are prepared before the request so the cancel button already works while the URL
        // is still being fetched.
        setupDownloadView(model, holder, feedId, telemetryOrigin)

        // Any non-null tag marks the row as still wanting the download; the value itself is never
        // compared.
        holder.downloadView?.setTag("DOWNLOADING")

        // This scope is not tied to the holder or an activity, so nothing here cancels the
        // coroutine when the row is recycled or cancelled. The tag check below is what stops a
        // late result from starting a task.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = MixContentApiFactory.instance.getDownloadUrl(
                    TenantConfig.id,
                    content.id!!
                )
                val urlString = response.body()
                // Switching to Main before reading the tag puts the check on the same thread as
                // the cancel dialog that clears it.
                withContext(Dispatchers.Main) {
                    // Null means the user cancelled, or a reset ran, while the URL was loading;
                    // the fetched URL is then dropped.
                    if (holder.downloadView?.getTag() != null) {
                        // Only the exact, case-sensitive values Video and Audio give true; any
                        // other contentType, including null, gives false.
                        val isAudioOrVideo =
                            model.contentType == "Video" || model.contentType == "Audio"
                        // Registers the task under the model, together with the listener built for
                        // this holder type, which drives the row from then on.
                        DownloadTasks.getInstance().add(
                            model,
                            telemetryOrigin,
                            feedId,
                            urlString!!,
                            ContentType.MIX_CONTENT,
                            isAudioOrVideo,
                            createListener(holder)
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Clearing the tag and hiding the view leaves the row as if no download had
                    // begun.
                    holder.downloadView?.setTag(null)
                    holder.downloadView?.visibility = View.GONE

                    // Toast creation is guarded for IllegalStateException, so a failed toast is
                    // only logged and does not escape the coroutine.
                    try {
                        Toast.makeText(
                            App.getAppContext(),
                            e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e1: IllegalStateException) {
                        e1.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Same flow as the MixViewHolder overload, but for OnDemandViewHolder rows.
     * setupMixDownloadView installs only the cancel button, and the createListener overload picked
     * here never shows a retry control.
     */
    @JvmStatic
    fun download(
        model: MixContentModel,
        holder: OnDemandViewHolder,
        feedId: String,
        telemetryOrigin: TelemetryOrigin
    ) {
        val content = model.meta?.content?.get(0) ?: return

        setupMixDownloadView(model, holder, feedId, telemetryOrigin)

        holder.downloadView?.setTag("DOWNLOADING")

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = MixContentApiFactory.instance.getDownloadUrl(
                    TenantConfig.id,
                    content.id!!
                )
                val urlString = response.body()
                withContext(Dispatchers.Main) {
                    // Same gate as above: a cancel from this row's dialog calls resetViews, which
                    // clears this tag.
                    if (holder.downloadView?.getTag() != null) {
                        val isAudioOrVideo =
                            model.contentType == "Video" || model.contentType == "Audio"
                        DownloadTasks.getInstance().add(
                            model,
                            telemetryOrigin,
                            feedId,
                            urlString!!,
                            ContentType.MIX_CONTENT,
                            isAudioOrVideo,
                            createListener(holder)
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    holder.downloadView?.setTag(null)
                    holder.downloadView?.visibility = View.GONE

                    try {
                        Toast.makeText(
                            App.getAppContext(),
                            e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    } catch (e1: IllegalStateException) {
                        e1.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Used by startDownload for ONDEMAND layouts. It differs from download only in its failure
     * path, which hides the row silently with no toast.
     */
    @JvmStatic
    fun downloadSBC(
        model: MixContentModel,
        holder: MixViewHolder,
        feedId: String,
        telemetryOrigin: TelemetryOrigin
    ) {
        val content = model.meta?.content?.get(0) ?: return

        setupDownloadView(model, holder, feedId, telemetryOrigin)

        holder.downloadView?.setTag("DOWNLOADING")

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = MixContentApiFactory.instance.getDownloadUrl(
                    TenantConfig.id,
                    content.id!!
                )
                val urlString = response.body()
                withContext(Dispatchers.Main) {
                    if (holder.downloadView?.getTag() != null) {
                        val isAudioOrVideo =
                            model.contentType == "Video" || model.contentType == "Audio"
                        DownloadTasks.getInstance().add(
                            model,
                            telemetryOrigin,
                            feedId,
                            urlString!!,
                            ContentType.MIX_CONTENT,
                            isAudioOrVideo,
                            createListener(holder)
                        )
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    holder.downloadView?.setTag(null)
                    holder.downloadView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Prepares a MixViewHolder row for an active download: retry hidden, progress area shown,
     * cancel button bound to a confirmation dialog. It is called both when a download starts and
     * when a running one is re-attached; repeated calls simply replace the click listeners.
     */
    private fun setupDownloadView(
        model: MixContentModel,
        holder: MixViewHolder,
        feedId: String,
        telemetryOrigin: TelemetryOrigin
    ) {
        // The retry listener is replaced on every setup so it matches the bound item. Retry always
        // goes through download, even when the first attempt came from downloadSBC.
        if (holder.retryTextView != null) {
            holder.retryTextView?.setOnClickListener {
                download(model, holder, feedId, telemetryOrigin)
            }
        }

        // Hidden here because an earlier failure may have left the retry view visible through
        // onError.
        holder.retryTextView?.visibility = View.GONE
        holder.downloadView?.visibility = View.VISIBLE
        // The tag is cleared only when the user confirms cancellation. A URL request still in
        // flight will then skip adding the task.
        holder.cancelButton?.setOnClickListener { v: View ->
            CustomDialog.newBuilder(v.context)
                .setTitle(R.string.confirm_cancellation)
                .setMessage(R.string.cancel_download_message)
                .setNegativeButton(R.string.action_cancel_download) { dialog ->
                    holder.downloadView?.setTag(null)
                    // resetViews runs directly here, so the row resets even while the URL is still
                    // loading and no task exists yet for model.id.
                    DownloadTasks.getInstance().cancel(model.id)
                    resetViews(holder)
                }
                .setPositiveButton(R.string.action_continue_download) { dialog ->
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * OnDemandViewHolder counterpart with no retry control; its cancel handler leaves clearing the
     * tag to resetViews.
     */
    private fun setupMixDownloadView(
        model: MixContentModel,
        holder: OnDemandViewHolder,
        feedId: String,
        telemetryOrigin: TelemetryOrigin
    ) {
        holder.downloadView?.visibility = View.VISIBLE
        holder.cancelButton?.setOnClickListener { v: View ->
            CustomDialog.newBuilder(v.context)
                .setTitle(R.string.confirm_cancellation)
                .setMessage(R.string.cancel_download_message)
                .setNegativeButton(R.string.action_cancel_download) { dialog ->
                    DownloadTasks.getInstance().cancel(model.id)
                    // resetViews clears the downloadView tag, which keeps a URL request still in
                    // flight from adding the task.
                    resetViews(holder)
                }
                .setPositiveButton(R.string.action_continue_download) { dialog ->
                    dialog.dismiss()
                }.show()
        }
    }

    /**
     * A null downloadEligible gives false, and so does NotEligible in any letter case. For
     * example, notEligible gives false, while any other non-null value such as Eligible gives
     * true.
     */
    @JvmStatic
    fun isDownloadable(model: MixContentModel): Boolean {
        val downloadEligible = MixContentUtil.getContent(model)?.downloadEligible
        return downloadEligible != null
                && !"NotEligible".equals(downloadEligible, true)
    }

    /**
     * Looks up model.id in the offline cache only; downloads still in progress are covered by
     * checkIfDownloading instead.
     */
    @JvmStatic
    fun isDownloaded(model: MixContentModel): Boolean {
        return OfflineContentDbCache.getInstance().contains(model.id)
    }

    /**
     * Rebinds a recycled MixViewHolder to a download already running in DownloadTasks. It adds a
     * listener for this holder, restores the progress and cancel views, and paints the current
     * progress at once so the row does not wait for the next update. Does nothing when no task is
     * running or get returns null.
     */
    @JvmStatic
    fun checkIfDownloading(
        model: MixContentModel,
        holder: MixViewHolder,
        feedId: String,
        telemetryOrigin: TelemetryOrigin
    ) {
        if (DownloadTasks.getInstance().isDownloading(model.id)) {
            val downloader = DownloadTasks.getInstance().get(model.id)
            if (downloader != null) {
                DownloadTasks.getInstance().addListener(model.id, createListener(holder))

                // Set up both the normal download view and the cancel button
                setupDownloadView(model, holder, feedId, telemetryOrigin)

                // For example, a task at 40 shows the progress text formatted with 40 and sets the
                // bar to 40 straight away.
                updateProgressView(holder, downloader.progress)
            }
        }
    }

    /**
     * OnDemandViewHolder counterpart of checkIfDownloading, using the mixed view setup and
     * progress painter.
     */
    @JvmStatic
    fun checkIfMixedDownloading(
        model: MixContentModel,
        holder: OnDemandViewHolder,
        feedId: String,
        telemetryOrigin: TelemetryOrigin
    ) {
        if (DownloadTasks.getInstance().isDownloading(model.id)) {
            val downloader = DownloadTasks.getInstance().get(model.id)
            if (downloader != null) {
                DownloadTasks.getInstance().addListener(model.id, createListener(holder))

                // Set up both the normal download view and the cancel button
                setupMixDownloadView(model, holder, feedId, telemetryOrigin)

                updateMixedProgressView(holder, downloader.progress)
            }
        }
    }

    /**
     * Chooses the download variant and telemetry origin from the tab settings. A pos of -1 means
     * the model was not found in the feed list, and nothing starts. An ONDEMAND layout uses
     * downloadSBC. Otherwise an Audio item in a REWIND tab is tagged Podcast, and everything else
     * MixedContentItem.
     */
    @JvmStatic
    fun startDownload(
        mixTab: MixedTabSettings,
        model: MixContentModel,
        pos: Int,
        holder: MixViewHolder
    ) {
        if (pos != -1) {
            if (mixTab.layout == MixLayout.ONDEMAND) {
                downloadSBC(model, holder, mixTab.feed, TelemetryOrigin.MixedContentItem)
            } else {
                if (mixTab.ui == MixUI.REWIND && model.contentType == "Audio") {
                    download(model, holder, mixTab.feed, TelemetryOrigin.Podcast)
                } else {
                    download(model, holder, mixTab.feed, TelemetryOrigin.MixedContentItem)
                }
            }
        }
    }

    /**
     * Same routing for OnDemandViewHolder rows, except that ONDEMAND layouts start nothing. Its
     * only caller in this object passes pos 0, so the -1 check never blocks it.
     */
    @JvmStatic
    fun startMixedDownload(
        mixTab: MixedTabSettings,
        model: MixContentModel,
        pos: Int,
        holder: OnDemandViewHolder
    ) {
        if (pos != -1) {
            if (mixTab.layout == MixLayout.ONDEMAND) {
                // on-demand layouts are not downloaded from here
            } else {
                if (mixTab.ui == MixUI.REWIND && model.contentType == "Audio") {
                    download(model, holder, mixTab.feed, TelemetryOrigin.Podcast)
                } else {
                    download(model, holder, mixTab.feed, TelemetryOrigin.MixedContentItem)
                }
            }
        }
    }

    /**
     * User-facing entry for a MixViewHolder row. When offline, it toasts and stops. On mobile data
     * with the download-on-mobile-data setting off, it asks first; otherwise it starts straight
     * away.
     */
    @JvmStatic
    fun downloadContent(
        mixTab: MixedTabSettings,
        model: MixContentModel,
        feedContentList: List<MixContentModel>,
        holder: MixViewHolder,
        activity: BaseActivity
    ) {
        val networkManager = NetworkInterfaceManager.newInstance(activity.getBaseContext()!!)
        val settings = Settings(activity.getBaseContext())

        if (!NetworkUtils.isOnline(activity)) {
            Toast.makeText(
                activity.baseContext,
                R.string.network_connectivity_error,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // indexOf compares with equals; a model missing from feedContentList gives -1, and
        // startDownload then does nothing.
        val pos = feedContentList.indexOf(model)

        // The setting defaults to false when unset. For example, unset and on mobile data shows
        // the dialog; setting true, or not on mobile data, starts at once.
        if (!settings.getBoolean(
                "settings_download_using_mobile_data",
                false
            ) && networkManager.isMobileDataConnected
        ) {
            CustomDialog.newBuilder(activity)
                .setTitle(R.string.mobile_data_download)
                .setMessage(R.string.mobile_data_download_message)
                .setNegativeButton(R.string.action_cancel) { dialog ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.action_download) {
                    // pos was computed before the dialog opened, so changes to the list while it
                    // is showing are not seen.
                    startDownload(
                        mixTab,
                        model,
                        pos,
                        holder
                    )
                }
                .show()
        } else {
            startDownload(mixTab, model, pos, holder)
        }
    }

    /**
     * Counterpart for OnDemandViewHolder rows, with the same connectivity and mobile-data checks.
     */
    @JvmStatic
    fun downloadMixedContent(
        mixTab: MixedTabSettings,
        model: MixContentModel,
        parent: MixFeedMenuModel.Segment,
        holder: OnDemandViewHolder,
        activity: BaseActivity
    ) {
        val networkManager = NetworkInterfaceManager.newInstance(activity.getBaseContext()!!)
        val settings = Settings(activity.getBaseContext())

        if (!NetworkUtils.isOnline(activity)) {
            Toast.makeText(
                activity.baseContext,
                R.string.network_connectivity_error,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Fixed at 0, so the position gate in startMixedDownload always passes; the row is not
        // looked up in any list.
        val pos = 0
        if (!settings.getBoolean(
                "settings_download_using_mobile_data",
                false
            ) && networkManager.isMobileDataConnected
        ) {
            CustomDialog.newBuilder(activity)
                .setTitle(R.string.mobile_data_download)
                .setMessage(R.string.mobile_data_download_message)
                .setNegativeButton(R.string.action_cancel) { dialog ->
                    dialog.dismiss()
                }
                .setPositiveButton(R.string.action_download) {
                    startMixedDownload(
                        mixTab,
                        model,
                        pos,
                        holder
                    )
                }
                .show()
        } else {
            startMixedDownload(mixTab, model, pos, holder)
        }
    }

    /**
     * Only asks for confirmation and then cancels the task for model.id. Any row updates are left
     * to the listeners attached to that task.
     */
    @JvmStatic
    fun cancelDownload(model: MixContentModel, activity: BaseActivity) {
        CustomDialog.newBuilder(activity)
            .setTitle(R.string.confirm_cancellation)
            .setMessage(R.string.cancel_download_message)
            .setNegativeButton(R.string.action_cancel_download) { dialog ->
                DownloadTasks.getInstance().cancel(model.id)
            }
            .setPositiveButton(R.string.action_continue_download) { dialog ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * After confirmation, stops playback if this item is the one playing and removes the offline
     * entry. In the removal callback it refreshes the feed row and broadcasts the removed content
     * id.
     */
    @JvmStatic
    fun deleteDownloadedContent(
        offlineContent: OfflineContent,
        model: MixContentModel,
        feedAdapter: MixFeedAdapter,
        feedContentList: List<MixContentModel>,
        activity: BaseActivity
    ) {
        CustomDialog.newBuilder(activity)
            .setTitle(R.string.confirm_delete)
            .setMessage(R.string.delete_content_message)
            .setNegativeButton(R.string.action_cancel) { dialog ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.action_continue) { dialog ->
                val playbackFragment = MixContentUtil.getPlaybackFragment(activity)

                // Playback stops only when the fragment is playing and its podcastId equals
                // model.id; any other playing item keeps playing.
                if (playbackFragment!!.isPlaying && playbackFragment.podcastId == model.id) {
                    playbackFragment.stopPlayback()
                }

                OfflineContentDbCache.getInstance()
                    .remove(offlineContent, true) {
                        // The row index is looked up with indexOf when the callback runs, not when
                        // the dialog opened.
                        feedAdapter.notifyItemChanged(feedContentList.indexOf(model))

                        // Receivers of this action get the id of the first content entry, not
                        // model.id.
                        val intent = Intent("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_REMOVED")
                        intent.putExtra(
                            "za.co.immedia.alchemy.extra.MIX_ITEM_ID",
                            model.meta!!.content!![0].id
                        )
                        activity.sendBroadcast(intent)
                    }
            }
            .show()
    }

    /**
     * Same as deleteDownloadedContent, but it refreshes only this holder's download indicator
     * instead of notifying an adapter.
     */
    @JvmStatic
    fun deleteDownloadedMixedContent(
        offlineContent: OfflineContent,
        model: MixContentModel,
        holder: OnDemandViewHolder,
        activity: BaseActivity
    ) {
        CustomDialog.newBuilder(activity)
            .setTitle(R.string.confirm_delete)
            .setMessage(R.string.delete_content_message)
            .setNegativeButton(R.string.action_cancel) { dialog ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.action_continue) { dialog ->
                val playbackFragment = MixContentUtil.getPlaybackFragment(activity)

                if (playbackFragment!!.isPlaying && playbackFragment.podcastId == model.id) {
                    playbackFragment.stopPlayback()
                }

                OfflineContentDbCache.getInstance()
                    .remove(offlineContent, true) {
                        // Skipped when the holder has no indicator view.
                        holder.downloadIndicator?.let { downloadIndicator ->
                            holder.setupDownloadIndicator(downloadIndicator, model)
                        }

                        val intent = Intent("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_REMOVED")
                        intent.putExtra(
                            "za.co.immedia.alchemy.extra.MIX_ITEM_ID",
                            model.meta!!.content!![0].id
                        )
                        activity.sendBroadcast(intent)
                    }
            }
            .show()
    }

    /**
     * Builds the per-row callbacks. Progress updates the text and bar, and completion shows the
     * download indicator and then resets the progress area. Cancel only resets, and error resets
     * and then shows retry.
     */
    private fun createListener(holder: MixViewHolder): Downloader.Listener {
        return object : Downloader.Listener {
            override fun onProgressUpdate(progress: Int) {
                updateProgressView(holder, progress)
            }

            override fun onComplete(output: File) {
                holder.downloadIndicator?.visibility = View.VISIBLE

                resetViews(holder)
            }

            override fun onCancelled() {
                resetViews(holder)
            }

            override fun onError(e: DownloadException) {
                resetViews(holder)
                // Must come after resetViews, which hides the retry view.
                holder.retryTextView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * OnDemandViewHolder variant: errors only reset the row, and no retry is shown.
     */
    private fun createListener(holder: OnDemandViewHolder): Downloader.Listener {
        return object : Downloader.Listener {
            override fun onProgressUpdate(progress: Int) {
                updateMixedProgressView(holder, progress)
            }

            override fun onComplete(output: File) {
                holder.downloadIndicator?.visibility = View.VISIBLE

                resetViews(holder)
            }

            override fun onCancelled() {
                resetViews(holder)
            }

            override fun onError(e: DownloadException) {
                resetViews(holder)
            }
        }
    }

    /**
     * Writes the same integer into the formatted text and the bar; for example, 40 gives
     * info_progress formatted with 40 and a bar at 40.
     */
    fun updateProgressView(holder: MixViewHolder, progress: Int) {
        val context = App.getAppContext()

        holder.progressTextView?.text = context.getString(R.string.info_progress, progress)
        holder.progressIndicator?.progress = progress
    }

    /**
     * OnDemandViewHolder counterpart of updateProgressView, with the same text and bar update.
     */
    fun updateMixedProgressView(holder: OnDemandViewHolder, progress: Int) {
        val context = App.getAppContext()

        holder.progressTextView?.text = context.getString(R.string.info_progress, progress)
        holder.progressIndicator?.progress = progress
    }

    /**
     * Returns a MixViewHolder row to its idle look: retry and progress hidden, tag cleared so a
     * pending URL request will not add a task, and text and bar back to zero.
     */
    private fun resetViews(holder: MixViewHolder) {
        val context = App.getAppContext()

        holder.retryTextView?.visibility = View.GONE
        holder.downloadView?.visibility = View.GONE
        holder.downloadView?.setTag(null)
        holder.progressTextView?.text = context.getString(R.string.progress_zero)
        holder.progressIndicator?.setProgress(0)
    }

    /**
     * Same reset as the MixViewHolder version, without touching a retry view.
     */
    private fun resetViews(holder: OnDemandViewHolder) {
        val context = App.getAppContext()
        holder.downloadView?.visibility = View.GONE
        holder.downloadView?.setTag(null)
        holder.progressTextView?.text = context.getString(R.string.progress_zero)
        holder.progressIndicator?.setProgress(0)
    }
}
