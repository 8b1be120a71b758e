/*
 * Provides static helpers for mixed-content feed items: reading display fields from a
 * MixContentModel with fallbacks, formatting durations, building per-item action sheets, sharing,
 * posting telemetry and gating actions on login. Most readers go through getContent, which uses
 * only the first element of meta.content, so each of those helpers has a fallback for a missing or
 * empty list. The two options-sheet builders read download state from the offline cache and
 * running download tasks before adding entries. The premium download entry is added inside a
 * subscription callback, so it exists only once that callback has run. Telemetry helpers build a
 * record from the device id and enum ordinals, then either queue it as JSON or post it.
 */
package za.co.immedia.alchemy.mix.utils

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import java.util.Locale
import java.util.UUID
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.dlc.DownloadTasks
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.dlc.database.PlayListDbCache
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.mix.model.MixUI
import za.co.immedia.alchemy.mix.ui.adapters.MixFeedAdapter
import za.co.immedia.alchemy.mix.ui.holders.MixViewHolder
import za.co.immedia.alchemy.models.TelemetryOrigin
import za.co.immedia.alchemy.models.TelemetryOriginAction
import za.co.immedia.alchemy.models.TelemetryPlatform
import za.co.immedia.alchemy.models.podcasts.model.PodcastStreamItem
import za.co.immedia.alchemy.ondemand.adapter.OnDemandViewHolder
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel
import za.co.immedia.alchemy.remote.model.mix.Content
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings
import za.co.immedia.alchemy.rewind.model.StreamMetadata
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry
import za.co.immedia.alchemy.telemetry.viewmodels.TelemetryViewModelV2
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.bottomsheets.ActionsBottomSheetDialog
import za.co.immedia.alchemy.ui.components.CustomDialog
import za.co.immedia.alchemy.ui.login.LoginActivity
import za.co.immedia.alchemy.ui.playback.AddToPlaylistDialogFragment
import za.co.immedia.alchemy.ui.playback.LibraryTab
import za.co.immedia.alchemy.ui.playback.PlaybackFragment
import za.co.immedia.alchemy.ui.playback.PlaybackTab
import za.co.immedia.alchemy.utils.Device
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.utils.fileSizeInMBString
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible
import za.co.immedia.alchemy.utils.playlist_utils.checkItemExistInMyPlayList
import za.co.immedia.alchemy.utils.playlist_utils.createDefaultPlaylist
import za.co.immedia.alchemy.utils.settings.SettingsHelper
import za.co.immedia.helperkit.helper.DateHelper
import za.co.immedia.helperkit.model.AdvertModel
import za.co.immedia.helperkit.telemetry.models.TelemetryModel

object MixContentUtil {

    /**
     * Wraps an advert as a PodcastStreamItem, copying title, advertiser name and HLS URL; length
     * is always "0", type is always "Advert", and metadata is a new empty StreamMetadata.
     */
    @JvmStatic
    fun getAdvertStream(advert: AdvertModel): PodcastStreamItem {
        val streamItem = PodcastStreamItem()
        streamItem.metadata = StreamMetadata()
        streamItem.title = advert.title
        streamItem.author = advert.advertiserName
        streamItem.length = "0"
        streamItem.hlsUrl = advert.hlsUrl
        streamItem.type = "Advert"
        return streamItem
    }

    /**
     * Returns the first content entry's title, trimmed, or the localized untitled string when
     * there is no content entry or its title is null.
     */
    @JvmStatic
    fun getTitle(context: Context, model: MixContentModel): String {
        val item = getContent(model)
        val title = context.getString(R.string.untitled)
        if (item == null) {
            return title
        }

        // The predicate drops every leading and trailing char whose code is at or below a space,
        // so a title of only spaces yields "" rather than the untitled fallback.
        return if (item.title != null) item.title!!.trim { it <= ' ' } else title
    }

    /**
     * Null or empty hides the view; any other value, even whitespace, is shown as is.
     */
    @JvmStatic
    fun setArtist(artist: String?, textView: TextView) {
        if (artist == null || artist.isEmpty()) {
            textView.gone()
            return
        }

        textView.text = artist
        textView.visible()
    }


