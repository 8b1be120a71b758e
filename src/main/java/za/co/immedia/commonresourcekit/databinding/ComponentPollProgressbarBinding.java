/*
 * Binds the views of a two-option poll row inside a LinearLayout root: a label, a header row with
 * the left and right option names, and the left and right option texts. inflate hands the new root
 * to bind, which fetches seven children by id, one after another. An instance exists only if every
 * lookup succeeds, so callers can use each public field without null checks.
 */
package za.co.immedia.commonresourcekit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import za.co.immedia.commonresourcekit.R;

public final class ComponentPollProgressbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * llMainLayout is a child found by id, not the root; the root is reached only through getRoot.
   */
  @NonNull
  public final LinearLayout llMainLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout llHeaderOption;

  @NonNull
  public final TextView leftOptionName;

  @NonNull
  public final TextView rightOptionName;

  @NonNull
  public final TextView leftOption;

  @NonNull
  public final TextView rightOption;

  /**
   * Private, so instances come only from bind, which has checked each argument for null first.
   */
  private ComponentPollProgressbarBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llMainLayout, @NonNull TextView labelText, @NonNull LinearLayout llHeaderOption, @NonNull TextView leftOptionName, @NonNull TextView rightOptionName, @NonNull TextView leftOption, @NonNull TextView rightOption) {
    this.rootView = rootView;
    this.llMainLayout = llMainLayout;
    this.labelText = labelText;
    this.llHeaderOption = llHeaderOption;
    this.leftOptionName = leftOptionName;
    this.rightOptionName = rightOptionName;
    this.leftOption = leftOption;
    this.rightOption = rightOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPollProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPollProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent but not attached; whether to attach is decided just
    // below.
    View root = inflater.inflate(R.layout.component_poll_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPollProgressbarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that comes back null breaks out here, so only one id is reported even when
    // several views are missing.
    missingId: {
      id = R.id.ll_main_layout;
      LinearLayout llMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llMainLayout == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.ll_header_option;
      LinearLayout llHeaderOption = ViewBindings.findChildViewById(rootView, id);
      if (llHeaderOption == null) {
        break missingId;
      }

      id = R.id.left_option_name;
      TextView leftOptionName = ViewBindings.findChildViewById(rootView, id);
      if (leftOptionName == null) {
        break missingId;
      }

      id = R.id.right_option_name;
      TextView rightOptionName = ViewBindings.findChildViewById(rootView, id);
      if (rightOptionName == null) {
        break missingId;
      }

      id = R.id.left_option;
      TextView leftOption = ViewBindings.findChildViewById(rootView, id);
      if (leftOption == null) {
        break missingId;
      }

      id = R.id.right_option;
      TextView rightOption = ViewBindings.findChildViewById(rootView, id);
      if (rightOption == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException instead of
      // the missing-view error.
      return new ComponentPollProgressbarBinding((LinearLayout) rootView, llMainLayout, labelText, llHeaderOption, leftOptionName, rightOptionName, leftOption, rightOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException whose message carries the id's full
    // resource name, in the form package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
