/*
 * Gives typed access to the card layout of a report list item: the card root, an indicator view, a
 * gender image, and text views for patient name, ID, date of birth, age and last update. inflate
 * builds the view tree and hands it to bind. bind looks up each child by ID in a fixed order and
 * builds the binding only when all eight are found. The first lookup that fails ends the search
 * and becomes the ID named in the thrown exception.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

/**
 * Typed references to the views of list_item_reports_item. Every child must exist, or bind throws.
 */
public final class ListItemReportsItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind casts the root once into both fields, so this view is never
   * searched for among the children.
   */
  @NonNull
  public final CardView idRecentReportCardView;

  @NonNull
  public final TextView idReportAge;

  @NonNull
  public final TextView labelReportLastUpdate;

  @NonNull
  public final ImageView reportGenderImageView;

  @NonNull
  public final View reportIndicatorView;

  @NonNull
  public final TextView reportLastUpdateText;

  @NonNull
  public final TextView reportPatientDob;

  @NonNull
  public final TextView reportPatientId;

  @NonNull
  public final TextView reportPatientName;

  private ListItemReportsItemBinding(@NonNull CardView rootView, @NonNull CardView idRecentReportCardView, @NonNull TextView idReportAge, @NonNull TextView labelReportLastUpdate, @NonNull ImageView reportGenderImageView, @NonNull View reportIndicatorView, @NonNull TextView reportLastUpdateText, @NonNull TextView reportPatientDob, @NonNull TextView reportPatientId, @NonNull TextView reportPatientName) {
    this.rootView = rootView;
    this.idRecentReportCardView = idRecentReportCardView;
    this.idReportAge = idReportAge;
    this.labelReportLastUpdate = labelReportLastUpdate;
    this.reportGenderImageView = reportGenderImageView;
    this.reportIndicatorView = reportIndicatorView;
    this.reportLastUpdateText = reportLastUpdateText;
    this.reportPatientDob = reportPatientDob;
    this.reportPatientId = reportPatientId;
    this.reportPatientName = reportPatientName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReportsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReportsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create matching layout parameters. When
    // attachToParent is true, the view is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_reports_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReportsItemBinding bind(@NonNull View rootView) {
    // Holds the last ID tried, so after a break it names exactly the child that was absent.
    int id;
    // Every break jumps past the return to the throw below, so the return is reached only when all
    // eight lookups succeed.
    missingId: {
      // Throws ClassCastException if the layout root is not a CardView.
      CardView idRecentReportCardView = (CardView) rootView;

      id = R.id.id_report_age;
      TextView idReportAge = ViewBindings.findChildViewById(rootView, id);
      if (idReportAge == null) {
        break missingId;
      }

      id = R.id.label_report_last_update;
      TextView labelReportLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (labelReportLastUpdate == null) {
        break missingId;
      }

      id = R.id.report_gender_image_view;
      ImageView reportGenderImageView = ViewBindings.findChildViewById(rootView, id);
      if (reportGenderImageView == null) {
        break missingId;
      }

      id = R.id.report_indicator_view;
      View reportIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (reportIndicatorView == null) {
        break missingId;
      }

      id = R.id.report_last_update_text;
      TextView reportLastUpdateText = ViewBindings.findChildViewById(rootView, id);
      if (reportLastUpdateText == null) {
        break missingId;
      }

      id = R.id.report_patient_dob;
      TextView reportPatientDob = ViewBindings.findChildViewById(rootView, id);
      if (reportPatientDob == null) {
        break missingId;
      }

      id = R.id.report_patient_id;
      TextView reportPatientId = ViewBindings.findChildViewById(rootView, id);
      if (reportPatientId == null) {
        break missingId;
      }

      id = R.id.report_patient_name;
      TextView reportPatientName = ViewBindings.findChildViewById(rootView, id);
      if (reportPatientName == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so it and idRecentReportCardView refer to
      // the same CardView.
      return new ListItemReportsItemBinding((CardView) rootView, idRecentReportCardView, idReportAge, labelReportLastUpdate, reportGenderImageView, reportIndicatorView, reportLastUpdateText, reportPatientDob, reportPatientId, reportPatientName);
    }
    // For example, if report_gender_image_view is absent, the first two lookups succeed, and the
    // third leaves id at R.id.report_gender_image_view. The message then ends with a resource name
    // ending in id/report_gender_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
