/*
 * Inflates or wraps the app status layout and keeps its close button and status text, each
 * resolved once by id. Both inflate overloads end in bind. bind checks each required child in turn
 * and throws a NullPointerException naming the first id it cannot find.
 */
package za.co.immedia.smartbillboards.databinding;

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

import za.co.immedia.smartbillboards.R;

public final class ActivityAppStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeBillboardButton;

  @NonNull
  public final TextView tvAppStatus;

  private ActivityAppStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeBillboardButton, @NonNull TextView tvAppStatus) {
    this.rootView = rootView;
    this.closeBillboardButton = closeBillboardButton;
    this.tvAppStatus = tvAppStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that suit it, but attaching is done by
    // hand below. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.activity_app_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppStatusBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break the message names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.closeBillboardButton;
      ImageView closeBillboardButton = ViewBindings.findChildViewById(rootView, id);
      if (closeBillboardButton == null) {
        break missingId;
      }

      id = R.id.tvAppStatus;
      TextView tvAppStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAppStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAppStatusBinding((LinearLayout) rootView, closeBillboardButton,
          tvAppStatus);
    }
    // getResourceName returns the full package:type/entry form, so a missing status text is
    // reported as the app package followed by :id/tvAppStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
