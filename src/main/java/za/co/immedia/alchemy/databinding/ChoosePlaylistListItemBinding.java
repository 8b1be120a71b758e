/*
 * Binds one playlist-choice list item: a FrameLayout root containing a MaterialCardView, two
 * TextViews and a CheckBox. Calling inflate with a parent and false lets a list container supply
 * layout parameters without attaching the row. bind resolves the four child IDs in a fixed order
 * and either returns a binding holding all of them or throws on the first one missing.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import za.co.immedia.alchemy.R;

public final class ChoosePlaylistListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView playlistCard;

  @NonNull
  public final TextView playlistCount;

  @NonNull
  public final TextView playlistName;

  @NonNull
  public final CheckBox playlistSelection;

  /**
   * The constructor is private, so only bind creates instances, after it has found every view.
   */
  private ChoosePlaylistListItemBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView playlistCard, @NonNull TextView playlistCount, @NonNull TextView playlistName, @NonNull CheckBox playlistSelection) {
    this.rootView = rootView;
    this.playlistCard = playlistCard;
    this.playlistCount = playlistCount;
    this.playlistName = playlistName;
    this.playlistSelection = playlistSelection;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePlaylistListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row's root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePlaylistListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; the row is added to it only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.choose_playlist_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePlaylistListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card is checked first; if both the card and the checkbox are absent, the message names
      // playlist_card.
      id = R.id.playlist_card;
      MaterialCardView playlistCard = ViewBindings.findChildViewById(rootView, id);
      if (playlistCard == null) {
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

      id = R.id.playlist_selection;
      CheckBox playlistSelection = ViewBindings.findChildViewById(rootView, id);
      if (playlistSelection == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; any other root type throws ClassCastException.
      return new ChoosePlaylistListItemBinding((FrameLayout) rootView, playlistCard, playlistCount, playlistName, playlistSelection);
    }
    // id still holds the ID whose lookup broke out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
