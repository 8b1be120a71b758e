/*
 * Inflates news_detail_widget_premium_no_access and binds a button, a logo image and two text
 * views under a LinearLayout root. bind looks them up in declared order and either returns a
 * binding with all four set or throws, naming the first id that is absent. tvNoAccessText3 must be
 * an AppCompatTextView in the layout for the lookup to succeed.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class NewsDetailWidgetPremiumNoAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btGoWebsite;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final TextView tvNoAccessText1;

  @NonNull
  public final AppCompatTextView tvNoAccessText3;

  /**
   * Only bind calls this, and only once all four lookups have returned views.
   */
  private NewsDetailWidgetPremiumNoAccessBinding(@NonNull LinearLayout rootView, @NonNull Button btGoWebsite, @NonNull ImageView ivLoginLogo, @NonNull TextView tvNoAccessText1, @NonNull AppCompatTextView tvNoAccessText3) {
    this.rootView = rootView;
    this.btGoWebsite = btGoWebsite;
    this.ivLoginLogo = ivLoginLogo;
    this.tvNoAccessText1 = tvNoAccessText1;
    this.tvNoAccessText3 = tvNoAccessText3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailWidgetPremiumNoAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetPremiumNoAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives correct layout params. Attaching is left to
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.news_detail_widget_premium_no_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetPremiumNoAccessBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so the error below can name the failed view. For example,
    // if only tvNoAccessText1 is missing, the first two lookups pass and the message names
    // tvNoAccessText1.
    missingId: {
      id = R.id.btGoWebsite;
      Button btGoWebsite = ViewBindings.findChildViewById(rootView, id);
      if (btGoWebsite == null) {
        break missingId;
      }

      id = R.id.ivLoginLogo;
      ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      id = R.id.tvNoAccessText1;
      TextView tvNoAccessText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAccessText1 == null) {
        break missingId;
      }

      id = R.id.tvNoAccessText3;
      // The assignment casts to AppCompatTextView, so a view of another class with this id throws
      // ClassCastException rather than reaching the missing-id error.
      AppCompatTextView tvNoAccessText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAccessText3 == null) {
        break missingId;
      }

      // Requires a LinearLayout root; any other type throws ClassCastException here.
      return new NewsDetailWidgetPremiumNoAccessBinding((LinearLayout) rootView, btGoWebsite, ivLoginLogo, tvNoAccessText1, tvNoAccessText3);
    }
    // Converts the failed id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
