/*
 * Builds the pin screen from one of five factories. Each factory stores the phone number, the
 * onboarding flag and the selected tab in the fragment arguments, and they differ only in the
 * extras they add. Dagger injects the presenter in onCreate, the view then wires the confirm and
 * resend buttons to it, and confirm() picks the presenter call from the delete and update-profile
 * flags. The presenter reports back through the OtpView methods, which set the input error, drive
 * the progress dialog, call the host activity listener or start the home screen. Request
 * subscriptions come from the host activity through that listener.
 */
package za.co.immedia.alchemy.ui.register;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.FragmentOtpBinding;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.OtpModule;
import za.co.immedia.alchemy.di.interfaces.DaggerOtpComponent;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.ui.register.interfaces.OtpPresenter;
import za.co.immedia.alchemy.ui.register.interfaces.OtpView;
import za.co.immedia.alchemy.utils.ProgressDialog;
import za.co.immedia.helperkit.helper.AppHelper;
import za.co.immedia.helperkit.model.CosmosUser;

/**
 * Takes the one-time pin sent to a number. It signs in, confirms a changed number (update
 * profile) or, in delete mode, sends the pin itself and deletes the account once it matches.
 */
public class OtpFragment extends BaseFragment implements OtpView {

    private static final String ARG_PHONE = "za.co.immedia.alchemy.ui.register.OtpFragment.arg.PHONE";
    private static final String ARG_COSMOS_USER = "za.co.immedia.alchemy.ui.register.OtpFragment.arg.COSMOS_USER";
    private static final String ARG_USERNAME = "za.co.immedia.alchemy.ui.register.OtpFragment.arg.USERNAME";
    private static final String ARG_PASSWORD = "za.co.immedia.alchemy.ui.register.OtpFragment.arg.PASSWORD";
    private static final String ARG_TOKEN = "za.co.immedia.alchemy.ui.register.OtpFragment.arg.TOKEN";
    /**
     * Unlike the keys above, this key and ARG_ONBOARDING use shared intent-argument strings.
     * RegisterFragment uses the same onboarding string and puts it into the intent it sends to
     * OtpActivity.
     */
    private static final String ARG_UPDATE_PROFILE = "za.co.immedia.alchemy.intent.argument.update.profile";
    private static final String ARG_DELETE = "za.co.immedia.alchemy.ui.register.OtpFragment.arg.DELETE";
    private static final String ARG_ONBOARDING = "za.co.immedia.alchemy.intent.argument.launched.from.onboarding";
    /**
     * Login provider sent with every confirmation unless the arguments carry one. Only the delete
     * factory stores one, so the other modes always send this value, and a null provider passed to
     * that factory also falls back to it.
     */
    private static final String PHONE_LOGIN_PROVIDER = "Phone";

    /**
     * Package-visible rather than private so that OtpFragment_MembersInjector, in the same
     * package, can assign it; it stays null until onCreate runs the injection.
     */
    @Inject
    OtpPresenter mOtpPresenter;

    /**
     * Kept from onCreateView because confirm, onError, setOTP and the other view callbacks write
     * to the inflated views later.
     */
    private FragmentOtpBinding binding;
    /**
     * Host activity, set in onAttach and cleared in onDetach; it supplies the subscriptions and
     * receives onOTPVerified.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Created on first use and then reused, so repeated show calls do not stack new dialogs.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Same base arguments as the other factories, plus the user stored with putSerializable.
     */
    public static OtpFragment newInstance(String phoneNumber, CosmosUser cosmosUser, boolean launchedFromOnboarding,
                                          int selectedTabId) {
        Bundle args = arguments(phoneNumber, launchedFromOnboarding, selectedTabId);
        args.putSerializable(ARG_COSMOS_USER, cosmosUser);
        return withArguments(args);
    }

    /**
     * Credentials factory: the tab is fixed at 0, and the token it stores is the one confirm()
     * passes to handleOtpSubmission. The other factories leave the token absent, so getString
     * returns null for them.
     */
    public static OtpFragment newInstance(String phoneNumber, String username, String password,
                                          boolean launchedFromOnboarding, String token) {
        Bundle args = arguments(phoneNumber, launchedFromOnboarding, 0);
        args.putString(ARG_USERNAME, username);
        args.putString(ARG_PASSWORD, password);
        args.putString(ARG_TOKEN, token);
        return withArguments(args);
    }

