/*
 * Connects the notice compose dialog layout to typed fields for its eight required child views.
 * inflate creates the tree from R.layout.dialog_compose_notice and hands the root to bind. bind
 * checks each id in turn, then either builds the holder or throws for the first absent one.
 * getRoot returns the RelativeLayout at the top of the tree, which, unlike the other views, is not
 * looked up by id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import za.co.immedia.alchemy.R;

public final class DialogComposeNoticeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final EditText etNotice;

  @NonNull
  public final AppCompatImageView ivScheduled;

  @NonNull
  public final MaterialCardView playlistCard;

  @NonNull
  public final AppCompatImageButton sendButton;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final TextView tvNotice;

  /**
   * Only bind calls this, after every argument has passed its null check, so each field is
   * non-null for the life of the object.
   */
  private DialogComposeNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull EditText etNotice,
      @NonNull AppCompatImageView ivScheduled, @NonNull MaterialCardView playlistCard,
      @NonNull AppCompatImageButton sendButton, @NonNull Spinner spinner,
      @NonNull AppCompatTextView tvDate, @NonNull TextView tvNotice) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.etNotice = etNotice;
    this.ivScheduled = ivScheduled;
    this.playlistCard = playlistCard;
    this.sendButton = sendButton;
    this.spinner = spinner;
    this.tvDate = tvDate;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogComposeNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the result is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComposeNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root. When attachToParent is true
    // the root is added to parent afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.dialog_compose_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComposeNoticeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Ids are checked in this order and the first missing one ends the search. For example, with
      // close_button present and both etNotice and spinner absent, etNotice is reported.
      id = R.id.close_button;
      // findChildViewById searches the views below rootView, so an id carried by the root itself
      // would not be found.
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.etNotice;
      EditText etNotice = ViewBindings.findChildViewById(rootView, id);
      if (etNotice == null) {
        break missingId;
      }

      id = R.id.ivScheduled;
      AppCompatImageView ivScheduled = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduled == null) {
        break missingId;
      }

      id = R.id.playlist_card;
      MaterialCardView playlistCard = ViewBindings.findChildViewById(rootView, id);
      if (playlistCard == null) {
        break missingId;
      }

      id = R.id.send_button;
      AppCompatImageButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException, and
      // only after all lookups have succeeded.
      return new DialogComposeNoticeBinding((RelativeLayout) rootView, closeButton, etNotice,
          ivScheduled, playlistCard, sendButton, spinner, tvDate, tvNotice);
    }
    // Resolves the int id to its full resource name so the NullPointerException message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
