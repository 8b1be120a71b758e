/*
 * Binds the subscriptions screen layout, with a ConstraintLayout root, to eight typed child views,
 * including a SubscriptionCardView and a ContentLoadingProgressBar. The inflate overloads inflate
 * the layout resource and pass the root to bind. bind checks every child ID in turn and constructs
 * the binding only when all eight are found. Because the constructor is private, bind is the only
 * path to an instance, so every public field is non-null once a binding is obtained.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.subscriptions.ui.components.SubscriptionCardView;

import za.co.immedia.alchemy.R;

public final class ActivitySubscriptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availableSubscriptions;

  @NonNull
  public final Button contactUs;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final ContentLoadingProgressBar loadingProgressBar;

  @NonNull
  public final Button questions;

  @NonNull
  public final SubscriptionCardView subscriptionCardView;

  private ActivitySubscriptionsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView availableSubscriptions, @NonNull Button contactUs, @NonNull LinearLayout container, @NonNull TextView description, @NonNull TextView header, @NonNull ContentLoadingProgressBar loadingProgressBar, @NonNull Button questions, @NonNull SubscriptionCardView subscriptionCardView) {
    this.rootView = rootView;
    this.availableSubscriptions = availableSubscriptions;
    this.contactUs = contactUs;
    this.container = container;
    this.description = description;
    this.header = header;
    this.loadingProgressBar = loadingProgressBar;
    this.questions = questions;
    this.subscriptionCardView = subscriptionCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root view gets no layout parameters from a parent and comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters; attachment happens through
    // addView afterwards and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionsBinding bind(@NonNull View rootView) {
    // Checks run in this fixed order, and only the first missing view is reported: if both
    // container and header are absent, the message names container.
    int id;
    missingId: {
      id = R.id.available_subscriptions;
      TextView availableSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (availableSubscriptions == null) {
        break missingId;
      }

      id = R.id.contact_us;
      Button contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ContentLoadingProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.questions;
      Button questions = ViewBindings.findChildViewById(rootView, id);
      if (questions == null) {
        break missingId;
      }

      id = R.id.subscription_card_view;
      // The lookup result is cast to the declared type, so a view with this ID that is not a
      // SubscriptionCardView fails with a ClassCastException rather than the missing-view error.
      SubscriptionCardView subscriptionCardView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionCardView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; binding any other
      // view type throws ClassCastException.
      return new ActivitySubscriptionsBinding((ConstraintLayout) rootView, availableSubscriptions, contactUs, container, description, header, loadingProgressBar, questions, subscriptionCardView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, which makes the
    // exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
