/*
 * Lists the on-demand videos downloaded for one mixed tab and lets the user play, share or delete
 * them. onCreate reads the tab settings from the arguments and registers a receiver. onViewCreated
 * loads the offline records into contentList, builds a display model for each one in feedList at
 * the same index, and then creates an adapter over feedList. A confirmed delete removes the record
 * from the cache and broadcasts its content id. The receiver then drops that index from both
 * lists, and an update broadcast rebuilds both lists from the cache.
 */
package za.co.immedia.alchemy.ondemand.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.UUID
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentDlcListBinding
import za.co.immedia.alchemy.dlc.ContentType
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.TelemetryPlatform
import za.co.immedia.alchemy.ondemand.adapter.OnDemandVideoDownloadAdapter
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.Image
import za.co.immedia.alchemy.remote.model.mix.Meta
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry
import za.co.immedia.alchemy.telemetry.viewmodels.TelemetryViewModelV2
import za.co.immedia.alchemy.ui.VideoPlayerActivityV2
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.utils.Device
import za.co.immedia.alchemy.utils.FileLog
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.telemetry.models.TelemetryModel

class OnDemandVideoDownloadListFragment : BaseFragment() {

    /**
     * Offline records for this tab's feed, in cache order; playVideo and the receiver both find a
     * record by its position in feedList.
     */
    private val contentList: ArrayList<OfflineContent> = ArrayList()
    /**
     * Created in setupRecyclerView; the receiver checks isInitialized because a broadcast can
     * arrive after onCreate but before the view exists.
     */
    private lateinit var adapter: OnDemandVideoDownloadAdapter
    // Kept index-aligned with contentList: each entry wraps the offline item at the same position
    private val feedList: ArrayList<MixContentModel> = ArrayList()

    private lateinit var binding: FragmentDlcListBinding

    /**
     * Read from the arguments in onCreate; its feed selects which offline records populateContent
     * loads.
     */
    private lateinit var mixTab: MixedTabSettings

    private lateinit var telemetryViewModelV2: TelemetryViewModelV2

