/*
 * Binds the notification settings screen, giving callers typed fields for its toolbar, description
 * text, an on/off switch and a list of topics. Both inflate overloads build the tree from
 * R.layout.activity_cosmos_notifications and pass the root to bind. Bind resolves each child by
 * id, in order, and throws naming the first one missing. The resulting object holds only view
 * references, so it can be rebuilt by calling bind again on the same tree.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;

public final class ActivityCosmosNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvNotificationTopics;

  @NonNull
  public final SwitchCompat swReceiveNotification;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDescription;

  private ActivityCosmosNotificationsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvNotificationTopics, @NonNull SwitchCompat swReceiveNotification, @NonNull Toolbar toolbar, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.rvNotificationTopics = rvNotificationTopics;
    this.swReceiveNotification = swReceiveNotification;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCosmosNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params are produced for the root during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCosmosNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The root is attached below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cosmos_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCosmosNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so at a break id names the missing view. For example, if
    // swReceiveNotification is absent, the message names it, and toolbar is never searched.
    missingId: {
      id = R.id.rvNotificationTopics;
      RecyclerView rvNotificationTopics = ViewBindings.findChildViewById(rootView, id);
      if (rvNotificationTopics == null) {
        break missingId;
      }

      id = R.id.swReceiveNotification;
      SwitchCompat swReceiveNotification = ViewBindings.findChildViewById(rootView, id);
      if (swReceiveNotification == null) {
        break missingId;
      }

      // The search covers only views beneath rootView, so this id cannot pick up a toolbar with
      // the same id from another screen.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityCosmosNotificationsBinding((LinearLayout) rootView, rvNotificationTopics, swReceiveNotification, toolbar, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
