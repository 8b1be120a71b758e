/*
 * Base activity that subclasses extend for injection, permission requests, dialog and toast
 * helpers, navigation and in-app URL viewing. onCreate runs onBindLiveData, then has the subclass
 * inject itself through setupComponent with the app-wide component, then binds a custom tabs
 * service and prepares a CustomTabsIntent. The dialog methods check that the activity is running
 * and that dialogHelper is still set, since onDestroy may clear it, and onPause dismisses any open
 * dialog. URLs open in a WebViewBottomSheet through the launchUrl overloads.
 */
package za.co.immedia.alchemy.ui.base;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import javax.inject.Inject;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.ui.base.interfaces.BaseView;
import za.co.immedia.alchemy.ui.bottomsheets.WebViewBottomSheet;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.GeneralHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.permissions.OnPermissionRequestListener;
import za.co.immedia.alchemy.utils.permissions.PermissionUtils;

/**
 * This is a class which has functionality for the generic Activity which defines the default behaviour of all
 * Activities in the Apps.
 *
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView
{


    /**
     * Request code that ties a permission result back to the listener saved by requestPermission;
     * results with other codes are only passed to super.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * The injected fields are null until setupComponent runs in onCreate.
     */
    @Inject
    protected GeneralHelper generalHelper;

    @Inject
    protected DialogHelper dialogHelper;

    @Inject
    protected ResourceHelper resourceHelper;

    /**
     * Only one pending listener is kept, so a second request made before the first answer replaces
     * it and the result goes to the newer listener.
     */
    private OnPermissionRequestListener onPermissionRequestListener;
    @Inject
    protected Gson mGson;


    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        // Runs before setupComponent, so an override must not rely on injected fields.
        onBindLiveData();
        // Ensure that XML Vectors below API 21 can come from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        // Subclasses inject here, so their own onCreate code after super.onCreate can use the
        // injected fields.
        setupComponent(App.getInstance().getComponent());

        setUpCustomChromeTabs();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission is reported, and its state is read again through
        // PermissionUtils rather than taken from grantResults; an empty permissions array sends no
        // callback.
        if (requestCode == PERMISSION_REQUEST_CODE && onPermissionRequestListener != null && permissions.length > 0) {
            final boolean granted = PermissionUtils.isGranted(this, permissions[0]);
            onPermissionRequestListener.onRequestPermissionResult(granted);
        }

    }


    /**
     * If the permission is already granted, the listener is called at once with true and nothing
     * is stored; otherwise it is kept until onRequestPermissionsResult.
     */
    public void requestPermission(String permission, OnPermissionRequestListener onPermissionRequestListener) {
        if (PermissionUtils.isGranted(this, permission)) {
            onPermissionRequestListener.onRequestPermissionResult(true);
        } else {
            this.onPermissionRequestListener = onPermissionRequestListener;
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST_CODE);
        }
    }


    private CustomTabsClient mClient;
    private CustomTabsServiceConnection mCustomTabsServiceConnection;
    private CustomTabsSession mCustomTabsSession;
    public CustomTabsIntent customTabsIntent;
    private static final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";

    private void setUpCustomChromeTabs()
    {
        // Once the service connects, the connection keeps the client and opens a new session;
        // binding is asynchronous, so these fields stay null until then.
        mCustomTabsServiceConnection = new CustomTabsServiceConnection()
        {

            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client)
            {
                mClient = client;
                // warmup takes a flags argument, passed here as 0L.
                mClient.warmup(0L);
                mCustomTabsSession = mClient.newSession(null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                // Only the client is cleared; mCustomTabsSession keeps its last value.
                mClient = null;
            }

        };


        // Binds to the package in CUSTOM_TAB_PACKAGE_NAME; onDestroy unbinds the same connection
        // object.
        CustomTabsClient.bindCustomTabsService(this, CUSTOM_TAB_PACKAGE_NAME, mCustomTabsServiceConnection);

        // customTabsIntent is public so callers can launch it; its colour, animations and close
        // icon all come from app resources.
        customTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                .setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .setShowTitle(true)
                .setStartAnimations(this, R.anim.slide_in_right, R.anim.slide_out_left)
                .setExitAnimations(this, android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back))

                .build();

    }

    @Override
    protected void onPause()
    {
        // dialogHelper may already be null, for example after onDestroy cleared it.
        if (dialogHelper != null) {
            dialogHelper.dismissDialog();
        }

        super.onPause();
    }


    @Override
    protected void onDestroy()
    {
        // Releases the service binding made in setUpCustomChromeTabs before the rest of the
        // teardown.
        unbindService(mCustomTabsServiceConnection);
        // generalHelper is dereferenced whenever dialogHelper is set; once dialogHelper is cleared
        // here, the show methods do nothing.
        if ((dialogHelper != null) && (generalHelper.isRunning(this))) {
            dialogHelper.dismissDialog();
            dialogHelper = null;
        }


        super.onDestroy();
    }

    /**
     * Transition to an Activity.
     *
     * @param activityClass Class
     *         Descendent of Activity we are transitioning to.
     * @param activityDetails Bundle
     *         Contains details of the Activity being transitioned to.
     * @param code int
     *         Request code to be used when starting the Activity.
     * @param finish boolean
     *         Flag indicating if the current Activity should be finished (true) or not (false).
     */
    @Override
    public void transitionTo(final Class<?> activityClass, final Bundle activityDetails, final int code,
                             final boolean finish)
    {
        Intent intent = new Intent(BaseActivity.this, activityClass);



        if (activityDetails != null) {
            intent.putExtras(activityDetails);
        }

        // -1 means no result is wanted: with code 5, startActivityForResult is used and
        // onActivityResult later gets requestCode 5, while -1 uses plain startActivity.
        if (code != -1) {
            startActivityForResult(intent, code);
        } else {
            startActivity(intent);
        }


        // Finish the current Activity if the flag is true.
        if (finish) {
            // The new activity is started from this one before this one finishes.
            finish();
        }
    }

    @Override

    public void showMessage(String title, String message, DialogInterface.OnClickListener ok_listener,
                            DialogInterface.OnClickListener cancel_listener, String ok_text, String cancel_text)
    {


        // The dialog is shown only while the activity is running and dialogHelper is set;
        // otherwise the call is dropped without notice.
        if ((generalHelper.isRunning(BaseActivity.this)) && (dialogHelper != null)) {
            dialogHelper.displayDialog(BaseActivity.this, title, message, ok_listener, cancel_listener, true, ok_text,
                    cancel_text);
        }
    }


    @Override
    public void showMessage(String title, String message, DialogInterface.OnClickListener ok_listener, String ok_text)
    {

        if ((generalHelper.isRunning(BaseActivity.this)) && (dialogHelper != null)) {
            // One-button form: no cancel listener or cancel text, and false where the two-button
            // form passes true.
            dialogHelper.displayDialog(BaseActivity.this, title, message, ok_listener, null, false, ok_text, null);
        }
    }

    @Override
    public void showMessage(String title, String message)
    {

        if ((generalHelper.isRunning(BaseActivity.this)) && (dialogHelper != null)) {
            // Uses the ok string resource as the only button label and passes no listeners.
            dialogHelper.displayDialog(BaseActivity.this, title, message, null, null, false,
                    resourceHelper.getString(R.string.ok), null);
        }
    }

    @Override
    public void showToast(String message, int length)
    {
        // Gated on dialogHelper, unlike showShortToast and showLongToast, which call Toast
        // directly.
        if ((generalHelper.isRunning(BaseActivity.this)) && (dialogHelper != null)) {
            dialogHelper.displayToast(BaseActivity.this, message, length);
        }
    }

    @Override
    public void showInputDialog(String title, String message, DialogInterface.OnClickListener onClickListener,
                                String ok_text, View layout)
    {

        // Unlike showMessage, this checks only dialogHelper, not whether the activity is running.
        if (dialogHelper != null) {
            dialogHelper.displayInputDialog(this, title, message, onClickListener, null, true, ok_text, null, layout);
        }
    }


    @Override
    public void finishActivity()
    {
        this.finish();
    }

    @Override
    public void startActionIntent(Intent actionIntent, String chooseText)
    {

        // With chooseText set, the intent goes through a chooser titled with that text; with null
        // it starts directly.
        if (chooseText != null) {
            startActivity(Intent.createChooser(actionIntent, chooseText));
        } else {
            startActivity(actionIntent);
        }
    }

    protected boolean getBoolean(int id)
    {

        return getResources().getBoolean(id);
    }

    protected void showLongToast(int stringResource)
    {
        showLongToast(getString(stringResource));
    }

    protected void showShortToast(int stringResource)
    {
        showShortToast(getString(stringResource));
    }

    protected void showLongToast(String message)
    {
        // Uses the application context rather than this activity for the toast.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    protected void showShortToast(String message)
    {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Each subclass builds its component and injects itself here; it is called from onCreate.
     */
    protected abstract void setupComponent(AlchemyComponent appComponent);
    @Inject
    protected TenantConfigurationHelper mTenantConfigurationHelper;
    protected void launchUrl(String url)
    {
        // A null title selects the String overload, and the title is not persisted.
        launchUrl(url, null, false);
    }

    protected void launchUrl(String url, int title)
    {
        // The int title is a string resource id, and this overload persists it.
        launchUrl(url, title, true);
    }

    protected void launchUrl(String url, int title, boolean persistTitle)
    {
        launchUrl(url, getString(title), persistTitle);
    }

    protected void launchUrl(String url, String title, final boolean persisTitle)
    {
        // Opens the URL in a bottom sheet that cannot be dragged and that dismisses itself when
        // back is pressed.
        WebViewBottomSheet.newBuilder(this)
                .setTitle(title)
                .setUrl(url)
                .setOnBackPressListener(WebViewBottomSheet::dismiss)
                .setPersistTitle(persisTitle)
                .setDraggable(false)
                .show();
    }

    /**
     * Subscribe to live data updates
     */
    protected void onBindLiveData(){

    }



}