    /**
     * Wraps a non-empty year in parentheses: "1999" gives "(1999)", while null or "" gives "".
     */
    @JvmStatic
    fun getAlbumYear(albumYear: String?): String {
        return if (albumYear == null || albumYear.isEmpty()) "" else "($albumYear)"
    }

    /**
     * Reads meta.description, not the content entry; null meta or description gives the fallback
     * string, but an empty or blank description returns "".
     */
    @JvmStatic
    fun getDescription(context: Context, model: MixContentModel): String {
        val description = model.meta?.description
        return if (description != null) description.trim { it <= ' ' } else context.getString(R.string.fallback_no_description)
    }

    /**
     * Returns the premium icon when model.premium is true and the freemium icon otherwise; the
     * caller applies it.
     */
    @JvmStatic
    fun setPremiumDrawable(context: Context,model: MixContentModel) : Drawable{
        return if(model.premium)
            ContextCompat.getDrawable(context, R.drawable.ic_premium)!!
        else
            ContextCompat.getDrawable(context, R.drawable.ic_freemium)!!
    }

    /**
     * Null or empty summary gives "".
     */
    @JvmStatic
    fun getSummary(model: MixContentModel): String {
        val summary = model.summary
        return if (summary.isNullOrEmpty()) "" else summary.toString()
    }

    /**
     * Missing meta or tags gives a new empty list; otherwise the model's own tag list is returned.
     */
    @JvmStatic
    fun getTags(model: MixContentModel): List<String> {
        return model.meta?.tags ?: mutableListOf()
    }

    /**
     * Delegates to the Content overload for the first content entry; null when there is none.
     */
    @JvmStatic
    fun getContentUrl(model: MixContentModel): String? {
        val item = getContent(model)
        return if (item != null) getContentUrl(item) else null
    }

    /**
     * URLs are tried in a fixed order: hlsUrl, shareUrl, dashStreamUrl, then url.
     * TextUtils.isEmpty treats null and "" alike, so hlsUrl "" with a set shareUrl returns
     * shareUrl; url is returned unchecked and may itself be null or empty.
     */
    @JvmStatic
    fun getContentUrl(item: Content?): String? {
        if (item == null) {
            return null
        }

        if (!TextUtils.isEmpty(item.hlsUrl)) {
            return item.hlsUrl
        }
        if (!TextUtils.isEmpty(item.shareUrl)) {
            return item.shareUrl
        }
        return if (!TextUtils.isEmpty(item.dashStreamUrl)) {
            item.dashStreamUrl
        } else item.url
    }

    /**
     * Only the first content element is ever used; null meta, null content or an empty list all
     * give null.
     */
    @JvmStatic
    fun getContent(model: MixContentModel): Content? {
        val meta = model.meta
        return if (meta?.content == null || meta.content.isEmpty()) null else meta.content[0]
    }

    /**
     * Null when there is no content entry, no image or no thumbnail.
     */
    @JvmStatic
    fun getThumbnailUrl(model: MixContentModel): String? {
        val content = getContent(model)
        return content?.image?.thumbnail
    }

    /**
     * Used by both options sheets to put downloads behind login and subscription checks.
     */
    @JvmStatic
    fun isPremiumContent(model: MixContentModel): Boolean {
        return model.premium
    }

    /**
     * A non-zero length argument overrides the content length; 0 means use the first content
     * entry's length.
     */
    fun getDuration(model: MixContentModel, length: Int = 0): String {
        val item = getContent(model)

        val actualLength: Int = if (length == 0) {
            // With no content entry or a null length, the result is "00:00:00", a different format
            // from the unit-based strings below.
            item?.length ?: return String.format(Locale.getDefault(), "%02d:%02d:%02d", 0, 0, 0)
        } else {
            length
        }

        // Seconds are split into hours, minutes and seconds: 3725 gives 1, 2, 5 and "01h 02m 05s";
        // 125 gives "02m 05s"; 45 gives "45s"; 0 gives "00s". Leading zero units are dropped,
        // trailing ones kept.
        val hour = actualLength / 3600
        val min = actualLength % 3600 / 60
        val sec = actualLength % 60
        val totalTime = String.format("%02dh %02dm %02ds", hour, min, sec)
        return if (hour > 0) {
            String.format(Locale.getDefault(), "%02dh %02dm %02ds", hour, min, sec)
        } else if (min > 0) {
            String.format(Locale.getDefault(), "%02dm %02ds", min, sec)
        } else {
            String.format(Locale.getDefault(), "%02ds", sec)
        }
    }

