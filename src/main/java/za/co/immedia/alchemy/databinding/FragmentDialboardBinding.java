/*
 * Binds the fragment_dialboard layout, whose root is a ConstraintLayout, to six public view
 * fields. inflate inflates the layout, optionally adds it to a parent, and calls bind. bind looks
 * up each view by id and throws with the resource name of the first one that is absent; otherwise
 * it builds the binding through the private constructor.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.recyclerview.AutoFitRecyclerView;

public final class FragmentDialboardBinding implements ViewBinding {
  /**
   * Exposed through getRoot. Unlike the other fields it is the root itself, not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout disabledOverlay;

  @NonNull
  public final ContentLoadingProgressBar loadingIndicator;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ConstraintLayout panicButtonLayout;

  /**
   * Typed as the app's AutoFitRecyclerView. The recycler_view element in this layout must be that
   * class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AutoFitRecyclerView recyclerView;

  @NonNull
  public final ImageButton requestSupportButton;

  private FragmentDialboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout disabledOverlay,
      @NonNull ContentLoadingProgressBar loadingIndicator, @NonNull TextView messageTextView,
      @NonNull ConstraintLayout panicButtonLayout, @NonNull AutoFitRecyclerView recyclerView,
      @NonNull ImageButton requestSupportButton) {
    this.rootView = rootView;
    this.disabledOverlay = disabledOverlay;
    this.loadingIndicator = loadingIndicator;
    this.messageTextView = messageTextView;
    this.panicButtonLayout = panicButtonLayout;
    this.recyclerView = recyclerView;
    this.requestSupportButton = requestSupportButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Here parent only supplies layout params. Attaching is done separately below, and a null parent
   * with attachToParent true throws on addView.
   */
  @NonNull
  public static FragmentDialboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Code past this block runs only after a break, with id set to the lookup that failed. For
    // example, a layout without panic_button_layout stops at the fourth lookup.
    missingId: {
      id = R.id.disabled_overlay;
      FrameLayout disabledOverlay = ViewBindings.findChildViewById(rootView, id);
      if (disabledOverlay == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ContentLoadingProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.message_text_view;
      TextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.panic_button_layout;
      ConstraintLayout panicButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (panicButtonLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      AutoFitRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.request_support_button;
      ImageButton requestSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (requestSupportButton == null) {
        break missingId;
      }

      // The root cast runs only after all six lookups pass. It throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentDialboardBinding((ConstraintLayout) rootView, disabledOverlay,
          loadingIndicator, messageTextView, panicButtonLayout, recyclerView,
          requestSupportButton);
    }
    // Names the failing id by its resource name for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
