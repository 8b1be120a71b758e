/*
 * Holds the four child views of the fragment_forward_preview layout, two image views and two text
 * views, together with its LinearLayout root. inflate builds the layout without attaching it,
 * optionally adds it to a parent and passes the root to bind. bind resolves the children in a
 * fixed order and either returns a fully populated instance or throws, naming the first id it
 * could not find.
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

public final class FragmentForwardPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView forwardClose;

  @NonNull
  public final ImageView forwardGroupImageView;

  @NonNull
  public final TextView forwardGroupName;

  @NonNull
  public final TextView forwardedMessage;

  private FragmentForwardPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView forwardClose, @NonNull ImageView forwardGroupImageView, @NonNull TextView forwardGroupName, @NonNull TextView forwardedMessage) {
    this.rootView = rootView;
    this.forwardClose = forwardClose;
    this.forwardGroupImageView = forwardGroupImageView;
    this.forwardGroupName = forwardGroupName;
    this.forwardedMessage = forwardedMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForwardPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and without layout params
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForwardPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forward_preview, parent, false);
    // With attachToRoot true the inflater would return parent instead of the inflated view, so the
    // root is attached here separately and bind still receives the layout's own top view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForwardPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so when a break leaves the block it names exactly
    // the missing view; forward_close is checked first and forwarded_message last.
    missingId: {
      id = R.id.forward_close;
      ImageView forwardClose = ViewBindings.findChildViewById(rootView, id);
      if (forwardClose == null) {
        break missingId;
      }

      id = R.id.forward_group_image_view;
      ImageView forwardGroupImageView = ViewBindings.findChildViewById(rootView, id);
      if (forwardGroupImageView == null) {
        break missingId;
      }

      id = R.id.forward_group_name;
      TextView forwardGroupName = ViewBindings.findChildViewById(rootView, id);
      if (forwardGroupName == null) {
        break missingId;
      }

      id = R.id.forwarded_message;
      TextView forwardedMessage = ViewBindings.findChildViewById(rootView, id);
      if (forwardedMessage == null) {
        break missingId;
      }

      return new FragmentForwardPreviewBinding((LinearLayout) rootView, forwardClose, forwardGroupImageView, forwardGroupName, forwardedMessage);
    }
    // getResourceName gives the full package:type/entry name; for example a missing
    // forward_group_name yields a message ending in ":id/forward_group_name" after the resource
    // package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
