/*
 * Inflates news_detail_widget_no_access and binds two buttons, a logo image and two text views
 * under a LinearLayout root. bind resolves them in the order they are declared and throws on the
 * first missing id, so a returned binding always has all five set. tvNoAccessText3 is typed as
 * AppCompatTextView, so the view under that id must be of that class.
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

public final class NewsDetailWidgetNoAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final Button btSignIn;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final TextView tvNoAccessText1;

  @NonNull
  public final AppCompatTextView tvNoAccessText3;

  /**
   * Private, so only bind can build an instance, after every lookup has produced a view.
   */
  private NewsDetailWidgetNoAccessBinding(@NonNull LinearLayout rootView, @NonNull Button btRegister, @NonNull Button btSignIn, @NonNull ImageView ivLoginLogo, @NonNull TextView tvNoAccessText1, @NonNull AppCompatTextView tvNoAccessText3) {
    this.rootView = rootView;
    this.btRegister = btRegister;
    this.btSignIn = btSignIn;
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
  public static NewsDetailWidgetNoAccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailWidgetNoAccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params without attaching; addView below attaches only when asked,
    // and that requires a non-null parent.
    View root = inflater.inflate(R.layout.news_detail_widget_no_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailWidgetNoAccessBinding bind(@NonNull View rootView) {
    int id;
    // The order of the steps decides the reported id. If btSignIn and ivLoginLogo are both absent,
    // only btSignIn is named, because the block exits at the first null.
    missingId: {
      id = R.id.btRegister;
      Button btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.btSignIn;
      Button btSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btSignIn == null) {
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
      // The typed assignment casts the found view. A view of another class under this id throws
      // ClassCastException instead of breaking to the missing-id error.
      AppCompatTextView tvNoAccessText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAccessText3 == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new NewsDetailWidgetNoAccessBinding((LinearLayout) rootView, btRegister, btSignIn, ivLoginLogo, tvNoAccessText1, tvNoAccessText3);
    }
    // Reached only through a break; the id is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
