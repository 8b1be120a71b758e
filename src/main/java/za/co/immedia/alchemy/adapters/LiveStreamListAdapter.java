/*
 * Binds live channel responses to rows that show a circular icon, a name and a favourite star. Two
 * ids control how rows look. playingStream, set by setSelectedStreamBackground, picks the row
 * drawn in the highlight colours. savedStream, set by setSelectedStream and also written to
 * SettingsHelper, picks the row with a filled star. Each setter redraws the whole list. Tapping a
 * row hands its streams and id to the optional StreamClickedListener, and tapping the star makes
 * that row the saved one.
 */
package za.co.immedia.alchemy.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import za.co.immedia.alchemy.GlideApp;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.ListItemStreamBinding;
import za.co.immedia.alchemy.rewind.model.LiveResponse;
import za.co.immedia.alchemy.rewind.model.Stream;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil;

public class LiveStreamListAdapter
        extends RecyclerView.Adapter<LiveStreamListAdapter.ViewHolder> {

    private final List<LiveResponse> streamResponses;
    private final SettingsHelper settingsHelper;
    private StreamClickedListener streamClickedListener;
    /**
     * This is only assigned by setSelectedStream, so it starts null and every star stays empty
     * until that method runs.
     */
    private String savedStream;
    /**
     * This id is matched ignoring case, while savedStream is matched with exact equals.
     */
    private String playingStream;

    public LiveStreamListAdapter(List<LiveResponse> streamResponses, SettingsHelper settingsHelper) {
        this.streamResponses = streamResponses;
        this.settingsHelper = settingsHelper;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ListItemStreamBinding binding = ListItemStreamBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Context context = holder.itemView.getContext();

        LiveResponse response = streamResponses.get(position);

        // The drawable is fetched and tinted on each bind, then serves as both the placeholder and
        // the error image below.
        Drawable placeholder = ContextCompat.getDrawable(context, R.drawable.ic_album);
        ColorFilterUtil.setColorFilter(placeholder, ContextCompat.getColor(context, R.color.color_on_surface_variant));

        // A null icon clears any earlier Glide load and shows the fixed logo drawable.
        if (response.getIcon() == null) {// channel icons may be null
            GlideApp.with(context).clear(holder.binding.iconImageView);
            holder.binding.iconImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_about_tenant_logo));
        } else {
            GlideApp.with(context)
                    .load(ApplicationUtilsKt.getGlideUrl(response.getIcon()))
                    .placeholder(placeholder)
                    .error(placeholder)
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(holder.binding.iconImageView);
        }

        // Highlight the stream that is currently playing
        if (!TextUtils.isEmpty(playingStream) && playingStream.equalsIgnoreCase(response.getId())) {
            // All three colours are set in both branches, so a recycled row never keeps the
            // highlight of a position it showed before.
            holder.binding.getRoot().setBackgroundColor(ContextCompat.getColor(holder.binding.getRoot().getContext(), R.color.playingPodcastBackground));
            holder.binding.titleTextView.setTextColor(ContextCompat.getColor(holder.binding.titleTextView.getContext(), R.color.playingPodcastIconsAndText));
            holder.binding.favourite.setColorFilter(ContextCompat.getColor(holder.binding.getRoot().getContext(), R.color.playingPodcastIconsAndText));
        } else {
            holder.binding.getRoot().setBackgroundColor(ContextCompat.getColor(holder.binding.getRoot().getContext(), R.color.colorBackground));
            holder.binding.titleTextView.setTextColor(ContextCompat.getColor(holder.binding.titleTextView.getContext(), R.color.text_color_primary));
            holder.binding.favourite.setColorFilter(ContextCompat.getColor(holder.binding.getRoot().getContext(), R.color.favourite_star));
        }

        holder.binding.titleTextView.setText(response.getName());

        // The listener is null-checked at tap time, so rows bound before it was set still report
        // taps once it exists.
        holder.itemView.setOnClickListener(view -> {
            if (streamClickedListener != null) {
                streamClickedListener.onStreamSelected(response.getStreams(), response.getId());
            }
        });

        // The match is exact: an id that differs from savedStream only in letter case shows an
        // empty star.
        if (response.getId().equals(savedStream)) {
            holder.binding.favourite.setImageResource(R.drawable.star_filled);
        } else {
            holder.binding.favourite.setImageResource(R.drawable.star_empty);
        }

        // Saving this row's id triggers a full redraw, which returns the previously starred row to
        // an empty star.
        holder.binding.favourite.setOnClickListener(v -> setSelectedStream(streamResponses.get(position).getId()));
    }

    public void setSelectedStreamBackground(String streamId) {
        this.playingStream = streamId;
        // notifyDataSetChanged rebinds every row, which is how the old highlight is cleared
        // without tracking its position.
        notifyDataSetChanged();
    }

    public void setSelectedStream(String id) {
        // The choice is persisted first, then the in-memory id is updated and the list redrawn.
        settingsHelper.setSelectedStream(id);
        this.savedStream = id;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return streamResponses != null ? streamResponses.size() : 0;
    }

    public void setStreamClickedListener(StreamClickedListener streamClickedListener) {
        this.streamClickedListener = streamClickedListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ListItemStreamBinding binding;

        public ViewHolder(ListItemStreamBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface StreamClickedListener {
        void onStreamSelected(List<Stream> streams, String id);
    }
}
