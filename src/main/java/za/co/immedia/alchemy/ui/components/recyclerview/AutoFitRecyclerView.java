/*
 * Reads a column width from the layout XML and gives the list a grid layout manager. After each
 * measure, it sets the span count to the number of whole columns that fit.
 */
package za.co.immedia.alchemy.ui.components.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid that fits as many columns of android:columnWidth as its width allows.
 */
public class AutoFitRecyclerView extends RecyclerView {

    private final GridLayoutManager layoutManager;
    private final int columnWidth;

    public AutoFitRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.columnWidth});
        // If the attribute is missing, the width is -1, and the grid keeps the single span set
        // below.
        columnWidth = array.getDimensionPixelSize(0, -1);
        array.recycle();
        layoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(layoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // Runs after super.onMeasure so it can use the measured width. For example, a width of
            // 1080 px with 300 px columns gives 3 spans, and a width narrower than one column
            // still gives 1.
            layoutManager.setSpanCount(Math.max(1, getMeasuredWidth() / columnWidth));
        }
    }
}
