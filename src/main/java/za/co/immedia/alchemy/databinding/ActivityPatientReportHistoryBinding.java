/*
 * Wraps the activity_patient_report_history layout, whose LinearLayout root holds an empty-state
 * text, a patient-name text, a report list, a swipe-refresh container and a toolbar. Both inflate
 * overloads end in bind. bind resolves the five children by id in alphabetical field order and
 * stops at the first one missing, throwing a NullPointerException with its resource name.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

/**
 * Typed references to the views of activity_patient_report_history. Every child must exist, or bind throws.
 */
public final class ActivityPatientReportHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyViewTextView;

  @NonNull
  public final TextView patientNameTextView;

  @NonNull
  public final RecyclerView reportHistoryRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private. bind passes in views it has already checked for null.
   */
  private ActivityPatientReportHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyViewTextView, @NonNull TextView patientNameTextView, @NonNull RecyclerView reportHistoryRecyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.emptyViewTextView = emptyViewTextView;
    this.patientNameTextView = patientNameTextView;
    this.reportHistoryRecyclerView = reportHistoryRecyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatientReportHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatientReportHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout params. Attaching is done by the addView below, and
    // only when requested.
    View root = inflater.inflate(R.layout.activity_patient_report_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatientReportHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out here with id still set to that lookup's id. For example, if both
    // text views are found but report_history_recycler_view is not, the error names that id.
    missingId: {
      id = R.id.empty_view_text_view;
      TextView emptyViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTextView == null) {
        break missingId;
      }

      id = R.id.patient_name_text_view;
      TextView patientNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (patientNameTextView == null) {
        break missingId;
      }

      id = R.id.report_history_recycler_view;
      RecyclerView reportHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reportHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      // SwipeRefreshLayout is looked up as a child of the root, not as the root itself. The root
      // stays a LinearLayout.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // R.id.toolbar is the same app-wide id used in ActivityImagePagerBinding and
      // ActivityReportDetailBinding. The search is limited to this root.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed.
      return new ActivityPatientReportHistoryBinding((LinearLayout) rootView, emptyViewTextView, patientNameTextView, reportHistoryRecyclerView, swipeRefreshLayout, toolbar);
    }
    // Names the first missing view, in lookup order, for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
