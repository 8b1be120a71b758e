package za.co.immedia.alchemy.ui.chat.information

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.nguyencse.URLEmbeddedTask

import ezvcard.Ezvcard
import ezvcard.VCard

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.adapters.ChatThreadAdapter
import za.co.immedia.alchemy.databinding.ActivityChatThreadBinding
import za.co.immedia.alchemy.models.chat.Attachment
import za.co.immedia.alchemy.models.chat.ChatItemResponse
import za.co.immedia.alchemy.models.chat.LocationItem
import za.co.immedia.alchemy.ui.base.BaseActivity
import za.co.immedia.alchemy.ui.chat.bottomsheet.ReactionAdapterK
import za.co.immedia.alchemy.ui.chat.interfaces.ChatThreadView
import za.co.immedia.alchemy.ui.home.MessageEvent
import za.co.immedia.alchemy.utils.TenantConfig
import za.co.immedia.alchemy.viewholder.news.NewsDetailWebView

class ChatThreadActivity : BaseActivity(), ChatThreadView,
        ChatThreadAdapter.ChatInteractionInterface, ReactionAdapterK.ReactionSelectedListener, Handler.Callback,
        OnMapReadyCallback, Player.Listener {

    /**
     * Null until the layout is inflated. Most callers dereference it with !!, so they must run
     * after that.
     */
    private var binding: ActivityChatThreadBinding? = null
    private var map: GoogleMap? = null
    private var locationItem: LocationItem? = null
    private var mediaDataSourceFactory: DataSource.Factory? = null
    private lateinit var simpleExoplayer: ExoPlayer
    private var latLng: LatLng? = null
    private var urlEmbeddedTask: URLEmbeddedTask? = null
    private lateinit var message: MessageEvent

    /**
     * The position in milliseconds that the player seeks to after it is built.
     */
    private var playbackPosition: Long = 0

    companion object

    /**
     * Shows the parent message in a bottom sheet for the given attachment type. The sheet cannot
     * be dismissed by back press or an outside tap.
     */
    private fun showSheetForTypeFirst(chatItemResponse: ChatItemResponse,
                                      activity: ChatThreadActivity, attachmentType: String,
                                      it: View) {
        val threadChatItemPopupWindow: ItemThreadParentBottomSheet = ItemThreadParentBottomSheet
                .newInstance(chatItemResponse.sender.username,
                        chatItemResponse.message,
                        activity.getImageUriList(),
                        chatItemResponse.direction, chatItemResponse.updatedAt,
                        chatItemResponse, attachmentType)
        threadChatItemPopupWindow.setCancelable(false)
        threadChatItemPopupWindow.show(activity.supportFragmentManager, threadChatItemPopupWindow.tag)
    }

    /**
     * Same sheet as showSheetForTypeFirst. Only the attachmentType passed in differs.
     */
    private fun showSheetForTypeSecond(chatItemResponse: ChatItemResponse,
                                       activity: ChatThreadActivity, attachmentType: String,
                                       it: View) {
        val threadChatItemPopupWindow: ItemThreadParentBottomSheet = ItemThreadParentBottomSheet
                .newInstance(chatItemResponse.sender.username,
                        chatItemResponse.message,
                        activity.getImageUriList(),
                        chatItemResponse.direction, chatItemResponse.updatedAt,
                        chatItemResponse, attachmentType)
        threadChatItemPopupWindow.setCancelable(false)
        threadChatItemPopupWindow.show(activity.supportFragmentManager, threadChatItemPopupWindow.tag)
    }

    /**
     * Same sheet as showSheetForTypeFirst. Only the attachmentType passed in differs.
     */
    private fun showSheetForTypeThird(chatItemResponse: ChatItemResponse,
                                      activity: ChatThreadActivity, attachmentType: String,
                                      it: View) {
        val threadChatItemPopupWindow: ItemThreadParentBottomSheet = ItemThreadParentBottomSheet
                .newInstance(chatItemResponse.sender.username,
                        chatItemResponse.message,
                        activity.getImageUriList(),
                        chatItemResponse.direction, chatItemResponse.updatedAt,
                        chatItemResponse, attachmentType)
        threadChatItemPopupWindow.setCancelable(false)
        threadChatItemPopupWindow.show(activity.supportFragmentManager, threadChatItemPopupWindow.tag)
    }

    /**
     * Same sheet with the attachment type fixed to "text".
     */
    private fun showTextSheet(chatItemResponse: ChatItemResponse, activity: ChatThreadActivity, it: View) {
        val textBottomSheet: ItemThreadParentBottomSheet = ItemThreadParentBottomSheet
                .newInstance(chatItemResponse.sender.username,
                        chatItemResponse.message,
                        activity.getImageUriList(),
                        chatItemResponse.direction, chatItemResponse.updatedAt,
                        chatItemResponse, "text")
        textBottomSheet.setCancelable(false)
        textBottomSheet.show(activity.supportFragmentManager, textBottomSheet.tag)
    }

    /**
     * Order matters: the data source factory must exist before preparePlayer, because
     * buildMediaSource dereferences it with !!. Any exception is only printed, which leaves the
     * view without a player.
     */
    private fun initializePlayer(videoUrl: String?) {
        try {
            mediaDataSourceFactory = buildDataSourceFactory()
            simpleExoplayer = ExoPlayer.Builder(this).build()
            preparePlayer(videoUrl)
            binding?.parentChat?.exoplayerView?.setPlayer(simpleExoplayer)
            // This resumes from the stored position, which is 0 on a first start.
            simpleExoplayer.seekTo(playbackPosition)
            simpleExoplayer.setPlayWhenReady(true)
            // Registers this activity for Player.Listener callbacks from the new player.
            simpleExoplayer.addListener(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun buildDataSourceFactory(): DataSource.Factory {
        return App.getInstance().buildDataSourceFactory()
    }

    private fun preparePlayer(videoUrl: String?) {
        val uri = Uri.parse(videoUrl)
        // The result of Uri.parse is asserted non-null. This method is only reached from
        // initializePlayer, whose catch absorbs failures.
        val mediaSource = buildMediaSource(uri!!)
        simpleExoplayer.addMediaSource(mediaSource)
        simpleExoplayer.prepare()
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        return ProgressiveMediaSource.Factory(mediaDataSourceFactory!!)
                .createMediaSource(MediaItem.fromUri(uri))
    }

    private fun setLocationPreviewLayout(address: String?) {
        // A MapView needs onCreate before getMapAsync. A null bundle means no saved map state is
        // restored. onMapReady arrives later on this activity.
        binding!!.parentChat.headerLocationMessageLayout.mapPreviewLayout.onCreate(null)
        binding!!.parentChat.headerLocationMessageLayout.mapPreviewLayout.getMapAsync(this)
        binding!!.parentChat.headerLocationMessageLayout.mapPreviewLayout.setVisibility(View.VISIBLE)
        // Selection and auto-linking are turned off so the address text is not turned into
        // tappable links over the map preview.
        binding!!.parentChat.headerLocationMessageLayout.listItemChatMessageTextView.setTextIsSelectable(false)
        binding!!.parentChat.headerLocationMessageLayout.listItemChatMessageTextView.setAutoLinkMask(0)

        // Gson returns null for null or empty input, so locationItem, and then latLng, may be
        // null.
        locationItem = Gson().fromJson(address, LocationItem::class.java)
        setMapAddress("Address: " + locationItem?.address)

        latLng = if (locationItem != null) LatLng(locationItem!!.lat, locationItem!!.lng) else null
        setLocation()
    }

    private fun setMapAddress(address: String?) {
        binding!!.parentChat.headerLocationMessageLayout.listItemChatMessageTextView.setText(address)
    }

    private fun setLocation() {
        // The map may not be ready yet; onMapReady handles that case
        if (map == null) return
        // This needs latLng to be set first, or the !! throws. Zoom 11 is applied before the
        // marker is added.
        map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng!!, 11f))
        // Clearing drops any marker from an earlier call, so only the current location is marked.
        map!!.clear()
        map!!.addMarker(MarkerOptions().position(latLng!!))
        map!!.mapType = GoogleMap.MAP_TYPE_NORMAL
        // The MapView draws nothing until it gets onResume, so this is called after the camera and
        // marker are set.
        binding!!.parentChat.headerLocationMessageLayout.mapPreviewLayout.onResume()
    }

    private fun setContactDetails(chatItemResponse: ChatItemResponse?) {
        // Only the first attachment and the first vCard in it are used. An empty attachment list
        // or an unparsable card throws here.
        val vCard: VCard = Ezvcard.parse((chatItemResponse!!.attachments[0] as Attachment)
                .messageAttachmentValue).first()
        binding!!.parentChat.contactNameTextView.text = vCard.formattedName.value
        // The contact image is always the bundled placeholder, never a photo from the vCard.
        Glide.with(this)
                .load(ContextCompat.getDrawable(this, R.drawable.noun_person_contact))
                .circleCrop()
                .into(binding!!.parentChat.contactImageView)
    }

    private fun setUrlPreviewLayout(url: String) {
        // This cancels the pending fetch and hides the preview, so an older URL's result cannot
        // fill the layout for this one.
        if (urlEmbeddedTask != null) {
            urlEmbeddedTask!!.cancel(true)
            binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.root.setVisibility(View.GONE)
        }
        urlEmbeddedTask = URLEmbeddedTask { urlEmbeddedData ->
            if (urlEmbeddedData != null) {
                // The preview is shown only when both title and description are present. The
                // thumbnail is optional.
                if (!TextUtils.isEmpty(urlEmbeddedData.title)
                        && !TextUtils.isEmpty(urlEmbeddedData.description)) {
                    binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.root.setVisibility(View.VISIBLE)
                    setUrlTitle(urlEmbeddedData.title)
                    setUrlDescription(urlEmbeddedData.description)
                    if (!TextUtils.isEmpty(urlEmbeddedData.thumbnailURL)) {
                        setThumbnailImageView(urlEmbeddedData.thumbnailURL)
                    }
                }
                // Click handlers are attached for any non-null result, even when the preview stays
                // hidden for lack of a title or description.
                binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.root.setOnClickListener(View.OnClickListener {
                    // Tenant config picks between the in-app web view and an external ACTION_VIEW
                    // handler.
                    if (TenantConfig.isCosmosLoginEnabled()) {
                        val intent = Intent(this, NewsDetailWebView::class.java)
                        intent.putExtra("news_url", url)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                })
                binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.titleUrlPreviewEmojicontextview.setOnClickListener(View.OnClickListener {
                    if (TenantConfig.isCosmosLoginEnabled()) {
                        val intent = Intent(this, NewsDetailWebView::class.java)
                        intent.putExtra("news_url", url)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                })
                binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.descriptionUrlPreviewEmojicontextview.setOnClickListener(View.OnClickListener {
                    if (TenantConfig.isCosmosLoginEnabled()) {
                        val intent = Intent(this, NewsDetailWebView::class.java)
                        intent.putExtra("news_url", url)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                })
                binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.thumbnailUrlPreviewImageview.setOnClickListener(View.OnClickListener {
                    if (TenantConfig.isCosmosLoginEnabled()) {
                        val intent = Intent(this, NewsDetailWebView::class.java)
                        intent.putExtra("news_url", url)
                        startActivity(intent)
                    } else {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                    }
                })
            } else {
                binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.root.setVisibility(View.GONE)
            }
        }
        // The fetch runs asynchronously, and the callback above fills the layout once it
        // completes.
        urlEmbeddedTask!!.execute(url)
    }

    private fun setUrlTitle(title: String) {
        binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.titleUrlPreviewEmojicontextview.setText(title)
    }

    private fun setUrlDescription(description: String) {
        binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.descriptionUrlPreviewEmojicontextview.setText(description)
    }

    private fun setThumbnailImageView(thumbnail: String) {
        try {
            Glide.with(this)
                    .load(thumbnail)
                    .into(binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.thumbnailUrlPreviewImageview)
            binding!!.parentChat.headerUrlPreviewLayout.urlPreviewLayout.thumbnailUrlPreviewCardview.setVisibility(View.VISIBLE)
        } catch (exception: IllegalArgumentException) {
            exception.printStackTrace()
        }
    }

    private fun setFileName(name: String?) {
        // A null or empty name falls back to the default file name string.
        if (!TextUtils.isEmpty(name)) {
            binding!!.parentChat.headerFileMessageLayout.fileMessageLayout.fileName.setText(name)
        } else {
            binding!!.parentChat
                    .headerFileMessageLayout.fileMessageLayout.fileName
                    .setText(R.string.default_file_name)
        }
    }

}
