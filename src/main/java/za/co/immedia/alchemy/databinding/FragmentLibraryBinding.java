/*
 * Binds the fragment_library layout, rooted in a LinearLayout, to four view fields: a spinner, a
 * frame container, a card and a list. Instances come only through inflate or bind. bind looks up
 * each id in turn and throws with the resource name of the first view that is absent.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import za.co.immedia.alchemy.R;

public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner dropdown;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final MaterialCardView playlistCard;

  @NonNull
  public final RecyclerView rvOptionList;

  private FragmentLibraryBinding(@NonNull LinearLayout rootView, @NonNull Spinner dropdown,
      @NonNull FrameLayout fragmentContainer, @NonNull MaterialCardView playlistCard,
      @NonNull RecyclerView rvOptionList) {
    this.rootView = rootView;
    this.dropdown = dropdown;
    this.fragmentContainer = fragmentContainer;
    this.playlistCard = playlistCard;
    this.rvOptionList = rvOptionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so the layout root rather than parent is returned. parent must be
   * non-null if attachToParent is true, or addView throws.
   */
  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Leaving this block by break means a view was absent, and id then names it. For example, a
    // layout with no playlist_card breaks at the third lookup.
    missingId: {
      id = R.id.dropdown;
      Spinner dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.playlist_card;
      MaterialCardView playlistCard = ViewBindings.findChildViewById(rootView, id);
      if (playlistCard == null) {
        break missingId;
      }

      // The id is spelled rvOptionList in the layout, so the field name matches it unchanged.
      id = R.id.rvOptionList;
      RecyclerView rvOptionList = ViewBindings.findChildViewById(rootView, id);
      if (rvOptionList == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new FragmentLibraryBinding((LinearLayout) rootView, dropdown, fragmentContainer,
          playlistCard, rvOptionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
