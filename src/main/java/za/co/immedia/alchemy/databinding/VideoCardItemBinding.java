/*
 * Exposes the views of video_card_item as typed fields: the root LinearLayout and eleven children,
 * among them five ImageViews, a nested LinearLayout, a LinearProgressIndicator and four TextViews.
 * inflate creates the tree and passes it to bind, which checks the eleven ids one after another
 * and only then constructs the binding, so a missing child means no binding at all. The fields are
 * final and public, and callers read them directly instead of searching the tree again.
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

import com.google.android.material.progressindicator.LinearProgressIndicator;
import za.co.immedia.alchemy.R;

public final class VideoCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView downloadIndicator;

  /**
   * Found by id beneath the root like the other children, so it is a different LinearLayout from
   * the root.
   */
  @NonNull
  public final LinearLayout downloadView;

  @NonNull
  public final ImageView flImage;

  @NonNull
  public final ImageView ivVideoThumb;

  @NonNull
  public final ImageView optionsButton;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final TextView retryTextView;

  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvVideoTime;

  private VideoCardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView cancelButton, @NonNull ImageView downloadIndicator, @NonNull LinearLayout downloadView, @NonNull ImageView flImage, @NonNull ImageView ivVideoThumb, @NonNull ImageView optionsButton, @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView progressTextView, @NonNull TextView retryTextView, @NonNull TextView tvNewsTitle, @NonNull TextView tvVideoTime) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.downloadIndicator = downloadIndicator;
    this.downloadView = downloadView;
    this.flImage = flImage;
    this.ivVideoThumb = ivVideoThumb;
    this.optionsButton = optionsButton;
    this.progressIndicator = progressIndicator;
    this.progressTextView = progressTextView;
    this.retryTextView = retryTextView;
    this.tvNewsTitle = tvNewsTitle;
    this.tvVideoTime = tvVideoTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root has no parent-derived layout parameters
   * and is not attached.
   */
  @NonNull
  public static VideoCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here whatever attachToParent says, so attaching happens only through the
    // explicit addView below.
    View root = inflater.inflate(R.layout.video_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eleven lookups in declaration order, keeping the current id in id; the first null breaks
   * out of missingId, skipping the constructor, and the code after the block reports that id. If
   * progress_indicator is absent, the six earlier lookups have succeeded but nothing is kept, and
   * the exception names progress_indicator.
   */
  @NonNull
  public static VideoCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.downloadIndicator;
      ImageView downloadIndicator = ViewBindings.findChildViewById(rootView, id);
      if (downloadIndicator == null) {
        break missingId;
      }

      id = R.id.download_view;
      LinearLayout downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.flImage;
      ImageView flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.ivVideoThumb;
      ImageView ivVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoThumb == null) {
        break missingId;
      }

      id = R.id.options_button;
      ImageView optionsButton = ViewBindings.findChildViewById(rootView, id);
      if (optionsButton == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      // findChildViewById returns the view under the declared type without checking it, so an
      // element with this id of another view class fails with ClassCastException at this
      // assignment.
      LinearProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.progress_text_view;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.retry_text_view;
      TextView retryTextView = ViewBindings.findChildViewById(rootView, id);
      if (retryTextView == null) {
        break missingId;
      }

      id = R.id.tvNewsTitle;
      TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.tvVideoTime;
      TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTime == null) {
        break missingId;
      }

      // All eleven children are non-null here; the constructor only stores them.
      return new VideoCardItemBinding((LinearLayout) rootView, cancelButton, downloadIndicator, downloadView, flImage, ivVideoThumb, optionsButton, progressIndicator, progressTextView, retryTextView, tvNewsTitle, tvVideoTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
