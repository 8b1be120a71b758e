/*
 * Binds the layout_poll_results layout, a LinearLayout root holding one PollProgressbar with id
 * top_poll_result. inflate creates the views and then calls bind, which finds that child and wraps
 * it together with the root. This layout has a single required view, so bind makes only one
 * lookup.
 */
package za.co.immedia.smartbillboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.commonresourcekit.component.chips.progressbar.PollProgressbar;
import za.co.immedia.smartbillboards.R;

public final class LayoutPollResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PollProgressbar topPollResult;

  private LayoutPollResultsBinding(@NonNull LinearLayout rootView, @NonNull PollProgressbar topPollResult) {
    this.rootView = rootView;
    this.topPollResult = topPollResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPollResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPollResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.layout_poll_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPollResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.top_poll_result;
      PollProgressbar topPollResult = ViewBindings.findChildViewById(rootView, id);
      if (topPollResult == null) {
        break missingId;
      }

      return new LayoutPollResultsBinding((LinearLayout) rootView, topPollResult);
    }
    // This line is reached only by a break, when top_poll_result is not found under rootView.
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
