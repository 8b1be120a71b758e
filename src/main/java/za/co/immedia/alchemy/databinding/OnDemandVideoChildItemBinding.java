/*
 * Gives typed access to the views of on_demand_video_child_item: the root LinearLayout, one
 * ImageView and three TextViews. inflate creates the view tree and passes it to bind, which
 * resolves each child by id in a fixed order and builds the binding in one constructor call, so
 * callers never see a partially filled binding. bind can also be used on its own for a view tree
 * inflated elsewhere, as long as it carries the same ids.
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

import za.co.immedia.alchemy.R;

public final class OnDemandVideoChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVideoChildThumbnail;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvShowName;

  @NonNull
  public final TextView tvShowNameArtwork;

  private OnDemandVideoChildItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVideoChildThumbnail, @NonNull TextView tvDescription, @NonNull TextView tvShowName, @NonNull TextView tvShowNameArtwork) {
    this.rootView = rootView;
    this.ivVideoChildThumbnail = ivVideoChildThumbnail;
    this.tvDescription = tvDescription;
    this.tvShowName = tvShowName;
    this.tvShowNameArtwork = tvShowNameArtwork;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static OnDemandVideoChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnDemandVideoChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.on_demand_video_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnDemandVideoChildItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivVideoChildThumbnail;
      ImageView ivVideoChildThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoChildThumbnail == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvShowName;
      TextView tvShowName = ViewBindings.findChildViewById(rootView, id);
      if (tvShowName == null) {
        break missingId;
      }

      id = R.id.tvShowNameArtwork;
      TextView tvShowNameArtwork = ViewBindings.findChildViewById(rootView, id);
      if (tvShowNameArtwork == null) {
        break missingId;
      }

      return new OnDemandVideoChildItemBinding((LinearLayout) rootView, ivVideoChildThumbnail, tvDescription, tvShowName, tvShowNameArtwork);
    }
    // Turns the numeric id into its full resource name so the message identifies the view; a
    // missing tvDescription is reported by name rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
