/*
 * Drives the OTP screens by validating codes that are typed in or read from SMS, passing them to
 * the OTP interactor, and turning each callback into progress-dialog, error or navigation calls on
 * the view. A successful login submission stores the returned tokens and fetches the profile. It
 * then copies the profile onto the stored user, navigates home and registers the device for push.
 * OTP requests can go through a reCAPTCHA step first, and captchaAttempt is shared between the
 * request methods and verifyCaptcha to cap retries. onResume starts the SMS listener, which
 * registers a receiver, and onDestroy unregisters that receiver only if the registration flag was
 * set.
 */
package za.co.immedia.alchemy.ui.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.exceptions.InvalidDataException;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.OtpInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.interactors.listeners.CreateDeviceOnFinishedListener;
import za.co.immedia.alchemy.models.devices.DeviceIdResponse;
import za.co.immedia.alchemy.models.reports.GlobalLabsUserResponse;
import za.co.immedia.alchemy.models.user.UserResponse;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.login.listeners.OnCreateGlobaLabsUserlistener;
import za.co.immedia.alchemy.ui.login.listeners.OnRequestOtpFinishedListener;
import za.co.immedia.alchemy.ui.register.interfaces.OtpPresenter;
import za.co.immedia.alchemy.ui.register.interfaces.OtpView;
import za.co.immedia.alchemy.ui.register.listeners.OnSubmitConfirmPhoneOtpListener;
import za.co.immedia.alchemy.ui.register.listeners.OnSubmitOtpFinishedListener;
import za.co.immedia.alchemy.ui.register.listeners.StartSMSListenerListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnDeleteAcccountListener;
import za.co.immedia.alchemy.ui.settings.listeners.OnFetchProfileListener;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.AccessTokenResponse;
import za.co.immedia.helperkit.model.ApplicationUser;
import za.co.immedia.helperkit.utils.Settings;

/**
 * Otp Presenter
 */
public class OtpPresenterImpl implements OtpPresenter {

    private final String TAG = getClass().getSimpleName();

    private final OtpView mOtpView;
    private final OtpInteractor mOtpInteractor;
    private final DeviceInteractor mDeviceInteractor;
    private final UserAccountInteractor mUserAccountInteractor;
    /**
     * Filled in by the members injector. handleOtpSubmission builds its own instance if the field
     * is still null when it needs it, so other code must not assume it is set.
     */
    @Inject
    SettingsHelper mSettingsHelper;
    private final Context context;

    /**
     * Set only after the SMS listener reports success and the receiver is registered. onDestroy
     * checks it because unregistering a receiver that was never registered throws.
     */
    private boolean isReceiverRegistered;
    /**
     * Counts captcha-driven retries within one request chain. Each public request method resets it
     * to 0, and each EXPIRED or MALFORMED error increments it before retrying. Example: a request
     * fails with EXPIRED (0 to 1), the retry fails with EXPIRED (1 to 2), and the third failure of
     * any kind reports the generic error. At most three requests are sent per chain.
     */
    private int captchaAttempt = 0;

    /**
     * The context is kept for the presenter's lifetime and used for strings, settings and receiver
     * registration.
     */
    public OtpPresenterImpl(OtpView otpView, OtpInteractor otpInteractor, DeviceInteractor deviceInteractor,
                            UserAccountInteractor userAccountInteractor, Context context) {
        this.mOtpView = otpView;
        this.mOtpInteractor = otpInteractor;
        this.mDeviceInteractor = deviceInteractor;
        this.mUserAccountInteractor = userAccountInteractor;
        this.context = context;
    }

    @Override
    public void confirmOTP(String registrationPhoneNumber, String otp, String deviceType, String loginProvider) {
        mOtpView.showProgressDialog();
        mOtpInteractor.submitOtp(mOtpView.getCompositeSubscription(), registrationPhoneNumber, otp, loginProvider, new OnSubmitOtpFinishedListener() {
            @Override
            public void onSuccess(AccessTokenResponse accessTokenResponse) {
                mOtpView.dismissProgressDialog();
                mOtpView.displayDeleteConfirmation();
            }

            @Override
            public void onError(Throwable e) {
                mOtpView.dismissProgressDialog();
                mOtpView.onError(e);
            }
        });
    }

