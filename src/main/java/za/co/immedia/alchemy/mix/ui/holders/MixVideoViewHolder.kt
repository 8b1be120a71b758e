/*
 * Fills a video list card from a mix item: the first content entry's title and thumbnail, the live
 * broadcast status, and a playback progress bar. The saved playback position is looked up by that
 * entry's id on the IO dispatcher. When a saved row is found, it is copied into the model, and the
 * bar is then updated on the main thread. Each bind cancels the previous lookup, so a slow result
 * from an earlier item cannot overwrite a recycled card.
 */
package za.co.immedia.alchemy.mix.ui.holders

import android.content.Context
import android.view.View
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import za.co.immedia.alchemy.GlideApp
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.databinding.ListItemTvBinding
import za.co.immedia.alchemy.remote.model.mix.MixContentModel
import za.co.immedia.alchemy.utils.getGlideUrl

class MixVideoViewHolder(private val binding: ListItemTvBinding) : MixViewHolder(binding) {
    private val context: Context = binding.root.context
    /**
     * Holds the running lookup so that the next call to with can cancel it before starting a new
     * one.
     */
    private var playbackJob: Job? = null

    override fun with(model: MixContentModel) {
        binding.idVideosTitleText.text = model.meta?.content?.firstOrNull()?.title

        GlideApp.with(context)
            .load(getGlideUrl(model.meta?.content?.firstOrNull()?.image?.thumbnail))
            .placeholder(R.drawable.bg_about_tenant_logo)
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .into(binding.idVideoThumbnail)
        setLiveBroadcastStatus(binding.listItemVideoCardView, binding.tvStatus, model.liveBroadcastStatus)
        // Read the saved playback position off the main thread, then show it on the main thread
        playbackJob?.cancel()
        // The scope is created per bind, so playbackJob is the only handle that can stop the
        // lookup.
        playbackJob = CoroutineScope(Dispatchers.Main).launch {
            val item = withContext(Dispatchers.IO) {
                DbHelper.getInstance().mediaPlaybackRepo().findByItemId(model.meta?.content?.firstOrNull()?.id.orEmpty())
            }
            // With no saved row, the model keeps its existing progress and duration, and those
            // values are shown.
            if (item !=  null) {
                model.playbackProgress = item.playbackProgress
                model.playbackDuration = item.playbackDuration
            }
            setPlaybackProgress(model.playbackProgress , model.playbackDuration)
        }
    }

    override fun setOnClickOptionsListener(listener: View.OnClickListener) {
        // Do Nothing
    }

    override fun setOnClickLikeListener(listener: View.OnClickListener) {
        // Do Nothing
    }

    fun setHeaderClickListener(listener: View.OnClickListener) {
        binding.root.setOnClickListener(listener)
    }

    fun setPlaybackProgress(progress: Long, playbackDuration: Long) {
        // A progress of zero or less hides the bar entirely.
        if (progress > 0) {
            binding.playbackProgress.visibility = View.VISIBLE
            // Converts to a whole percentage: a progress of 30 against a duration of 120 gives
            // 0.25 × 100, so the bar shows 25.
            binding.playbackProgress.progress = ((progress.toDouble() / playbackDuration.toDouble()) * 100).toInt()
        } else {
            binding.playbackProgress.visibility = View.GONE
        }
    }
}
