/*
 * Hosts a single chat group in a tabbed pager, configured from the launching intent's extras, and
 * also acts as the view for the terms-and-conditions presenter. onCreate reads the extras, records
 * the group as the open one in App's static fields (cleared again in onDestroy) and builds a
 * ChatActivityAdapter. When the group has billboards, it asks ChatBillboardViewModel for campaigns
 * at most once per ten-minute window. The view model's LiveData feeds onGetBillboardsResponse,
 * which merges the results into AppHelper's cache and opens the billboard screen. When the user is
 * not a participant or group info was requested, the tabs stay hidden until showMessageTab
 * rebuilds the pager in message mode.
 */
package za.co.immedia.alchemy.ui.chat.information;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.ActivityChatBinding;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.TandCModule;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.di.interfaces.DaggerTandCComponent;
import za.co.immedia.alchemy.mix.utils.MixContentUtil;
import za.co.immedia.alchemy.models.TelemetryOrigin;
import za.co.immedia.alchemy.models.TelemetryOriginAction;
import za.co.immedia.alchemy.models.push.PushMessageData;
import za.co.immedia.alchemy.ui.TNCCDialog;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.ui.chat.termsandconditions.TandCPresenter;
import za.co.immedia.alchemy.ui.chat.termsandconditions.TandCView;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.utils.FileLog;
import za.co.immedia.alchemy.utils.ui.ColorFilterUtil;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.SmartBillboardModel;
import za.co.immedia.helperkit.utils.Settings;

public class ChatActivity extends BaseActivity implements TandCView {
    private ActivityChatBinding binding;

    @Inject
    TandCPresenter tandCPresenter;

