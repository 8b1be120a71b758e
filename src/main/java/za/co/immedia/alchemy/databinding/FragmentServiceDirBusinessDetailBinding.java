/*
 * Holds ready references to the views of the fragment_service_dir_business_detail layout, so
 * callers never look them up again. Either inflate method builds the view tree from that layout
 * and passes it to bind. bind finds each required child by id, stops at the first one that is
 * absent, and otherwise hands them all to the private constructor. The resulting object keeps the
 * FrameLayout root plus twelve child views, all fixed once built. getRoot returns the exact root
 * that bind received, which is the view a host attaches to the screen.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.alchemy.R;

/**
 * Instances come only from bind, because the constructor is private; each public view field is
 * final and non-null once construction succeeds.
 */
public final class FragmentServiceDirBusinessDetailBinding implements ViewBinding {
  /**
   * Kept private and typed FrameLayout because bind casts the view it was given to FrameLayout, so
   * a root of any other class fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBusinessImage;

  @NonNull
  public final TextView tvServiceDirBusinessTitle;

  @NonNull
  public final TextView tvServiceDirBusinessStreetAddress;

  @NonNull
  public final ImageView ivServiceDirBusinessLikes;

  @NonNull
  public final TextView tvServiceDirBusinessLikes;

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

  @NonNull
  public final TextView tvServiceDirBusinessDescription;

  /**
   * Declared as FrameLayout, so the view found under detail_map_frame must be a FrameLayout or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout detailMapFrame;

  private FragmentServiceDirBusinessDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBusinessImage, @NonNull TextView tvServiceDirBusinessTitle, @NonNull TextView tvServiceDirBusinessStreetAddress, @NonNull ImageView ivServiceDirBusinessLikes, @NonNull TextView tvServiceDirBusinessLikes, @NonNull ImageView ivServiceDirBusinessActionEmail, @NonNull ImageView ivServiceDirBusinessActionCall, @NonNull ImageView ivServiceDirBusinessActionShare, @NonNull ImageView ivServiceDirBusinessActionWebsite, @NonNull ImageView ivServiceDirBusinessActionLocation, @NonNull TextView tvServiceDirBusinessDescription, @NonNull FrameLayout detailMapFrame) {
    this.rootView = rootView;
    this.ivBusinessImage = ivBusinessImage;
    this.tvServiceDirBusinessTitle = tvServiceDirBusinessTitle;
    this.tvServiceDirBusinessStreetAddress = tvServiceDirBusinessStreetAddress;
    this.ivServiceDirBusinessLikes = ivServiceDirBusinessLikes;
    this.tvServiceDirBusinessLikes = tvServiceDirBusinessLikes;
    this.ivServiceDirBusinessActionEmail = ivServiceDirBusinessActionEmail;
    this.ivServiceDirBusinessActionCall = ivServiceDirBusinessActionCall;
    this.ivServiceDirBusinessActionShare = ivServiceDirBusinessActionShare;
    this.ivServiceDirBusinessActionWebsite = ivServiceDirBusinessActionWebsite;
    this.ivServiceDirBusinessActionLocation = ivServiceDirBusinessActionLocation;
    this.tvServiceDirBusinessDescription = tvServiceDirBusinessDescription;
    this.detailMapFrame = detailMapFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServiceDirBusinessDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds the root to some parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceDirBusinessDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attaching is always false, so the inflater can shape layout params
    // for that parent without adding the view; attaching is done separately below, and asking for
    // it with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_service_dir_business_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the lookups search the same tree either way.
    return bind(root);
  }

  @NonNull
  public static FragmentServiceDirBusinessDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when the block is left early, it still holds the id that was
    // not found.
    int id;
    // Labeled block: any lookup that returns null breaks out, skipping construction and falling
    // through to the exception; lookups run in field order, so only the first missing id is
    // reported even when several are absent.
    missingId: {
      id = R.id.iv_business_image;
      ImageView ivBusinessImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBusinessImage == null) {
        break missingId;
      }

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

      id = R.id.tv_service_dir_business_description;
      TextView tvServiceDirBusinessDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDirBusinessDescription == null) {
        break missingId;
      }

      id = R.id.detail_map_frame;
      FrameLayout detailMapFrame = ViewBindings.findChildViewById(rootView, id);
      if (detailMapFrame == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a FrameLayout.
      return new FragmentServiceDirBusinessDetailBinding((FrameLayout) rootView, ivBusinessImage, tvServiceDirBusinessTitle, tvServiceDirBusinessStreetAddress, ivServiceDirBusinessLikes, tvServiceDirBusinessLikes, ivServiceDirBusinessActionEmail, ivServiceDirBusinessActionCall, ivServiceDirBusinessActionShare, ivServiceDirBusinessActionWebsite, ivServiceDirBusinessActionLocation, tvServiceDirBusinessDescription, detailMapFrame);
    }
    // getResourceName turns the int id into its package:type/entry name; for example, if the title
    // view is absent, the message ends in id/tv_service_dir_business_title.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