    /**
     * Returns "" for any contentType other than exactly "Video" or "Audio", before length is
     * looked at; a non-zero length argument overrides the content length.
     */
    fun getDurationInMinutes(model: MixContentModel, length: Int = 0): String {
        val item = getContent(model)

        if (model.contentType != "Video" && model.contentType != "Audio") {
            return ""
        }

        val actualLength: Int = if (length == 0) {
            // A missing content entry or length gives "0 min".
            item?.length ?: return String.format(Locale.getDefault(), "%d min", 0)
        } else {
            length
        }

        val min = actualLength / 60
        val sec = actualLength % 60
        // Whole minutes are shown and leftover seconds are dropped: 90 gives "1
        // min", 45 gives "45 secs" and 0 gives "0 min".
        return if (min > 0) {
            String.format(Locale.getDefault(), "%d min", min)
        } else if (min == 0 && sec == 0) {
            String.format(Locale.getDefault(), "%d min", min)
        } else {
            String.format(Locale.getDefault(), "%d secs", sec)
        }
    }

    /**
     * Builds and shows the action sheet for a feed item, in this order: download or cancel, share,
     * delete download, playlist, like. Nothing is shown when the model has no content entry, and
     * when premium undownloaded content needs a login, only the login dialog is shown.
     */
    @JvmStatic
    fun createOptionsSheet(mixTab: MixedTabSettings, model: MixContentModel, feedAdapter: MixFeedAdapter, feedContentList: List<MixContentModel>, holder: MixViewHolder, activity: BaseActivity,listener: AddToPlaylistDialogFragment.DialogListener?) {
        val context = activity
        // getPlaybackFragment commits a new PlaybackFragment into playback_container when none is
        // tagged yet, so this call can change the fragment stack.
        val playbackFragment = getPlaybackFragment(activity)
        val item = getContent(model) ?: return

        // A non-null offline record means a stored download exists; it disables the download entry
        // and adds the delete entry.
        val offlineContent = OfflineContentDbCache.getInstance().getSingle(model.id)
        val canBeShared = canBeShared(model)

        // Read when the playlist entry is added further down, so a false set by the subscription
        // callback only has effect if that callback has already run by then.
        var playListEnabled = true

        val isDownloading = DownloadTasks.getInstance()
                .isDownloading(model.id)

        // Enabled flag for the download entry: the content must be downloadable, not stored
        // offline and not downloading.
        val isDownloadable = MixDownloadUtil.isDownloadable(model) && offlineContent == null && !isDownloading
        val builder = ActionsBottomSheetDialog.newBuilder(context)

        // Download actions need downloads enabled on the tab and either a contentType other than
        // exactly "Video" or a tab UI of SBC_VIDEO.
        if (mixTab.downloads && (model.contentType != "Video" || mixTab.ui == MixUI.SBC_VIDEO)) {
            // An in-progress download gets only a cancel entry; content reported as downloaded
            // gets nothing here, and its delete entry depends on offlineContent below.
            if (isDownloading) {
                builder.add(R.string.cancel_download, R.drawable.ic_close_24dp) { MixDownloadUtil.cancelDownload(model, activity) }
            } else if (!MixDownloadUtil.isDownloaded(model)) {
                // Premium content with no login stops the whole sheet, including share and
                // playlist entries, and shows the login prompt instead.
                if (isPremiumContent(model) && isNotLoggedIn(activity)) {
                    showLoginDialog(R.string.login_to_download, activity)
                    return
                } else {
                    if (isPremiumContent(model)) {
                        // The download entry is added only when the callback reports a
                        // subscription; otherwise playListEnabled is set false and no download
                        // entry is added.
                        SubscriptionHelper.checkSubscription(activity) { isSubscribed: Boolean ->
                            if (isSubscribed) {
                                playListEnabled = true
                                val freeSpace = fileSizeInMBString(model)
                                // When fileSizeInMBString returns text, the label becomes the
                                // download string plus " (12 MB)" for a value of "12"; empty text
                                // leaves the plain label.
                                val downloadString = if (freeSpace.isNotEmpty()) {
                                    activity.getString(R.string.action_download) + " (" + freeSpace + " MB)"
                                } else {
                                    activity.getString(R.string.action_download)
                                }
                                builder.add(downloadString, R.drawable.ic_save_alt, isDownloadable) { MixDownloadUtil.downloadContent(mixTab, model, feedContentList, holder, activity) }
                            }else{
                                playListEnabled = false
                            }
                        }
                    } else {
                        // Non-premium content skips the subscription check and adds the download
                        // entry at once.
                        val freeSpace = fileSizeInMBString(model)
                        val downloadString = if (freeSpace.isNotEmpty()) {
                            activity.getString(R.string.action_download) + " (" + freeSpace + " MB)"
                        } else {
                            activity.getString(R.string.action_download)
                        }
                        builder.add(downloadString, R.drawable.ic_save_alt, isDownloadable) { MixDownloadUtil.downloadContent(mixTab, model, feedContentList, holder, activity) }

                    }
                }
            }
        }


        // Always added, but enabled only when the first content entry is eligible for sharing. On
        // tap it shares, then logs a Shared event: REWIND tabs log the first content id as a
        // Podcast origin, other tabs log model.id as a MixedContentItem. get(0) has an element
        // because of the early return when there is no content.
        builder.add(R.string.action_share, R.drawable.ic_share, canBeShared) {
            share(activity, model)
            if (mixTab.ui === MixUI.REWIND) {
                postTelemetry(mixTab, TelemetryOriginAction.Shared, model.meta?.content?.get(0)?.id, TelemetryOrigin.Podcast,activity.baseContext)
            } else {
                postTelemetry(mixTab, TelemetryOriginAction.Shared, model.id, TelemetryOrigin.MixedContentItem,activity.baseContext)
            }
        }

        // The handler also gets the adapter and feed list, so the feed can be updated after
        // deletion.
        if (offlineContent != null) {
            builder.add(R.string.delete_download, R.drawable.ic_delete_outline) { MixDownloadUtil.deleteDownloadedContent(offlineContent, model, feedAdapter, feedContentList, activity) }
        }

        // No playlist entry for SBC_VIDEO or EBOOK tabs. When TenantConfig.requireLoginPlaylist is
        // set, only logged-in users get it.
        if (mixTab.ui != MixUI.SBC_VIDEO && mixTab.ui != MixUI.EBOOK) {
            if(TenantConfig.requireLoginPlaylist){
                if(!isNotLoggedIn(activity)){
                    var playlistString = "Manage Playlists"
                    var playlistIcon = R.drawable.ic_manage_playlist_24dp
                    // The starting values are replaced at once: the label becomes the
                    // add-to-playlist string, and becomes "Manage Playlists" with its icon when
                    // the item is already in a playlist.
                    playlistString = activity.resources.getString(R.string.action_add_to_playlist)
                    playlistIcon = R.drawable.ic_add_file_to_playlist_24dp
                    if (checkItemExistInMyPlayList(model)) {
                        playlistString = "Manage Playlists"
                        playlistIcon = R.drawable.ic_manage_playlist_24dp
                    }
                    builder.add(playlistString, playlistIcon, playListEnabled) {
                        // Creates a default playlist when the cache holds none, so the dialog
                        // always has one to offer.
                        if(PlayListDbCache.getInstance().all.isEmpty()){
                            createDefaultPlaylist()
                        }
                        val playlistDialogFragment = AddToPlaylistDialogFragment(context, mixTab, model, listener)
                        // The snackbar appears on every dismissal, whatever was done in the
                        // dialog; its action opens the expanded player on the playlist tabs.
                        playlistDialogFragment.setOnDismissListener { dialog ->
                            Snackbar.make(context, context.findViewById(R.id.bottom_navigation),
                                    "Playlist Updated",Snackbar.LENGTH_SHORT)
                                    .setAction("View Playlists", View.OnClickListener {
                                        // The fragment is looked up again at tap time instead of
                                        // reusing the lookup made when the sheet was built.
                                        getPlaybackFragment(context)!!.openExpandedPlayer(
                                                PlaybackTab.PLAYLIST,
                                                LibraryTab.PLAYLIST
                                        )
                                    })
                                    .show()
                        }
                        playlistDialogFragment.show()
                    }
                }
            }else {
                // Same playlist entry as above, without the login requirement.
                var playlistString = "Add to Playlist"
                var playlistIcon = R.drawable.ic_add_file_to_playlist_24dp
                playlistString = activity.resources.getString(R.string.action_add_to_playlist)
                playlistIcon = R.drawable.ic_add_file_to_playlist_24dp
                if (checkItemExistInMyPlayList(model)) {
                    playlistString = "Manage Playlists"
                    playlistIcon = R.drawable.ic_manage_playlist_24dp
                }
                builder.add(playlistString, playlistIcon, playListEnabled) {
                    if(PlayListDbCache.getInstance().all.isEmpty()){
                        createDefaultPlaylist()
                    }
                    var playlistDialogFragment = AddToPlaylistDialogFragment(context, mixTab, model, listener)
                    playlistDialogFragment.setOnDismissListener { dialog ->
                        Snackbar.make(context,context.findViewById(R.id.bottom_navigation),
                                "Playlist Updated",Snackbar.LENGTH_SHORT)
                                .setAction("View Playlists", View.OnClickListener {
                                    getPlaybackFragment(activity)!!.openExpandedPlayer(
                                            PlaybackTab.PLAYLIST,
                                            LibraryTab.PLAYLIST
                                    )
                                })
                                .show()
                    }
                    playlistDialogFragment.show()
                }
            }
        }

        // Like and unlike entries exist only on REWIND_WITH_IMAGES tabs; the label follows
        // model.liked.
        if (mixTab.ui === MixUI.REWIND_WITH_IMAGES) {
            if (model.liked) {
                builder.add("Remove Like", R.drawable.ic_favorite_outline,true) {
                    // Delegates to the holder's like button, then leaves that button
                    // non-clickable; a null button makes the tap do nothing.
                    holder.likeButton?.performClick()
                    holder.likeButton?.isClickable = false
                }
            } else {
                builder.add("Like",  R.drawable.ic_heart,true) {
                    holder.likeButton?.performClick()
                    holder.likeButton?.isClickable = false
                }
            }
        }
        // Entries added synchronously above are already in the builder; the premium download entry
        // is present here only if the subscription callback has already run.
        builder.show()
    }

