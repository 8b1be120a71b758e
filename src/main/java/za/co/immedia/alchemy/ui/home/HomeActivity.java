/*
 * Hosts the home screen and routes between its parts. DaggerHomeComponent injects a HomePresenter,
 * which answers through the HomeView methods with prompts, errors and progress, while drawer rows
 * and bottom tabs start activities or swap fragments. onCreate builds the drawer, then the tabs,
 * then search, and only after that talks to the presenter. Tabs and bottom-navigation items stay
 * paired through tabItemIds, whose index is the pager position for both the item listener and the
 * page callback. From onStart to onStop, one receiver handles sign-out, playback-bar and socket
 * broadcasts, and a signed-in user's screen stays bound to WebSocketService.
 */
package za.co.immedia.alchemy.ui.home;

import android.net.Uri;
import androidx.lifecycle.ViewModelProvider;
import za.co.immedia.alchemy.mix.viewmodels.SharedViewModel;
import za.co.immedia.alchemy.ui.boxcast.BoxCastVideoListFragment;
import za.co.immedia.alchemy.cosmos.news.CosmosNewsListFragment;
import za.co.immedia.alchemy.cosmos.news.CosmosOfflineNewsListFragment;
import za.co.immedia.alchemy.remote.model.mix.MixedTabSettings;
import za.co.immedia.alchemy.cosmos.news.CosmosNewsLetterActivity;
import za.co.immedia.alchemy.cosmos.ui.CosmosManageNotificationActivity;
import za.co.immedia.alchemy.ui.competition.CompetitionFragment;
import za.co.immedia.alchemy.interactors.ChatsViewModel;
import za.co.immedia.alchemy.ui.chat.ChatGroupsFragment;
import za.co.immedia.alchemy.ui.chat.ChatSearchFragment;
import za.co.immedia.alchemy.ui.chat.information.StarMessagesActivity;
import com.google.android.material.snackbar.Snackbar;
import za.co.immedia.alchemy.mix.model.MixLayout;
import za.co.immedia.alchemy.mix.model.MixUI;
import za.co.immedia.alchemy.mix.ui.MixContentTabsFragment;
import za.co.immedia.alchemy.notices.ui.NoticesActivity;
import za.co.immedia.alchemy.ondemand.ui.OnDemandHomeFragment;
import za.co.immedia.alchemy.remote.model.notices.NoticeModel;
import za.co.immedia.alchemy.ui.SocialSharingActivity;
import za.co.immedia.alchemy.ui.contentmoderation.MyDevicesActivity;
import za.co.immedia.alchemy.ui.settings.SettingsActivity;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.ui.settings.ProfileActivity;
import za.co.immedia.alchemy.ui.services.ServiceDirectoryActivity;
import za.co.immedia.alchemy.ui.reports.ReportListingFragment;
import za.co.immedia.alchemy.ui.support.SupportActivity;
import za.co.immedia.helperkit.constant.Constants;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.ActivityHomeBinding;
import za.co.immedia.alchemy.remote.interceptors.AuthEventNotifier;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.HomeModule;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.di.interfaces.DaggerHomeComponent;
import za.co.immedia.alchemy.rewind.model.LiveResponse;
import za.co.immedia.alchemy.service.WebSocketService;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.ui.dialog.FillEmailDialog;
import za.co.immedia.alchemy.ui.dialog.NewDeviceMaxDeviceDialog;
import za.co.immedia.alchemy.ui.dialog.NewDeviceNoEmailDialog;
import za.co.immedia.alchemy.ui.dialog.NewDeviceVerifyDeviceDialog;
import za.co.immedia.alchemy.ui.dialog.VerifyEmailDialog;
import za.co.immedia.alchemy.ui.home.interfaces.HomePresenter;
import za.co.immedia.alchemy.ui.home.interfaces.HomeView;
import za.co.immedia.alchemy.ui.playback.PlaybackFragment;
import za.co.immedia.alchemy.ui.webview.WebViewFragment;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * The home screen: drawer, tabs over a ViewPager2 with a bottom navigation, the search bar, the
 * playback bar containers and the account and device prompts. Tabs are added by setupTabs in the
 * order TenantConfig gives them.
 */
