/*
 * Binds a list of dial-board items to rows that show a Glide-loaded icon and a label. A row whose
 * item has an empty contact number is drawn tinted, half-faded and in the regular font, and is
 * made unclickable. A row with a number is drawn at full strength in the medium font. Tapping it
 * passes the number, id and label to the listener set through setOnContactClickInteractor. That
 * listener is read when the tap happens, so it must be set before then.
 */
package za.co.immedia.alchemy.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import za.co.immedia.alchemy.GlideApp;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.ListItemDialboardBinding;
import za.co.immedia.alchemy.models.dialboard.DialBoardItem;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil;
import za.co.immedia.alchemy.utils.ui.FontType;
import za.co.immedia.alchemy.utils.ui.TypefaceUtil;

public class DialBoardAdapter extends RecyclerView.Adapter<DialBoardAdapter.ViewHolder> {

    /**
     * The list is held by reference as given, and each position passed to onBindViewHolder indexes
     * straight into it.
     */
    private final List<DialBoardItem> dialBoardItems;
    private onContactSelectedInterface onContactSelectedInterface;

    public DialBoardAdapter(List<DialBoardItem> dialBoardItems) {
        this.dialBoardItems = dialBoardItems;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ListItemDialboardBinding binding =
                ListItemDialboardBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Context context = holder.itemView.getContext();

        DialBoardItem item = dialBoardItems.get(position);
        GlideApp.with(context)
                .load(ApplicationUtilsKt.getGlideUrl(item.getIconUrl()))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(holder.binding.iconImageView);

        holder.binding.titleTextView.setText(item.getLabel());

        // Both branches set the colour filter, background alpha, text alpha, typeface and
        // clickable state, because a recycled holder keeps whatever the row it last showed left
        // behind.
        if (TextUtils.isEmpty(item.getContactNumber())) {

            ColorFilterUtil.setColorFilter(
                    holder.binding.iconImageView,
                    ContextCompat.getColor(context, R.color.dialboardBackground));
            // Drawable alpha runs from 0 to 255, so 100 is about 39% opacity; the other branch
            // restores 255.
            holder.binding.iconImageView.getBackground().setAlpha(100);

            holder.binding.titleTextView.setAlpha(0.5f);
            holder.binding.titleTextView.setTypeface(TypefaceUtil.getTypeface(FontType.REGULAR));

            holder.itemView.setClickable(false);

        } else {

            holder.binding.iconImageView.clearColorFilter();
            holder.binding.iconImageView.getBackground().setAlpha(255);

            holder.binding.titleTextView.setAlpha(1.0f);
            holder.binding.titleTextView.setTypeface(TypefaceUtil.getTypeface(FontType.MEDIUM));
            holder.itemView.setClickable(true);

            // The lambda captures this bind's item, so each bind with a number installs a fresh
            // listener; the interface field itself is only read when the tap occurs.
            holder.itemView.setOnClickListener(view ->
                    onContactSelectedInterface.setSelectedContact(
                            item.getContactNumber(), item.getId(), item.getLabel()));
        }
    }

    @Override
    public int getItemCount() {
        return dialBoardItems.size();
    }

    /**
     * Null is rejected with IllegalArgumentException, so once a listener is set it can be replaced
     * but not cleared.
     */
    public void setOnContactClickInteractor(onContactSelectedInterface contactClickedInterface) {
        if (contactClickedInterface != null) {
            onContactSelectedInterface = contactClickedInterface;
        } else {
            throw new IllegalArgumentException("Instance of contact adapter cannot be null.");
        }
    }

    public interface onContactSelectedInterface {
        /**
         * contactNumber is marked nullable, though this adapter only calls it for items whose
         * number is non-empty.
         */
        void setSelectedContact(@Nullable String contactNumber, String id, String label);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ListItemDialboardBinding binding;

        public ViewHolder(ListItemDialboardBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
