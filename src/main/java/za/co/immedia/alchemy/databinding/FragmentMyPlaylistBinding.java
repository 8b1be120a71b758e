/*
 * Binds the fragment_my_playlist layout, giving typed access to a ConstraintLayout root and seven
 * required children, among them a Spinner, a MaterialCardView and a RecyclerListView. inflate
 * builds the views and passes the root to bind. bind checks each id in a fixed order, and the
 * first absent one stops the process with a NullPointerException naming it, so any binding it
 * returns has every field set.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;
import za.co.immedia.alchemy.ui.components.recyclerview.RecyclerListView;

public final class FragmentMyPlaylistBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout to match the cast performed in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton createNewPlaylist;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final RecyclerListView feedRecyclerView;

  @NonNull
  public final MaterialCardView playlistCard;

  @NonNull
  public final TextView playlistName;

  @NonNull
  public final Spinner spinner;

  private FragmentMyPlaylistBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton createNewPlaylist, @NonNull FrameLayout emptyContainer,
      @NonNull PlaceholderView emptyView, @NonNull RecyclerListView feedRecyclerView,
      @NonNull MaterialCardView playlistCard, @NonNull TextView playlistName,
      @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.createNewPlaylist = createNewPlaylist;
    this.emptyContainer = emptyContainer;
    this.emptyView = emptyView;
    this.feedRecyclerView = feedRecyclerView;
    this.playlistCard = playlistCard;
    this.playlistName = playlistName;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form called with a null parent and attachToParent false.
   */
  @NonNull
  public static FragmentMyPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here; attaching happens by hand, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPlaylistBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so that the error path can name the missing view.
    int id;
    missingId: {
      id = R.id.create_new_playlist;
      // Null means no view with this id exists under rootView; a view of a different class fails
      // the cast on assignment instead.
      MaterialButton createNewPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (createNewPlaylist == null) {
        break missingId;
      }

      id = R.id.empty_container;
      FrameLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.empty_view;
      PlaceholderView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.feed_recycler_view;
      RecyclerListView feedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerView == null) {
        break missingId;
      }

      id = R.id.playlist_card;
      MaterialCardView playlistCard = ViewBindings.findChildViewById(rootView, id);
      if (playlistCard == null) {
        break missingId;
      }

      id = R.id.playlist_name;
      TextView playlistName = ViewBindings.findChildViewById(rootView, id);
      if (playlistName == null) {
        break missingId;
      }

      // Spinner is checked last, so a layout missing both create_new_playlist and spinner reports
      // create_new_playlist.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new FragmentMyPlaylistBinding((ConstraintLayout) rootView, createNewPlaylist,
          emptyContainer, emptyView, feedRecyclerView, playlistCard, playlistName, spinner);
    }
    // Reached only through a break; the resource name, not the integer id, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
