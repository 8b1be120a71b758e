/*
 * Gives typed access to the activity_mix_item_video layout: a player view, a header image, tabs, a
 * hashtag list, a description text and a pager. inflate produces the view tree and bind resolves
 * each child by id under the given root, in field order. If any child is absent, bind stops at
 * that child and throws a NullPointerException with its resource name. A LinearLayout root is
 * required by the final cast.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.tabs.TabLayout;
import za.co.immedia.alchemy.R;

public final class ActivityMixItemVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlayerView exoplayerView;

  @NonNull
  public final ImageView ivHeaderOnDemand;

  @NonNull
  public final TabLayout ondemandItemTabs;

  @NonNull
  public final RecyclerView rvHashTag;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * All seven views are handed over by bind, which rejects nulls first. The public fields
   * therefore never hold null.
   */
  private ActivityMixItemVideoBinding(@NonNull LinearLayout rootView, @NonNull PlayerView exoplayerView, @NonNull ImageView ivHeaderOnDemand, @NonNull TabLayout ondemandItemTabs, @NonNull RecyclerView rvHashTag, @NonNull TextView tvDescription, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.exoplayerView = exoplayerView;
    this.ivHeaderOnDemand = ivHeaderOnDemand;
    this.ondemandItemTabs = ondemandItemTabs;
    this.rvHashTag = rvHashTag;
    this.tvDescription = tvDescription;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMixItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent, so no container layout params apply to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMixItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attachment is a separate addView step,
    // gated by attachToParent.
    View root = inflater.inflate(R.layout.activity_mix_item_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMixItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup skip the constructor call. id still holds the
    // failing lookup's value for the error message.
    missingId: {
      id = R.id.exoplayer_view;
      // PlayerView is the ExoPlayer UI view. The lookup casts to it on assignment, so a different
      // view type under this id fails with ClassCastException.
      PlayerView exoplayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerView == null) {
        break missingId;
      }

      id = R.id.iv_header_on_demand;
      ImageView ivHeaderOnDemand = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderOnDemand == null) {
        break missingId;
      }

      id = R.id.ondemand_item_tabs;
      TabLayout ondemandItemTabs = ViewBindings.findChildViewById(rootView, id);
      if (ondemandItemTabs == null) {
        break missingId;
      }

      id = R.id.rvHashTag;
      RecyclerView rvHashTag = ViewBindings.findChildViewById(rootView, id);
      if (rvHashTag == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // R.id.view_pager is a single app-wide id, also used by ActivityImagePagerBinding. The
      // lookup is limited to this root, so the two layouts do not interfere.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded.
      return new ActivityMixItemVideoBinding((LinearLayout) rootView, exoplayerView, ivHeaderOnDemand, ondemandItemTabs, rvHashTag, tvDescription, viewPager);
    }
    // Converts the remembered id into its resource name, such as one ending in tvDescription, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
