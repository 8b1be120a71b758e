/*
 * Binds the item_service_dir_business layout to a holder of its title, street address, likes icon
 * and count, and five action icons. The inflate methods create the layout and pass its root to
 * bind. bind resolves the nine children one at a time in declaration order and returns a fully
 * populated holder, or it throws for the first child that is absent. All fields are final and set
 * once in the private constructor, so a holder never has a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

public final class ItemServiceDirBusinessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvServiceDirBusinessTitle;

  @NonNull
  public final TextView tvServiceDirBusinessStreetAddress;

  @NonNull
  public final ImageView ivServiceDirBusinessLikes;

  /**
   * This count label sits beside the likes icon above it. Both are looked up separately, and a
   * missing one fails bind on its own id.
   */
  @NonNull
  public final TextView tvServiceDirBusinessLikes;

  /**
   * This field and the four action icons after it are all required. A layout variant that drops
   * one of them fails in bind instead of yielding a holder with a null field.
   */
  @NonNull
  public final ImageView ivServiceDirBusinessActionEmail;

  @NonNull
  public final ImageView ivServiceDirBusinessActionCall;

  @NonNull
  public final ImageView ivServiceDirBusinessActionShare;

  @NonNull
  public final ImageView ivServiceDirBusinessActionWebsite;

  @NonNull
  public final ImageView ivServiceDirBusinessActionLocation;

  private ItemServiceDirBusinessBinding(@NonNull LinearLayout rootView, @NonNull TextView tvServiceDirBusinessTitle, @NonNull TextView tvServiceDirBusinessStreetAddress, @NonNull ImageView ivServiceDirBusinessLikes, @NonNull TextView tvServiceDirBusinessLikes, @NonNull ImageView ivServiceDirBusinessActionEmail, @NonNull ImageView ivServiceDirBusinessActionCall, @NonNull ImageView ivServiceDirBusinessActionShare, @NonNull ImageView ivServiceDirBusinessActionWebsite, @NonNull ImageView ivServiceDirBusinessActionLocation) {
    this.rootView = rootView;
    this.tvServiceDirBusinessTitle = tvServiceDirBusinessTitle;
    this.tvServiceDirBusinessStreetAddress = tvServiceDirBusinessStreetAddress;
    this.ivServiceDirBusinessLikes = ivServiceDirBusinessLikes;
    this.tvServiceDirBusinessLikes = tvServiceDirBusinessLikes;
    this.ivServiceDirBusinessActionEmail = ivServiceDirBusinessActionEmail;
    this.ivServiceDirBusinessActionCall = ivServiceDirBusinessActionCall;
    this.ivServiceDirBusinessActionShare = ivServiceDirBusinessActionShare;
    this.ivServiceDirBusinessActionWebsite = ivServiceDirBusinessActionWebsite;
    this.ivServiceDirBusinessActionLocation = ivServiceDirBusinessActionLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceDirBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceDirBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the view is attached afterwards by hand.
    // attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.item_service_dir_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceDirBusinessBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, and a null result breaks out of the block. For
    // example, if the title and address are found but the likes icon is not, id still holds
    // R.id.iv_service_dir_business_likes when the break happens. The exception then names that
    // view and skips the six lookups after it.
    missingId: {
      id = R.id.tv_service_dir_business_title;
      TextView tvServiceDirBusinessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDirBusinessTitle == null) {
        break missingId;
      }

      id = R.id.tv_service_dir_business_street_address;
      TextView tvServiceDirBusinessStreetAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDirBusinessStreetAddress == null) {
        break missingId;
      }

      id = R.id.iv_service_dir_business_likes;
      ImageView ivServiceDirBusinessLikes = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceDirBusinessLikes == null) {
        break missingId;
      }

      id = R.id.tv_service_dir_business_likes;
      TextView tvServiceDirBusinessLikes = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDirBusinessLikes == null) {
        break missingId;
      }

      id = R.id.iv_service_dir_business_action_email;
      ImageView ivServiceDirBusinessActionEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceDirBusinessActionEmail == null) {
        break missingId;
      }

      id = R.id.iv_service_dir_business_action_call;
      ImageView ivServiceDirBusinessActionCall = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceDirBusinessActionCall == null) {
        break missingId;
      }

      id = R.id.iv_service_dir_business_action_share;
      ImageView ivServiceDirBusinessActionShare = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceDirBusinessActionShare == null) {
        break missingId;
      }

      id = R.id.iv_service_dir_business_action_website;
      ImageView ivServiceDirBusinessActionWebsite = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceDirBusinessActionWebsite == null) {
        break missingId;
      }

      id = R.id.iv_service_dir_business_action_location;
      ImageView ivServiceDirBusinessActionLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivServiceDirBusinessActionLocation == null) {
        break missingId;
      }

      // The constructor arguments follow the field order. The root itself must be a LinearLayout,
      // or this cast throws a ClassCastException.
      return new ItemServiceDirBusinessBinding((LinearLayout) rootView, tvServiceDirBusinessTitle, tvServiceDirBusinessStreetAddress, ivServiceDirBusinessLikes, tvServiceDirBusinessLikes, ivServiceDirBusinessActionEmail, ivServiceDirBusinessActionCall, ivServiceDirBusinessActionShare, ivServiceDirBusinessActionWebsite, ivServiceDirBusinessActionLocation);
    }
    // The resource name of the failed id is turned into the message of a NullPointerException, so
    // a layout mismatch shows up at bind time rather than as a null field used later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