    @Override
    public void confirmPhoneOTP(String registrationPhoneNumber, String otp, String deviceType, String loginProvider) {
        // Codes shorter than six characters are rejected locally and no request is sent. Only a
        // minimum length is enforced, so "1234567" passes while "12345" shows the validation
        // error.
        if (!otp.isEmpty() && otp.length() >= 6) {
            mOtpView.showProgressDialog();
            mOtpInteractor.submitPhoneOtp(mOtpView.getCompositeSubscription(), registrationPhoneNumber, otp, loginProvider, new OnSubmitConfirmPhoneOtpListener() {

                @Override
                public void onSuccess(Boolean isConfirmed) {
                    mOtpView.dismissProgressDialog();
                    if (isConfirmed) {
                        mOtpView.onConfirmPhoneSuccess();
                    } else {
                        mOtpView.showMessage(context.getString(R.string.label_phone_number_verification), context.getString(R.string.invalid_otp));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mOtpView.dismissProgressDialog();
                    mOtpView.onError(e);
                }
            });
        }else {
            mOtpView.setOtpValidationError("Please enter a valid token.");
        }

    }


    @Override
    public void deleteAccount(Context context) {
        mOtpView.showProgressDialog();
        mOtpInteractor.deleteAccount(mOtpView.getCompositeSubscription(), new OnDeleteAcccountListener() {

            @Override
            public void onSuccess() {
                mOtpView.dismissProgressDialog();
                // Signs out and clears the last login type before navigating, so the home screen
                // starts without a session.
                mUserAccountInteractor.signOut();
                AppHelper.getInstance().setLastLoginType(null, context);
                // Posts to the main looper after 500 ms. NEW_TASK with CLEAR_TASK replaces the
                // whole back stack, so the user cannot return to the OTP screen. The extra lets
                // the home screen know the account was deleted.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("za.co.immedia.alchemy.extra.DELETE_ACCOUNT", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }, 500L);

            }

            @Override
            public void onError(Throwable e) {
                mOtpView.dismissProgressDialog();
                mOtpView.onError(e);
            }
        });

    }

    @Override
    public void handleOtpSubmission(final String registrationPhoneNumber, String otp,
                                    final String deviceType, final boolean isFirstLaunch, final String tokenKey, String loginProvider) {
        // Same six-character minimum as confirmPhoneOTP. Shorter input sets a field error and
        // sends no request.
        if (!otp.isEmpty() && otp.length() >= 6) {
            mOtpView.showProgressDialog();
            mOtpInteractor.submitOtp(mOtpView.getCompositeSubscription(), registrationPhoneNumber, otp, loginProvider, new OnSubmitOtpFinishedListener() {
                @Override
                public void onSuccess(AccessTokenResponse accessTokenResponse) {

                    // For this tenant type the caller's tokenKey is saved as that tenant's auth
                    // token. A settings helper is created on demand when injection has not
                    // supplied one.
                    if (TenantConfig.isGlobalLabsTenant()) {
                        if (mSettingsHelper == null) {
                            mSettingsHelper = new SettingsHelper(context, new Gson());
                        }
                        mSettingsHelper.setGlobalLabsAuthToken(tokenKey);
                    }

                    // The tokens are stored before the profile fetch because the profile callback
                    // reads this stored user back through getUser and fills in the rest.
                    ApplicationUser mApplicationUser = new ApplicationUser(accessTokenResponse.accessToken, accessTokenResponse.refreshToken, accessTokenResponse.expiresIn);
                    mUserAccountInteractor.updateUser(mApplicationUser);

                    mOtpInteractor.fetchCurrentUser(mOtpView.getCompositeSubscription(), accessTokenResponse.accessToken, null, new OnFetchProfileListener() {
                        @Override
                        public void onError(Throwable throwable) {
                            mOtpView.dismissProgressDialog();
                            mOtpView.onError(throwable);
                        }

                        @Override
                        public void onSuccess(UserResponse user) {
                            // Re-reads the stored user instead of reusing the local object. When
                            // getUser returns null, none of the steps below run.
                            ApplicationUser mApplicationUser = mUserAccountInteractor.getUser();
                            if (mApplicationUser != null) {
                                mApplicationUser.id = user.id;
                                mApplicationUser.email = user.email;
                                mApplicationUser.fullName = user.fullName;
                                mApplicationUser.phoneNumber = user.phoneNumber;
                                mApplicationUser.phoneNumberConfirmed = user.phoneNumberConfirmed;
                                mApplicationUser.emailVerified = user.emailVerified;
                                // The country code is taken from the profile's phone number
                                // prefix.
                                mApplicationUser.countryCode = user.phoneNumberPrefix;
                                mApplicationUser.profileImageUrl = user.profileImageUrl;
                                mApplicationUser.userState = user.userState;
                                mApplicationUser.allowedNumberOfDevices = user.allowedNumberOfDevices;
                                mApplicationUser.isDeviceVerified = user.isDeviceVerified;
                                mApplicationUser.isUserCompliantWithDeviceCountLimits = user.isUserCompliantWithDeviceCountLimits;
                                mApplicationUser.numberOfDevices = user.numberOfDevices;
                                mApplicationUser.trusted = user.trusted;
                                // The login provider comes from the submission arguments, not from
                                // the profile.
                                mApplicationUser.loginProvider = loginProvider;
                                mUserAccountInteractor.updateUser(mApplicationUser);
                                mOtpView.dismissProgressDialog();

                                mOtpView.setLoginType(loginProvider);
                                mOtpView.navigateToHomeView();

                                // Push registration runs after navigation. Its errors are only
                                // logged, so they never affect the login result.
                                registerDeviceForPush(deviceType);
                            }
                        }
                    });
                }

                @Override
                public void onError(Throwable e) {
                    mOtpView.dismissProgressDialog();
                    mOtpView.onError(e);
                }

            });
        } else {
            mOtpView.setOtpValidationError("Please enter a valid token.");
        }
    }

    @Override
    public void requestNewOtp(String phoneNumber) {
        // The device type comes from the app, not from the caller as it does in
        // requestResendPhoneOtp.
        String deviceType = App.getDeviceServiceType();
        if (TenantConfig.getHasCaptchaEnabled()) {
            captchaAttempt = 0;
            verifyCaptcha(phoneNumber, deviceType, true);
        } else {
            requestSendDeleteOtp(phoneNumber, deviceType, "");
        }
    }

    /**
     * tokenKey is the reCAPTCHA token, or an empty string when captcha is disabled.
     */
    private void requestSendDeleteOtp(String phoneNumber, String deviceType, String tokenKey) {
        mOtpInteractor.requestOtp(mOtpView.getCompositeSubscription(), phoneNumber, deviceType, tokenKey, new OnRequestOtpFinishedListener() {

            @Override
            public void onSuccess() {

                mOtpView.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {

                // The attempt count is checked before the message. After two retries, even an
                // EXPIRED or MALFORMED error ends the chain with the generic message. Messages are
                // compared case-insensitively to the server's exact wording.
                if (captchaAttempt >= 2) {
                    mOtpView.dismissProgressDialog();
                    mOtpView.onError(new InvalidDataException(App.getAppContext().getString(R.string.something_went_wrong_retry)));
                } else if (e.getMessage() != null && (e.getMessage().equalsIgnoreCase("EXPIRED") || e.getMessage().equalsIgnoreCase("MALFORMED"))) {
                    captchaAttempt = captchaAttempt + 1;
                    verifyCaptcha(phoneNumber, deviceType, true);
                } else if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("A re-capcha response is required for assesment.")) {
                    mOtpView.dismissProgressDialog();
                    mOtpView.onError(new InvalidDataException(App.getAppContext().getString(R.string.captcha_restriction_app_update)));
                } else {
                    mOtpView.dismissProgressDialog();
                    mOtpView.onError(e);
                }
            }
        });

    }

    @Override
    public void requestCreateGlobalLabsUserRegistration(String msisdn, String userPassword, String phoneNumber, String FullName, String loginProvider) {
        // Only the msisdn, password and phone number are passed to the interactor. Errors go to
        // the OTP field as a validation message rather than to the view's onError.
        mOtpInteractor.submitGlobalLabsUserCreation(mOtpView.getCompositeSubscription(), msisdn, userPassword, phoneNumber, new OnCreateGlobaLabsUserlistener() {
            @Override
            public void onSuccess(GlobalLabsUserResponse globalLabsUserResponse) {
                mOtpView.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                mOtpView.dismissProgressDialog();
                mOtpView.setOtpValidationError(e.getMessage());
            }
        });
    }

    @Override
    public void registerDeviceForPush(String deviceType) {

        // Prefers the token held by the account interactor and falls back to the one in local
        // settings. When both are empty, the method returns without contacting the server.
        String pushToken = mUserAccountInteractor.getPushToken();
        // Fall back to the push token stored in the local settings; give up if there is none.
        if (TextUtils.isEmpty(pushToken) || pushToken == null) {
            pushToken = new SettingsHelper(context, new Gson()).getPushToken();
            if (TextUtils.isEmpty(pushToken)) {
                return;
            }
        }

        mDeviceInteractor.addDevice(pushToken, deviceType, new CreateDeviceOnFinishedListener() {
            @Override
            public void onError(Throwable throwable) {
                Timber.e("onError: %s", throwable.getMessage());
                // If there is an error with the device, ignore it.
            }

            @Override
            public void onSuccess(DeviceIdResponse deviceIdResponse) {
                // The registration id returned by the server is saved so later calls can refer to
                // this device.
                mUserAccountInteractor.updateDeviceRegistrationId(
                        deviceIdResponse.registrationId
                );
            }
        });
    }


    @Override
    public void onResume(){
        Timber.i("onResume");
        // The SMS listener is started again on every resume.
        startSMSListener();
    }


    private void startSMSListener() {
        // The receiver is registered only after the interactor confirms the listener started. If
        // starting fails, the failure is only logged and no receiver is registered.
        mOtpInteractor.startSMSListener(mOtpView.getCompositeSubscription(), new StartSMSListenerListener() {
            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                Timber.e("Could not start sms Listener Error: %s", throwable.getMessage());

            }

            @Override
            public void onSuccess() {
                Timber.i("SMS listener started");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From Android 13 the export flag must be given when registering.
                    // SEND_PERMISSION limits delivery to senders holding the retriever permission.
                    context.registerReceiver(receiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(receiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION), SmsRetriever.SEND_PERMISSION, null);
                }
                isReceiverRegistered = true;
            }
        });
    }

    /**
     * Handles the SMS retriever broadcast. On success it fills in the code and presses confirm for
     * the user, while timeouts and other statuses are only logged.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();

                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                // A missing status leaves -1, which matches neither constant and lands in the
                // default branch.
                int statusCode = -1;

                if (status != null) {
                    statusCode = status.getStatusCode();
                }
                switch (statusCode) {
                    case CommonStatusCodes.SUCCESS:
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        Timber.i("Status success OTP received");

                        mOtpView.setOTP(extractOTP(message));
                        // The confirm click runs 500 ms later on the main thread. It is added to
                        // the view's composite subscription so it is cancelled together with the
                        // view's other work.
                        mOtpView.getCompositeSubscription().add(Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(complete -> {
                            mOtpView.clickConfirm();
                        }));
                        break;
                    case CommonStatusCodes.TIMEOUT:
                        Timber.i("Timed out");

                        break;
                    default:
                        Timber.i("Status is null");
                        break;
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        Timber.i("onDestroy");
        // Any exception while unregistering is printed and swallowed so destruction continues.
        if (context != null && isReceiverRegistered) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private boolean getHasBeenOnboarded() {
        // Reads the flag stored under the composed key and returns false when it was never set.
        return new Settings(App.AppContext).getBoolean(getHasSeenOnboardingKey(), Boolean.FALSE);
    }

    private String getHasSeenOnboardingKey() {
        String appVersionName = "4.02.003";
        // Joins three fixed parts with dots, in the form "a.b.c", so the flag is stored under a
        // key that includes the version string.
        return String.format("%s.%s.%s", "za.co.immedia.fabrik.icorafm", "preferences.has.seen.onboarding", appVersionName);
    }

    private String extractOTP(final String in) {
        // Takes the first run of six consecutive digits. For "code 1234567" it returns "123456",
        // and for a message with no such run it returns an empty string.
        final Pattern pattern = Pattern.compile("(\\d{6})");
        final Matcher matcher = pattern.matcher(in);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }

    @Override
    public void requestResendPhoneOtp(String phoneNumber, String deviceType) {
        // The dialog is shown here and dismissed by whichever callback ends the chain: request
        // success, final error or captcha failure.
        mOtpView.showProgressDialog();
        if (TenantConfig.getHasCaptchaEnabled()) {
            captchaAttempt = 0;
            verifyCaptcha(phoneNumber, deviceType, false);
        } else {
            requestResendOtp(phoneNumber, deviceType, "");
        }

    }


    /**
     * Uses the LOGIN action for both flows. isFromDelete decides whether the token goes to the
     * delete-OTP request or the resend request, and a captcha failure ends the chain without
     * retrying.
     */
    private void verifyCaptcha(String phoneNumber, String deviceType, boolean isFromDelete) {
        App.getInstance().recaptchaTasksClient.executeTask(RecaptchaAction.LOGIN).addOnSuccessListener(token -> {
            Timber.d("reCaptcha Token === %s", token);
            if (isFromDelete) {
                requestSendDeleteOtp(phoneNumber, deviceType, token);
            } else {
                requestResendOtp(phoneNumber, deviceType, token);
            }
        }).addOnFailureListener(e -> {
            Timber.d("reCaptcha Error === %s", e.getMessage());
            mOtpView.dismissProgressDialog();
            mOtpView.onError(e);
        });
    }

    private void requestResendOtp(String phoneNumber, String deviceType, String tokenKey) {
        // Follows the same retry and error rules as requestSendDeleteOtp, but retries through the
        // resend path.
        mOtpInteractor.requestResendOtp(mOtpView.getCompositeSubscription(), phoneNumber, deviceType, tokenKey, new OnRequestOtpFinishedListener() {
            @Override
            public void onSuccess() {
                mOtpView.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                if (captchaAttempt >= 2) {
                    mOtpView.dismissProgressDialog();
                    mOtpView.onError(new InvalidDataException(App.getAppContext().getString(R.string.something_went_wrong_retry)));
                } else if (e.getMessage() != null && (e.getMessage().equalsIgnoreCase("EXPIRED") || e.getMessage().equalsIgnoreCase("MALFORMED"))) {
                    captchaAttempt = captchaAttempt + 1;
                    verifyCaptcha(phoneNumber, deviceType, false);
                } else if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("A re-capcha response is required for assesment.")) {
                    mOtpView.dismissProgressDialog();
                    mOtpView.onError(new InvalidDataException(App.getAppContext().getString(R.string.captcha_restriction_app_update)));
                } else {
                    mOtpView.dismissProgressDialog();
                    mOtpView.onError(e);
                }
            }
        });
    }

}
