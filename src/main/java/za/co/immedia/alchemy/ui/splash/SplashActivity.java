/*
 * Runs the launch screen. It first asks SplashViewModel whether the app is blocked and stores that
 * flag in AppHelper, and only then routes the user. onCreate calls getAppStatus. The display-block
 * LiveData then reaches onAppStatusCheck and getFeaturedCampaignBillboards. For boarded users, the
 * billboard LiveData reaches onGetBillboardsResponse. hasShownAdmob limits ad attempts to one.
 * Each path ends in onboarding, home, billboards, or a non-cancelable dialog that ends the
 * process.
 */
package za.co.immedia.alchemy.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.MobileAds;

import java.io.Serializable;
import java.util.List;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.ActivitySplashBinding;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.factory.GsonFactory;
import za.co.immedia.alchemy.subscriptions.iap.SubscriptionHelper;
import za.co.immedia.alchemy.ui.admob.AppOpenManager;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.ui.components.CustomDialog;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.onboarding.OnboardingActivity;
import za.co.immedia.alchemy.ui.splash.viewmodels.SplashViewModel;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;
import za.co.immedia.alchemy.utils.FileLog;
import za.co.immedia.alchemy.utils.StatusBarUtil;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.SmartBillboardModel;
import za.co.immedia.helperkit.utils.Settings;

public class SplashActivity extends BaseActivity {

    private ActivitySplashBinding binding;

    private final boolean appStatusChecked = false;
    private SplashViewModel splashViewModel;
    private AppOpenManager appOpenManager = null;
    private boolean hasShownAdmob;

    @Override
    protected void setupComponent(AlchemyComponent appComponent) {
    }

    @Override
    protected void onBindLiveData() {
        super.onBindLiveData();
        splashViewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        // The app-status observer is what leads to the campaign request, so billboard data only
        // follows once it has fired.
        splashViewModel.getDisplayAppBlock().observe(this, this::onAppStatusCheck);
        splashViewModel.getBillboardData().observe(this, this::onGetBillboardsResponse);
    }

    private void onAppStatusCheck(Boolean block) {
        // The flag is stored before routing because getFeaturedCampaignBillboards and
        // onGetBillboardsResponse read it back from AppHelper, not from this argument.
        AppHelper.getInstance().setAppBlock(block);
        getFeaturedCampaignBillboards();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivSplash.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // appOpenManager stays null until initUI runs, which here happens through
        // SubscriptionHelper's callback when premium mix content and Play Services are both
        // available.
        if (TenantConfig.getHasPremiumForMixContent() && App.isGooglePlayServicesAvailable()) {
            SubscriptionHelper.init(this, this::initUI);
        } else {
            initUI();
        }
        // Starts the status check; the rest of the launch waits for the display-block LiveData to
        // deliver.
        splashViewModel.getAppStatus();
    }

    private void initUI() {
        new Settings(this).remove("preferences.last.typed.text");
        // Only with an app-open key is the manager created and a fetch started; without one,
        // showAdmob falls through to home.
        if (TenantConfig.getAdmobOpenAppKey() != null) {
            MobileAds.initialize(this, initializationStatus -> {
            });
            appOpenManager = new AppOpenManager(this);
            appOpenManager.fetchAd();
        }
    }

    private void getFeaturedCampaignBillboards() {
        SettingsHelper settingsHelper = new SettingsHelper(this, GsonFactory.getInstance());
        if (!settingsHelper.userHasBoarded()) {
            // Users who have not boarded see the block dialog here. Boarded users go on to
            // featured campaigns, and a blocked app stops after them, or at once when there are none.
            if (AppHelper.getInstance().hasAppBlock()) {
                showAppStatusDialog();
            } else {
                // Users who have not boarded and are not blocked are marked as having seen
                // onboarding and lose the first-launch flag before being sent to onboarding.
                settingsHelper.setUserHasSeenOnboarding(true);
                // Set launched state
                if (settingsHelper.isFirstLaunch()) {
                    settingsHelper.setFirstLaunch(false);
                }
                gotToNextActivity(OnboardingActivity.class);
            }
            return;
        }
        splashViewModel.getFeaturedCampaigns();
    }

    private void showAppStatusDialog() {
        String appName = getString(R.string.app_name);
        // The dialog has no cancel path. Its only button moves the task back, kills this process
        // and exits, so a blocked app cannot get past this screen.
        CustomDialog.newBuilder(this).setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.block_app_message, appName))
                .setCancelable(false).setPositiveButton(R.string.okay, dialog -> {
                    moveTaskToBack(true);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(1);
                }).setCancelable(false).show();
    }

    /**
     * A non-empty list shows billboards. Otherwise a blocked app shows the block dialog; else the
     * first null or empty result tries an ad, and any later one goes home.
     */
    private void onGetBillboardsResponse(List<SmartBillboardModel> smartBillboardModels) {
        if (smartBillboardModels != null && !smartBillboardModels.isEmpty()) {
            showBillboards(smartBillboardModels);
            return;
        }
        if (AppHelper.getInstance().hasAppBlock()) {
            showAppStatusDialog();
            return;
        }
        if (!hasShownAdmob) {
            showAdmob();
            hasShownAdmob = true;
            return;
        }
        gotToNextActivity(HomeActivity.class);
    }

    private void showAdmob() {
        // Falls through to home unless a key, a manager from initUI and a loaded ad all exist.
        // When an ad is shown, this activity is left open and does not navigate.
        if (TenantConfig.getAdmobOpenAppKey() != null && appOpenManager != null && appOpenManager.isAdAvailable()) {
            ApplicationUtilsKt.visible(binding.ivAdvertBG);
            appOpenManager.showAdIfAvailable();
            return;
        }
        gotToNextActivity(HomeActivity.class);
    }

    private void showBillboards(List<SmartBillboardModel> billboards) {
        try {
            List<SmartBillboardModel> storedBillboards = AppHelper.getInstance().getSmartBillboards(this);
            if (storedBillboards != null && !storedBillboards.isEmpty()) {
                // Last played dates are copied only onto billboards with video or audio, from the
                // first stored billboard with the same id. Example: new [A video, B neither, C
                // audio] and stored [C] copy C's date onto the new C and leave A and B unchanged.
                for (int i = 0; i < billboards.size(); i++) {
                    if (!billboards.get(i).getHasVideo() && !billboards.get(i).getHasAudio()) {
                        continue;
                    }
                    for (int z = 0; z < storedBillboards.size(); z++) {
                        if (billboards.get(i).getId().equals(storedBillboards.get(z).getId())) {
                            billboards.get(i).setLastPlayedDate(storedBillboards.get(z).getLastPlayedDate());
                            break;
                        }
                    }
                }
            }
            AppHelper.getInstance().setFeaturedItemsResponse(billboards, this);
            // The class name comes from a string resource, and an unknown name throws into the
            // catch.
            Class<?> clazz = Class.forName(getString(R.string.SmartBillboardsActivity));
            Intent intent = new Intent(this, clazz);
            intent.putExtra(getString(R.string.smart_billboards_list), (Serializable) billboards);
            intent.putExtra(getString(R.string.launching_activity), "splash.activity");
            startActivity(intent);
            // finish sits inside the try, so if anything above throws, the error is only logged
            // and the splash stays open.
            finish();
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    public void gotToNextActivity(Class<?> clazz) {
        Intent intent = new Intent(SplashActivity.this, clazz);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so pressing back from home
        // or onboarding does not return to the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }


}
