/*
 * Binds live channel responses to selectable rows with a circular icon and a name, marking at most
 * one row as selected. The selected id comes only from setSelectedStreamBackground, which stores
 * it and redraws every row. A matching row gets a faint highlight tint and a bold title, while the
 * others get a selectable background and a normal title. Tapping a row passes its streams and id
 * to the optional StreamClickedListener. The adapter never changes the selection on its own.
 */
package za.co.immedia.alchemy.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.color.MaterialColors;

import java.util.List;

import za.co.immedia.alchemy.GlideApp;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.ListItemStreamBinding;
import za.co.immedia.alchemy.rewind.model.LiveResponse;
import za.co.immedia.alchemy.rewind.model.Stream;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil;

public class MultiStreamAdapter
        extends RecyclerView.Adapter<MultiStreamAdapter.ViewHolder> {

    private final List<LiveResponse> streamResponses;
    private StreamClickedListener streamClickedListener;
    private String savedStreamId;

    public MultiStreamAdapter(List<LiveResponse> streamResponses) {
        this.streamResponses = streamResponses;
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

        Drawable placeholder = ContextCompat.getDrawable(context, R.drawable.ic_album);
        ColorFilterUtil.setColorFilter(placeholder, ContextCompat.getColor(context, R.color.color_on_surface_variant));

        // A null result is replaced by an empty string so Glide gets a non-null model; a failed
        // load falls back to the tinted placeholder through error().
        Object glideUrl = ApplicationUtilsKt.getGlideUrl(response.getIcon());
        GlideApp.with(context)
                .load(glideUrl != null ? glideUrl : "")
                .placeholder(placeholder)
                .error(placeholder)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.binding.iconImageView);

        // Matching ignores case, and a null or empty selected id highlights no row.
        if (!TextUtils.isEmpty(savedStreamId) && savedStreamId.equalsIgnoreCase(response.getId())) {
            int color = ContextCompat.getColor(context, R.color.selected_highlight);
            // The alpha argument runs from 0 to 255, so 15 gives the highlight colour at about 6%
            // opacity.
            holder.binding.getRoot().setBackgroundColor(MaterialColors.compositeARGBWithAlpha(color, 15));
            // Bold is derived from the current typeface, so the other branch creates a NORMAL
            // typeface to undo it on recycled rows.
            holder.binding.titleTextView.setTypeface(holder.binding.titleTextView.getTypeface(), Typeface.BOLD);
        } else {
            // Setting a drawable background also replaces the solid colour that the selected
            // branch may have left on this holder.
            holder.binding.getRoot().setBackground(ContextCompat.getDrawable(context, R.drawable.selectable_background));
            holder.binding.titleTextView.setTypeface(Typeface.create(holder.binding.titleTextView.getTypeface(), Typeface.NORMAL));
        }

        holder.binding.titleTextView.setText(response.getName());

        // The listener is checked at tap time, so it can be set or replaced after rows are bound.
        holder.itemView.setOnClickListener(view -> {
            if (streamClickedListener != null) {
                streamClickedListener.onStreamSelected(response.getStreams(), response.getId());
            }
        });
    }

    public void setSelectedStreamBackground(String streamId) {
        this.savedStreamId = streamId;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return streamResponses.size();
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
