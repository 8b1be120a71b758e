/*
 * Holds typed references to the six required children of the list_item_tv layout and its
 * LinearLayout root. Either inflate overload builds the tree and passes the root to bind. bind
 * checks each child by id in a fixed order and constructs the holder only when all six are found,
 * otherwise it throws naming the first missing one.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import za.co.immedia.alchemy.R;

/**
 * Constructed only by bind, so every final field refers to a view that bind found.
 */
@SuppressWarnings("UnusedDeclaration")
public final class ListItemTvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView idVideoThumbnail;

  @NonNull
  public final TextView idVideosTitleText;

  @NonNull
  public final MaterialCardView listItemVideoCardView;

  @NonNull
  public final ConstraintLayout parentContstraint;

  @NonNull
  public final LinearProgressIndicator playbackProgress;

  @NonNull
  public final TextView tvStatus;

  /**
   * Private and called once from bind, with arguments in this exact order.
   */
  private ListItemTvBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView idVideoThumbnail, @NonNull TextView idVideosTitleText,
      @NonNull MaterialCardView listItemVideoCardView,
      @NonNull ConstraintLayout parentContstraint,
      @NonNull LinearProgressIndicator playbackProgress, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.idVideoThumbnail = idVideoThumbnail;
    this.idVideosTitleText = idVideosTitleText;
    this.listItemVideoCardView = listItemVideoCardView;
    this.parentContstraint = parentContstraint;
    this.playbackProgress = playbackProgress;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because attaching is done manually below;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id holding the absent view's id for the message
    // below. The first missing view in this order wins: if both playback_progress and tv_status
    // are absent, playback_progress is reported.
    missingId: {
      id = R.id.id_video_thumbnail;
      AppCompatImageView idVideoThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (idVideoThumbnail == null) {
        break missingId;
      }

      id = R.id.id_videos_title_text;
      TextView idVideosTitleText = ViewBindings.findChildViewById(rootView, id);
      if (idVideosTitleText == null) {
        break missingId;
      }

      id = R.id.list_item_video_card_view;
      MaterialCardView listItemVideoCardView = ViewBindings.findChildViewById(rootView, id);
      if (listItemVideoCardView == null) {
        break missingId;
      }

      id = R.id.parent_contstraint;
      ConstraintLayout parentContstraint = ViewBindings.findChildViewById(rootView, id);
      if (parentContstraint == null) {
        break missingId;
      }

      id = R.id.playback_progress;
      LinearProgressIndicator playbackProgress = ViewBindings.findChildViewById(rootView, id);
      if (playbackProgress == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Runs only if all six lookups passed; the cast throws ClassCastException when the root is
      // not a LinearLayout.
      return new ListItemTvBinding((LinearLayout) rootView, idVideoThumbnail, idVideosTitleText,
          listItemVideoCardView, parentContstraint, playbackProgress, tvStatus);
    }
    // Converts the stored id into its resource name so the exception text identifies the view, for
    // example one ending in id/tv_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