    /**
     * On-demand variant with the same download, share and delete logic but no check of the tab's
     * downloads flag and no playlist or like entries; download and delete go to the MixedContent
     * variants with the segment and holder.
     */
    @JvmStatic
    fun createOptionsSheetOnDemand(mixTab: MixedTabSettings, model: MixContentModel, parent: MixFeedMenuModel.Segment, holder: OnDemandViewHolder, activity: BaseActivity) {
        val mActivity = activity
        val item = getContent(model) ?: return

        val offlineContent = OfflineContentDbCache.getInstance().getSingle(model.id)
        val canBeShared = canBeShared(model)
        var playListEnabled = true
        val isDownloading = DownloadTasks.getInstance()
                .isDownloading(model.id)

        val isDownloadable = MixDownloadUtil.isDownloadable(model) && offlineContent == null && !isDownloading
        val builder = ActionsBottomSheetDialog.newBuilder(activity)

        // Unlike the feed sheet, this ignores mixTab.downloads and checks only the content type
        // and tab UI.
        if (model.contentType != "Video" || mixTab.ui == MixUI.SBC_VIDEO) {
            if (isDownloading) {
                builder.add(R.string.cancel_download, R.drawable.ic_close_24dp) { MixDownloadUtil.cancelDownload(model, activity) }
            } else if (!MixDownloadUtil.isDownloaded(model)) {
                if (isPremiumContent(model) && isNotLoggedIn(activity)) {
                    showLoginDialog(R.string.login_to_download, activity)
                    return

                } else {
                    if (isPremiumContent(model)) {
                        SubscriptionHelper.checkSubscription(activity) { isSubscribed: Boolean ->
                            if (isSubscribed) {
                                playListEnabled = true
                                val freeSpace = fileSizeInMBString(model)
                                val downloadString = if (freeSpace.isNotEmpty()) {
                                    activity.getString(R.string.action_download) + " (" + freeSpace + " MB)"
                                } else {
                                    activity.getString(R.string.action_download)
                                }
                                builder.add(downloadString, R.drawable.ic_save_alt, isDownloadable) { MixDownloadUtil.downloadMixedContent(mixTab, model, parent, holder, activity) }
                            }else{
                                playListEnabled = false
                            }
                        }
                    } else {
                        val freeSpace = fileSizeInMBString(model)
                        val downloadString = if (freeSpace.isNotEmpty()) {
                            activity.getString(R.string.action_download) + " (" + freeSpace + " MB)"
                        } else {
                            activity.getString(R.string.action_download)
                        }
                        builder.add(downloadString, R.drawable.ic_save_alt, isDownloadable) { MixDownloadUtil.downloadMixedContent(mixTab, model, parent, holder, mActivity) }

                    }
                }
            }
        }

        builder.add(R.string.action_share, R.drawable.ic_share, canBeShared) {
            share(mActivity, model)
            if (mixTab.ui === MixUI.REWIND) {
                postTelemetry(mixTab, TelemetryOriginAction.Shared, model.meta?.content?.get(0)?.id, TelemetryOrigin.Podcast,activity.baseContext)
            } else {
                postTelemetry(mixTab, TelemetryOriginAction.Shared, model.id, TelemetryOrigin.MixedContentItem,activity.baseContext)
            }
        }

        if (offlineContent != null) {
            // Deletion is given the on-demand holder rather than a feed adapter and list.
            builder.add(R.string.delete_download, R.drawable.ic_delete_outline) { MixDownloadUtil.deleteDownloadedMixedContent(offlineContent, model, holder, mActivity) }
        }
        builder.show()
    }

