/*
 * Binds the views of the activity_app_setting_backup layout to typed fields. inflate builds the
 * view tree from that layout and hands its root to bind. bind looks up four required children by
 * id and wraps them, with the root, in one holder whose fields are final. Callers reach the
 * button, the FrameLayout, the RecyclerView and the text view through the public fields, and the
 * whole tree through getRoot. A missing child makes bind throw instead of returning a partial
 * holder.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import za.co.immedia.alchemy.R;

public final class ActivityAppSettingBackupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBackup;

  @NonNull
  public final FrameLayout loadingIndicator;

  @NonNull
  public final RecyclerView rvBackup;

  @NonNull
  public final MaterialTextView tvDescription;

  private ActivityAppSettingBackupBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnBackup, @NonNull FrameLayout loadingIndicator,
      @NonNull RecyclerView rvBackup, @NonNull MaterialTextView tvDescription) {
    this.rootView = rootView;
    this.btnBackup = btnBackup;
    this.loadingIndicator = loadingIndicator;
    this.rvBackup = rvBackup;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingBackupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingBackupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from that parent, while attaching is left to the next step; parent must not be null when
    // attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.activity_app_setting_backup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingBackupBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so when the labeled block is left early it still names
    // the first view that was not found.
    int id;
    missingId: {
      id = R.id.btnBackup;
      MaterialButton btnBackup = ViewBindings.findChildViewById(rootView, id);
      if (btnBackup == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      FrameLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.rvBackup;
      RecyclerView rvBackup = ViewBindings.findChildViewById(rootView, id);
      if (rvBackup == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      return new ActivityAppSettingBackupBinding((ConstraintLayout) rootView, btnBackup,
          loadingIndicator, rvBackup, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