    public static OtpFragment newInstance(String phoneNumber, boolean launchedFromOnboarding, int selectedTabId) {
        return withArguments(arguments(phoneNumber, launchedFromOnboarding, selectedTabId));
    }

    /**
     * Update-profile factory: with updateProfile true, confirm() calls confirmPhoneOTP instead of
     * taking the sign-in path.
     */
    public static OtpFragment newInstance(String phoneNumber, boolean launchedFromOnboarding, int selectedTabId,
                                          boolean updateProfile) {
        Bundle args = arguments(phoneNumber, launchedFromOnboarding, selectedTabId);
        args.putBoolean(ARG_UPDATE_PROFILE, updateProfile);
        return withArguments(args);
    }

    /**
     * Delete factory: onboarding is always false here and the login provider is stored under
     * LoginActivity's key. With isDelete true, onViewCreated requests a pin at once and confirm()
     * calls confirmOTP.
     */
    public static OtpFragment newInstance(String phoneNumber, int selectedTabId, boolean isDelete, String loginProvider) {
        Bundle args = arguments(phoneNumber, false, selectedTabId);
        args.putBoolean(ARG_DELETE, isDelete);
        args.putString(LoginActivity.LOGIN_PROVIDER, loginProvider);
        return withArguments(args);
    }

    /**
     * Arguments common to every factory; the tab id goes under LoginActivity.SELECTED_TAB, the
     * same key RegisterFragment uses.
     */
    private static Bundle arguments(String phoneNumber, boolean launchedFromOnboarding, int selectedTabId) {
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phoneNumber);
        args.putBoolean(ARG_ONBOARDING, launchedFromOnboarding);
        args.putInt(LoginActivity.SELECTED_TAB, selectedTabId);
        return args;
    }

    /**
     * Values go in arguments rather than constructor parameters because the framework keeps a
     * fragment's arguments and restores them when it recreates the fragment through the
     * no-argument constructor.
     */
    private static OtpFragment withArguments(Bundle args) {
        OtpFragment fragment = new OtpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the listener, since getCompositeSubscription
        // and onConfirmPhoneSuccess call it without a check.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish here, before onViewCreated wires the buttons to mOtpPresenter.
        // OtpModule receives this fragment as the view the presenter reports to, and
        // requireContext works because onAttach has already run.
        DaggerOtpComponent.builder()
                .alchemyComponent(App.getInstance().getComponent())
                .alchemyModule(new AlchemyModule(getActivity()))
                .alchemyGloballabsModule(new AlchemyGloballabsModule(getContext()))
                .otpModule(new OtpModule(this, requireContext()))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOtpBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.tvOtpMessage.setText(getString(R.string.otp_sent_to, phoneNumber()));
        binding.btConfirm.setOnClickListener(v -> confirm());
        // Resend reuses the stored number, so the new pin goes to the same phone the message above
        // names.
        binding.tvResend.setOnClickListener(v -> mOtpPresenter.requestResendPhoneOtp(phoneNumber(), App.getDeviceServiceType()));
        // In delete mode no pin has been sent yet, so the screen shows the progress dialog and
        // asks for a pin as soon as the view exists. getBoolean returns false for a missing key,
        // so the other modes skip this step.
        if (requireArguments().getBoolean(ARG_DELETE)) {
            showProgressDialog();
            mOtpPresenter.requestNewOtp(phoneNumber());
        }
    }

    /**
     * requireArguments throws if the fragment has no arguments; every factory sets them, so only
     * direct construction would reach that case.
     */
    private String phoneNumber() {
        return requireArguments().getString(ARG_PHONE);
    }

    private String loginProvider() {
        String loginProvider = requireArguments().getString(LoginActivity.LOGIN_PROVIDER);
        return loginProvider != null ? loginProvider : PHONE_LOGIN_PROVIDER;
    }

    private void confirm() {
        // Clears the previous error first, so a message from an earlier attempt does not stay on
        // screen once this attempt is sent.
        binding.otpInputLayout.setError(null);
        // Trims surrounding spaces, e.g. " 1234 " is sent as "1234".
        String otp = binding.otpEditText.getText().toString().trim();
        String deviceType = App.getDeviceServiceType();
        // The delete flag wins over the update-profile flag: with both true the call is
        // confirmOTP. With neither set, both lookups return false for the missing keys and the
        // sign-in path runs.
        if (requireArguments().getBoolean(ARG_DELETE)) {
            mOtpPresenter.confirmOTP(phoneNumber(), otp, deviceType, loginProvider());
        } else if (requireArguments().getBoolean(ARG_UPDATE_PROFILE)) {
            mOtpPresenter.confirmPhoneOTP(phoneNumber(), otp, deviceType, loginProvider());
        } else {
            // Sign-in path: passes the onboarding flag as isFirstLaunch, together with the token,
            // which is null unless the credentials factory was used.
            mOtpPresenter.handleOtpSubmission(phoneNumber(), otp, deviceType,
                    requireArguments().getBoolean(ARG_ONBOARDING), requireArguments().getString(ARG_TOKEN),
                    loginProvider());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mOtpPresenter.onResume();
    }

    @Override
    public void onDestroy() {
        // The presenter is told before super.onDestroy runs, while the fragment is still fully set
        // up.
        mOtpPresenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer holds the activity after detaching.
        mListener = null;
    }

    @Override
    public void showProgressDialog() {
        if (mProgressDialog == null) {
            // Built lazily with the fragment's context. Touches outside cannot cancel it, so the
            // user waits until the presenter asks for it to be dismissed.
            mProgressDialog = new ProgressDialog(requireContext());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // The null check covers a dismiss request that arrives before anything was shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void displayDeleteConfirmation() {
        // The positive button deletes the account through the presenter; the negative one only
        // closes the dialog and leaves the user on the pin screen.
        showMessage(getString(R.string.title_delete_account), getString(R.string.delete_account_confirmation),
                (dialog, which) -> mOtpPresenter.deleteAccount(requireContext()),
                (dialog, which) -> dialog.dismiss(), getString(R.string.delete), getString(R.string.cancel));
    }

    @Override
    public void onError(Throwable throwable) {
        // Results can arrive after the fragment has left its activity, when getString and the
        // views can no longer be used, so they are dropped at that point.
        if (!isAdded()) return;
        // A throwable without a message shows the generic retry text under the field rather than a
        // null error.
        String message = throwable.getMessage() != null ? throwable.getMessage() : getString(R.string.something_went_wrong_retry);
        binding.otpInputLayout.setError(message);
    }

    @Override
    public void onConfirmPhoneSuccess() {
        // Hands the confirmed number back to the host activity, which decides what follows.
        mListener.onOTPVerified();
    }

    @Override
    public void setOtpValidationError(String error) {
        binding.otpInputLayout.setError(error);
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // Subscriptions belong to the host activity, so the presenter's requests are tied to the
        // activity rather than to this fragment.
        return mListener.getCompositeSubscription();
    }

    @Override
    public void setLoginType(String loginType) {
        // Saved through AppHelper with the fragment's context; requireContext throws if the
        // fragment is no longer attached.
        AppHelper.getInstance().setLastLoginType(loginType, requireContext());
    }

    @Override
    public void navigateToHomeView() {
        Intent intent = new Intent(requireContext(), HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from home cannot
        // return to the pin or login screens; finishing the current activity covers the host
        // itself.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        requireActivity().finish();
    }

    @Override
    public void setOTP(String otp) {
        binding.otpEditText.setText(otp);
    }

    @Override
    public void clickConfirm() {
        // performClick runs the same listener as a tap, so an auto-filled pin goes through
        // confirm() and its mode checks.
        binding.btConfirm.performClick();
    }

    /**
     * Implemented by the host activity, as onAttach enforces.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        /**
         * The changed phone number was confirmed.
         */
        void onOTPVerified();

        CompositeSubscription getCompositeSubscription();
    }
}
