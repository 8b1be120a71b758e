/*
 * Gives typed references to the trending card layout: a LinearLayout root with a content icon, a
 * premium icon, an impact image and a title text. A caller either inflates the layout through one
 * of the inflate overloads or passes an existing root to bind. Either way, bind resolves the four
 * children by id in declaration order and throws at the first one not found.
 */
package za.co.immedia.commonresourcekit.databinding;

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

import za.co.immedia.commonresourcekit.R;

public final class ComponentTrendingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivContentIcon;

  @NonNull
  public final ImageView ivContentIconPremium;

  @NonNull
  public final ImageView ivImpactImage;

  @NonNull
  public final TextView tvCardTitle;

  private ComponentTrendingViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivContentIcon, @NonNull ImageView ivContentIconPremium, @NonNull ImageView ivImpactImage, @NonNull TextView tvCardTitle) {
    this.rootView = rootView;
    this.ivContentIcon = ivContentIcon;
    this.ivContentIconPremium = ivContentIconPremium;
    this.ivImpactImage = ivImpactImage;
    this.tvCardTitle = tvCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentTrendingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // One-argument form: with no parent, the returned root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentTrendingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.component_trending_view, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, where parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentTrendingViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so after a break id names the view that was absent.
    missingId: {
      id = R.id.iv_content_icon;
      ImageView ivContentIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivContentIcon == null) {
        break missingId;
      }

      id = R.id.iv_content_icon_premium;
      ImageView ivContentIconPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivContentIconPremium == null) {
        break missingId;
      }

      id = R.id.iv_impact_image;
      ImageView ivImpactImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImpactImage == null) {
        break missingId;
      }

      id = R.id.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the root is cast to LinearLayout.
      return new ComponentTrendingViewBinding((LinearLayout) rootView, ivContentIcon, ivContentIconPremium, ivImpactImage, tvCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
