/*
 * Binds a MixContentModel into a thumbnail card with play button, tags, like state, download
 * progress and live status. with() must run first: it stores the model in a lateinit field that
 * setupThumbnail and setupDownloadView read, then sets visibilities and hands the rest to
 * inherited helpers. The thumbnail comes from the decrypted offline copy when the offline cache
 * holds the id, and otherwise from the remote URL. Later like changes go through setLiked and
 * showLikeButton without a full rebind.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.net.Uri
import android.view.View

import java.io.File

import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.databinding.ListItemMixThumbnailBinding
import za.co.immedia.alchemy.dlc.DownloadState
import za.co.immedia.alchemy.dlc.DownloadTasks
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.mix.utils.MixContentUtil
import za.co.immedia.alchemy.remote.model.mix.MixContentModel

class MixThumbnailViewHolder(private val binding: ListItemMixThumbnailBinding) : MixViewHolder(binding) {
    private val context get() = binding.root.context
    /**
     * Set only by with(), so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: MixContentModel

    override fun with(model: MixContentModel) {
        this.model = model

        // The play button appears only for "Video" content, and GONE removes its space for every
        // other type.
        binding.playButton.visibility = if ("Video" == model.contentType) View.VISIBLE else View.GONE

        binding.titleTextView.text = MixContentUtil.getTitle(context, model)
        binding.descriptionTextView.text = MixContentUtil.getDescription(context, model)

        binding.sponsoredTag.visibility = if (model.sponsored) View.VISIBLE else View.GONE
        binding.premiumTag.visibility = if (model.premium) View.VISIBLE else View.GONE

        setupThumbnail()
        setTimestamp(model, binding.timestampTextView)
        setupDescriptionReadMore(binding.descriptionTextView, binding.readMoreView, model)
        setLiked(binding.likeButton, model.liked)
        setTags(binding.tagContainer, MixContentUtil.getTags(model))
        setupDownloadView()
        setupDownloadIndicator(binding.downloadIndicator, model)
        setLiveBroadcastStatus(binding.listItemVideoCardView, binding.tvStatus, model.liveBroadcastStatus)
    }

    private fun setupThumbnail() {
        // The elvis fallback runs only when the cache has no entry for this id, because the Glide
        // chain yields a non-null target.
        OfflineContentDbCache.getInstance().getSingle(model.id)?.let { offlineContent ->
            GlideApp.with(context)
                .load(Uri.fromFile(File(offlineContent.decryptedPath)))
                .into(binding.thumbnailImageView)
        } ?: setThumbnail(binding.thumbnailImageView, MixContentUtil.getThumbnailUrl(model))
    }

    private fun setupDownloadView() {
        // Queued and in-progress downloads both show the download view, and every other state
        // hides it.
        when (DownloadTasks.getInstance().getState(model.id)) {
            DownloadState.DOWNLOADING, DownloadState.QUEUED -> {
                binding.downloadView.visibility = View.VISIBLE
            }
            else -> {
                binding.downloadView.visibility = View.GONE
            }
        }
    }

    override fun showLikeButton(show: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // it is hidden.
        binding.likeButton.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    override fun setLiked(liked: Boolean) {
        setLiked(binding.likeButton, liked)
    }

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        binding.optionsButton.setOnClickListener(listener)
    }

    override fun setOnClickLikeListener(listener: View.OnClickListener) {
        binding.likeButton.setOnClickListener(listener)
    }

    fun setHeaderClickListener(listener: View.OnClickListener) {
        // on both play button and header
        binding.playButton.setOnClickListener(listener)
        binding.header.setOnClickListener(listener)
    }
}
