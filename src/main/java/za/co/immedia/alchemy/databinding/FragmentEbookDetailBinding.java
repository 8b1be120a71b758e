/*
 * Inflates fragment_ebook_detail and binds its LinearLayout root to fifteen children. These are a
 * MaterialButton, six TextViews, two LinearLayouts, two ImageViews, two RecyclerViews, a
 * RelativeLayout and a Toolbar. Callers get an instance from an inflate overload, which inflates
 * and then calls bind, or by calling bind on a view they inflated themselves. bind resolves the
 * children one by one in the constructor's argument order. It returns a complete instance only
 * after all fifteen are found, and otherwise throws a NullPointerException naming the first gap.
 * Every field is therefore non-null in any instance that exists.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import za.co.immedia.alchemy.R;

public final class FragmentEbookDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnBuyNow;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final ImageView ivAudioThumb;

  @NonNull
  public final ImageView playPauseButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewPublisher;

  @NonNull
  public final RelativeLayout rlTag;

  @NonNull
  public final LinearLayout tagContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final TextView tvAlbumYear;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvIsbn;

  /**
   * Only bind calls this, with every argument already null-checked. Each field is assigned once
   * and never changes.
   */
  private FragmentEbookDetailBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnBuyNow, @NonNull TextView descriptionTextView, @NonNull LinearLayout header, @NonNull TextView headerTitleTextView, @NonNull ImageView ivAudioThumb, @NonNull ImageView playPauseButton, @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewPublisher, @NonNull RelativeLayout rlTag, @NonNull LinearLayout tagContainer, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull TextView tvAlbumYear, @NonNull TextView tvArtist, @NonNull TextView tvIsbn) {
    this.rootView = rootView;
    this.btnBuyNow = btnBuyNow;
    this.descriptionTextView = descriptionTextView;
    this.header = header;
    this.headerTitleTextView = headerTitleTextView;
    this.ivAudioThumb = ivAudioThumb;
    this.playPauseButton = playPauseButton;
    this.recyclerView = recyclerView;
    this.recyclerViewPublisher = recyclerViewPublisher;
    this.rlTag = rlTag;
    this.tagContainer = tagContainer;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.tvAlbumYear = tvAlbumYear;
    this.tvArtist = tvArtist;
    this.tvIsbn = tvIsbn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, which is the root of the inflated hierarchy.
    return rootView;
  }

  @NonNull
  public static FragmentEbookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEbookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params, and addView below does the attaching.
    // That path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ebook_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEbookDetailBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups share one labelled block. The first null breaks out with id naming that
    // child, so later ids are not searched.
    missingId: {
      id = R.id.btn_buy_now;
      // If btn_buy_now names a plain Button rather than a MaterialButton, the implicit cast on
      // assignment throws ClassCastException.
      MaterialButton btnBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyNow == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      TextView descriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.header;
      // header must be a LinearLayout, and it is bound separately from any children it contains,
      // each found by its own id.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_title_text_view;
      TextView headerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.iv_audio_thumb;
      ImageView ivAudioThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioThumb == null) {
        break missingId;
      }

      id = R.id.play_pause_button;
      // iv_audio_thumb and play_pause_button share the ImageView type, so a layout that swaps
      // their ids still binds. The two fields would then hold each other's views.
      ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_publisher;
      // The two RecyclerViews are told apart only by id. recycler_view is also used in other
      // layouts, but it resolves only beneath this root.
      RecyclerView recyclerViewPublisher = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPublisher == null) {
        break missingId;
      }

      id = R.id.rlTag;
      RelativeLayout rlTag = ViewBindings.findChildViewById(rootView, id);
      if (rlTag == null) {
        break missingId;
      }

      id = R.id.tag_container;
      LinearLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The view under toolbar must be an androidx.appcompat Toolbar. A toolbar of another class
      // throws ClassCastException here.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_album_year;
      TextView tvAlbumYear = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumYear == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_isbn;
      // tv_isbn is the final check, so passing it means all fifteen views were found.
      TextView tvIsbn = ViewBindings.findChildViewById(rootView, id);
      if (tvIsbn == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new FragmentEbookDetailBinding((LinearLayout) rootView, btnBuyNow, descriptionTextView, header, headerTitleTextView, ivAudioThumb, playPauseButton, recyclerView, recyclerViewPublisher, rlTag, tagContainer, toolbar, toolbarTitle, tvAlbumYear, tvArtist, tvIsbn);
    }
    // Example: if rlTag is missing, the eight views found before it are discarded, and the message
    // ends in id/rlTag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
