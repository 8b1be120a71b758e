/*
 * Binds the item_admob_native_ad layout: a LinearLayout root holding three TemplateView instances,
 * named custom, medium and small, plus a FrameLayout container. inflate creates the tree and calls
 * bind. bind fetches the four children in field order and throws for the first one missing, so a
 * returned binding always holds all four.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.nativetemplates.TemplateView;

public final class ItemAdmobNativeAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All three template views are required: bind throws if any one is absent from the layout.
   */
  @NonNull
  public final TemplateView myTemplatecustom;

  @NonNull
  public final TemplateView myTemplatemedium;

  @NonNull
  public final TemplateView myTemplatesmall;

  @NonNull
  public final FrameLayout nativeAdContainer;

  private ItemAdmobNativeAdBinding(@NonNull LinearLayout rootView, @NonNull TemplateView myTemplatecustom, @NonNull TemplateView myTemplatemedium, @NonNull TemplateView myTemplatesmall, @NonNull FrameLayout nativeAdContainer) {
    this.rootView = rootView;
    this.myTemplatecustom = myTemplatecustom;
    this.myTemplatemedium = myTemplatemedium;
    this.myTemplatesmall = myTemplatesmall;
    this.nativeAdContainer = nativeAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdmobNativeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is attached below only when requested,
    // so root stays the layout root.
    View root = inflater.inflate(R.layout.item_admob_native_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdmobNativeAdBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the four lookups, so after a break it names the child whose lookup
    // returned null.
    missingId: {
      id = R.id.my_templatecustom;
      TemplateView myTemplatecustom = ViewBindings.findChildViewById(rootView, id);
      if (myTemplatecustom == null) {
        break missingId;
      }

      id = R.id.my_templatemedium;
      TemplateView myTemplatemedium = ViewBindings.findChildViewById(rootView, id);
      if (myTemplatemedium == null) {
        break missingId;
      }

      id = R.id.my_templatesmall;
      TemplateView myTemplatesmall = ViewBindings.findChildViewById(rootView, id);
      if (myTemplatesmall == null) {
        break missingId;
      }

      id = R.id.native_ad_container;
      FrameLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      // Builds the binding only after all four lookups succeed; the root must be a LinearLayout
      // for this cast.
      return new ItemAdmobNativeAdBinding((LinearLayout) rootView, myTemplatecustom, myTemplatemedium, myTemplatesmall, nativeAdContainer);
    }
    // For example, a layout without native_ad_container fails the fourth check, and this resolves
    // that id's name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
