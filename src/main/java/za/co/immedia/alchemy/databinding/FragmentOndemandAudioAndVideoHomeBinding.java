/*
 * Binds the fragment_ondemand_audio_and_video_home layout, a LinearLayout root holding a TabLayout
 * and a ViewPager2. inflate produces the root and bind looks up both children, throwing with the
 * id of the first one it cannot find.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import za.co.immedia.alchemy.R;

public final class FragmentOndemandAudioAndVideoHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tlHomeDownload;

  @NonNull
  public final ViewPager2 vpHomeDownload;

  private FragmentOndemandAudioAndVideoHomeBinding(@NonNull LinearLayout rootView, @NonNull TabLayout tlHomeDownload, @NonNull ViewPager2 vpHomeDownload) {
    this.rootView = rootView;
    this.tlHomeDownload = tlHomeDownload;
    this.vpHomeDownload = vpHomeDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOndemandAudioAndVideoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOndemandAudioAndVideoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root's layout params are resolved against parent when one is given, but attaching
    // happens only through the addView call below.
    View root = inflater.inflate(R.layout.fragment_ondemand_audio_and_video_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOndemandAudioAndVideoHomeBinding bind(@NonNull View rootView) {
    int id;
    // tl_home_download is checked before vp_home_download, so if both are missing the message
    // names the tab layout.
    missingId: {
      id = R.id.tl_home_download;
      TabLayout tlHomeDownload = ViewBindings.findChildViewById(rootView, id);
      if (tlHomeDownload == null) {
        break missingId;
      }

      id = R.id.vp_home_download;
      ViewPager2 vpHomeDownload = ViewBindings.findChildViewById(rootView, id);
      if (vpHomeDownload == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentOndemandAudioAndVideoHomeBinding((LinearLayout) rootView, tlHomeDownload, vpHomeDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