    /**
     * The receiver is registered here and unregistered in onDestroy, so it lives as long as the
     * fragment, not its view, and keeps the lists current while the view is gone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the argument is missing, so the fragment must be created through
        // newInstance.
        mixTab = requireArguments().getSerializable("MIX_TAB_SETTING") as MixedTabSettings
        val filter = IntentFilter()
        filter.addAction("za.co.immedia.fabrik.icorafm.action.UPDATE_OFFLINE_CONTENT")
        filter.addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_REMOVED")
        filter.addAction("za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.started")
        filter.addAction("za.co.immedia.fabrik.icorafm.action_resume")
        filter.addAction("za.co.immedia.fabrik.icorafm.action_pause")

        registerReceiver(broadcastReceiver, filter)
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            unregisterReceiver(broadcastReceiver)
        } catch (ex: IllegalArgumentException) {
            ex.printStackTrace()
        }
    }

   companion object {

        @JvmStatic
        fun newInstance(MixTab: MixedTabSettings): Fragment {
            val instance = OnDemandVideoDownloadListFragment()

            // populateContent reads mixTab.feed; onCreate reads it back from the arguments.
            instance.arguments = Bundle().apply { putSerializable("MIX_TAB_SETTING", MixTab) }
            return instance
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDlcListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The lists belong to the fragment instance and survive view recreation, so they are
        // loaded only when empty; a tab with no downloads reloads each time, which finds nothing
        // again.
        if (contentList.isEmpty()) {
            populateContent()
        }

        telemetryViewModelV2 = ViewModelProvider(this).get(TelemetryViewModelV2::class.java)

        setupRecyclerView()
    }

    /**
     * The adapter gets feedList itself, so changes made by populateContent or the receiver appear
     * once the matching notify call runs; the first lambda opens the options sheet, the second
     * plays the tapped item.
     */
    private fun setupRecyclerView() {
        adapter = OnDemandVideoDownloadAdapter(
            feedList,
            { _, item ->
                if (MixContentUtil.getContent(item) == null) return@OnDemandVideoDownloadAdapter

                // Looked up by item.id, which populateContent copied from the record's id; if the
                // record is gone, the delete action is left out of the sheet.
                val offlineContent = OfflineContentDbCache.getInstance().getSingle(item.id)

                val bottomSheetBuilder = ActionsBottomSheetDialog.newBuilder(baseActivity)

                bottomSheetBuilder
                    .add(R.string.action_share, R.drawable.ic_share, MixContentUtil.canBeShared(item)) {
                        MixContentUtil.share(baseActivity, item)
                        // Telemetry is keyed by the first content entry's id, which is the
                        // record's contentId and not item.id.
                        item.meta?.content?.get(0)?.id?.let { postTelemetry(TelemetryOriginAction.Shared, it, TelemetryOrigin.MixedContentItem) }
                    }

                offlineContent?.let { offlineContent ->
                    bottomSheetBuilder.add(R.string.delete_download, R.drawable.ic_delete_outline) {
                        deleteDownloadedContent(offlineContent, item)
                    }
                }

                bottomSheetBuilder.show()
            },
            {
                playVideo(it)
            }
        )

        val manager = LinearLayoutManager(requireContext())
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.setEmptyView(binding.emptyView)
        binding.recyclerView.setHideIfEmpty(true)
        binding.recyclerView.setAnimateEmptyView(true, 1)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Clears both lists and rebuilds them together, one model per record in the same order, which
     * keeps the index alignment; mixTab must already be set.
     */
    private fun populateContent() {
        contentList.clear()
        feedList.clear()
        contentList.addAll(
            OfflineContentDbCache.getInstance().getAll(
                ContentType.ON_DEMAND,
                mixTab.feed
            )
        )
        for (offlineContent in contentList) {
            val detail = MixContentModel()
            detail.id = offlineContent.id
            detail.publishedAt = offlineContent.datePublished.toString()
            detail.isFeatured = offlineContent.isFeatured
            detail.isPremium = offlineContent.isPremium
            detail.isFeatured = offlineContent.isFeatured
            detail.isSponsored = offlineContent.isSponsored
            // mixType, image, thumbnail and length must be non-null on every stored record,
            // because each !! throws and stops the whole load.
            detail.contentType = offlineContent.mixType!!

            val image = Image()
            image.original = offlineContent.image!!
            image.thumbnail = offlineContent.thumbnail!!

            val content = Content()
            // The content id comes from contentId and differs from detail.id; the delete broadcast
            // and the receiver match on this id.
            content.id = offlineContent.contentId
            content.title = offlineContent.title
            content.description = offlineContent.description
            content.author = offlineContent.author
            content.length = offlineContent.length!!
            content.eligibleForSharing = offlineContent.eligibleForSharing
            content.shareUrl = offlineContent.shareUrl
            content.image = image

            // This local list shadows the field and only wraps the single Content for
            // meta.content.
            val contentList = ArrayList<Content>()
            contentList.add(content)

            val meta = Meta()
            meta.content = contentList
            meta.description = offlineContent.description
            detail.meta = meta

            feedList.add(detail)

        }
    }

    /**
     * indexOf compares with equals; an item no longer in feedList gives -1 and contentList[-1]
     * throws IndexOutOfBoundsException.
     */
    private fun playVideo(item: MixContentModel) {
        val offlineContent = contentList[feedList.indexOf(item)]
        FileLog.d("Playing video offline")
        val intent = Intent(baseActivity, VideoPlayerActivityV2::class.java)
        intent.putExtra(
            "za.co.immedia.alchemy.extra.FILE_PATH",
            offlineContent.decryptedPath
        )
        intent.putExtra(
            "za.co.immedia.alchemy.extra.TITLE",
            item.meta?.content?.get(0)?.title!!.trim { it <= ' ' }
        )
        startActivity(intent)
    }

    /**
     * The enums are sent as ordinals, so reordering TelemetryOrigin, TelemetryOriginAction or
     * TelemetryPlatform changes the numbers queued; each event gets a new random UUID.
     */
    private fun postTelemetry(action: TelemetryOriginAction, originId: String, telemetryOrigin: TelemetryOrigin) {
        val telemetry = TelemetryModel(
            Device.getId(applicationContext),
            telemetryOrigin.ordinal,
            action.ordinal,
            originId,
            TelemetryPlatform.Android.ordinal,
            DateHelper.getGMTTImeStamp(),
            UUID.randomUUID().toString()
        )

        val content = GsonFactory.getInstance().toJson(telemetry)
        telemetryViewModelV2.queue(QueuedTelemetry(content))
    }

    /**
     * The cache's remove callback only refreshes the row. This fragment registered for
     * NOTIFY_ITEM_REMOVED in onCreate, so it drops the row itself when the broadcast arrives.
     */
    private fun deleteDownloadedContent(offlineContent: OfflineContent, contentAdaptable: MixContentModel) {
        CustomDialog.newBuilder(baseActivity)
            .setTitle(R.string.confirm_delete)
            .setMessage(R.string.delete_content_message)
            .setNegativeButton(R.string.action_cancel) { dialog ->
                dialog.dismiss()
            }
            .setPositiveButton(R.string.action_continue) { dialog ->
                OfflineContentDbCache.getInstance().remove(offlineContent, true) {
                    adapter.notifyItemChanged(feedList.indexOf(contentAdaptable))
                    val intent = Intent("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_REMOVED")
                    // The receiver matches on this first content id, so the broadcast must carry
                    // that id and not the model id.
                    intent.putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", contentAdaptable.meta!!.content!![0].id)
                    sendBroadcast(intent)
                }
            }
            .show()
    }

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {

                "za.co.immedia.fabrik.icorafm.action.UPDATE_OFFLINE_CONTENT" -> {
                    // A full reload followed by notifyDataSetChanged, because rows may have been
                    // added, removed or reordered.
                    populateContent()
                    if (::adapter.isInitialized) adapter.notifyDataSetChanged()
                }

                "za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_REMOVED" -> {
                    val feedItemId = intent.getStringExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID")
                    for (index in feedList.indices) {
                        val item = feedList[index]
                        // Removing the same index from both lists keeps them aligned. For example,
                        // with [A, B, C], B's id removes index 1 from each list, and C moves to
                        // index 1 in both. The loop breaks after the first match because removing
                        // an item shifts the indices it is walking; if the extra is missing, the
                        // null id matches items whose content id is null.
                        if (item.meta?.content?.get(0)?.id == feedItemId) {
                            feedList.removeAt(index)
                            contentList.removeAt(index)
                            if (::adapter.isInitialized) adapter.notifyItemRemoved(index)
                            break
                        }
                    }
                }
            }
        }
    }
}
