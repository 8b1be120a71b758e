/*
 * Holds typed references to the views of the activity_about layout. inflate loads the layout, bind
 * looks up each required child by id, and the private constructor stores them with the root. The
 * root must be a LinearLayout and all nine child views must exist; otherwise bind throws before
 * any binding is made.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the inflated root to LinearLayout, so a layout whose root is
   * another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is non-null, because bind reaches the constructor only after every
   * lookup has succeeded.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView appVersionTextView;

  @NonNull
  public final ImageView immediaFacebookImageView;

  @NonNull
  public final ImageView immediaInstagramImageView;

  @NonNull
  public final ImageView immediaTwitterImageView;

  @NonNull
  public final TextView immediaWebsiteTextView;

  @NonNull
  public final ImageView tenantFacebookImageView;

  @NonNull
  public final ImageView tenantInstagramImageView;

  @NonNull
  public final ImageView tenantTwitterImageView;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView appVersionTextView, @NonNull ImageView immediaFacebookImageView, @NonNull ImageView immediaInstagramImageView, @NonNull ImageView immediaTwitterImageView, @NonNull TextView immediaWebsiteTextView, @NonNull ImageView tenantFacebookImageView, @NonNull ImageView tenantInstagramImageView, @NonNull ImageView tenantTwitterImageView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.appVersionTextView = appVersionTextView;
    this.immediaFacebookImageView = immediaFacebookImageView;
    this.immediaInstagramImageView = immediaInstagramImageView;
    this.immediaTwitterImageView = immediaTwitterImageView;
    this.immediaWebsiteTextView = immediaWebsiteTextView;
    this.tenantFacebookImageView = tenantFacebookImageView;
    this.tenantInstagramImageView = tenantInstagramImageView;
    this.tenantTwitterImageView = tenantTwitterImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the root afterwards, so the binding's root is
    // the inflated view, not the parent. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // holds the id that was missing.
    int id;
    // The checks stop at the first gap. For example, if both toolbar and app_version_text_view are
    // absent, only toolbar is reported.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.app_version_text_view;
      TextView appVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextView == null) {
        break missingId;
      }

      id = R.id.immedia_facebook_image_view;
      ImageView immediaFacebookImageView = ViewBindings.findChildViewById(rootView, id);
      if (immediaFacebookImageView == null) {
        break missingId;
      }

      id = R.id.immedia_instagram_image_view;
      ImageView immediaInstagramImageView = ViewBindings.findChildViewById(rootView, id);
      if (immediaInstagramImageView == null) {
        break missingId;
      }

      id = R.id.immedia_twitter_image_view;
      ImageView immediaTwitterImageView = ViewBindings.findChildViewById(rootView, id);
      if (immediaTwitterImageView == null) {
        break missingId;
      }

      id = R.id.immedia_website_text_view;
      TextView immediaWebsiteTextView = ViewBindings.findChildViewById(rootView, id);
      if (immediaWebsiteTextView == null) {
        break missingId;
      }

      id = R.id.tenant_facebook_image_view;
      ImageView tenantFacebookImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantFacebookImageView == null) {
        break missingId;
      }

      id = R.id.tenant_instagram_image_view;
      ImageView tenantInstagramImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantInstagramImageView == null) {
        break missingId;
      }

      id = R.id.tenant_twitter_image_view;
      ImageView tenantTwitterImageView = ViewBindings.findChildViewById(rootView, id);
      if (tenantTwitterImageView == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, toolbar, appVersionTextView, immediaFacebookImageView, immediaInstagramImageView, immediaTwitterImageView, immediaWebsiteTextView, tenantFacebookImageView, tenantInstagramImageView, tenantTwitterImageView);
    }
    // getResourceName turns the id into a name of the form package:id/tenant_twitter_image_view,
    // which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
