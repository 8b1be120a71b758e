/*
 * Binds the layout_confetti_burst layout, whose FrameLayout root holds a KonfettiView and a text
 * view named texView. inflate builds the view tree and passes it to bind. bind finds both children
 * by id and returns them, with the root, in one object whose fields callers use directly.
 */
package za.co.immedia.smartbillboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import nl.dionsegijn.konfetti.KonfettiView;
import za.co.immedia.smartbillboards.R;

public final class LayoutConfettiBurstBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final KonfettiView confettiView;

  @NonNull
  public final TextView texView;

  private LayoutConfettiBurstBinding(@NonNull FrameLayout rootView, @NonNull KonfettiView confettiView, @NonNull TextView texView) {
    this.rootView = rootView;
    this.confettiView = confettiView;
    this.texView = texView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConfettiBurstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConfettiBurstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so parent supplies only layout parameters. A true
    // attachToParent then adds the root by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_confetti_burst, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConfettiBurstBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the return, and id then holds the id of the missing view.
    // confetti_view is checked first, and the resource name of the missing id goes into the
    // NullPointerException.
    missingId: {
      id = R.id.confetti_view;
      KonfettiView confettiView = ViewBindings.findChildViewById(rootView, id);
      if (confettiView == null) {
        break missingId;
      }

      id = R.id.tex_view;
      TextView texView = ViewBindings.findChildViewById(rootView, id);
      if (texView == null) {
        break missingId;
      }

      return new LayoutConfettiBurstBinding((FrameLayout) rootView, confettiView, texView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
