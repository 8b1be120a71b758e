/*
 * Starts the app process: reads the tenant settings, initialises Firebase, builds the root Dagger
 * component and keeps it in a static field. It then registers the advert splash callbacks, sets up
 * the big-image viewer and queues three unique periodic background jobs. Static accessors hand the
 * application, its context and the component to code that has no context of its own; they hold
 * values only after onCreate has run. Helper methods pick the device's push service type and build
 * the media data source factory.
 */
package za.co.immedia.alchemy;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.glide.GlideImageLoader;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.recaptcha.RecaptchaTasksClient;
import com.google.firebase.FirebaseApp;

import java.util.concurrent.TimeUnit;

import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.di.interfaces.DaggerAlchemyComponent;
import za.co.immedia.alchemy.telemetry.TelemetryUploadWorker;
import za.co.immedia.alchemy.ui.splash.AdvertSplashStarter;
import za.co.immedia.alchemy.utils.ClearGlideCacheWorker;
import za.co.immedia.alchemy.utils.DeleteNoticeWorker;
import za.co.immedia.alchemy.utils.TenantConfig;

/**
 * The application: loads the tenant settings, builds the root Dagger graph and schedules the
 * periodic workers before any activity starts.
 */
public class App extends Application implements Configuration.Provider {

    /**
     * Set in onCreate and returned by getInstance; null before onCreate runs.
     */
    private static App instance;

    /**
     * appContext and AppContext hold the same application context and are assigned together in
     * onCreate; the static service checks read appContext.
     */
    public static Context appContext;
    public static Context AppContext;
    public static AlchemyComponent alchemyComponent;

    /** The chat group and thread on screen, so pushes for them are not shown. */
    public static String openChatGroupId;
    public static String openTopicId;

    public RecaptchaTasksClient recaptchaTasksClient = new RecaptchaTasksClient();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        AppContext = appContext;
        TenantConfig.Builder.build(this);
        FirebaseApp.initializeApp(this);
        // Kept in a static field so getComponent and any other caller reach the same graph; the
        // module receives this application.
        alchemyComponent = DaggerAlchemyComponent.builder().alchemyModule(new AlchemyModule(this)).build();
        alchemyComponent.inject(this);
        // Registered in the application's onCreate, so the splash starter sees the lifecycle of
        // every activity from the first one created.
        registerActivityLifecycleCallbacks(new AdvertSplashStarter());
        BigImageViewer.initialize(GlideImageLoader.with(this));
        // KEEP leaves an already queued job with the same unique name untouched, so running
        // onCreate on every process start does not restart its period; the cache clear runs about
        // every 7 days.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("ClearGlideCacheWorker", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(ClearGlideCacheWorker.class, 7, TimeUnit.DAYS).build());
        // An hourly upload that WorkManager holds back until the device has a network connection.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("TelemetryUploadWorker", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(TelemetryUploadWorker.class, 1, TimeUnit.HOURS)
                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build());
        // Hourly, with no constraints attached.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("DeleteNoticeWorker", ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(DeleteNoticeWorker.class, 1, TimeUnit.HOURS).build());
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public AlchemyComponent getComponent() {
        return alchemyComponent;
    }

    /**
     * Reads the static appContext, so it works only after onCreate. Only ConnectionResult.SUCCESS
     * gives true; any other status, such as missing or outdated services, gives false.
     */
    public static boolean isGooglePlayServicesAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS;
    }

    /**
     * Checks whether the package com.huawei.hwid is installed; the lookup throws
     * NameNotFoundException when it is not, and that becomes false.
     */
    public static boolean isHuaweiManagedServicesAvailable() {
        try {
            appContext.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The push service type sent with the device: Google's, else Huawei's. */
    public static String getDeviceServiceType() {
        // Play services decide first: when they are available the answer is "GMS" whatever else is
        // installed. "HMS" comes only when Play services are unavailable and that package is
        // present; when neither is present the answer is "GMS".
        return !isGooglePlayServicesAvailable() && isHuaweiManagedServicesAvailable() ? "HMS" : "GMS";
    }

    /**
     * DefaultDataSource reads local files, assets and content URIs itself and hands http and https
     * URIs to the wrapped DefaultHttpDataSource factory.
     */
    public DataSource.Factory buildDataSourceFactory() {
        return new DefaultDataSource.Factory(this, new DefaultHttpDataSource.Factory());
    }

    /**
     * WorkManager asks this provider for its settings when it is initialised on demand; the
     * configuration returned holds only the defaults.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
