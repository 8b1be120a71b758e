/*
 * Binds the demo HLS player layout: two buttons and an ExoPlayer StyledPlayerView, found by id
 * under a LinearLayout root. bind looks them up in declaration order and stops at the first one
 * absent, throwing a NullPointerException with that view's resource name. The inflate overloads
 * only add the inflation step in front of bind.
 */
package za.co.immedia.smartbillboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import za.co.immedia.smartbillboards.R;

public final class ActivityDemoHlsPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOnline;

  @NonNull
  public final Button btnOffline;

  @NonNull
  public final StyledPlayerView playerView;

  private ActivityDemoHlsPlayerBinding(@NonNull LinearLayout rootView, @NonNull Button btnOnline, @NonNull Button btnOffline, @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.btnOnline = btnOnline;
    this.btnOffline = btnOffline;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemoHlsPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is built without parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemoHlsPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_demo_hls_player, parent, false);
    // With attachToParent true, the parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemoHlsPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below; reaching the return means
    // all three views were found.
    missingId: {
      id = R.id.btn_online;
      Button btnOnline = ViewBindings.findChildViewById(rootView, id);
      if (btnOnline == null) {
        break missingId;
      }

      id = R.id.btn_offline;
      Button btnOffline = ViewBindings.findChildViewById(rootView, id);
      if (btnOffline == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The view under player_view must be a StyledPlayerView, or the assignment throws
      // ClassCastException.
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new ActivityDemoHlsPlayerBinding((LinearLayout) rootView, btnOnline, btnOffline, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
