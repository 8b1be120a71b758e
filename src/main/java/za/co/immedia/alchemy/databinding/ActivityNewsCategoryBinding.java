/*
 * Binds the activity_news_category layout, whose LinearLayout root holds a button, a feed list, a
 * logo, an included skip layout and two texts. inflate creates the tree and bind resolves the
 * children by id in the order the fields are declared. The include becomes a nested
 * IncludeOnboardingSkipBinding. The first child that cannot be found ends bind with a
 * NullPointerException naming its id.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class ActivityNewsCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btRegister;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final IncludeOnboardingSkipBinding skipLayout;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDescription;

  /**
   * Reached only from bind, so every field, including the nested skipLayout binding, is non-null
   * once constructed.
   */
  private ActivityNewsCategoryBinding(@NonNull LinearLayout rootView, @NonNull Button btRegister, @NonNull RecyclerView feedRecyclerView, @NonNull ImageView ivLoginLogo, @NonNull IncludeOnboardingSkipBinding skipLayout, @NonNull TextView tvAppName, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btRegister = btRegister;
    this.feedRecyclerView = feedRecyclerView;
    this.ivLoginLogo = ivLoginLogo;
    this.skipLayout = skipLayout;
    this.tvAppName = tvAppName;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent. The caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root. The optional addView
    // below is what attaches it.
    View root = inflater.inflate(R.layout.activity_news_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsCategoryBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, control leaves this block with id naming the missing view, skipping the
    // constructor.
    missingId: {
      id = R.id.btRegister;
      Button btRegister = ViewBindings.findChildViewById(rootView, id);
      if (btRegister == null) {
        break missingId;
      }

      id = R.id.feedRecyclerView;
      RecyclerView feedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (feedRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivLoginLogo;
      ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginLogo == null) {
        break missingId;
      }

      id = R.id.skipLayout;
      // The included layout's root is looked up by the include's id and then wrapped by its own
      // binding class.
      View skipLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (skipLayoutView == null) {
        break missingId;
      }
      // The nested bind runs before tvAppName and tvDescription are checked. If it throws, those
      // two lookups never happen and its exception replaces the missing-id message.
      IncludeOnboardingSkipBinding skipLayout = IncludeOnboardingSkipBinding.bind(skipLayoutView);

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The LinearLayout cast and the six collected references form the returned binding.
      return new ActivityNewsCategoryBinding((LinearLayout) rootView, btRegister, feedRecyclerView, ivLoginLogo, skipLayout, tvAppName, tvDescription);
    }
    // Reports the resource name of whichever lookup first returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
