/*
 * Binds the activity_home layout to typed fields. These cover the drawer, the app bar with its
 * collapsing toolbar, the bottom navigation, three NavigationViews with a footer layout, the
 * ViewPager2, the playback containers, an ad container and several text and image views. inflate
 * builds the tree and passes its CoordinatorLayout root to bind, which checks twenty-two ids in a
 * fixed order and fails on the first one missing. The included search view is exposed as a nested
 * HomeSearchViewBinding rather than as a raw view, so callers reach its children through rlSearch.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import za.co.immedia.alchemy.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolBarLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView fabrikLogo;

  @NonNull
  public final TextView fabrikTenantTextView;

  @NonNull
  public final TextView fabrikVersionTextView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatImageView ivLibrary;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * One of three NavigationView fields; navigationContainer, navigationFooter and navigationView
   * resolve distinct ids, so each one must exist separately in the layout.
   */
  @NonNull
  public final NavigationView navigationContainer;

  @NonNull
  public final NavigationView navigationFooter;

  @NonNull
  public final ConstraintLayout navigationFooterLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final CoordinatorLayout playbackContainer;

  /**
   * A FragmentContainerView, so a fragment manager can place fragments into it by id; the binding
   * only holds the reference.
   */
  @NonNull
  public final FragmentContainerView playbackExpandedContainer;

  @NonNull
  public final TextView poweredBy;

  @NonNull
  public final HomeSearchViewBinding rlSearch;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final View webSocketStatusView;

  /**
   * Takes the root plus twenty-two references in the same order as the fields. It is private, so
   * bind is the only way to build one, and every argument has already been checked for null by
   * then.
   */
  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AppBarLayout appbar,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull CollapsingToolbarLayout collapsingToolBarLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView fabrikLogo, @NonNull TextView fabrikTenantTextView,
      @NonNull TextView fabrikVersionTextView, @NonNull FrameLayout frameContainer,
      @NonNull AppCompatImageView ivLibrary, @NonNull CoordinatorLayout mainContent,
      @NonNull NavigationView navigationContainer, @NonNull NavigationView navigationFooter,
      @NonNull ConstraintLayout navigationFooterLayout, @NonNull NavigationView navigationView,
      @NonNull CoordinatorLayout playbackContainer,
      @NonNull FragmentContainerView playbackExpandedContainer, @NonNull TextView poweredBy,
      @NonNull HomeSearchViewBinding rlSearch, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewPager, @NonNull View webSocketStatusView) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.appbar = appbar;
    this.bottomNavigation = bottomNavigation;
    this.collapsingToolBarLayout = collapsingToolBarLayout;
    this.drawerLayout = drawerLayout;
    this.fabrikLogo = fabrikLogo;
    this.fabrikTenantTextView = fabrikTenantTextView;
    this.fabrikVersionTextView = fabrikVersionTextView;
    this.frameContainer = frameContainer;
    this.ivLibrary = ivLibrary;
    this.mainContent = mainContent;
    this.navigationContainer = navigationContainer;
    this.navigationFooter = navigationFooter;
    this.navigationFooterLayout = navigationFooterLayout;
    this.navigationView = navigationView;
    this.playbackContainer = playbackContainer;
    this.playbackExpandedContainer = playbackExpandedContainer;
    this.poweredBy = poweredBy;
    this.rlSearch = rlSearch;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.webSocketStatusView = webSocketStatusView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the home tree unattached and without parent layout params, which suits using the
    // result directly as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the CoordinatorLayout root without attaching it;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the order below decides which missing view gets reported.
    // For example, a layout lacking both toolbar and view_pager reports toolbar, because toolbar
    // is checked first.
    int id;
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.collapsing_tool_bar_layout;
      CollapsingToolbarLayout collapsingToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolBarLayout == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      // fabrik_logo, fabrik_tenant_text_view and fabrik_version_text_view are checked in sequence;
      // all three are required, so removing any of them from the layout makes bind throw.
      id = R.id.fabrik_logo;
      ImageView fabrikLogo = ViewBindings.findChildViewById(rootView, id);
      if (fabrikLogo == null) {
        break missingId;
      }

      id = R.id.fabrik_tenant_text_view;
      TextView fabrikTenantTextView = ViewBindings.findChildViewById(rootView, id);
      if (fabrikTenantTextView == null) {
        break missingId;
      }

      id = R.id.fabrik_version_text_view;
      TextView fabrikVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (fabrikVersionTextView == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.iv_library;
      AppCompatImageView ivLibrary = ViewBindings.findChildViewById(rootView, id);
      if (ivLibrary == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.navigation_container;
      NavigationView navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }

      id = R.id.navigation_footer;
      NavigationView navigationFooter = ViewBindings.findChildViewById(rootView, id);
      if (navigationFooter == null) {
        break missingId;
      }

      id = R.id.navigation_footer_layout;
      ConstraintLayout navigationFooterLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationFooterLayout == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.playback_container;
      CoordinatorLayout playbackContainer = ViewBindings.findChildViewById(rootView, id);
      if (playbackContainer == null) {
        break missingId;
      }

      id = R.id.playback_expanded_container;
      FragmentContainerView playbackExpandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (playbackExpandedContainer == null) {
        break missingId;
      }

      id = R.id.powered_by;
      TextView poweredBy = ViewBindings.findChildViewById(rootView, id);
      if (poweredBy == null) {
        break missingId;
      }

      id = R.id.rl_search;
      // Found as a plain View because only the included layout's root is needed here; its own
      // children are resolved next by the nested binding.
      View rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from the nested bind escapes directly,
      // with id still set to rl_search and the outer missing-id message never built.
      HomeSearchViewBinding binding_rlSearch = HomeSearchViewBinding.bind(rlSearch);

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.web_socket_status_view;
      View webSocketStatusView = ViewBindings.findChildViewById(rootView, id);
      if (webSocketStatusView == null) {
        break missingId;
      }

      // The root is cast without a check, so a view whose class is not CoordinatorLayout fails
      // here with a cast error even after all children were found.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, adContainer, appbar,
          bottomNavigation, collapsingToolBarLayout, drawerLayout, fabrikLogo, fabrikTenantTextView,
          fabrikVersionTextView, frameContainer, ivLibrary, mainContent, navigationContainer,
          navigationFooter, navigationFooterLayout, navigationView, playbackContainer,
          playbackExpandedContainer, poweredBy, binding_rlSearch, toolbar, viewPager,
          webSocketStatusView);
    }
    // Reached only through a break, so id is the resource of the first absent view, and the
    // message names it by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
