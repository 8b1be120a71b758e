/*
 * Keeps typed references to the root LinearLayout and three child views of the
 * include_empty_view_member_application layout: a button, a text view and an icon. Both inflate
 * overloads end in bind, and a caller with an already inflated view can call bind directly. bind
 * builds an instance only when every child is found, and the final fields never change after that.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import za.co.immedia.alchemy.R;

public final class IncludeEmptyViewMemberApplicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final ImageView statusIconImageView;

  private IncludeEmptyViewMemberApplicationBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton, @NonNull TextView errorTextView, @NonNull ImageView statusIconImageView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.errorTextView = errorTextView;
    this.statusIconImageView = statusIconImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEmptyViewMemberApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEmptyViewMemberApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps root as the inflated layout itself. With true,
    // LayoutInflater would return parent instead, and the LinearLayout cast in bind would not
    // apply to it.
    View root = inflater.inflate(R.layout.include_empty_view_member_application, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEmptyViewMemberApplicationBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last tried, so a break from any failed lookup lets the code below
    // name the exact missing view. For example, a layout without error_text_view stops at the
    // second check.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.error_text_view;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.status_icon_image_view;
      ImageView statusIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (statusIconImageView == null) {
        break missingId;
      }

      return new IncludeEmptyViewMemberApplicationBinding((LinearLayout) rootView, actionButton, errorTextView, statusIconImageView);
    }
    // Turns the numeric id into its resource name for the message, then throws instead of
    // returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
