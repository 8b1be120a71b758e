/*
 * Base class for the app's fragments. In onCreate it builds a Dagger component over an
 * AlchemyModule and fills six protected helper fields, and once a view exists it calls the
 * onBindLiveData hook so subclasses can bind observers. The remaining methods wrap service,
 * broadcast, permission, resource, toast, dialog and web-sheet calls and route them through the
 * host activity. Most fall back to the application context, or do nothing, when the fragment is
 * detached. getBaseActivity and requestPermission instead require the host to be a BaseActivity
 * and throw otherwise.
 */
package za.co.immedia.alchemy.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.BoolRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import javax.inject.Inject;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.interfaces.DaggerAlchemyComponent;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.interfaces.ActivityFragmentListener;
import za.co.immedia.alchemy.ui.base.interfaces.BaseFragmentView;
import za.co.immedia.alchemy.ui.bottomsheets.WebViewBottomSheet;
import za.co.immedia.alchemy.ui.components.CustomDialog;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.FileLog;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.permissions.OnPermissionRequestListener;

public abstract class BaseFragment extends Fragment implements ActivityFragmentListener, BaseFragmentView {

  @Inject
  protected ResourceHelper mResourceHelper;

  @Inject
  protected TenantConfigurationHelper tenantConfigurationHelperEulaUrl;

  @Inject
  protected ImageLoader imageLoader;

  @Inject
  protected UserAccountInteractor mUserAccountInteractor;

  @Inject
  protected Gson gson;

