/*
 * Gives typed access to the views of the fragment_on_demand_audio_view_all_list layout, whose root
 * is a LinearLayout. Both inflate overloads inflate that layout and pass the root to bind. bind
 * looks up each of the five required children by id in a fixed order and builds the object only
 * when every one is found. Otherwise it throws, naming the first id that was missing. Instances
 * can only come from bind, so each public field is non-null once an object exists.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.PlaceholderView;

public final class FragmentOnDemandAudioViewAllListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipSearchText;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final RecyclerView rvSBCParent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so bind is the only way to build an instance; bind has already rejected a null for
   * every argument.
   */
  private FragmentOnDemandAudioViewAllListBinding(@NonNull LinearLayout rootView, @NonNull Chip chipSearchText, @NonNull FrameLayout emptyContainer, @NonNull PlaceholderView emptyView, @NonNull RecyclerView rvSBCParent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.chipSearchText = chipSearchText;
    this.emptyContainer = emptyContainer;
    this.emptyView = emptyView;
    this.rvSBCParent = rvSBCParent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnDemandAudioViewAllListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to resolve the root's layout attributes
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnDemandAudioViewAllListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout params are built for it; attaching
    // is done by hand just below. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_on_demand_audio_view_all_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnDemandAudioViewAllListBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the constructor, and id still
    // holds the id that failed. Example: if chip_search_text is found but empty_container is not,
    // id equals R.id.empty_container and the remaining three views are never searched.
    missingId: {
      id = R.id.chip_search_text;
      Chip chipSearchText = ViewBindings.findChildViewById(rootView, id);
      if (chipSearchText == null) {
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

      id = R.id.rvSBCParent;
      RecyclerView rvSBCParent = ViewBindings.findChildViewById(rootView, id);
      if (rvSBCParent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root of this layout is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentOnDemandAudioViewAllListBinding((LinearLayout) rootView, chipSearchText, emptyContainer, emptyView, rvSBCParent, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
