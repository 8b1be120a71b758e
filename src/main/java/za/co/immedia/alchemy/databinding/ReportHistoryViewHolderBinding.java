/*
 * Wraps report_history_view_holder so callers get the root LinearLayout, an indicator View and two
 * TextViews as fields, plus reportHistoryItem. Inflating delegates to bind, which resolves the
 * indicator, lab number and last-update views by id and then calls the private constructor with
 * all of them. reportHistoryItem is not looked up at all: it is the root cast to LinearLayout, so
 * it and getRoot() always return the same object.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

/**
 * Typed references to the views of report_history_view_holder. Every child must exist, or bind throws.
 */
public final class ReportHistoryViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View reportHistoryIndicatorView;

  @NonNull
  public final LinearLayout reportHistoryItem;

  @NonNull
  public final TextView reportHistoryLabNumber;

  @NonNull
  public final TextView reportHistoryLastUpdate;

  private ReportHistoryViewHolderBinding(@NonNull LinearLayout rootView, @NonNull View reportHistoryIndicatorView, @NonNull LinearLayout reportHistoryItem, @NonNull TextView reportHistoryLabNumber, @NonNull TextView reportHistoryLastUpdate) {
    this.rootView = rootView;
    this.reportHistoryIndicatorView = reportHistoryIndicatorView;
    this.reportHistoryItem = reportHistoryItem;
    this.reportHistoryLabNumber = reportHistoryLabNumber;
    this.reportHistoryLastUpdate = reportHistoryLastUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportHistoryViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies layout parameters during inflation even though the inflater
   * is never told to attach.
   */
  @NonNull
  public static ReportHistoryViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_history_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportHistoryViewHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.report_history_indicator_view;
      View reportHistoryIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (reportHistoryIndicatorView == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so it can never be the cause of the
      // missing-view exception and leaves id untouched; a root that is not a LinearLayout fails
      // here with ClassCastException before the two TextViews are checked.
      LinearLayout reportHistoryItem = (LinearLayout) rootView;

      id = R.id.report_history_lab_number;
      TextView reportHistoryLabNumber = ViewBindings.findChildViewById(rootView, id);
      if (reportHistoryLabNumber == null) {
        break missingId;
      }

      id = R.id.report_history_last_update;
      TextView reportHistoryLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (reportHistoryLastUpdate == null) {
        break missingId;
      }

      return new ReportHistoryViewHolderBinding((LinearLayout) rootView, reportHistoryIndicatorView, reportHistoryItem, reportHistoryLabNumber, reportHistoryLastUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
