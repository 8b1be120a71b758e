/*
 * Binds the newsletter settings screen, giving callers typed fields for its toolbar, logo, app
 * name and description texts, a feed list and an update button. Both inflate overloads build the
 * tree from R.layout.activity_cosmos_news_letters and hand the root to bind. Bind resolves each
 * required child once, in order, and throws naming the first one absent. Callers keep the returned
 * object and read its final fields instead of repeating findViewById calls.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class ActivityCosmosNewsLettersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btUpdate;

  @NonNull
  public final RecyclerView feedRecyclerView;

  @NonNull
  public final ImageView ivLoginLogo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvDescription;

  private ActivityCosmosNewsLettersBinding(@NonNull LinearLayout rootView, @NonNull Button btUpdate, @NonNull RecyclerView feedRecyclerView, @NonNull ImageView ivLoginLogo, @NonNull Toolbar toolbar, @NonNull TextView tvAppName, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btUpdate = btUpdate;
    this.feedRecyclerView = feedRecyclerView;
    this.ivLoginLogo = ivLoginLogo;
    this.toolbar = toolbar;
    this.tvAppName = tvAppName;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCosmosNewsLettersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCosmosNewsLettersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the parent only supplies layout params. The root is added below, and
    // only when asked, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cosmos_news_letters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCosmosNewsLettersBinding bind(@NonNull View rootView) {
    int id;
    // Assigning id before each lookup means a break leaves it naming the failed view. For example,
    // if tvAppName is absent, the message names tvAppName, and tvDescription is never searched.
    missingId: {
      id = R.id.btUpdate;
      Button btUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btUpdate == null) {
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

      // Ids such as toolbar and tvDescription can recur in other layouts without clashing, because
      // the search covers only views beneath this rootView.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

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

      // The cast requires the layout's root element to be a LinearLayout. It runs only after all
      // six lookups succeed.
      return new ActivityCosmosNewsLettersBinding((LinearLayout) rootView, btUpdate, feedRecyclerView, ivLoginLogo, toolbar, tvAppName, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
