/*
 * The fragment reads its tab settings and flags from its arguments, then loads this tab's
 * downloads from the offline cache into two parallel lists. One list holds the database rows and
 * the other holds the feed models built from them. The adapter renders the model list directly. A
 * broadcast receiver, registered while the view exists, reloads both lists whenever offline
 * content changes or an item is removed. Taps and option clicks map a feed model back to its
 * database row by index.
 */
package za.co.immedia.alchemy.mix.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.FragmentDlcListBinding
import za.co.immedia.alchemy.dlc.ContentType
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.dlc.database.entities.OfflineContent
import za.co.immedia.alchemy.mix.listeners.MixContentItemActionListener
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.Image
import za.co.immedia.alchemy.remote.model.mix.Meta
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.rewind.model.StreamMetadata
import za.co.immedia.alchemy.ui.VideoPlayerActivityV2
import za.co.immedia.alchemy.ui.base.BaseFragment
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.components.CustomDialog

/**
 * The items of a mixed tab downloaded for offline use, drawn as the tab draws its feed. Audio
 * plays from the local file in the shared player, video in the offline video player; the options
 * sheet shares or deletes a download.
 */
class MixContentDLCFragment : BaseFragment(), MixContentItemActionListener {

    private lateinit var binding: FragmentDlcListBinding
    private lateinit var mixTab: MixedTabSettings
    private var showLikeButton = false
    private var showDownloadIndicator = true
    /**
     * contents and feedList stay parallel: feedList[i] is built from contents[i]. That is how
     * onClick and onClickOptionsButton find the download row for a tapped item.
     */
    private val contents = ArrayList<OfflineContent>()
    /**
     * This same instance is handed to the adapter, so populateContent refills it in place rather
     * than replacing it.
     */
    private val feedList = ArrayList<MixContentModel>()
    private lateinit var adapter: MixFeedAdapter

    /**
     * Rebuilds both lists from the database on either action. A full notifyDataSetChanged is
     * needed because the lists were changed in place with no per-row notifications.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            populateContent()
            adapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * The values go into the arguments Bundle so they survive fragment recreation; the keys
         * must match those read in onCreate.
         */
        @JvmStatic
        fun newInstance(mixTab: MixedTabSettings, showLikeButton: Boolean, showDownloadIndicator: Boolean) =
            MixContentDLCFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("MIX_TAB_SETTING", mixTab)
                    putBoolean("SHOW_LIKE_BUTTON", showLikeButton)
                    putBoolean("SHOW_DOWNLOAD_INDICATOR", showDownloadIndicator)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without newInstance's bundle, and
        // the cast fails if the setting is absent. A missing boolean reads as false.
        mixTab = requireArguments().getSerializable("MIX_TAB_SETTING") as MixedTabSettings
        showLikeButton = requireArguments().getBoolean("SHOW_LIKE_BUTTON")
        showDownloadIndicator = requireArguments().getBoolean("SHOW_DOWNLOAD_INDICATOR")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDlcListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cache is initialised before populateContent queries it on the next line.
        OfflineContentDbCache.getInstance().init()
        populateContent()
        // The adapter gets feedList itself, not a copy, so later refills show up after a notify.
        adapter = MixFeedAdapter(feedList, mixTab.ui, mixTab.feed, showLikeButton, showDownloadIndicator, this)
        binding.emptyView.setTitle(getString(R.string.no_downloads))
        binding.emptyView.setMessage(getString(R.string.no_downloads_message))
        // With hide-if-empty on, the list gives way to the "no downloads" view when feedList is
        // empty.
        binding.recyclerView.setEmptyView(binding.emptyView)
        binding.recyclerView.setHideIfEmpty(true)
        binding.recyclerView.adapter = adapter
        // Registration comes last, after adapter is assigned, because onReceive uses the lateinit
        // adapter. This fragment's own delete broadcasts NOTIFY_ITEM_REMOVED, so a deletion also
        // refreshes this list.
        val filter = IntentFilter("za.co.immedia.fabrik.icorafm.action.UPDATE_OFFLINE_CONTENT")
        filter.addAction("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_REMOVED")
        registerReceiver(receiver, filter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the registration in onViewCreated, so a recreated view never leaves two
        // receivers registered.
        unregisterReceiver(receiver)
    }

