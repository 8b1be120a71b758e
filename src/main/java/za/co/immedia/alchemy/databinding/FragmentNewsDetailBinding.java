/*
 * Binds the fragment_news_detail layout: twenty-two children of a LinearLayout root, including a
 * Toolbar, a NestedScrollView, a RecyclerView, a ProgressBar and many image and text views, each
 * kept in a public final field. bind walks the ids in declaration order, stops at the first that
 * has no matching view and throws a NullPointerException naming it. Otherwise it passes every view
 * to the private constructor in that same order. inflate only inflates the layout, optionally
 * attaches it and defers to bind, so both entry points share the same checks.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class FragmentNewsDetailBinding implements ViewBinding {
  /**
   * Same object passed to bind, cast to LinearLayout; getRoot returns it with that narrower type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from clAuthor as a LinearLayout, while clHeaderImage below is a FrameLayout; each
   * declared type must match the view class in the layout or bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout clAuthor;

  @NonNull
  public final FrameLayout clHeaderImage;

  @NonNull
  public final LinearLayout clImageInfo;

  @NonNull
  public final ImageView ivDescription;

  @NonNull
  public final ImageView ivDescriptionClose;

  @NonNull
  public final ImageView ivNewsAuthor;

  @NonNull
  public final ImageView ivNewsThumb;

  @NonNull
  public final ImageView ivOptions;

  /**
   * Bound from loadingProgressBar; it is required like every other field, so the layout must
   * always contain it.
   */
  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * NestedScrollView from androidx.core; nesting depth does not matter for binding, since
   * findChildViewById looks below rootView at any depth.
   */
  @NonNull
  public final NestedScrollView nsvNewsContent;

  @NonNull
  public final RecyclerView rvNewsDetail;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAuthorName;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvNewsDate;

  @NonNull
  public final TextView tvNewsImageDesc;

  @NonNull
  public final TextView tvNewsImageSourceName;

  /**
   * tvNewsTitle, tvNewsTitle2 and tvNewsTitle3 are three distinct views with distinct ids; the
   * digits are part of the id names and imply no ordering in the code.
   */
  @NonNull
  public final TextView tvNewsTitle;

  @NonNull
  public final TextView tvNewsTitle2;

  @NonNull
  public final TextView tvNewsTitle3;

  @NonNull
  public final TextView tvSponsored;

  /**
   * Comes from the tvTitle id, which differs from the tv_title id used by the mixed on-demand
   * binding; the two resolve to separate R.id constants.
   */
  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the twenty-two views in declaration order after the root; bind's call must keep the same
   * order, since many arguments share a type and a swap would still compile.
   */
  private FragmentNewsDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clAuthor, @NonNull FrameLayout clHeaderImage, @NonNull LinearLayout clImageInfo, @NonNull ImageView ivDescription, @NonNull ImageView ivDescriptionClose, @NonNull ImageView ivNewsAuthor, @NonNull ImageView ivNewsThumb, @NonNull ImageView ivOptions, @NonNull ProgressBar loadingProgressBar, @NonNull NestedScrollView nsvNewsContent, @NonNull RecyclerView rvNewsDetail, @NonNull Toolbar toolbar, @NonNull TextView tvAuthorName, @NonNull TextView tvCategory, @NonNull TextView tvNewsDate, @NonNull TextView tvNewsImageDesc, @NonNull TextView tvNewsImageSourceName, @NonNull TextView tvNewsTitle, @NonNull TextView tvNewsTitle2, @NonNull TextView tvNewsTitle3, @NonNull TextView tvSponsored, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clAuthor = clAuthor;
    this.clHeaderImage = clHeaderImage;
    this.clImageInfo = clImageInfo;
    this.ivDescription = ivDescription;
    this.ivDescriptionClose = ivDescriptionClose;
    this.ivNewsAuthor = ivNewsAuthor;
    this.ivNewsThumb = ivNewsThumb;
    this.ivOptions = ivOptions;
    this.loadingProgressBar = loadingProgressBar;
    this.nsvNewsContent = nsvNewsContent;
    this.rvNewsDetail = rvNewsDetail;
    this.toolbar = toolbar;
    this.tvAuthorName = tvAuthorName;
    this.tvCategory = tvCategory;
    this.tvNewsDate = tvNewsDate;
    this.tvNewsImageDesc = tvNewsImageDesc;
    this.tvNewsImageSourceName = tvNewsImageSourceName;
    this.tvNewsTitle = tvNewsTitle;
    this.tvNewsTitle2 = tvNewsTitle2;
    this.tvNewsTitle3 = tvNewsTitle3;
    this.tvSponsored = tvSponsored;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false); the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachToRoot is false; with a parent
    // present the root also gets LayoutParams suited to that parent.
    View root = inflater.inflate(R.layout.fragment_news_detail, parent, false);
    // addView on a null parent throws, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break always leaves the id of the view that was
    // not found; views found earlier are discarded along with the block.
    missingId: {
      id = R.id.clAuthor;
      LinearLayout clAuthor = ViewBindings.findChildViewById(rootView, id);
      if (clAuthor == null) {
        break missingId;
      }

      id = R.id.clHeaderImage;
      FrameLayout clHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (clHeaderImage == null) {
        break missingId;
      }

      id = R.id.clImageInfo;
      LinearLayout clImageInfo = ViewBindings.findChildViewById(rootView, id);
      if (clImageInfo == null) {
        break missingId;
      }

      id = R.id.ivDescription;
      ImageView ivDescription = ViewBindings.findChildViewById(rootView, id);
      if (ivDescription == null) {
        break missingId;
      }

      id = R.id.ivDescriptionClose;
      ImageView ivDescriptionClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDescriptionClose == null) {
        break missingId;
      }

      id = R.id.ivNewsAuthor;
      ImageView ivNewsAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsAuthor == null) {
        break missingId;
      }

      id = R.id.ivNewsThumb;
      ImageView ivNewsThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivNewsThumb == null) {
        break missingId;
      }

      id = R.id.ivOptions;
      ImageView ivOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivOptions == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.nsvNewsContent;
      NestedScrollView nsvNewsContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvNewsContent == null) {
        break missingId;
      }

      id = R.id.rvNewsDetail;
      RecyclerView rvNewsDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvNewsDetail == null) {
        break missingId;
      }

      // The toolbar id is the same name the mixed on-demand layout uses; each binding searches
      // only its own rootView, so the shared name does not clash.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAuthorName;
      TextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvNewsDate;
      TextView tvNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsDate == null) {
        break missingId;
      }

      id = R.id.tvNewsImageDesc;
      TextView tvNewsImageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsImageDesc == null) {
        break missingId;
      }

      id = R.id.tvNewsImageSourceName;
      TextView tvNewsImageSourceName = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsImageSourceName == null) {
        break missingId;
      }

      id = R.id.tvNewsTitle;
      TextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      id = R.id.tvNewsTitle2;
      TextView tvNewsTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle2 == null) {
        break missingId;
      }

      id = R.id.tvNewsTitle3;
      TextView tvNewsTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle3 == null) {
        break missingId;
      }

      id = R.id.tvSponsored;
      TextView tvSponsored = ViewBindings.findChildViewById(rootView, id);
      if (tvSponsored == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups; the argument list must line up with the
      // constructor parameters one for one.
      return new FragmentNewsDetailBinding((LinearLayout) rootView, clAuthor, clHeaderImage, clImageInfo, ivDescription, ivDescriptionClose, ivNewsAuthor, ivNewsThumb, ivOptions, loadingProgressBar, nsvNewsContent, rvNewsDetail, toolbar, tvAuthorName, tvCategory, tvNewsDate, tvNewsImageDesc, tvNewsImageSourceName, tvNewsTitle, tvNewsTitle2, tvNewsTitle3, tvSponsored, tvTitle);
    }
    // Example: if ivOptions is missing, the seven views before it are found, id is R.id.ivOptions,
    // and the message ends with ":id/ivOptions" after the resource package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
