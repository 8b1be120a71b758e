/*
 * Keeps a text label in step with a ViewPager. setViewPager writes the current page at once and
 * then rewrites it on each page selection. The pager's adapter must be set before the call,
 * because show reads the page total from it.
 */
package za.co.immedia.alchemy.ui.onboarding.features;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows which page of a ViewPager is on screen, as "2 / 4".
 */
public class PageIndicatorView extends AppCompatTextView {

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // Written immediately because the listener only fires on later selections.
        show(viewPager, viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                show(viewPager, position);
            }
        });
    }

    private void show(ViewPager viewPager, int position) {
        // The zero-based position becomes one-based: position 1 of an adapter with 4 pages reads
        // "2 / 4".
        setText(String.format("%d / %d", position + 1, viewPager.getAdapter().getCount()));
    }
}
