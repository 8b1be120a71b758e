/*
 * Binds the fragment_add_to_playlist_dialog layout: two MaterialButtons, a RecyclerView and a
 * title TextView under a LinearLayout root. The inflate overloads inflate the layout detached,
 * optionally add it to the parent, and pass it to bind. bind resolves create_new_playlist, done,
 * list and title in alphabetical order. It builds the binding only when none is missing, and
 * otherwise throws a NullPointerException carrying the first missing id's resource name.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import za.co.immedia.alchemy.R;

public final class FragmentAddToPlaylistDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaterialButton, so the view in the layout must be a MaterialButton or a subclass of
   * it.
   */
  @NonNull
  public final MaterialButton createNewPlaylist;

  @NonNull
  public final MaterialButton done;

  /**
   * Only the reference is stored. bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  private FragmentAddToPlaylistDialogBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton createNewPlaylist, @NonNull MaterialButton done, @NonNull RecyclerView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.createNewPlaylist = createNewPlaylist;
    this.done = done;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddToPlaylistDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root stays detached and takes no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddToPlaylistDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_add_to_playlist_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddToPlaylistDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is kept outside the block so that the throw below can name the view whose lookup failed.
    missingId: {
      id = R.id.create_new_playlist;
      MaterialButton createNewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (createNewPlaylist == null) {
        break missingId;
      }

      id = R.id.done;
      MaterialButton done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The binding is constructed only if all four views were found. The cast needs a
      // LinearLayout root.
      return new FragmentAddToPlaylistDialogBinding((LinearLayout) rootView, createNewPlaylist, done, list, title);
    }
    // Example: if title is missing while the other three exist, id is R.id.title here and that
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
