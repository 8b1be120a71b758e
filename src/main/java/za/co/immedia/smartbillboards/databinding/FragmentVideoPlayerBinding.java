/*
 * Binds the video player billboard layout under a FrameLayout root. It holds two copies of the
 * billboard image layout, the ExoPlayer StyledPlayerView, the learn-more title, the duration row
 * and its text, a mute image, watch-again and learn-more buttons, the poll results panel with its
 * spinner, an ActionButton, the confetti burst and a progress bar. The four included layouts are
 * held as their own bindings, each bound as soon as its root is found. bind walks all fourteen ids
 * in declaration order, and the first one absent ends the walk with a NullPointerException naming
 * it.
 */
package za.co.immedia.smartbillboards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import za.co.immedia.smartbillboards.R;
import za.co.immedia.smartbillboards.components.ActionButton;

public final class FragmentVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Two fields share LayoutBillboardImageBinding. This one is bound from the billboard id and
   * inlineBillboardImage from inline_billboard_image, so they wrap different views.
   */
  @NonNull
  public final LayoutBillboardImageBinding billboard;

  @NonNull
  public final StyledPlayerView exoplayerView;

  @NonNull
  public final LayoutBillboardImageBinding inlineBillboardImage;

  @NonNull
  public final TextView tvLearnMoreTitle;

  /**
   * The duration row. tvDuration is looked up separately under the root, not through this row.
   */
  @NonNull
  public final LinearLayout llDuration;

  @NonNull
  public final TextView tvDuration;

  /**
   * An ImageView, not a Button; the view under btn_audio_mute may be any ImageView.
   */
  @NonNull
  public final ImageView btnAudioMute;

  @NonNull
  public final Button btnWatchAgain;

  @NonNull
  public final Button btnLearnMore;

  /**
   * Binding of the included poll results layout; the loading indicator below is a separate view
   * with its own id.
   */
  @NonNull
  public final LayoutPollResultsBinding pollResults;

  @NonNull
  public final ProgressBar pollResultsLoadingIndicator;

  @NonNull
  public final ActionButton actionButton;

  @NonNull
  public final LayoutConfettiBurstBinding confettiBurst;

  /**
   * Distinct from pollResultsLoadingIndicator; the two are found under different ids.
   */
  @NonNull
  public final ProgressBar progressBar;

  private FragmentVideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull LayoutBillboardImageBinding billboard, @NonNull StyledPlayerView exoplayerView, @NonNull LayoutBillboardImageBinding inlineBillboardImage, @NonNull TextView tvLearnMoreTitle, @NonNull LinearLayout llDuration, @NonNull TextView tvDuration, @NonNull ImageView btnAudioMute, @NonNull Button btnWatchAgain, @NonNull Button btnLearnMore, @NonNull LayoutPollResultsBinding pollResults, @NonNull ProgressBar pollResultsLoadingIndicator, @NonNull ActionButton actionButton, @NonNull LayoutConfettiBurstBinding confettiBurst, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.billboard = billboard;
    this.exoplayerView = exoplayerView;
    this.inlineBillboardImage = inlineBillboardImage;
    this.tvLearnMoreTitle = tvLearnMoreTitle;
    this.llDuration = llDuration;
    this.tvDuration = tvDuration;
    this.btnAudioMute = btnAudioMute;
    this.btnWatchAgain = btnWatchAgain;
    this.btnLearnMore = btnLearnMore;
    this.pollResults = pollResults;
    this.pollResultsLoadingIndicator = pollResultsLoadingIndicator;
    this.actionButton = actionButton;
    this.confettiBurst = confettiBurst;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params. The
    // addView below runs only for attachToParent, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPlayerBinding bind(@NonNull View rootView) {
    // Tracks the id being sought; at the throw it holds the first of the fourteen ids whose lookup
    // failed. For example, progress_bar is reported only when all thirteen before it were found.
    int id;
    missingId: {
      id = R.id.billboard;
      View billboard = ViewBindings.findChildViewById(rootView, id);
      if (billboard == null) {
        break missingId;
      }
      // Bound at once, so a problem inside the main billboard layout is raised before any later
      // top-level id is checked.
      LayoutBillboardImageBinding binding_billboard = LayoutBillboardImageBinding.bind(billboard);

      id = R.id.exoplayer_view;
      StyledPlayerView exoplayerView = ViewBindings.findChildViewById(rootView, id);
      if (exoplayerView == null) {
        break missingId;
      }

      id = R.id.inline_billboard_image;
      View inlineBillboardImage = ViewBindings.findChildViewById(rootView, id);
      if (inlineBillboardImage == null) {
        break missingId;
      }
      // Uses the same LayoutBillboardImageBinding.bind as the main billboard, so this view must
      // contain the same required child ids.
      LayoutBillboardImageBinding binding_inlineBillboardImage = LayoutBillboardImageBinding.bind(inlineBillboardImage);

      id = R.id.tv_learn_more_title;
      TextView tvLearnMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnMoreTitle == null) {
        break missingId;
      }

      id = R.id.ll_duration;
      // The view under ll_duration must be a LinearLayout, or the assignment throws
      // ClassCastException.
      LinearLayout llDuration = ViewBindings.findChildViewById(rootView, id);
      if (llDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.btn_audio_mute;
      ImageView btnAudioMute = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioMute == null) {
        break missingId;
      }

      id = R.id.btn_watch_again;
      Button btnWatchAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchAgain == null) {
        break missingId;
      }

      id = R.id.btn_learn_more;
      Button btnLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnMore == null) {
        break missingId;
      }

      id = R.id.poll_results;
      View pollResults = ViewBindings.findChildViewById(rootView, id);
      if (pollResults == null) {
        break missingId;
      }
      // The nested bind enforces the results layout's own views; the results spinner is still
      // checked on its own next.
      LayoutPollResultsBinding binding_pollResults = LayoutPollResultsBinding.bind(pollResults);

      id = R.id.poll_results_loading_indicator;
      ProgressBar pollResultsLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pollResultsLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.action_button;
      // The view under action_button must be an ActionButton for the assignment to pass.
      ActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.confetti_burst;
      View confettiBurst = ViewBindings.findChildViewById(rootView, id);
      if (confettiBurst == null) {
        break missingId;
      }
      // The confetti burst is the last include bound; only progress_bar is checked after it.
      LayoutConfettiBurstBinding binding_confettiBurst = LayoutConfettiBurstBinding.bind(confettiBurst);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new FragmentVideoPlayerBinding((FrameLayout) rootView, binding_billboard, exoplayerView, binding_inlineBillboardImage, tvLearnMoreTitle, llDuration, tvDuration, btnAudioMute, btnWatchAgain, btnLearnMore, binding_pollResults, pollResultsLoadingIndicator, actionButton, binding_confettiBurst, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends in the entry name, for example :id/btn_watch_again when the watch-again
    // button is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
