/*
 * Shared base view holder for on-demand list rows, holding the optional download,
 * playback-progress and live-status decorations. Subclasses fill in binding and option-click
 * wiring, while the shared views are found once by id and may be null when a layout lacks them.
 * setPlayback loads saved progress off the main thread, copies it into the segment, and then calls
 * setPlaybackProgress on the main thread. playbackSegment remembers the latest bound segment, so a
 * late load cannot overwrite a reused row.
 */
package za.co.immedia.alchemy.ondemand.adapter

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.progressindicator.LinearProgressIndicator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.dlc.database.OfflineContentDbCache
import za.co.immedia.alchemy.ondemand.pojo.MixFeedMenuModel.Segment.ChildSegment
import za.co.immedia.alchemy.remote.model.mix.MixContentModel

abstract class OnDemandViewHolder(binding: ViewBinding): RecyclerView.ViewHolder(binding.root) {
    abstract fun with(childSegment: ChildSegment)
    abstract fun setOnClickOptionsListener(listener: View.OnClickListener)

    /**
     * Each view is looked up once at construction, and findViewById returns null when the inflated
     * layout has no such id, so every later use goes through a safe call.
     */
    var downloadIndicator: ImageView? = itemView.findViewById(R.id.downloadIndicator);
    var downloadView: View? = itemView.findViewById(R.id.download_view);
    var progressTextView: TextView? = itemView.findViewById(R.id.progress_text_view);
    var progressIndicator: CircularProgressIndicator? = itemView.findViewById(R.id.progress_indicator);
    var cancelButton: ImageView? = itemView.findViewById(R.id.cancel_button);
    var playbackProgressBar: LinearProgressIndicator? = itemView.findViewById(R.id.playback_progress);
    /**
     * Most recent segment passed to setPlayback, compared by identity when the background load
     * finishes.
     */
    private var playbackSegment: ChildSegment? = null

    fun setupDownloadIndicator(downloadIndicator: View, model: MixContentModel) {
        // The indicator shows only when the offline cache holds this model's id; otherwise GONE
        // removes it from layout.
        val isDownloaded = OfflineContentDbCache.getInstance().contains(model.id);
        downloadIndicator.visibility  = if(isDownloaded) View.VISIBLE else View.GONE;
    }

    fun setLiveBroadcastStatus(
        listItemVideoCardView: MaterialCardView,
        tvStatus: TextView,
        liveBroadcastStatus: Int
    ) {
        // Two density-independent pixels in physical pixels, truncated; for example density 3.0
        // gives 6 px.
        val borderWidthPx = (2 * listItemVideoCardView.context.resources.displayMetrics.density).toInt()

        when (liveBroadcastStatus) {
            // Status 1 marks an upcoming broadcast and 2 a live one; any other value clears the
            // decoration.
            1 -> {
                // Orange border
                listItemVideoCardView.strokeWidth = borderWidthPx
                listItemVideoCardView.strokeColor = ContextCompat.getColor(
                    listItemVideoCardView.context,
                    R.color.orange_upcoming
                )
                tvStatus.text = "UPCOMING"
                tvStatus.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(tvStatus.context, R.color.orange_upcoming)
                )
                tvStatus.visibility = View.VISIBLE
            }

            2 -> {
                // Red border
                listItemVideoCardView.strokeWidth = borderWidthPx
                listItemVideoCardView.strokeColor = ContextCompat.getColor(
                    listItemVideoCardView.context,
                    android.R.color.holo_red_dark
                )
                tvStatus.text = "LIVE"
                tvStatus.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(tvStatus.context, android.R.color.holo_red_dark)
                )
                tvStatus.visibility = View.VISIBLE
            }

            else -> {
                // No border for any other status
                listItemVideoCardView.strokeWidth = 0
                // Resetting width, colour and badge matters because holders are reused, and a card
                // last bound to a LIVE or UPCOMING row would otherwise keep that border.
                listItemVideoCardView.strokeColor = ContextCompat.getColor(
                    listItemVideoCardView.context,
                    android.R.color.white
                )
                tvStatus.visibility = View.GONE
            }
        }
    }

    fun enableDownloadIndicator(enableDownloadIndicator: Boolean) {
        // Only hides; passing true leaves the indicator's current visibility untouched.
        if(!enableDownloadIndicator) {
            downloadIndicator?.visibility = View.GONE
        }
    }

    fun setPlaybackProgress(progress: Long, playbackDuration: Long) {
        // Zero or negative progress hides the bar instead of showing an empty one.
        if(progress > 0) {
            playbackProgressBar?.visibility = View.VISIBLE;
            // Progress as a share of duration; 30000 of 120000 gives 25.0, stored as 25.
            val percentage = (progress.toDouble() / playbackDuration) * 100
            playbackProgressBar?.progress = percentage.toInt()
        } else {
            playbackProgressBar?.visibility = View.GONE;
        }
    }

    fun setPlayback(childSegment: ChildSegment) {
        // Set before launching so the check after loading can tell whether the holder was rebound
        // meanwhile.
        playbackSegment = childSegment
        CoroutineScope(Dispatchers.Main).launch {
            withContext(Dispatchers.IO) {
                var dtoMediaPlayback = DbHelper.getInstance().mediaPlaybackRepo();
                // Saved playback is looked up by the id of the segment's first content entry, and
                // any match is written into the segment's item, which then feeds the progress bar.
                var playback = dtoMediaPlayback.findByItemId(childSegment.item?.meta?.content?.firstOrNull()?.id.orEmpty());
                if(playback !== null) {
                    childSegment.item?.playbackProgress = playback.playbackProgress;
                    childSegment.item?.playbackDuration = playback.playbackDuration;
                }
                withContext(Dispatchers.Main) {
                    // If setPlayback ran again for another segment while this query was running,
                    // the row now shows that segment, so this result is dropped.
                    if (playbackSegment === childSegment) {
                        // A missing item or value counts as 0, which hides the bar.
                        setPlaybackProgress(childSegment.item?.playbackProgress ?: 0L, childSegment.item?.playbackDuration ?: 0L);
                    }
                }
            }
        }
    }

    fun setOptionButton(childSegment: ChildSegment, optionsButton: ImageView) {
        // Options show only for Audio or File content; a null item or any other type hides the
        // button.
        if(childSegment.item?.contentType == "Audio" || childSegment.item?.contentType == "File") {
            optionsButton.visibility = View.VISIBLE;
        } else {
            optionsButton.visibility = View.GONE;
        }
    }
}