    /**
     * Returns the index of the last queue element whose first content id equals the model's, or -1
     * when none does; for ids [a, b, a] and model a it returns 2. Two null ids also count as
     * equal.
     */
    private fun checkItemExistInQueue(mixContentModel: MixContentModel,queue: MutableList<MixContentModel>) : Int {
        var index = -1;

        queue.forEachIndexed{i, item ->
            if(item.meta?.content?.get(0)?.id == mixContentModel.meta?.content?.get(0)?.id){
                index = i
            }
        }

        return index
    }

    /**
     * Tab-aware variant: does nothing for a null or empty id or when the tab has telemetry off,
     * and always queues the event rather than posting it.
     */
    @JvmStatic
    fun postTelemetry(mixTab: MixedTabSettings, action: TelemetryOriginAction, originId: String?, telemetryOrigin: TelemetryOrigin, context: Context) {
        if (originId == null || originId.isEmpty() || !mixTab.telemetry) return

        val viewModel = TelemetryViewModelV2()

        // Origin, action and platform are sent as enum ordinals, so reordering those enum
        // constants changes the values recorded. Each event gets a GMT timestamp and a fresh
        // random UUID.
        viewModel.queue(
                QueuedTelemetry(GsonFactory.getInstance().toJson(
                        TelemetryModel(
                                analyticsId = Device.getId(context),
                                origin = telemetryOrigin.ordinal,
                                action = action.ordinal,
                                originId = originId,
                                platform = TelemetryPlatform.Android.ordinal,
                                datetime = DateHelper.getGMTTImeStamp(),
                                uuid = UUID.randomUUID().toString()
                        )
                ))
        )
    }

