/*
 * Runs a splash screen that, for users who have already boarded, asks SplashViewModel for featured
 * campaigns and then opens a billboards screen, shows an app-open ad, or finishes. onCreate sets
 * up subscriptions and ads and then checks the boarding state. The billboard LiveData, observed in
 * onBindLiveData, drives onGetBillboardsResponse. hasShownAdmob is the only state kept across
 * responses. Apart from the case where an ad is shown, every path ends in finish.
 */
package za.co.immedia.alchemy.ui.splash;

import android.content.Intent;
import android.os.Bundle;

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
import za.co.immedia.alchemy.ui.splash.viewmodels.SplashViewModel;
import za.co.immedia.alchemy.utils.ApplicationUtilsKt;
import za.co.immedia.alchemy.utils.FileLog;
import za.co.immedia.alchemy.utils.StatusBarUtil;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.SmartBillboardModel;
import za.co.immedia.helperkit.utils.Settings;

public class AdvertSplashActivity extends BaseActivity {

    private ActivitySplashBinding binding;

    private SplashViewModel splashViewModel;
    private AppOpenManager appOpenManager;
    private boolean hasShownAdmob;

    @Override
    protected void setupComponent(AlchemyComponent appComponent) {

    }

    @Override
    protected void onBindLiveData() {
        super.onBindLiveData();
        // getFeaturedCampaignBillboards dereferences splashViewModel, so this must run before
        // onCreate reaches that call.
        splashViewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        splashViewModel.getBillboardData().observe(this, this::onGetBillboardsResponse);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTransparent(this);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // With premium mix content and Play Services, initUI is handed to SubscriptionHelper as a
        // callback instead of being called here, and appOpenManager stays null until it runs.
        if (TenantConfig.getHasPremiumForMixContent() && App.isGooglePlayServicesAvailable()) {
            SubscriptionHelper.init(this, this::initUI);
        } else {
            initUI();
        }
        getFeaturedCampaignBillboards();
    }

    private void initUI() {
        new Settings(this).remove("preferences.last.typed.text");
        // The ad manager is created and its fetch started only when an app-open key is configured;
        // otherwise appOpenManager stays null and showAdmob finishes.
        if (TenantConfig.getAdmobOpenAppKey() != null) {
            MobileAds.initialize(this, initializationStatus -> {
            });
            appOpenManager = new AppOpenManager(this);
            appOpenManager.fetchAd();
        }
    }

    private void getFeaturedCampaignBillboards() {
        SettingsHelper settingsHelper = new SettingsHelper(this, GsonFactory.getInstance());
        // A user who has not boarded is marked as having seen onboarding and loses the
        // first-launch flag, and the screen finishes without requesting campaigns.
        if (!settingsHelper.userHasBoarded()) {
            settingsHelper.setUserHasSeenOnboarding(true);
            // Set launched state
            if (settingsHelper.isFirstLaunch()) {
                settingsHelper.setFirstLaunch(false);
            }
            gotToNextActivity();
            return;
        }

        splashViewModel.getFeaturedCampaigns();
    }

    private void onGetBillboardsResponse(List<SmartBillboardModel> smartBillboardModels) {
        // Example: a list of two billboards goes to showBillboards. A null first response goes to
        // showAdmob and sets hasShownAdmob. A second null or empty response goes straight to
        // finish.
        if (smartBillboardModels != null && !smartBillboardModels.isEmpty()) {
            showBillboards(smartBillboardModels);
            return;
        }
        if (!hasShownAdmob) {
            showAdmob();
            hasShownAdmob = true;
            return;
        }
        gotToNextActivity();
    }

    private void showAdmob() {
        // Needs the key, a manager created in initUI, and a loaded ad; failing any one finishes at
        // once. When the ad is shown, this method does not finish the activity.
        if (TenantConfig.getAdmobOpenAppKey() != null && appOpenManager != null && appOpenManager.isAdAvailable()) {
            ApplicationUtilsKt.visible(binding.ivAdvertBG);
            appOpenManager.showAdIfAvailable();
            return;
        }
        gotToNextActivity();
    }

    private void showBillboards(List<SmartBillboardModel> billboards) {
        try {
            List<SmartBillboardModel> storedBillboards = AppHelper.getInstance().getSmartBillboards(this);
            if (storedBillboards != null && !storedBillboards.isEmpty()) {
                // Only billboards with video or audio take a last played date, copied from the
                // first stored billboard with the same id. Example: new [A with video, B with
                // neither] and stored [A] copy A's date onto the new A and leave B alone.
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
            // The target activity is looked up by a class name read from a string resource, so a
            // name that is not on the class path throws and is logged instead of navigating.
            Class<?> clazz = Class.forName(getString(R.string.SmartBillboardsActivity));
            Intent intent = new Intent(this, clazz);
            intent.putExtra(getString(R.string.smart_billboards_list), (Serializable) billboards);
            intent.putExtra(getString(R.string.launching_activity), "home.activity");
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            FileLog.e(e);
        }
        // Outside the try, so the splash finishes whether or not the billboards screen started.
        finish();
    }


    public void gotToNextActivity() {
        finish();
    }


}