    /**
     * Tab count handed to every ChatActivityAdapter built here.
     */
    private int CHAT_TABS = 2;
    /**
     * Set by the presenter through acceptedPolicies; it only decides whether stopLoadingIndicator
     * also shows the policy-updated toast.
     */
    private boolean acceptedPolicies = false;
    private String chatGroupId;
    private String chatGroupType;
    /**
     * True while the pager runs in info-only mode; showMessageTab resets it to false.
     */
    private boolean showInfo = false;
    private ChatActivityAdapter chatActivityAdapter;
    private Settings settings;
    private ChatBillboardViewModel chatBillboardViewModel;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super has written to it discards everything saved, including
        // fragment and view state, so a recreated activity starts from the intent extras alone.
        outState.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Drawable backArrow = ContextCompat.getDrawable(ChatActivity.this, R.drawable.ic_nav_back);
        int colorRes = ContextCompat.getColor(ChatActivity.this, R.color.colorToolbarNav);
        ColorFilterUtil.setColorFilter(backArrow, colorRes);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
            actionBar.setHomeAsUpIndicator(backArrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        settings =  new Settings(this);
        // The observer is registered before any fetch below so that a response from
        // getFeaturedChatCampaigns reaches onGetBillboardsResponse; being bound to this lifecycle,
        // it stops delivering once the activity is destroyed.
        chatBillboardViewModel = new ViewModelProvider(this).get(ChatBillboardViewModel.class);
        chatBillboardViewModel.getBillboardData().observe(this, this::onGetBillboardsResponse);

        // With no extras nothing below runs: no adapter is set, chatGroupId and chatGroupType stay
        // null and the pager stays empty.
        Bundle passedinfo = getIntent().getExtras();
        if (passedinfo != null) {

            // A missing push extra gives a null string, which Gson turns into a null object, so
            // ordinary launches skip this branch.
            PushMessageData pushMessageData = new Gson().fromJson(passedinfo.getString("extra_push_message_data"), PushMessageData.class);
            // Only push launches check the user's policy state through fetchUser, which needs
            // setupComponent to have injected tandCPresenter already.
            if (pushMessageData != null) {
                //Opened from a push notification: report the interaction with the message id and its group id
                tandCPresenter.fetchUser();
                MixContentUtil.postTelemetry(TelemetryOriginAction.Interacted, pushMessageData.data.id + "--" + pushMessageData.data.groupId, TelemetryOrigin.PushNotification, ChatActivity.this, true);
            }

            final boolean isParticipating = passedinfo.getBoolean("extra_chat_group_joined", false);
            final boolean hasBillboard = passedinfo.getBoolean("extra_has_billboard", false);
            showInfo = passedinfo.getBoolean("extra_show_group_info", false);
            final String chatGroupName = passedinfo.getString("extra_chat_group_name", "");
            chatGroupId = passedinfo.getString("extra_chat_group_id", "");
            // The key ends in "typet"; a sender must use exactly that spelling, or the type falls
            // back to empty and the group is handled as a non-thread group.
            chatGroupType = passedinfo.getString("extra_chat_group_typet", "");

            // App-wide static record of which group is on screen; onDestroy resets both fields to
            // empty.
            App.openChatGroupId = chatGroupId;
            App.openTopicId = "";

            // The third argument selects info-only mode, chosen when the user has not joined or
            // the launch asked for group info. The thread flag compares the type case-sensitively,
            // unlike isConversationGroup.
            chatActivityAdapter = new ChatActivityAdapter(getSupportFragmentManager(), CHAT_TABS, !isParticipating || showInfo, this, passedinfo, chatGroupType.equals("ThreadChatGroup"), chatGroupId);
            binding.chatPager.setAdapter(chatActivityAdapter);
            binding.tabLayout.setupWithViewPager(binding.chatPager);

            if (hasBillboard) {
                // A timestamp of 0 or less counts as never shown. Math.abs keeps the gap positive
                // if the clock moved back. toMinutes truncates, so a gap of 15 minutes gives 15 >
                // 10 and campaigns are fetched, while 10 minutes 59 seconds gives 10 and nothing
                // is fetched.
                long lastShownTimeStamp = settings.getLong("preferences.last.shown.billboard.time");
                if (lastShownTimeStamp > 0) {
                    long timeDiffInMinutes = TimeUnit.MILLISECONDS.toMinutes(Math.abs(System.currentTimeMillis() - lastShownTimeStamp));
                    if (timeDiffInMinutes > 10) {
                        chatBillboardViewModel.getFeaturedChatCampaigns(chatGroupId);
                    }
                } else {
                    //Have never shown a billboard in the app, lets show one
                    chatBillboardViewModel.getFeaturedChatCampaigns(chatGroupId);
                }
            }
            // Same condition as the adapter's info mode, so the tab strip is hidden and the
            // toolbar shows the group name instead.
            if (!isParticipating || showInfo) {
                binding.tabLayout.setVisibility(View.GONE);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(chatGroupName);
                }
            }
        }
    }

    /**
     * Switches from info mode to message mode, using the caller's bundle as the new adapter
     * arguments. The adapter is replaced only if onCreate built one, so after a launch with no
     * extras only the tab strip and the broadcast take effect.
     */
    public void showMessageTab(Bundle bundle) {
        //Enabling the messages tab view, and setting the reference
        binding.tabLayout.setVisibility(View.VISIBLE);
        showInfo = false;
        if (chatActivityAdapter != null) {
            chatActivityAdapter = new ChatActivityAdapter(getSupportFragmentManager(), CHAT_TABS, false, this, bundle, chatGroupType.equals("ThreadChatGroup"), chatGroupId);
            binding.chatPager.setAdapter(chatActivityAdapter);
        }
        //Update our view model and let all know
        sendBroadcast(new Intent("update_show_info_model"));
    }

    /**
     * Null or empty results are ignored, so the billboard screen opens only when at least one
     * campaign came back.
     */
    private void onGetBillboardsResponse(List<SmartBillboardModel> billboardsList) {
        if (billboardsList != null && !billboardsList.isEmpty()) {
            showBillboards(billboardsList);
        }
    }

    private void showBillboards(List<SmartBillboardModel> billboardsList) {
        try {
            // The cache lookup, id comparisons, class loading and launch all sit inside the try;
            // any exception is logged by FileLog and the billboard screen is not opened.
            List<SmartBillboardModel> cachedChatBillBoards = AppHelper.getInstance().getChannelBillboards(ChatActivity.this);
            if(cachedChatBillBoards != null && !cachedChatBillBoards.isEmpty()) {
                //Carry the last played date of cached video and audio billboards over to the new ones with the same id
                for (int i = 0; i < billboardsList.size(); i++) {
                    if (billboardsList.get(i).getHasVideo() || billboardsList.get(i).getHasAudio()) {
                        for (int j = 0; j < cachedChatBillBoards.size(); j++) {
                            if (billboardsList.get(i).getId().equals(cachedChatBillBoards.get(j).getId())) {
                                billboardsList.get(i).setLastPlayedDate(cachedChatBillBoards.get(j).getLastPlayedDate());
                                break;
                            }
                        }
                    }
                }

                // Adds the response's new ids to the cached list while keeping every cached entry.
                // Objects.equals lets two null ids match. Example: a cache of {A,B} and a response
                // of {B,C} store {A,B,C}.
                for(SmartBillboardModel billboard: billboardsList) {
                    boolean hasExistingBillboard = false;
                    for(SmartBillboardModel cachedChatBillboard: cachedChatBillBoards) {
                        if (Objects.equals(cachedChatBillboard.getId(), billboard.getId())) {
                            hasExistingBillboard = true;
                            break;
                        }
                    }
                    if(!hasExistingBillboard) {
                        cachedChatBillBoards.add(billboard);
                    }
                }

                AppHelper.getInstance().setFeaturedChatItemsResponse(cachedChatBillBoards, this);
            } else {
                AppHelper.getInstance().setFeaturedChatItemsResponse(billboardsList, this);
            }

            // The target activity is named by a string resource and loaded by reflection, so a
            // wrong name ends in ClassNotFoundException and the catch below. Only the fresh
            // response list is passed to it, not the merged cache.
            Intent intent = new Intent(ChatActivity.this, Class.forName(getString(R.string.SmartBillboardsActivity)));
            intent.putExtra(getString(R.string.smart_billboards_list), (Serializable) billboardsList);
            intent.putExtra(getString(R.string.launching_activity), "chat.activity");
            intent.putExtra("is_chat_billboard", true);
            // Brings an existing instance of the billboard activity to the front rather than
            // stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    /**
     * A type that is empty, or anything other than the read-only and thread types, gives tab 0;
     * those two types give tab 1.
     */
    private int getDefaultTab(String chatGroupType) {
        if (isConversationGroup(chatGroupType)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This only replaces the stored intent; nothing here re-reads the extras, so the group on
        // screen stays as onCreate set it.
        setIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this activity, and the superclass still receives the item
        // afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupComponent(AlchemyComponent alchemyAppComponent) {
        // Fills tandCPresenter and the base-class fields; this must finish before onCreate reaches
        // fetchUser.
        DaggerTandCComponent.builder()
                .alchemyComponent(alchemyAppComponent)
                .alchemyModule(new AlchemyModule(this))
                .tandCModule(new TandCModule(this))
                .build()
                .inject(this);
    }

    /**
     * Null or empty types count as conversation groups, and the comparison ignores case.
     */
    private boolean isConversationGroup(String chatGroupType) {
        return TextUtils.isEmpty(chatGroupType) ||
                !(chatGroupType.equalsIgnoreCase("ReadOnlyChatGroup") ||
                        chatGroupType.equalsIgnoreCase("ThreadChatGroup"));
    }

    @Override
    public void showUpdateTermsAndConditions(String userID) {
        // All four URLs are resolved once, when the dialog is built, so each listener callback
        // opens a fixed Uri.
        final Uri termsAndConditions = Uri.parse(mTenantConfigurationHelper.getTermsAndConditionsUrl(this));
        final Uri privacyPolicy = Uri.parse(mTenantConfigurationHelper.getPrivacyPolicyUrl(this));
        final Uri communityGuidelines = Uri.parse(mTenantConfigurationHelper.getCommunityGuidelinesUrl(this));
        final Uri eula = Uri.parse(mTenantConfigurationHelper.getEulaUrl(this));

        TNCCDialog policyDialog = new TNCCDialog(userID, this, new TNCCDialog.TNCDialogListener() {
            @Override
            public void onAccept(String timeStamp, String userId) {
                // Accepting passes the acceptance timestamp and user to the presenter; denying
                // signs the user out instead.
                tandCPresenter.updateUser(timeStamp, userId);
            }

            @Override
            public void onDeny() {
                tandCPresenter.signOutUser();
            }

            @Override
            public void showPrivacyPolicy() {
                customTabsIntent.launchUrl(ChatActivity.this, privacyPolicy);
            }

            @Override
            public void showCommunityGuidelines() {
                customTabsIntent.launchUrl(ChatActivity.this, communityGuidelines);
            }

            @Override
            public void showEula() {
                customTabsIntent.launchUrl(ChatActivity.this, eula);
            }

            @Override
            public void showTermsAndConditions() {
                customTabsIntent.launchUrl(ChatActivity.this, termsAndConditions);
            }
        });

        policyDialog.show();
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // Returns a new, empty CompositeSubscription on every call; the activity keeps no instance
        // of its own.
        return new CompositeSubscription();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void stopLoadingIndicator() {
        // The visibility change and optional toast are posted through runOnUiThread, so this
        // method may be called from any thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    runOnUiThread(() -> {
                        binding.loadingIndicator.setVisibility(View.INVISIBLE);
                        // The toast appears only after the presenter has reported accepted
                        // policies through acceptedPolicies.
                        if (acceptedPolicies) {
                            showToast(getString(R.string.policy_update_snack_message));
                        }
                    });
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    public void startLoadingIndicator() {
        binding.loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void acceptedPolicies(boolean acceptedPolicies) {
        this.acceptedPolicies = acceptedPolicies;
    }

    @Override
    public void goToHome() {
        // Starts HomeActivity without finishing this one, so this activity stays on the back
        // stack.
        Intent goHome = new Intent(this, HomeActivity.class);
        startActivity(goHome);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super, so App no longer reports this group or any topic as open.
        App.openChatGroupId = "";
        App.openTopicId = "";
    }
}