    /**
     * Not gated on tab settings; by default it posts at once, while queue = true stores the event
     * as JSON instead.
     */
    @JvmStatic
    fun postTelemetry(action: TelemetryOriginAction, originId: String?, telemetryOrigin: TelemetryOrigin, context: Context, queue: Boolean = false) {
        if (originId == null || originId.isEmpty()) return

        val viewModel = TelemetryViewModelV2()

        val telemetryModel = TelemetryModel(
                analyticsId = Device.getId(context),
                origin = telemetryOrigin.ordinal,
                action = action.ordinal,
                originId = originId,
                platform = TelemetryPlatform.Android.ordinal,
                datetime = DateHelper.getGMTTImeStamp(),
                uuid = UUID.randomUUID().toString()
        )

        if (queue) {
            viewModel.queue(QueuedTelemetry(GsonFactory
                    .getInstance()
                    .toJson(telemetryModel)))
        } else {
            viewModel.postTelemetry(telemetryModel)
        }
    }

    /**
     * Looks up the fragment by tag; if it is absent, commits a replace into playback_container and
     * looks again. commit() schedules the transaction rather than running it, so the second lookup
     * can still return null.
     */
    @JvmStatic
    fun getPlaybackFragment(activity: AppCompatActivity): PlaybackFragment? {
        val fragmentManager = activity.supportFragmentManager
        var playBackFragment = fragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment?
        if (playBackFragment == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.playback_container, PlaybackFragment.newInstance(), "PlaybackFragment")
                    .commit()
            playBackFragment = fragmentManager.findFragmentByTag("PlaybackFragment") as PlaybackFragment?
        }

