/*
 * Binds the fragment_mixed_ondemand layout, exposing ten children of its LinearLayout root: a
 * ConstraintLayout, an app bar with toolbar, tabs, a recycler view, image and text views, and a
 * ViewPager2. Instances come from bind, which resolves the ids in a fixed order and throws at the
 * first absent one, or from inflate, which inflates the layout, optionally adds it to a parent and
 * then calls bind. All fields are final and non-null, so they describe one inflated view tree for
 * the life of the instance.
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
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import za.co.immedia.alchemy.R;

public final class FragmentMixedOndemandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final AppBarLayout htabAppbar;

  @NonNull
  public final ImageView ivAudioThumb;

  @NonNull
  public final TabLayout ondemandItemTabs;

  @NonNull
  public final RecyclerView rvHashTag;

  /**
   * The androidx appcompat Toolbar, as imported, not android.widget.Toolbar; the view under
   * toolbar must be that class or a subclass.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  /**
   * ViewPager2 from androidx; it is bound as a plain field and nothing here connects it to
   * ondemandItemTabs.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMixedOndemandBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTop, @NonNull AppBarLayout htabAppbar, @NonNull ImageView ivAudioThumb, @NonNull TabLayout ondemandItemTabs, @NonNull RecyclerView rvHashTag, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvDescription, @NonNull TextView tvTitle, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.htabAppbar = htabAppbar;
    this.ivAudioThumb = ivAudioThumb;
    this.ondemandItemTabs = ondemandItemTabs;
    this.rvHashTag = rvHashTag;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMixedOndemandBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: the root has no parent and no layout params taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMixedOndemandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // parent, which bind needs as its argument.
    View root = inflater.inflate(R.layout.fragment_mixed_ondemand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMixedOndemandBinding bind(@NonNull View rootView) {
    int id;
    // Checks run from cl_top to view_pager; with several ids absent, only the first in this order
    // is reported.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.htab_appbar;
      AppBarLayout htabAppbar = ViewBindings.findChildViewById(rootView, id);
      if (htabAppbar == null) {
        break missingId;
      }

      id = R.id.iv_audio_thumb;
      ImageView ivAudioThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioThumb == null) {
        break missingId;
      }

      id = R.id.ondemand_item_tabs;
      TabLayout ondemandItemTabs = ViewBindings.findChildViewById(rootView, id);
      if (ondemandItemTabs == null) {
        break missingId;
      }

      // The ids mix camel case, such as rvHashTag and tvDescription, with snake case; each R.id
      // name must match the layout's id exactly.
      id = R.id.rvHashTag;
      RecyclerView rvHashTag = ViewBindings.findChildViewById(rootView, id);
      if (rvHashTag == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded; the LinearLayout cast is the last point
      // where bind can fail.
      return new FragmentMixedOndemandBinding((LinearLayout) rootView, clTop, htabAppbar, ivAudioThumb, ondemandItemTabs, rvHashTag, toolbar, toolbarTitle, tvDescription, tvTitle, viewPager);
    }
    // For example, with toolbar missing the message ends in ":id/toolbar", since id was set to
    // R.id.toolbar just before its lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