public class HomeActivity extends BaseActivity implements HomeView,
        NewDeviceVerifyDeviceDialog.DialogListener, NewDeviceNoEmailDialog.DialogListener,
        NewDeviceMaxDeviceDialog.DialogListener, FillEmailDialog.DialogListener,
        VerifyEmailDialog.DialogListener, ReportListingFragment.OnFragmentInteractionListener,
        BoxCastVideoListFragment.OnBoxcastStreamListener {

    /**
     * This is a launch extra; when it is true, onCreate calls forceSignOut on the presenter.
     */
    public static final String EXTRA_DELETE_ACCOUNT = "za.co.immedia.alchemy.extra.DELETE_ACCOUNT";

    /**
     * These are the actions homeReceiver switches on. onStart adds each of these same constants to
     * the receiver's filter, so a new action needs both a filter entry there and a case in
     * onReceive, or it is never delivered or never handled.
     */
    private static final String ACTION_FORCE_SIGN_OUT = "force_sign_out";
    private static final String ACTION_UPDATE_PLAYBACK_BAR_VISIBILITY = "za.co.immedia.fabrik.icorafm.action.UPDATE_PLAYBACK_BAR_VISIBILITY";
    private static final String EXTRA_SHOW_PLAYBACK_BAR = "za.co.immedia.alchemy.extra.SHOW_PLAYBACK_BAR";
    private static final String ACTION_PLAYBACK_STOPPED = "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.stopped";
    private static final String ACTION_PLAYBACK_ENDED = "za.co.immedia.fabrik.icorafm.service.MediaPlayerService.action.playback.ended";

    /**
     * Handed to the presenter through getCompositeSubscription; onDestroy clears it, which
     * unsubscribes everything added to it so far.
     */
    @Inject
    CompositeSubscription compositeSubscription;

    @Inject
    SettingsHelper settingsHelper;

    @Inject
    HomePresenter homePresenter;

    private ActivityHomeBinding binding;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ScreenSlidePageAdapter pagerAdapter;
    /**
     * Holds the bottom-navigation item id of each tab, indexed by pager position. Only addTab
     * appends to it, and it adds the fragment to pagerAdapter in the same step, so pager position
     * i and entry i here name the same tab.
     */
    private final List<Integer> tabItemIds = new ArrayList<>();

    /**
     * Kept non-null: it starts empty, and setSearchQuery stores an empty string in place of null.
     */
    private String searchQuery = "";
    /**
     * Read by onCreateOptionsMenu and changed by showSearchMenuItem and hideSearchMenuItem, which
     * also rebuild the menu.
     */
    private boolean showSearchMenuItem;
    /**
     * Both flags are written only by setLiveStreamTenant.
     */
    private boolean hasLiveStream;
    private boolean hasMultipleLiveStreams;
    // Both the device and the email prompts report "resend" and "verified" through the same
    // methods; this says which prompt was shown last.
    private boolean verifyingDevice;
    /**
     * Created by the first showProgressDialog call and reused for later ones.
     */
    private ProgressDialog progressDialog;
    private SharedViewModel sharedViewModel;
    /**
     * True only between a successful bind in onStart and the unbind in onStop; a guest never
     * binds.
     */
    private boolean webSocketBound;

    /** The socket service is kept running while Home is bound to it; its events come as broadcasts. */
    private final ServiceConnection webSocketConnection = new ServiceConnection() {
        // No binder methods are called; the connection exists only to hold the bind.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * Runs on the main thread for broadcasts that match onStart's filter; any action without a
     * case falls to default and is ignored.
     */
    private final BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Switching on a null String would throw NullPointerException, so an intent with no
            // action is dropped first.
            if (action == null) {
                return;
            }
            switch (action) {
                case ACTION_FORCE_SIGN_OUT:
                    homePresenter.forceSignOut();
                    break;
                case ACTION_UPDATE_PLAYBACK_BAR_VISIBILITY:
                    // A missing extra reads as false and hides the bar.
                    setPlaybackBarVisible(intent.getBooleanExtra(EXTRA_SHOW_PLAYBACK_BAR, false));
                    break;
                // Stopped and ended playback both hide the bar at once, without the slide
                // animation.
                case ACTION_PLAYBACK_STOPPED:
                case ACTION_PLAYBACK_ENDED:
                    setPlaybackBarVisible(false);
                    break;
                case WebSocketService.ACTION_WEB_SOCKET_CONNECTION_STATUS:
                    // A missing status extra reads as disconnected, which shows the status strip.
                    setWebSocketConnected(intent.getBooleanExtra(WebSocketService.EXTRA_WEB_SOCKET_CONNECTION_STATUS, false));
                    break;
                case WebSocketService.ACTION_EVENT_NOTICE_RECEIVED:
                    // The notice arrives as JSON in an extra; its message goes into a long
                    // snackbar whose action opens the notices screen.
                    NoticeModel notice = mGson.fromJson(intent.getStringExtra(WebSocketService.EXTRA_EVENT_NOTICE_RESPONSE), NoticeModel.class);
                    Snackbar.make(binding.getRoot(), String.valueOf(notice.getMessage()), Snackbar.LENGTH_LONG)
                            .setAction(R.string.home_view_notices, v -> startActivity(new Intent(HomeActivity.this, NoticesActivity.class)))
                            .show();
                    break;
                case WebSocketService.ACTION_LIVE_STREAM_RECEIVED:
                    String json = intent.getStringExtra(WebSocketService.EXTRA_LIVE_STREAM_RESPONSE);
                    // A missing extra counts as no streams. Example: a JSON list of two streams
                    // gives hasStream true and multi true, one stream gives true and false, and an
                    // empty list or null gives false and false.
                    List<LiveResponse> streams = json == null ? null
                            : mGson.fromJson(json, new TypeToken<List<LiveResponse>>() {}.getType());
                    setLiveStreamTenant(streams != null && !streams.isEmpty(), streams != null && streams.size() > 1);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void setupComponent(AlchemyComponent appComponent) {
        // Builds the home component over the app component, passing this activity to each module,
        // and then injects the fields marked @Inject.
        DaggerHomeComponent.builder()
                .alchemyComponent(appComponent)
                .alchemyModule(new AlchemyModule(this))
                .alchemyGloballabsModule(new AlchemyGloballabsModule(this))
                .homeModule(new HomeModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout brings its own toolbar, so the theme's window action bar is turned off.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = ActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);

        setupDrawer();
        setupTabs();
        setupSearch();
        // The fragment is added only on a fresh start: after recreation the fragment manager
        // restores the existing playback fragment, and adding it again would put a second one in
        // the container.
        if (savedInstanceState == null && TenantConfig.getHasAudioStream()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.playback_container, PlaybackFragment.newInstance(), "PlaybackFragment")
                    .commit();
        }
        // A refresh the token endpoint refuses signs the user out.
        AuthEventNotifier.INSTANCE.getAuthEvent().observe(this, event -> homePresenter.forceSignOut());

        if (getIntent().getBooleanExtra(EXTRA_DELETE_ACCOUNT, false)) {
            homePresenter.forceSignOut();
        }

        homePresenter.validateSearchFunction(TenantConfig.getHasSearchToolIcon());
        homePresenter.fetchLiveStream();

        // Push token and device registration run once per creation of the activity, and only for a
        // signed-in user; a guest gets neither.
        if (homePresenter.isUserSignedIn()) {
            homePresenter.setPushToken(App.getDeviceServiceType(), this);
            homePresenter.registerDeviceForPush(App.getDeviceServiceType(), this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        homePresenter.onResume();
        // Runs on every resume, not just the first, so a signed-in user's record and device state
        // are fetched again each time the screen comes back.
        if (homePresenter.isUserSignedIn()) {
            homePresenter.fetchCurrentUser();
            homePresenter.checkDeviceRegistered();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The filter holds exactly the actions that homeReceiver has cases for.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_FORCE_SIGN_OUT);
        filter.addAction(ACTION_UPDATE_PLAYBACK_BAR_VISIBILITY);
        filter.addAction(ACTION_PLAYBACK_STOPPED);
        filter.addAction(ACTION_PLAYBACK_ENDED);
        filter.addAction(WebSocketService.ACTION_WEB_SOCKET_CONNECTION_STATUS);
        filter.addAction(WebSocketService.ACTION_LIVE_STREAM_RECEIVED);
        filter.addAction(WebSocketService.ACTION_EVENT_NOTICE_RECEIVED);
        // On Android 13 and later the receiver is registered as not exported, so other apps cannot
        // send it these actions; earlier versions have no such flag and use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(homeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(homeReceiver, filter);
        }
        // The live notices and badges come over the socket, which serves a signed-in user.
        if (homePresenter.isUserSignedIn()) {
            // bindService can return false. Keeping its result means onStop calls unbindService
            // only after a real bind, since unbinding a connection that never bound throws.
            webSocketBound = bindService(new Intent(this, WebSocketService.class), webSocketConnection, BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onStop() {
        // This must mirror the registration in onStart, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(homeReceiver);
        if (webSocketBound) {
            unbindService(webSocketConnection);
            webSocketBound = false;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Ends pending presenter subscriptions and dismisses any showing progress dialog before
        // teardown, so no subscriber callback or dialog outlives the window.
        compositeSubscription.clear();
        hideProgressDialog();
        super.onDestroy();
    }

    // Drawer

    private void setupDrawer() {
        // The toggle links the toolbar's navigation button to the drawer. As a drawer listener it
        // animates along with the drawer, and syncState sets the icon for the drawer's current
        // state.
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar,
                R.string.home_drawer_open, R.string.home_drawer_close);
        binding.drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        // The main menu and the footer menu share one handler, so ids from either menu are matched
        // in onDrawerItemSelected.
        binding.navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        binding.navigationFooter.setNavigationItemSelectedListener(this::onDrawerItemSelected);

        binding.fabrikTenantTextView.setText(R.string.app_name);
        // If the package info is missing, the version text is cleared rather than failing the
        // setup.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            binding.fabrikVersionTextView.setText(getString(R.string.home_version, version));
        } catch (PackageManager.NameNotFoundException e) {
            binding.fabrikVersionTextView.setText(null);
        }
        // Called here so that the footer's sign-out row matches the sign-in state from the first
        // frame.
        refreshProfile();
    }

    /**
     * The drawer closes on every tap, handled or not. Returning true marks the row as selected in
     * the navigation menu; an unknown id returns false, so no row is marked.
     */
    private boolean onDrawerItemSelected(@NonNull MenuItem item) {
        binding.drawerLayout.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        if (id == R.id.nav_sign_out) {
            homePresenter.signOut();
        } else if (id == R.id.nav_bookmarks) {
            // Bookmarks and competitions open as fragments over the tabs through loadFragment, so
            // back returns to the tabs; the other rows start their own activities.
            loadFragment(CosmosOfflineNewsListFragment.Companion.getInstance());
        } else if (id == R.id.nav_newsletters) {
            startActivity(new Intent(this, CosmosNewsLetterActivity.class));
        } else if (id == R.id.nav_news_notifications) {
            startActivity(new Intent(this, CosmosManageNotificationActivity.class));
        } else if (id == R.id.nav_profile) {
            openProfile();
        } else if (id == R.id.nav_starred_messages) {
            startActivity(new Intent(this, StarMessagesActivity.class));
        } else if (id == R.id.nav_notices) {
            startActivity(new Intent(this, NoticesActivity.class));
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.nav_record_video) {
            startActivity(new Intent(this, SocialSharingActivity.class));
        } else if (id == R.id.nav_services) {
            startActivity(new Intent(this, ServiceDirectoryActivity.class));
        } else if (id == R.id.nav_competitions) {
            loadFragment(CompetitionFragment.newInstance());
        } else {
            return false;
        }
        return true;
    }

    // Tabs and bottom navigation

    /**
     * Adds the tenant's tabs: mix and on-demand content or news, web pages, chat groups, BoxCast and reports.
     */
    private void setupTabs() {
        pagerAdapter = new ScreenSlidePageAdapter(this);
        binding.viewPager.setAdapter(pagerAdapter);
        // Swiping between pages is off, so pages change only through the bottom navigation or
        // setCurrentItem.
        binding.viewPager.setUserInputEnabled(false);
        // Tabs are tried in this fixed order, and each add is skipped when its setting is empty.
        // addTab stops at the bottom bar's maximum, so later kinds can drop out: five configured
        // mix tabs fill the bar and leave no room for web pages, messages, BoxCast or reports.
        // Example: mix tabs one and two, web page one and chat give tabItemIds of tab one, tab
        // two, web page one and messages, at positions 0 to 3.
        addMixTab(TenantConfig.getMixTabOne(), R.id.navigation_tab_one, R.string.mix_tab_one_title);
        addMixTab(TenantConfig.getMixTabTwo(), R.id.navigation_tab_two, R.string.mix_tab_two_title);
        addMixTab(TenantConfig.getMixTabThree(), R.id.navigation_tab_three, R.string.mix_tab_three_title);
        addMixTab(TenantConfig.getMixTabFour(), R.id.navigation_tab_four, R.string.mix_tab_four_title);
        addMixTab(TenantConfig.getMixTabFive(), R.id.navigation_tab_five, R.string.mix_tab_five_title);
        addWebTab(0, TenantConfig.getRequireLoginWebview1(), R.id.navigation_webview_one);
        addWebTab(1, TenantConfig.getRequireLoginWebview2(), R.id.navigation_webview_two);
        addWebTab(2, TenantConfig.getRequireLoginWebview3(), R.id.navigation_webview_three);
        addWebTab(3, TenantConfig.getRequireLoginWebview4(), R.id.navigation_webview_four);
        addChatTab();
        // A BoxCast tab is added only when the tenant has a channel id.
        if (!TextUtils.isEmpty(TenantConfig.getBoxcastChannelId())) {
            addTab(BoxCastVideoListFragment.Companion.newInstance(this, getString(R.string.home_tab_live)),
                    R.id.navigation_boxcast, getString(R.string.home_tab_live));
        }
        if (TenantConfig.isGlobalLabsTenant()) {
            addTab(ReportListingFragment.newInstance(), R.id.navigation_reports, getString(R.string.home_tab_reports));
        }

        // The tapped item's index in tabItemIds is the page to show; an id not in the list returns
        // false and the selection stays as it was. popBackStack first removes the top fragment
        // that loadFragment put over the tabs, if there is one.
        binding.bottomNavigation.setOnItemSelectedListener(item -> {
            int index = tabItemIds.indexOf(item.getItemId());
            if (index < 0) {
                return false;
            }
            getSupportFragmentManager().popBackStack();
            binding.viewPager.setCurrentItem(index, false);
            return true;
        });
        // Keeps the bar's checked item on the current page when the page changes from code; the
        // size check skips positions that have no item.
        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position < tabItemIds.size()) {
                    binding.bottomNavigation.getMenu().findItem(tabItemIds.get(position)).setChecked(true);
                }
            }
        });
        // With no tabs at all, the bar is hidden entirely.
        binding.bottomNavigation.setVisibility(tabItemIds.isEmpty() ? View.GONE : View.VISIBLE);
        // Content shared from another app goes into the group the user picks in the messages tab.
        if (Intent.ACTION_SEND.equals(getIntent().getAction())) {
            // setSelectedItemId runs the item listener above, which moves the pager to the
            // messages page; if the messages tab was not added, nothing changes.
            binding.bottomNavigation.setSelectedItemId(R.id.navigation_messages);
        }
    }

    /**
     * A configured content tab: news by its layout, else on-demand or the mixed feed by its UI; a
     * news tab brings the news rows of the drawer.
     */
    private void addMixTab(MixedTabSettings tab, int itemId, int titleId) {
        // A tab without a feed is left out entirely.
        if (TextUtils.isEmpty(tab.getFeed())) {
            return;
        }
        String title = getString(titleId);
        // Layout is checked before UI, so an ARENA_NEWS tab is news whatever its UI says; the
        // drawer's bookmark, newsletter and news-notification rows are made visible only in this
        // branch.
        if (tab.getLayout() == MixLayout.ARENA_NEWS) {
            addTab(CosmosNewsListFragment.newInstance(TenantConfig.getNewsPublicationName()), itemId, title);
            Menu drawer = binding.navigationView.getMenu();
            drawer.findItem(R.id.nav_bookmarks).setVisible(true);
            drawer.findItem(R.id.nav_newsletters).setVisible(true);
            drawer.findItem(R.id.nav_news_notifications).setVisible(true);
        } else if (tab.getUI() == MixUI.ONDEMAND || tab.getUI() == MixUI.ONDEMAND_TODAY || tab.getUI() == MixUI.EBOOK) {
            addTab(OnDemandHomeFragment.Companion.newInstance(tab, title), itemId, title);
        } else {
            addTab(MixContentTabsFragment.Companion.newInstance(tab, title), itemId, title);
        }
    }

    /**
     * A web page tab where the tenant gives its URL, behind sign-in where the tenant asks for it.
     */
    private void addWebTab(int index, boolean shouldLogin, int itemId) {
        // The index selects both the URL and, below, the title, so the tenant's URL array and
        // webview_tab_titles are parallel, and each needs at least four entries for indices 0 to
        // 3.
        String url = TenantConfig.getWebviewUrls()[index];
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String title = getResources().getStringArray(R.array.webview_tab_titles)[index];
        addTab(WebViewFragment.newInstance(shouldLogin, url, title), itemId, title);
    }

    /**
     * The chat groups of every type in one tab ("ChatGroup" reads every group that is not a thread
     * group, one-on-ones and read-only ones included); the group cache it reads is filled from the server
     * here and the list reloads once that is done.
     */
    private void addChatTab() {
        ChatGroupsFragment chatGroups = ChatGroupsFragment.Companion.newInstance(true,
                new ArrayList<>(Arrays.asList("ChatGroup", "ThreadChatGroup")));
        addTab(chatGroups, R.id.navigation_messages, getString(R.string.home_tab_messages));
        // The view model is scoped to this activity, and each emission of the group response
        // refreshes the chat list fragment.
        ChatsViewModel chatsViewModel = new ViewModelProvider(this).get(ChatsViewModel.class);
        chatsViewModel.getChatGroupResponse().observe(this, groups -> chatGroups.refreshData());
        chatsViewModel.getChatGroupResponse_2();
    }

    /** A tab past the bottom navigation's five is left out. */
    private void addTab(Fragment fragment, int itemId, String title) {
        // Once the bar is full, the fragment is not added either, so the adapter and tabItemIds
        // keep equal lengths.
        if (tabItemIds.size() == binding.bottomNavigation.getMaxItemCount()) {
            return;
        }
        pagerAdapter.addFragment(fragment);
        tabItemIds.add(itemId);
        // The order value is the new count, so tabs appear in the order they were added: the third
        // tab gets order 3.
        binding.bottomNavigation.getMenu().add(Menu.NONE, itemId, tabItemIds.size(), title);
        // Only the one new last page is announced to the adapter.
        pagerAdapter.notifyItemInserted(pagerAdapter.getItemCount() - 1);
    }

    // Search, filter and library

    private void setupSearch() {
        // Content search reaches the tabs through this activity-scoped view model.
        sharedViewModel = new ViewModelProvider(this).get(SharedViewModel.class);
        // The keyboard's search key in the content field posts the text to the view model and
        // hides the keyboard; other editor actions return false and get default handling.
        binding.rlSearch.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                sharedViewModel.searchedText(String.valueOf(binding.rlSearch.etSearch.getText()));
                hideKeyboard(v);
                return true;
            }
            return false;
        });
        // A back press while a search field has focus closes the search bar.
        binding.rlSearch.etSearch.setOnBackPressListener(this::closeSearch);
        // Message search instead opens ChatSearchFragment over the tabs with the typed text, on
        // the back stack.
        binding.rlSearch.etMessageSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadFragment(ChatSearchFragment.newInstance(String.valueOf(binding.rlSearch.etMessageSearch.getText())));
                hideKeyboard(v);
                return true;
            }
            return false;
        });
        binding.rlSearch.etMessageSearch.setOnBackPressListener(this::closeSearch);
        binding.rlSearch.ivCLear.setOnClickListener(v -> clearSearchText());
    }

    /**
     * Hides the keyboard and the whole search bar; text already typed stays in the fields.
     */
    private void closeSearch() {
        hideKeyboard(binding.rlSearch.etSearch);
        binding.rlSearch.getRoot().setVisibility(View.GONE);
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public String getSearchQuery() {
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery == null ? "" : searchQuery;
    }

    public View getClearSearch() {
        return binding.rlSearch.ivCLear;
    }

    public View getFilter() {
        return binding.rlSearch.ivFilter;
    }

    public View getLibrary() {
        return binding.ivLibrary;
    }

    /**
     * Empties both fields and the stored query, then posts the fixed text _CLEAR_ to the view
     * model rather than an empty string.
     */
    public void clearSearchText() {
        binding.rlSearch.etSearch.setText("");
        binding.rlSearch.etMessageSearch.setText("");
        searchQuery = "";
        sharedViewModel.searchedText("_CLEAR_");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_toolbar, menu);
        // The flag decides visibility, and invalidateOptionsMenu in showSearchMenuItem and
        // hideSearchMenuItem makes this method run again.
        menu.findItem(R.id.action_search).setVisible(showSearchMenuItem);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The drawer toggle handles the toolbar's navigation button before any menu item is
        // matched.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == R.id.action_search) {
            // The search item toggles the bar: a visible bar closes, and a hidden one opens with
            // the field that fits the current tab.
            View search = binding.rlSearch.getRoot();
            if (search.getVisibility() == View.VISIBLE) {
                closeSearch();
            } else {
                // The messages tab searches the cached messages instead of the content.
                boolean messages = binding.viewPager.getCurrentItem() == tabItemIds.indexOf(R.id.navigation_messages);
                binding.rlSearch.etSearch.setVisibility(messages ? View.GONE : View.VISIBLE);
                binding.rlSearch.etMessageSearch.setVisibility(messages ? View.VISIBLE : View.GONE);
                search.setVisibility(View.VISIBLE);
                (messages ? binding.rlSearch.etMessageSearch : binding.rlSearch.etSearch).requestFocus();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Playback bar and fragments

    public boolean isShowingPlaybackBar() {
        return binding.playbackContainer.getVisibility() == View.VISIBLE;
    }

    private void setPlaybackBarVisible(boolean visible) {
        if (visible) {
            slideContainerUp();
        } else {
            binding.playbackContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the playback bar, sliding it up from below its own height.
     */
    public void slideContainerUp() {
        // This guard keeps a second call from restarting the slide while the bar is already
        // showing.
        if (isShowingPlaybackBar()) {
            return;
        }
        View bar = binding.playbackContainer;
        bar.setVisibility(View.VISIBLE);
        // Posted so it runs after layout, when getHeight returns the real height. Example: a bar
        // 56 pixels tall is moved 56 pixels down, then animated back to 0 over 300 ms.
        bar.post(() -> {
            bar.setTranslationY(bar.getHeight());
            bar.animate().translationY(0).setDuration(300).start();
        });
    }

    public void hideExpandedPlayer() {
        binding.playbackExpandedContainer.setVisibility(View.GONE);
    }

    /**
     * Replaces whatever frame_container holds and records the change on the back stack, so back or
     * a tab tap pops it.
     */
    public void loadFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    public AppBarLayout getTopNav() {
        return binding.appbar;
    }

    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return actionBarDrawerToggle;
    }

    private void setWebSocketConnected(boolean connected) {
        // The status strip shows only while the socket is disconnected.
        binding.webSocketStatusView.setBackgroundColor(ContextCompat.getColor(this,
                connected ? R.color.home_socket_connected : R.color.home_socket_disconnected));
        binding.webSocketStatusView.setVisibility(connected ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then a visible expanded player, and only otherwise
        // takes the default step.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (binding.playbackExpandedContainer.getVisibility() == View.VISIBLE) {
            hideExpandedPlayer();
            return;
        }
        super.onBackPressed();
    }

    // HomeView

    @Override
    public CompositeSubscription getCompositeSubscription() {
        return compositeSubscription;
    }

    /**
     * A device the server no longer knows is registered again.
     */
    @Override
    public void setValidDevice(boolean valid) {
        if (!valid) {
            homePresenter.registerDeviceForPush(App.getDeviceServiceType(), this);
        }
    }

    @Override
    public void setLiveStreamTenant(boolean hasStream, boolean multi) {
        hasLiveStream = hasStream;
        hasMultipleLiveStreams = multi;
    }

    @Override
    public void showNewDeviceVerifyDevice() {
        // showVerifyEmail clears this flag again, and resendVerificationMail reads it to decide
        // what to resend.
        verifyingDevice = true;
        new NewDeviceVerifyDeviceDialog(this, this).show();
    }

    @Override
    public void showNewDeviceNoEmail() {
        new NewDeviceNoEmailDialog(this, this).show();
    }

    @Override
    public void showNewDeviceMaxDevice(int allowedNumberOfDevices) {
        new NewDeviceMaxDeviceDialog(allowedNumberOfDevices, this, this).show();
    }

    @Override
    public void showFillEmail() {
        new FillEmailDialog(this, this).show();
    }

    @Override
    public void showVerifyEmail() {
        verifyingDevice = false;
        new VerifyEmailDialog(this, this).show();
    }

    /**
     * Asks the user to accept the terms; accepting sends the current UTC time with the email.
     */
    @Override
    public void updateTermsAndConditions(String email) {
        showMessage(getString(R.string.home_terms_title), getString(R.string.home_terms_message, getString(R.string.app_name)),
                (dialog, which) -> {
                    // Formats the acceptance time in UTC as year-month-day, a literal T, then
                    // hours, minutes and seconds and a literal Z; Locale.US keeps the digits ASCII
                    // whatever the device language.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    homePresenter.updateCurrentUser(format.format(new Date()), email);
                }, getString(R.string.home_terms_accept));
    }

    @Override
    public void showError(Throwable throwable) {
        // Falls back to the generic error text when there is no throwable or its message is null
        // or empty.
        String message = throwable == null || TextUtils.isEmpty(throwable.getMessage())
                ? getString(R.string.home_error_message) : throwable.getMessage();
        showMessage(getString(R.string.home_error_title), message);
    }

    @Override
    public void showToast() {
        showToast(getString(R.string.home_profile_updated), Toast.LENGTH_SHORT);
    }

    @Override
    public void showVerificationAlertDialog(boolean isEmail) {
        showMessage(getString(R.string.home_verification_sent_title), getString(isEmail
                ? R.string.home_email_verification_sent : R.string.home_device_verification_sent));
    }

    @Override
    public void showSearchMenuItem() {
        showSearchMenuItem = true;
        invalidateOptionsMenu();
    }

    @Override
    public void hideSearchMenuItem() {
        showSearchMenuItem = false;
        invalidateOptionsMenu();
    }

    @Override
    public void showProgressDialog() {
        // The dialog is built once and is not cancelable, so back presses and outside taps leave
        // it up until hideProgressDialog dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.home_please_wait));
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // Does nothing when no dialog was created or it is not showing, so onDestroy can call it
        // unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Ends a Google session when the user signed in with Google. An Apple sign-in leaves no
     * session on the device.
     */
    @Override
    public void signOutFromGoogleApple() {
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        }
    }

    /**
     * Shows the sign-out row only to a signed-in user.
     */
    @Override
    public void refreshProfile() {
        binding.navigationFooter.getMenu().findItem(R.id.nav_sign_out).setVisible(homePresenter.isUserSignedIn());
    }

    // Dialog listeners

    @Override
    public void iVeVerifiedMyEmail() {
        homePresenter.fetchCurrentUser();
    }

    @Override
    public void resendVerificationMail() {
        // After the device prompt, the device code is resent; after the email prompt, or when no
        // prompt has set the flag, the email verification is resent.
        if (verifyingDevice) {
            homePresenter.resendDeviceVerification();
        } else {
            homePresenter.resendEmailVerification();
        }
    }

    @Override
    public void signOut() {
        homePresenter.signOut();
    }

    @Override
    public void newUserSupport() {
        // Opens support flagged as a device-security request; contactSupport goes to the same
        // screen.
        startActivity(new Intent(this, SupportActivity.class).putExtra(Constants.INTENT_CODE_DEVICE_SECURITY_SUPPORT, true));
    }

    @Override
    public void contactSupport() {
        newUserSupport();
    }

    @Override
    public void viewMyDevices() {
        startActivity(new Intent(this, MyDevicesActivity.class));
    }

    @Override
    public void openProfile() {
        startActivity(new Intent(this, ProfileActivity.class));
    }

    // BoxCastVideoListFragment.OnBoxcastStreamListener: a badge on the tab while a broadcast is live

    @Override
    public void onLiveStreamAvailable() {
        // getOrCreateBadge creates the badge on first use, and it stays visible until
        // onLiveStreamUnAvailable hides it.
        binding.bottomNavigation.getOrCreateBadge(R.id.navigation_boxcast).setVisible(true);
    }

    @Override
    public void onLiveStreamUnAvailable() {
        binding.bottomNavigation.getOrCreateBadge(R.id.navigation_boxcast).setVisible(false);
    }

    // ReportListingFragment.OnFragmentInteractionListener

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void navigateToLoginScreen() {
        // Login opens on top; this screen is not finished and stays below it.
        startActivity(new Intent(this, LoginActivity.class));
    }
}