        return playBackFragment
    }

    /**
     * False when there is no first content entry.
     */
    @JvmStatic
    fun canBeShared(model: MixContentModel): Boolean {
        val content = getContent(model)
        return content?.eligibleForSharing ?: false
    }

    /**
     * Sends the first content entry's share URL and title as plain text through a chooser. It does
     * nothing when there is no content entry or no shareUrl, even if canBeShared allowed the
     * entry.
     */
    @JvmStatic
    fun share(context: Context, model: MixContentModel) {
        val item = getContent(model)
        if (item != null && !TextUtils.isEmpty(item.shareUrl)) {
            // A null or empty title becomes "" before it is formatted into the share text.
            val title = if (TextUtils.isEmpty(item.title)) "" else item.title


            val shareText = getShareText(context, title, item.shareUrl)

            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, shareText)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            context.startActivity(Intent.createChooser(intent, null))
        }
    }

    /**
     * Fills the tenant share template with title, app name and URL, in that order.
     */
    private fun getShareText(context: Context, title: String?, url: String?): String {
        val appName = context.getString(R.string.app_name)
        return context.getString(R.string.tenant_share_text_mix_content, title, appName, url)
    }

    /**
     * Logged in only when a stored application user has a non-empty access token; no user, a null
     * token or "" all return true.
     */
    @JvmStatic
    fun isNotLoggedIn(context: Context): Boolean {
        val helper = SettingsHelper(context, GsonFactory.getInstance())
        return if (helper.applicationUser != null && helper.applicationUser.accessToken != null) TextUtils.isEmpty(helper.applicationUser.accessToken) else true
    }

    /**
     * message is a string resource id. Sign-in opens LoginActivity with NEW_TASK and CLEAR_TASK,
     * which clears the current task, so Back does not return to this screen.
     */
    @JvmStatic
    fun showLoginDialog(message: Int, activity: FragmentActivity) {

        CustomDialog.newBuilder(activity)
                .setTitle(R.string.sign_in)
                .setMessage(message)
                .setPositiveButton(R.string.sign_in) {
                    val intent = Intent(activity, LoginActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                }
                .setNegativeButton(R.string.action_dismiss) { it.dismiss() }
                .show()
    }
}
