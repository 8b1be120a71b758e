/*
 * Fills a video card from a MixContentModel: the title (the model's own, else the first content
 * entry's), a relative published time, a Glide-loaded thumbnail, the options button and the
 * download overlay and indicator. The model is kept in a field so that the download overlay can
 * look up its state by id. The caller wires the options and image-tap clicks.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.content.Context
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.databinding.VideoCardItemBinding
import za.co.immedia.alchemy.dlc.DownloadState
import za.co.immedia.alchemy.dlc.DownloadTasks
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.date.DateFormatHelper
import za.co.immedia.alchemy.utils.getGlideUrl
import za.co.immedia.alchemy.utils.gone
import za.co.immedia.alchemy.utils.visible

class SBCVideoViewHolder(
    private val binding: VideoCardItemBinding,
) : MixViewHolder(binding) {

    /**
     * Assigned in with(); setupDownloadView reads it, so that method must run only after with().
     */
    private lateinit var model: MixContentModel
    private val context: Context = binding.root.context

    override fun with(model: MixContentModel) {
        this.model = model
        if (model.title != null) {
            binding.tvNewsTitle.text = model.title
        } else {
            binding.tvNewsTitle.text = model.meta?.content?.firstOrNull()?.title
        }

        // Without a publish date, the time view is hidden rather than left with old text.
        if (model.publishedAt != null) {
            binding.tvVideoTime.text =
                DateFormatHelper.getTimeAgoString(context, model.publishedAt!!)
            binding.tvVideoTime.visible()
        } else {
            binding.tvVideoTime.gone()
        }

        val thumbnail = model.meta?.content?.firstOrNull()?.image?.thumbnail
        // The placeholder shows until the image loads; DiskCacheStrategy.DATA caches the fetched
        // source data on disk.
        GlideApp.with(context)
            .load(getGlideUrl(thumbnail))
            .placeholder(R.drawable.bg_about_tenant_logo)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding.ivVideoThumb)

        binding.optionsButton.visibility = View.VISIBLE

        setupDownloadView()
        setupDownloadIndicator(binding.downloadIndicator, model)
    }


    /**
     * The overlay shows while the item is queued or downloading and is hidden when it is
     * cancelled, stateless or downloaded.
     */
    private fun setupDownloadView() {
        //Check download state
        when (DownloadTasks.getInstance().getState(model.id)) {
            DownloadState.DOWNLOADING, DownloadState.QUEUED -> {
                binding.downloadView.visibility = View.VISIBLE
            }

            DownloadState.CANCELLED, DownloadState.STATELESS, DownloadState.DOWNLOADED -> {
                binding.downloadView.visibility = View.GONE
            }
        }
    }

    override fun setOnClickLikeListener(listener: View.OnClickListener) {
    }

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        binding.optionsButton.setOnClickListener(listener)
    }

    /**
     * Taps on the image frame go to the caller's listener.
     */
    fun setHeaderClickListener(listener: View.OnClickListener) {
        binding.flImage.setOnClickListener(listener)
    }
}
