/*
 * Turns the on_demand_mood_item layout into an object holding typed references to its root
 * LinearLayout and five child views: two ShapeableImageViews, a RelativeLayout and two TextViews.
 * Both inflate overloads end in bind, which looks up every child once by id and hands them all to
 * the private constructor, so a caller gets either a fully populated binding or an exception. The
 * fields are final and set only there, so the same view instances are returned for the binding's
 * whole life.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import za.co.immedia.alchemy.R;

public final class OnDemandMoodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView ivAudioThumb;

  @NonNull
  public final ShapeableImageView ivOverlay;

  @NonNull
  public final RelativeLayout rlAudioChildItem;

  @NonNull
  public final TextView tvShowName;

  @NonNull
  public final TextView tvShowNameArtwork;

  private OnDemandMoodItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView ivAudioThumb, @NonNull ShapeableImageView ivOverlay, @NonNull RelativeLayout rlAudioChildItem, @NonNull TextView tvShowName, @NonNull TextView tvShowNameArtwork) {
    this.rootView = rootView;
    this.ivAudioThumb = ivAudioThumb;
    this.ivOverlay = ivOverlay;
    this.rlAudioChildItem = rlAudioChildItem;
    this.tvShowName = tvShowName;
    this.tvShowNameArtwork = tvShowNameArtwork;
  }

  /**
   * Returns the view that was passed to bind, which is the inflated layout's top element when the
   * binding was created through inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnDemandMoodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent passed in but attach set to false, so the parent only supplies the
   * root's layout parameters; attaching is then done by addView, which means passing true with a
   * null parent throws a NullPointerException.
   */
  @NonNull
  public static OnDemandMoodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.on_demand_mood_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnDemandMoodItemBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so when the labeled block is left early it names the first
    // child that was not found; with iv_audio_thumb present but ivOverlay missing, the message
    // reports ivOverlay.
    int id;
    missingId: {
      id = R.id.iv_audio_thumb;
      ShapeableImageView ivAudioThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioThumb == null) {
        break missingId;
      }

      id = R.id.ivOverlay;
      ShapeableImageView ivOverlay = ViewBindings.findChildViewById(rootView, id);
      if (ivOverlay == null) {
        break missingId;
      }

      id = R.id.rlAudioChildItem;
      RelativeLayout rlAudioChildItem = ViewBindings.findChildViewById(rootView, id);
      if (rlAudioChildItem == null) {
        break missingId;
      }

      id = R.id.tvShowName;
      TextView tvShowName = ViewBindings.findChildViewById(rootView, id);
      if (tvShowName == null) {
        break missingId;
      }

      id = R.id.tvShowNameArtwork;
      TextView tvShowNameArtwork = ViewBindings.findChildViewById(rootView, id);
      if (tvShowNameArtwork == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when all
      // five children exist.
      return new OnDemandMoodItemBinding((LinearLayout) rootView, ivAudioThumb, ivOverlay, rlAudioChildItem, tvShowName, tvShowNameArtwork);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
