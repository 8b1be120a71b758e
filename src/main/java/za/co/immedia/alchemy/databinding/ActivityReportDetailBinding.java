/*
 * Wraps the activity_report_detail layout, whose LinearLayout root holds nine required children:
 * an error text, two lists, a progress bar, two texts, two buttons and a toolbar. inflate produces
 * the tree and bind resolves the children by id in alphabetical field order. The object is
 * constructed only when all nine lookups return non-null views. The first id that is not found
 * ends bind with a NullPointerException carrying that id's resource name.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

/**
 * Typed references to the views of activity_report_detail. Every child must exist, or bind throws.
 */
public final class ActivityReportDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final RecyclerView flagsRecyclerView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView reportLabNumber;

  @NonNull
  public final TextView reportPatientName;

  @NonNull
  public final Button sharePdfButton;

  @NonNull
  public final RecyclerView testsRecyclerView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button viewPdfButton;

  /**
   * Private. The nine arguments come from bind after each has passed its null check, so none of
   * the public fields is ever null.
   */
  private ActivityReportDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView errorTextView, @NonNull RecyclerView flagsRecyclerView, @NonNull ProgressBar loadingIndicator, @NonNull TextView reportLabNumber, @NonNull TextView reportPatientName, @NonNull Button sharePdfButton, @NonNull RecyclerView testsRecyclerView, @NonNull Toolbar toolbar, @NonNull Button viewPdfButton) {
    this.rootView = rootView;
    this.errorTextView = errorTextView;
    this.flagsRecyclerView = flagsRecyclerView;
    this.loadingIndicator = loadingIndicator;
    this.reportLabNumber = reportLabNumber;
    this.reportPatientName = reportPatientName;
    this.sharePdfButton = sharePdfButton;
    this.testsRecyclerView = testsRecyclerView;
    this.toolbar = toolbar;
    this.viewPdfButton = viewPdfButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The explicit addView below attaches the view only when
    // attachToParent is true, and a null parent in that case throws there.
    View root = inflater.inflate(R.layout.activity_report_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup exits this block with id holding that lookup's id. The error below
    // therefore names the first missing view. For example, if error_text_view and
    // flags_recycler_view are found but loading_indicator is missing, the message names
    // loading_indicator and the remaining six ids are never checked.
    missingId: {
      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.flags_recycler_view;
      // The two RecyclerViews are distinguished only by id. Swapping their ids in the layout would
      // swap which list each field refers to, without any error.
      RecyclerView flagsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (flagsRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      // The assignment casts the result to ProgressBar. A different widget type under this id
      // raises ClassCastException instead of the missing-id error.
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.report_lab_number;
      TextView reportLabNumber = ViewBindings.findChildViewById(rootView, id);
      if (reportLabNumber == null) {
        break missingId;
      }

      id = R.id.report_patient_name;
      TextView reportPatientName = ViewBindings.findChildViewById(rootView, id);
      if (reportPatientName == null) {
        break missingId;
      }

      id = R.id.share_pdf_button;
      // The share and view buttons are resolved separately. Either one being absent is enough to
      // stop bind.
      Button sharePdfButton = ViewBindings.findChildViewById(rootView, id);
      if (sharePdfButton == null) {
        break missingId;
      }

      id = R.id.tests_recycler_view;
      RecyclerView testsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (testsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // R.id.toolbar is shared with other layouts. The lookup only searches under this root, so it
      // finds this layout's toolbar.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pdf_button;
      Button viewPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (viewPdfButton == null) {
        break missingId;
      }

      // Reached only after all nine views are found. The cast requires a LinearLayout root.
      return new ActivityReportDetailBinding((LinearLayout) rootView, errorTextView, flagsRecyclerView, loadingIndicator, reportLabNumber, reportPatientName, sharePdfButton, testsRecyclerView, toolbar, viewPdfButton);
    }
    // getResourceName turns the remembered id into its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
