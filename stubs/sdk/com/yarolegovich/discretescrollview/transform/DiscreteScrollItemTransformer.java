/* Stand-in for DiscreteScrollView (not served here); see DiscreteScrollView. */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
