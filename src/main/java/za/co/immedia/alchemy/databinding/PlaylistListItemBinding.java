/*
 * Holds typed references for playlist_list_item: the root LinearLayout plus an ImageView and two
 * TextViews. Callers either inflate the layout, optionally under a parent, or call bind on an
 * existing view; both paths end with bind resolving each child under the root and constructing the
 * binding once with all of them. An absent child stops binding with a NullPointerException that
 * names it.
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

public final class PlaylistListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final TextView playlistCount;

  @NonNull
  public final TextView playlistName;

  private PlaylistListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView optionsButton, @NonNull TextView playlistCount, @NonNull TextView playlistName) {
    this.rootView = rootView;
    this.optionsButton = optionsButton;
    this.playlistCount = playlistCount;
    this.playlistName = playlistName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaylistListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added as the parent's last child after inflation; the
   * binding is returned either way and refers to the same view.
   */
  @NonNull
  public static PlaylistListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.playlist_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaylistListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // options_button is looked up only beneath this root, so another layout using the same id
      // does not interfere.
      id = R.id.options_button;
      ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.playlist_count;
      TextView playlistCount = ViewBindings.findChildViewById(rootView, id);
      if (playlistCount == null) {
        break missingId;
      }

      id = R.id.playlist_name;
      TextView playlistName = ViewBindings.findChildViewById(rootView, id);
      if (playlistName == null) {
        break missingId;
      }

      return new PlaylistListItemBinding((LinearLayout) rootView, optionsButton, playlistCount, playlistName);
    }
    // getResourceName gives the package, type and entry name of the id, which makes the message
    // point to the exact view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
