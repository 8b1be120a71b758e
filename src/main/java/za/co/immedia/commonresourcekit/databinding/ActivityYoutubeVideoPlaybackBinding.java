/*
 * Gives typed access to the YouTube playback layout: a LinearLayout root holding a
 * YouTubePlayerView, a TabLayout and a ViewPager2. bind checks the pager, then the tabs, then the
 * player, and returns an instance only when all three are found. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id.
 */
package za.co.immedia.commonresourcekit.databinding;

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
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import za.co.immedia.commonresourcekit.R;

public final class ActivityYoutubeVideoPlaybackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout youtubeItemTabs;

  @NonNull
  public final YouTubePlayerView youtubeVideoPlayer;

  private ActivityYoutubeVideoPlaybackBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager, @NonNull TabLayout youtubeItemTabs, @NonNull YouTubePlayerView youtubeVideoPlayer) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.youtubeItemTabs = youtubeItemTabs;
    this.youtubeVideoPlayer = youtubeVideoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYoutubeVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent, so the root gets no layout params from a
    // parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYoutubeVideoPlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must not be null, because the root is added to it after
    // inflation.
    View root = inflater.inflate(R.layout.activity_youtube_video_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYoutubeVideoPlaybackBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and leaves id at the lookup that failed, for the
    // error below.
    missingId: {
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.youtube_item_tabs;
      TabLayout youtubeItemTabs = ViewBindings.findChildViewById(rootView, id);
      if (youtubeItemTabs == null) {
        break missingId;
      }

      id = R.id.youtube_video_player;
      YouTubePlayerView youtubeVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (youtubeVideoPlayer == null) {
        break missingId;
      }

      return new ActivityYoutubeVideoPlaybackBinding((LinearLayout) rootView, viewPager, youtubeItemTabs, youtubeVideoPlayer);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
