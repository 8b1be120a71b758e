/*
 * Binds the survey form screen. A FrameLayout root holds the main column, the title, the question
 * list, a loading bar and two included layouts, the button bar and the confetti burst, each
 * wrapped in its own binding class. bind resolves the six views in order, and for each included
 * layout it calls that layout's bind as soon as the layout's root is found. A missing view inside
 * an include therefore surfaces from the nested bind rather than from here. Any missing top-level
 * id throws a NullPointerException naming it.
 */
package za.co.immedia.smartbillboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.smartbillboards.R;

public final class ActivitySurveyFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout surveyFormMain;

  @NonNull
  public final TextView tvFormTitle;

  @NonNull
  public final RecyclerView formRecycler;

  /**
   * This field is the binding of the included button bar, not a view; its buttons are reached
   * through that binding's own fields.
   */
  @NonNull
  public final LayoutSurveyButtonsBinding buttonLayout;

  @NonNull
  public final ProgressBar progressBarLoader;

  @NonNull
  public final LayoutConfettiBurstBinding confettiBurst;

  private ActivitySurveyFormBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout surveyFormMain, @NonNull TextView tvFormTitle, @NonNull RecyclerView formRecycler, @NonNull LayoutSurveyButtonsBinding buttonLayout, @NonNull ProgressBar progressBarLoader, @NonNull LayoutConfettiBurstBinding confettiBurst) {
    this.rootView = rootView;
    this.surveyFormMain = surveyFormMain;
    this.tvFormTitle = tvFormTitle;
    this.formRecycler = formRecycler;
    this.buttonLayout = buttonLayout;
    this.progressBarLoader = progressBarLoader;
    this.confettiBurst = confettiBurst;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurveyFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurveyFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate manual step, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_survey_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySurveyFormBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.survey_form_main;
      LinearLayout surveyFormMain = ViewBindings.findChildViewById(rootView, id);
      if (surveyFormMain == null) {
        break missingId;
      }

      id = R.id.tv_form_title;
      TextView tvFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFormTitle == null) {
        break missingId;
      }

      id = R.id.form_recycler;
      RecyclerView formRecycler = ViewBindings.findChildViewById(rootView, id);
      if (formRecycler == null) {
        break missingId;
      }

      id = R.id.button_layout;
      // Looked up as a plain View because only its id is known here; typed access comes from
      // LayoutSurveyButtonsBinding.bind.
      View buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }
      // This runs before the later lookups, so an error inside the button bar is thrown even when
      // a later top-level view is also absent.
      LayoutSurveyButtonsBinding binding_buttonLayout = LayoutSurveyButtonsBinding.bind(buttonLayout);

      id = R.id.progress_bar_loader;
      ProgressBar progressBarLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoader == null) {
        break missingId;
      }

      id = R.id.confetti_burst;
      View confettiBurst = ViewBindings.findChildViewById(rootView, id);
      if (confettiBurst == null) {
        break missingId;
      }
      LayoutConfettiBurstBinding binding_confettiBurst = LayoutConfettiBurstBinding.bind(confettiBurst);

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a FrameLayout.
      return new ActivitySurveyFormBinding((FrameLayout) rootView, surveyFormMain, tvFormTitle, formRecycler, binding_buttonLayout, progressBarLoader, binding_confettiBurst);
    }
    // For example, a missing loader is reported by its full name ending in
    // :id/progress_bar_loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
