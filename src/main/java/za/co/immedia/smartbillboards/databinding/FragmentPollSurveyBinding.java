/*
 * Binds the poll survey billboard under a FrameLayout root: the included billboard image, a
 * learn-more button, the included poll results panel, its loading spinner, an ActionButton and the
 * included confetti burst. The three included layouts are kept as their own bindings, each bound
 * as soon as its root view is found. bind walks the six ids in declaration order and throws a
 * NullPointerException naming the first one missing, so no partial binding is ever returned.
 */
package za.co.immedia.smartbillboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.smartbillboards.R;
import za.co.immedia.smartbillboards.components.ActionButton;

public final class FragmentPollSurveyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutBillboardImageBinding billboard;

  @NonNull
  public final Button btnLearnMore;

  /**
   * Binding of the included results layout. poll_results_loading_indicator is a separate view
   * found on its own, not part of this binding.
   */
  @NonNull
  public final LayoutPollResultsBinding pollResults;

  @NonNull
  public final ProgressBar pollResultsLoadingIndicator;

  /**
   * The view behind action_button must be an ActionButton, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final LayoutConfettiBurstBinding confettiBurst;

  private FragmentPollSurveyBinding(@NonNull FrameLayout rootView, @NonNull LayoutBillboardImageBinding billboard, @NonNull Button btnLearnMore, @NonNull LayoutPollResultsBinding pollResults, @NonNull ProgressBar pollResultsLoadingIndicator, @NonNull ActionButton actionButton, @NonNull LayoutConfettiBurstBinding confettiBurst) {
    this.rootView = rootView;
    this.billboard = billboard;
    this.btnLearnMore = btnLearnMore;
    this.pollResults = pollResults;
    this.pollResultsLoadingIndicator = pollResultsLoadingIndicator;
    this.actionButton = actionButton;
    this.confettiBurst = confettiBurst;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPollSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPollSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the root; attaching happens by hand and needs the
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_poll_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPollSurveyBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in field order. If both btn_learn_more and poll_results are absent, only
    // btn_learn_more is reported.
    missingId: {
      id = R.id.billboard;
      View billboard = ViewBindings.findChildViewById(rootView, id);
      if (billboard == null) {
        break missingId;
      }
      LayoutBillboardImageBinding binding_billboard = LayoutBillboardImageBinding.bind(billboard);

      id = R.id.btn_learn_more;
      Button btnLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnMore == null) {
        break missingId;
      }

      id = R.id.poll_results;
      View pollResults = ViewBindings.findChildViewById(rootView, id);
      if (pollResults == null) {
        break missingId;
      }
      // The nested bind enforces the results layout's own required views and throws from there if
      // one is absent.
      LayoutPollResultsBinding binding_pollResults = LayoutPollResultsBinding.bind(pollResults);

      id = R.id.poll_results_loading_indicator;
      ProgressBar pollResultsLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pollResultsLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.action_button;
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.confetti_burst;
      View confettiBurst = ViewBindings.findChildViewById(rootView, id);
      if (confettiBurst == null) {
        break missingId;
      }
      LayoutConfettiBurstBinding binding_confettiBurst = LayoutConfettiBurstBinding.bind(confettiBurst);

      // The cast requires a FrameLayout root; every field passed here is non-null, because each
      // null breaks out above.
      return new FragmentPollSurveyBinding((FrameLayout) rootView, binding_billboard, btnLearnMore, binding_pollResults, pollResultsLoadingIndicator, actionButton, binding_confettiBurst);
    }
    // For example, a missing confetti burst is reported by its full resource name ending in
    // :id/confetti_burst.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
