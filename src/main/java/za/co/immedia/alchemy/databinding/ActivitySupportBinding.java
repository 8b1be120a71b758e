/*
 * Binds the support-request layout to typed final fields: a RelativeLayout root holding a toolbar,
 * a category Spinner with its label, four AppCompatEditText inputs each with a TextView label,
 * cancel and request buttons, and a FrameLayout loading indicator. inflate builds the view tree
 * and passes its root to bind. bind resolves all fourteen children by ID, in the order written
 * there, before calling the private constructor. A missing child stops the lookups at once and
 * bind throws a NullPointerException naming that ID, so a returned binding never holds a null
 * view.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class ActivitySupportBinding implements ViewBinding {
  /**
   * This field is private, so callers reach the root only through getRoot, typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar activitySupportToolbar;

  @NonNull
  public final Button cancelButton;

  /**
   * This is typed as FrameLayout, and whatever it contains is not bound separately; those views
   * are reachable only through this container.
   */
  @NonNull
  public final FrameLayout loadingIndicator;

  @NonNull
  public final Button requestSupportButton;

  @NonNull
  public final Spinner supportCategoryDropdown;

  @NonNull
  public final TextView supportCategoryLabel;

  /**
   * The inputs are declared as AppCompatEditText, so the view found for each input ID must be an
   * instance of that class or bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatEditText supportDescriptionInput;

  @NonNull
  public final TextView supportDescriptionLabel;

  @NonNull
  public final AppCompatEditText supportEmailInput;

  @NonNull
  public final TextView supportEmailLabel;

  @NonNull
  public final AppCompatEditText supportNameInput;

  @NonNull
  public final TextView supportNameLabel;

  @NonNull
  public final AppCompatEditText supportPhoneInput;

  @NonNull
  public final TextView supportPhoneLabel;

  private ActivitySupportBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar activitySupportToolbar, @NonNull Button cancelButton,
      @NonNull FrameLayout loadingIndicator, @NonNull Button requestSupportButton,
      @NonNull Spinner supportCategoryDropdown, @NonNull TextView supportCategoryLabel,
      @NonNull AppCompatEditText supportDescriptionInput,
      @NonNull TextView supportDescriptionLabel, @NonNull AppCompatEditText supportEmailInput,
      @NonNull TextView supportEmailLabel, @NonNull AppCompatEditText supportNameInput,
      @NonNull TextView supportNameLabel, @NonNull AppCompatEditText supportPhoneInput,
      @NonNull TextView supportPhoneLabel) {
    this.rootView = rootView;
    this.activitySupportToolbar = activitySupportToolbar;
    this.cancelButton = cancelButton;
    this.loadingIndicator = loadingIndicator;
    this.requestSupportButton = requestSupportButton;
    this.supportCategoryDropdown = supportCategoryDropdown;
    this.supportCategoryLabel = supportCategoryLabel;
    this.supportDescriptionInput = supportDescriptionInput;
    this.supportDescriptionLabel = supportDescriptionLabel;
    this.supportEmailInput = supportEmailInput;
    this.supportEmailLabel = supportEmailLabel;
    this.supportNameInput = supportNameInput;
    this.supportNameLabel = supportNameLabel;
    this.supportPhoneInput = supportPhoneInput;
    this.supportPhoneLabel = supportPhoneLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the RelativeLayout root itself, which bind needs;
    // any attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    // A true attachToParent needs a non-null parent; with null, this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block acts as a single exit: any break skips the return and leaves id at the
    // failed lookup. For example, if support_email_input is absent, the eight lookups before it
    // succeed and the message names support_email_input.
    missingId: {
      id = R.id.activity_support_toolbar;
      Toolbar activitySupportToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activitySupportToolbar == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      FrameLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.request_support_button;
      Button requestSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (requestSupportButton == null) {
        break missingId;
      }

      id = R.id.support_category_dropdown;
      Spinner supportCategoryDropdown = ViewBindings.findChildViewById(rootView, id);
      if (supportCategoryDropdown == null) {
        break missingId;
      }

      id = R.id.support_category_label;
      TextView supportCategoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportCategoryLabel == null) {
        break missingId;
      }

      id = R.id.support_description_input;
      AppCompatEditText supportDescriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (supportDescriptionInput == null) {
        break missingId;
      }

      id = R.id.support_description_label;
      TextView supportDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.support_email_input;
      AppCompatEditText supportEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (supportEmailInput == null) {
        break missingId;
      }

      id = R.id.support_email_label;
      TextView supportEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportEmailLabel == null) {
        break missingId;
      }

      id = R.id.support_name_input;
      AppCompatEditText supportNameInput = ViewBindings.findChildViewById(rootView, id);
      if (supportNameInput == null) {
        break missingId;
      }

      id = R.id.support_name_label;
      TextView supportNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportNameLabel == null) {
        break missingId;
      }

      id = R.id.support_phone_input;
      AppCompatEditText supportPhoneInput = ViewBindings.findChildViewById(rootView, id);
      if (supportPhoneInput == null) {
        break missingId;
      }

      id = R.id.support_phone_label;
      TextView supportPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportPhoneLabel == null) {
        break missingId;
      }

      // The root cast runs last, after every child lookup has passed, so a root that is not a
      // RelativeLayout fails with a ClassCastException rather than the missing-view message.
      return new ActivitySupportBinding((RelativeLayout) rootView, activitySupportToolbar,
          cancelButton, loadingIndicator, requestSupportButton, supportCategoryDropdown,
          supportCategoryLabel, supportDescriptionInput, supportDescriptionLabel,
          supportEmailInput, supportEmailLabel, supportNameInput, supportNameLabel,
          supportPhoneInput, supportPhoneLabel);
    }
    // getResourceName expands the numeric id into its full resource name for the message; an id
    // not defined in these resources makes this call throw a Resources.NotFoundException first.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, so a layout lacking several of these IDs reports them
    // one at a time across runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
