/*
 * Shows competitions as rows with a picture and a title, where a tap hands the competition to a
 * listener, along with spacer rows whose type is "blank". setItems replaces the whole list.
 * addItems appends a page after dropping a trailing spacer, so when every page ends with a spacer,
 * only one stays at the very end. The view type, taken from each item's type, decides whether a
 * plain spacer view or the inflated competition layout is created and bound.
 */
package za.co.immedia.alchemy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import za.co.immedia.alchemy.databinding.ItemCompetitionBinding;
import za.co.immedia.alchemy.models.competitions.CompetitionItemType;

/**
 * The competitions, each with its picture and title; a "blank" item is the empty space at the
 * end. Only the last page's blank is kept when pages are added.
 */
public class CompetitionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnCompetitionClickListener {
        void onCompetitionClick(CompetitionItemType competition);
    }

    private static final int TYPE_COMPETITION = 0;
    private static final int TYPE_BLANK = 1;

    @Inject
    Gson mGson;

    private final List<CompetitionItemType> mItems = new ArrayList<>();
    /**
     * Read when a row is tapped, not when it is bound, so a listener set after rows are bound
     * still receives taps; while it is null, taps do nothing.
     */
    private OnCompetitionClickListener mListener;

    public void setOnCompetitionClickListener(OnCompetitionClickListener listener) {
        mListener = listener;
    }

    public void setItems(List<CompetitionItemType> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<CompetitionItemType> items) {
        // Example: items [A, B, blank] plus a page [C, blank] become [A, B, C, blank]. When the
        // current list is empty, the check is skipped and the page is simply appended.
        if (!mItems.isEmpty() && "blank".equals(mItems.get(mItems.size() - 1).type)) {
            mItems.remove(mItems.size() - 1);
        }
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than "blank", null included, counts as a competition row.
        return "blank".equals(mItems.get(position).type) ? TYPE_BLANK : TYPE_COMPETITION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_BLANK) {
            View blank = new View(parent.getContext());
            // The spacer is 80dp high, converted to pixels with the screen density; at a density
            // of 2.0 that is 160 pixels.
            blank.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (80 * parent.getResources().getDisplayMetrics().density)));
            return new RecyclerView.ViewHolder(blank) {
            };
        }
        return new CompetitionViewHolder(ItemCompetitionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Spacer rows have nothing to bind.
        if (!(holder instanceof CompetitionViewHolder)) {
            return;
        }
        CompetitionItemType competition = mItems.get(position);
        ItemCompetitionBinding binding = ((CompetitionViewHolder) holder).binding;
        binding.tvCompetitionTitle.setText(competition.title);
        Glide.with(binding.ivCompetitionImage).load(competition.imageUrl).into(binding.ivCompetitionImage);
        // The lambda captures the item at this position, and rebinding a recycled row replaces the
        // listener, so a tap reports the item the row currently shows.
        binding.getRoot().setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCompetitionClick(competition);
            }
        });
    }

    static class CompetitionViewHolder extends RecyclerView.ViewHolder {
        final ItemCompetitionBinding binding;

        CompetitionViewHolder(ItemCompetitionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
