/*
 * Binds the article-appearance bottom sheet: a LinearLayout root with a close ImageView, two
 * Material Sliders and five TextViews. The inflate overloads inflate the layout and hand it to
 * bind. bind walks the eight child IDs in a fixed order and stops at the first one not found,
 * throwing a NullPointerException with that ID's resource name. When every lookup succeeds, the
 * private constructor stores all the views, so the public fields are never null on a binding
 * obtained from bind.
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
import com.google.android.material.slider.Slider;

import za.co.immedia.alchemy.R;

public final class BottomSheetArticleAppearanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * The two sliders share a type and are told apart only by their IDs, so swapping slLineSpacing
   * and slTextSize in the layout would not be caught by bind.
   */
  @NonNull
  public final Slider slLineSpacing;

  @NonNull
  public final Slider slTextSize;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvSampleText;

  @NonNull
  public final TextView tvSystemDefaultSize;

  @NonNull
  public final TextView tvSystemDefaultSpace;

  @NonNull
  public final TextView tvTextView;

  private BottomSheetArticleAppearanceBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull Slider slLineSpacing, @NonNull Slider slTextSize, @NonNull TextView titleTextView, @NonNull TextView tvSampleText, @NonNull TextView tvSystemDefaultSize, @NonNull TextView tvSystemDefaultSpace, @NonNull TextView tvTextView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.slLineSpacing = slLineSpacing;
    this.slTextSize = slTextSize;
    this.titleTextView = titleTextView;
    this.tvSampleText = tvSampleText;
    this.tvSystemDefaultSize = tvSystemDefaultSize;
    this.tvSystemDefaultSpace = tvSystemDefaultSpace;
    this.tvTextView = tvTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetArticleAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent and no layout
    // parameters from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetArticleAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; the addView below does it, and only for a non-null
    // parent with attachToParent true.
    View root = inflater.inflate(R.layout.bottom_sheet_article_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetArticleAppearanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks follow the constructor's argument order; if, say, both tvSampleText and
      // tvTextView are missing, the exception names tvSampleText because its lookup runs first.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.slLineSpacing;
      Slider slLineSpacing = ViewBindings.findChildViewById(rootView, id);
      if (slLineSpacing == null) {
        break missingId;
      }

      id = R.id.slTextSize;
      Slider slTextSize = ViewBindings.findChildViewById(rootView, id);
      if (slTextSize == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tvSampleText;
      TextView tvSampleText = ViewBindings.findChildViewById(rootView, id);
      if (tvSampleText == null) {
        break missingId;
      }

      id = R.id.tvSystemDefaultSize;
      TextView tvSystemDefaultSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemDefaultSize == null) {
        break missingId;
      }

      id = R.id.tvSystemDefaultSpace;
      TextView tvSystemDefaultSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemDefaultSpace == null) {
        break missingId;
      }

      id = R.id.tvTextView;
      TextView tvTextView = ViewBindings.findChildViewById(rootView, id);
      if (tvTextView == null) {
        break missingId;
      }

      return new BottomSheetArticleAppearanceBinding((LinearLayout) rootView, closeButton, slLineSpacing, slTextSize, titleTextView, tvSampleText, tvSystemDefaultSize, tvSystemDefaultSpace, tvTextView);
    }
    // getResourceName gives the full package:type/entry name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