  @Inject
  protected DialogHelper dialogHelper;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fields are set only here, so they are still null in anything that runs before this line,
    // such as onAttach. Each call builds a new component, so a scoped binding gets a separate
    // instance per fragment rather than one shared across fragments.
    DaggerAlchemyComponent.builder().alchemyModule(new AlchemyModule(getContext())).build().inject(this);

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Called after super so the view is in place. It runs on every view creation, including when a
    // fragment returns from the back stack with a new view, so subclasses must not rely on it
    // running once.
    onBindLiveData();
  }

  @Override
  public void onBackPressed() {
    // Default implementation.
  }

  /**
   * A detached fragment also reaches the throw, because a null activity fails the instanceof test.
   */
  public final BaseActivity getBaseActivity() {
    Activity activity = getActivity();
    if (activity instanceof BaseActivity) {
      return (BaseActivity) activity;
    }
    throw new RuntimeException("Fragment activity is not an instance of BaseActivity.");
  }

  protected final void stopService(Intent intent) {
    // Goes through getApplicationContext, which falls back to App.getAppContext(), so a service
    // can still be stopped after the fragment has been detached.
    getApplicationContext().stopService(intent);
  }

  public final void sendBroadcast(Intent intent) {
    Activity activity = getActivity();
    // Broadcasts sent while detached are dropped silently and the caller is not told.
    if (activity == null) {
      return;
    }
    activity.sendBroadcast(intent);
  }

  protected final void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    Context context = getApplicationContext();
    // If any argument or the context is null, nothing is registered and nothing is thrown.
    if (context != null && receiver != null && filter != null) {
      // From API 33 the flag argument is available. Apps targeting later releases throw
      // SecurityException if no export flag is given. NOT_EXPORTED accepts broadcasts only from
      // this app.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
      } else {
        context.registerReceiver(receiver, filter);
      }
    }
  }

  protected final void unregisterReceiver(BroadcastReceiver receiver) {
    Context context = getApplicationContext();
    // Registration above uses the application context, so unregistering must go through the same
    // context to match. Android throws IllegalArgumentException for a receiver that is not
    // registered, and that exception is not caught here.
    if (context != null && receiver != null) {
      context.unregisterReceiver(receiver);
    }
  }

  protected boolean bindService(Intent intent,
      ServiceConnection serviceConnection, int flags) {
    // Binding goes through the activity, not the application context, so the connection belongs to
    // that activity and returns false when detached.
    Activity activity = getActivity();
    if (activity == null) {
      return false;
    }
    return activity.bindService(intent, serviceConnection, flags);
  }

  protected void unbindService(ServiceConnection serviceConnection) {
    Activity activity = getActivity();
    // When detached this skips the unbind silently.
    if (activity != null) {
      activity.unbindService(serviceConnection);
    }
  }

  protected void startService(Intent intent) {
    Activity activity = getActivity();
    if (activity != null) {
      // Android 8 and later throw IllegalStateException when a background app starts a service.
      // That case is logged, the service is not started, and the caller is not told.
      try {
        activity.startService(intent);
      } catch (IllegalStateException e) {
        e.printStackTrace();
        FileLog.e("Cannot start service in BaseFragment. App is in background.");
      }
    }
  }

  protected void requestPermission(String permission, OnPermissionRequestListener listener) {
    Activity activity = getActivity();
    if (activity instanceof BaseActivity) {
      ((BaseActivity) activity).requestPermission(permission, listener);
    } else {
      throw new RuntimeException("Call this on fragment whose activity extends BaseActivity");
    }
  }

  protected boolean getBoolean(@BoolRes int resId) {
    return getResources().getBoolean(resId);
  }

  protected Drawable getDrawable(@DrawableRes int drawableRes) {
    // Prefers the activity so theme-dependent drawables resolve against the activity theme. When
    // detached it uses the application context and its theme.
    Context context = getActivity();
    if (context == null) {
      context = getApplicationContext();
    }
    return ContextCompat.getDrawable(context, drawableRes);
  }

  protected int getColor(@ColorRes int resId) {
    Context context = getActivity();
    if (context == null) {
      context = getApplicationContext();
    }
    return ContextCompat.getColor(context, resId);
  }

  /**
   * @return This returns the application context, not the fragment's
   */
  public Context getApplicationContext() {
    Activity activity = getActivity();
    if (activity != null) {
      return activity.getApplicationContext();
    } else {
      // Used only when the fragment has no activity, so the result is never the fragment's own
      // context.
      return App.getAppContext();
    }
  }

  public void showDialog(String title, String message) {
    try {
      // If the dialog cannot be shown and throws IllegalStateException, the exception is logged
      // and no dialog appears.
      CustomDialog.newBuilder(getActivity())
          .setTitle(title)
          .setMessage(message)
          .setPositiveButton(R.string.ok, DialogFragment::dismiss)
          .show();
    } catch (IllegalStateException e) {
      FileLog.e(e);
    }
  }

  protected void showToast(@StringRes int resID) {
    showToast(getString(resID));
  }

  public void showToast(String message) {
    // Uses the application context, so a toast can still be shown while detached.
    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showMessage(String title, String message, DialogInterface.OnClickListener ok_listener,
      DialogInterface.OnClickListener cancel_listener, String positive_text, String negative_text) {
    // The two-button and input variants pass true for this flag, while the single-button variants
    // below pass false.
    dialogHelper.displayDialog(getContext(), title, message, ok_listener, cancel_listener, true, positive_text, negative_text);

  }

  @Override
  public void showMessage(String title, String message, DialogInterface.OnClickListener ok_listener, String positive_text) {
    dialogHelper.displayDialog(getContext(), title, message, ok_listener, null, false, positive_text, null);
  }

  @Override
  public void showMessage(String title, String message) {
    // The button label here is the literal "OK", unlike showDialog, which uses R.string.ok.
    dialogHelper.displayDialog(getContext(), title, message, null, null, false, "OK", null);

  }

  @Override
  public void showInputDialog(String title, String message, DialogInterface.OnClickListener ok_listener, String positive_text, View view) {
    dialogHelper.displayInputDialog(getContext(), title, message, ok_listener, null, true, positive_text, null, view);
  }

  protected void launchUrl(@NonNull String url) {
    // No title and no title persistence. The resource-title overload below passes true instead.
    launchUrl(url, null, false);
  }

  protected void launchUrl(@NonNull String url, @StringRes int title) {
    launchUrl(url, title, true);
  }

  protected void launchUrl(@NonNull String url, @StringRes int title, boolean persistTitle) {
    launchUrl(url, getString(title), persistTitle);
  }

  protected void launchUrl(@NonNull String url, String title, boolean persisTitle) {
    // A host that is not an AppCompatActivity throws ClassCastException here. The sheet cannot be
    // dragged, and back dismisses it.
    WebViewBottomSheet.newBuilder((AppCompatActivity) getActivity())
        .setTitle(title)
        .setUrl(url)
        .setOnBackPressListener(WebViewBottomSheet::dismiss)
        .setPersistTitle(persisTitle)
        .setDraggable(false)
        .show();
  }

  /**
   * Override to bind LiveData observers. It is called from onViewCreated.
   */
  protected void onBindLiveData() {
    // Default implementation.
  }
}
