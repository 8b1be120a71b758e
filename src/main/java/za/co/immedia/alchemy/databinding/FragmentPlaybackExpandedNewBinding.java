/*
 * Gives typed references to the views of the fragment_playback_expanded_new layout, whose root is
 * a LinearLayout. The layout holds a close image, seven transport ImageButtons, an ExoPlayer
 * PlayerControlView, an inner LinearLayout, a TabLayout, a title TextView and a ViewPager2.
 * Inflation always ends in bind, which looks up all thirteen children in declaration order. It
 * constructs the binding only when each one is found, and throws with the id of the first absent
 * view. Each public field therefore refers to an existing view for the lifetime of the object.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.material.tabs.TabLayout;

import za.co.immedia.alchemy.R;

public final class FragmentPlaybackExpandedNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so the view with id close_button only needs to be an ImageView, not an
   * ImageButton.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageButton ibForward;

  @NonNull
  public final ImageButton ibNext;

  @NonNull
  public final ImageButton ibPlayStop;

  @NonNull
  public final ImageButton ibPrev;

  @NonNull
  public final ImageButton ibRepeat;

  @NonNull
  public final ImageButton ibRewind;

  @NonNull
  public final ImageButton ibShuffle;

  @NonNull
  public final PlayerControlView playerControlView;

  /**
   * A child LinearLayout found by id player_view; it is separate from rootView, which is the
   * layout's own root.
   */
  @NonNull
  public final LinearLayout playerView;

  @NonNull
  public final TabLayout tlLivePlaylist;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final ViewPager2 vpExpandedPlayer;

  /**
   * The constructor is private; bind is the only caller and has already checked all thirteen views
   * for null.
   */
  private FragmentPlaybackExpandedNewBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageButton ibForward, @NonNull ImageButton ibNext, @NonNull ImageButton ibPlayStop, @NonNull ImageButton ibPrev, @NonNull ImageButton ibRepeat, @NonNull ImageButton ibRewind, @NonNull ImageButton ibShuffle, @NonNull PlayerControlView playerControlView, @NonNull LinearLayout playerView, @NonNull TabLayout tlLivePlaylist, @NonNull TextView tvAudioTitle, @NonNull ViewPager2 vpExpandedPlayer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ibForward = ibForward;
    this.ibNext = ibNext;
    this.ibPlayStop = ibPlayStop;
    this.ibPrev = ibPrev;
    this.ibRepeat = ibRepeat;
    this.ibRewind = ibRewind;
    this.ibShuffle = ibShuffle;
    this.playerControlView = playerControlView;
    this.playerView = playerView;
    this.tlLivePlaylist = tlLivePlaylist;
    this.tvAudioTitle = tvAudioTitle;
    this.vpExpandedPlayer = vpExpandedPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlaybackExpandedNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes have nothing to resolve against
    // and the view stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlaybackExpandedNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; attachToParent is honoured by the addView below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_playback_expanded_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlaybackExpandedNewBinding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups share one throw site through this label; id is set before each search
    // so the error names the view that stopped it.
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ib_forward;
      ImageButton ibForward = ViewBindings.findChildViewById(rootView, id);
      if (ibForward == null) {
        break missingId;
      }

      id = R.id.ib_next;
      ImageButton ibNext = ViewBindings.findChildViewById(rootView, id);
      if (ibNext == null) {
        break missingId;
      }

      // Example: if close_button, ib_forward and ib_next are found but ib_play_stop is not, id
      // stays R.id.ib_play_stop and none of the nine later views are searched.
      id = R.id.ib_play_stop;
      ImageButton ibPlayStop = ViewBindings.findChildViewById(rootView, id);
      if (ibPlayStop == null) {
        break missingId;
      }

      id = R.id.ib_prev;
      ImageButton ibPrev = ViewBindings.findChildViewById(rootView, id);
      if (ibPrev == null) {
        break missingId;
      }

      id = R.id.ib_repeat;
      ImageButton ibRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ibRepeat == null) {
        break missingId;
      }

      id = R.id.ib_rewind;
      ImageButton ibRewind = ViewBindings.findChildViewById(rootView, id);
      if (ibRewind == null) {
        break missingId;
      }

      id = R.id.ib_shuffle;
      ImageButton ibShuffle = ViewBindings.findChildViewById(rootView, id);
      if (ibShuffle == null) {
        break missingId;
      }

      // findChildViewById casts the found view to PlayerControlView, so a view with this id but a
      // different class throws ClassCastException instead of being reported missing.
      id = R.id.player_control_view;
      PlayerControlView playerControlView = ViewBindings.findChildViewById(rootView, id);
      if (playerControlView == null) {
        break missingId;
      }

      // Searched by id anywhere below the root, like the other views, not only among its direct
      // children.
      id = R.id.player_view;
      LinearLayout playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.tl_live_playlist;
      TabLayout tlLivePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tlLivePlaylist == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.vp_expanded_player;
      ViewPager2 vpExpandedPlayer = ViewBindings.findChildViewById(rootView, id);
      if (vpExpandedPlayer == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order; the root is cast to LinearLayout,
      // which throws for any other root type.
      return new FragmentPlaybackExpandedNewBinding((LinearLayout) rootView, closeButton, ibForward, ibNext, ibPlayStop, ibPrev, ibRepeat, ibRewind, ibShuffle, playerControlView, playerView, tlLivePlaylist, tvAudioTitle, vpExpandedPlayer);
    }
    // Reached only by a break, so id is the first of the thirteen ids absent from the tree, given
    // as its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
