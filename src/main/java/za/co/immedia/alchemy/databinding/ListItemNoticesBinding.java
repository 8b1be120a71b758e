/*
 * Holds typed references to the seven required children of the list_item_notices layout and to its
 * ConstraintLayout root. The inflate overloads inflate that layout without attaching it through
 * the inflater, optionally add it to the parent, and hand it to bind. bind checks each child by id
 * in a fixed order, then either throws naming the first absent one or passes all of them to the
 * private constructor.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import za.co.immedia.alchemy.R;

public final class ListItemNoticesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivPriority;

  @NonNull
  public final ImageView ivScheduled;

  @NonNull
  public final MaterialCardView mixContentCardView;

  /**
   * tvDate and tvMessage are typed AppCompatTextView, so the layout must provide that class or a
   * subclass under these ids; a plain TextView fails with ClassCastException inside bind.
   */
  @NonNull
  public final AppCompatTextView tvDate;

  @NonNull
  public final AppCompatTextView tvMessage;

  private ListItemNoticesBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivEdit, @NonNull ImageView ivPriority, @NonNull ImageView ivScheduled,
      @NonNull MaterialCardView mixContentCardView, @NonNull AppCompatTextView tvDate,
      @NonNull AppCompatTextView tvMessage) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivEdit = ivEdit;
    this.ivPriority = ivPriority;
    this.ivScheduled = ivScheduled;
    this.mixContentCardView = mixContentCardView;
    this.tvDate = tvDate;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemNoticesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemNoticesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; passing true would make inflate
    // return parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.list_item_notices, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemNoticesBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by its id.
    int id;
    // For example, if ivDelete, ivEdit and ivPriority are found but ivScheduled is not, id stays
    // R.id.ivScheduled, and the exception message ends with that resource's name.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivPriority;
      ImageView ivPriority = ViewBindings.findChildViewById(rootView, id);
      if (ivPriority == null) {
        break missingId;
      }

      id = R.id.ivScheduled;
      ImageView ivScheduled = ViewBindings.findChildViewById(rootView, id);
      if (ivScheduled == null) {
        break missingId;
      }

      id = R.id.mix_content_card_view;
      MaterialCardView mixContentCardView = ViewBindings.findChildViewById(rootView, id);
      if (mixContentCardView == null) {
        break missingId;
      }

      id = R.id.tvDate;
      AppCompatTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the view passed to bind is not itself a
      // ConstraintLayout, even after all seven children were found.
      return new ListItemNoticesBinding((ConstraintLayout) rootView, ivDelete, ivEdit, ivPriority,
          ivScheduled, mixContentCardView, tvDate, tvMessage);
    }
    // getResourceName converts the stored id into its package:type/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