    /**
     * Only MIX_CONTENT downloads for this tab's feed are loaded. Each becomes a MixContentModel
     * with one Content in meta, so rows render like live feed items. Title and description are
     * copied onto both the item and its content.
     */
    private fun populateContent() {
        contents.clear()
        feedList.clear()
        contents.addAll(OfflineContentDbCache.getInstance().getAll(ContentType.MIX_CONTENT, mixTab.feed))
        for (offline in contents) {
            feedList.add(MixContentModel(id = offline.id, contentType = offline.mixType, title = offline.title,
                premium = offline.isPremium, featured = offline.isFeatured, sponsored = offline.isSponsored,
                publishedAt = offline.datePublished,
                meta = Meta(content = listOf(Content(id = offline.contentId, title = offline.title,
                    description = offline.description, author = offline.author, length = offline.length,
                    image = Image(offline.thumbnail, offline.image), shareUrl = offline.shareUrl,
                    eligibleForSharing = offline.eligibleForSharing)), description = offline.description)))
        }
    }

    override fun onClick(position: Int, item: MixContentModel) {
        // indexOf returns -1 when the item is no longer listed, for example after a refresh.
        // getOrNull then gives null and the tap is ignored.
        val offline = contents.getOrNull(feedList.indexOf(item)) ?: return
        // contentType here is the stored mixType, so only "Audio" and "Video" downloads can be
        // opened; anything else shows a toast.
        when (item.contentType) {
            "Audio" -> playAudio(item, offline)
            "Video" -> startActivity(Intent(baseActivity, VideoPlayerActivityV2::class.java)
                .putExtra("za.co.immedia.alchemy.extra.FILE_PATH", offline.decryptedPath)
                .putExtra("za.co.immedia.alchemy.extra.TITLE", offline.title))
            else -> Toast.makeText(requireContext(), R.string.toast_unable_to_open_content, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Audio goes through the shared playback fragment when one can be found; otherwise a toast is
     * shown and nothing plays.
     */
    private fun playAudio(item: MixContentModel, offline: OfflineContent) {
        val playbackFragment = MixContentUtil.getPlaybackFragment(baseActivity)
        if (playbackFragment == null) {
            Toast.makeText(requireContext(), R.string.toast_unable_to_play_audio, Toast.LENGTH_SHORT).show()
            return
        }
        // A single-item stream whose URL is the local decrypted file path, marked with type
        // "Local".
        val stream = PodcastStreamItem().apply {
            title = offline.title
            author = offline.author
            length = offline.length.toString()
            hlsUrl = offline.decryptedPath
            type = "Local"
            metadata = StreamMetadata().apply {
                description = offline.description
                image = offline.thumbnail
            }
        }
        // These fields are set before startPlayback, so the playback fragment holds this item's
        // id, tab, origin and list when playback starts.
        playbackFragment.podcastId = offline.contentId
        playbackFragment.mixTab = mixTab
        playbackFragment.playingItemFragment = TelemetryOrigin.MixedContentItem.toString()
        playbackFragment.audioStreamResponseList = listOf(stream)
        playbackFragment.startPlayback(listOf(stream), false, true, 0)
        // Asks for the playback bar to be shown once playback has been started.
        sendBroadcast(Intent("za.co.immedia.fabrik.icorafm.action.UPDATE_PLAYBACK_BAR_VISIBILITY")
            .putExtra("za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR", true))
    }

    override fun onClickOptionsButton(item: MixContentModel, holder: MixViewHolder) {
        // The same index lookup as onClick; a stale item opens no sheet.
        val offline = contents.getOrNull(feedList.indexOf(item)) ?: return
        // Sharing is added with its enabled state taken from canBeShared. Delete always appears
        // but only acts after the confirmation dialog.
        ActionsBottomSheetDialog.newBuilder(baseActivity)
            .add(R.string.action_share, R.drawable.ic_share, MixContentUtil.canBeShared(item)) {
                MixContentUtil.share(baseActivity, item)
            }
            .add(R.string.delete_download, R.drawable.ic_delete_outline) {
                CustomDialog.newBuilder(baseActivity)
                    .setTitle(R.string.confirm_delete)
                    .setMessage(R.string.delete_content_message)
                    .setNegativeButton(R.string.action_cancel) { dialog -> dialog.dismiss() }
                    .setPositiveButton(R.string.action_continue) {
                        // The removal broadcast is sent from the completion callback, so the
                        // receivers reload after the cache has removed the entry. It carries the
                        // content id.
                        OfflineContentDbCache.getInstance().remove(offline, true) {
                            sendBroadcast(Intent("za.co.immedia.fabrik.icorafm.action.NOTIFY_ITEM_REMOVED")
                                .putExtra("za.co.immedia.alchemy.extra.MIX_ITEM_ID", offline.contentId))
                        }
                    }
                    .show()
            }
            .show()
    }

    /**
     * Always false, so the adapter never flips the liked state of offline rows.
     */
    override fun onReact(item: MixContentModel, like: Boolean) = false

    /**
     * Offline rows are not reordered, so moves reported by the adapter are ignored.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int, swiped: Boolean) {}
}
