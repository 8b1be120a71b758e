/*
 * Handles phone sign-in inside the host's base_settings_container. In onCreate, Dagger injects a
 * LoginPresenter, with this fragment handed to LoginModule, and the presenter reports back through
 * the LoginView methods. When the view is created, the fragment records the device service type
 * and push token. It then either jumps to profile completion or starts the presenter's login flow.
 * Continue checks the country code and number, then asks the presenter for the number's
 * registration status. The presenter's callbacks then lead to OtpActivity, RegisterFragment,
 * AgreementFragment or HomeActivity. The host supplies the title, the skip layout and the
 * CompositeSubscription.
 */
package za.co.immedia.alchemy.ui.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.FragmentLoginBinding;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.LoginModule;
import za.co.immedia.alchemy.di.interfaces.DaggerLoginComponent;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.login.interfaces.LoginPresenter;
import za.co.immedia.alchemy.ui.login.interfaces.LoginView;
import za.co.immedia.alchemy.ui.onboarding.OnboardingUpdateProfileFragment;
import za.co.immedia.alchemy.ui.register.OtpActivity;
import za.co.immedia.alchemy.ui.register.RegisterFragment;
import za.co.immedia.alchemy.utils.ProgressDialog;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.helper.AppHelper;

/**
 * Phone sign-in: the user enters a number, a pin is texted to it and OtpActivity takes the pin.
 */
public class LoginFragment extends BaseFragment implements LoginView {

    /**
     * Same key string as AgreementFragment uses; it is also put on the OTP intent, so the
     * onboarding flag reads the same on every screen it reaches.
     */
    private static final String ARG_ONBOARDING = "za.co.immedia.alchemy.intent.argument.launched.from.onboarding";
    private static final String ARG_SHOW_COMPLETE_PROFILE = "za.co.immedia.alchemy.extra.SHOW_COMPLETE_PROFILE";
    /**
     * Provider name sent with the status request and the register hand-off whenever phone sign-in
     * is used.
     */
    private static final String PHONE_LOGIN_PROVIDER = "Phone";

    /**
     * The three injected fields stay null until inject runs in onCreate.
     */
    @Inject
    LoginPresenter mLoginPresenter;
    @Inject
    SettingsHelper mSettingsHelper;
    @Inject
    TenantConfigurationHelper mTenantConfigurationHelper;

    private FragmentLoginBinding binding;
    private OnFragmentInteractionListener mListener;
    private ProgressDialog mProgressDialog;
    private boolean mLaunchedFromOnboarding;
    private int selectedTabId;

    /**
     * The onboarding flag and tab id are carried on to every later screen. When
     * showCompleteProfile is true and a user is already signed in, login is skipped.
     */
    public static LoginFragment newInstance(boolean launchedFromOnboarding, int selectedTabId,
                                            boolean showCompleteProfile) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ONBOARDING, launchedFromOnboarding);
        args.putInt(LoginActivity.SELECTED_TAB, selectedTabId);
        args.putBoolean(ARG_SHOW_COMPLETE_PROFILE, showCompleteProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast if the host does not implement the listener, because onCreate calls mListener
        // straight away.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: onViewCreated and every click handler use the injected
        // fields.
        DaggerLoginComponent.builder()
                .alchemyComponent(App.getInstance().getComponent())
                .alchemyModule(new AlchemyModule(getActivity()))
                .alchemyGloballabsModule(new AlchemyGloballabsModule(getContext()))
                .loginModule(new LoginModule(this, requireContext()))
                .build()
                .inject(this);
        mLaunchedFromOnboarding = requireArguments().getBoolean(ARG_ONBOARDING);
        selectedTabId = requireArguments().getInt(LoginActivity.SELECTED_TAB);
        // Safe to use mListener here because onAttach always runs before onCreate and has already
        // set it.
        mListener.changeTitle(getString(R.string.title_login));
        mListener.showSkipLayout(mLaunchedFromOnboarding);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentLoginBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String applicationType = App.getDeviceServiceType();
        // The service type is stored and handed to the presenter before either branch, so both
        // paths have it.
        mSettingsHelper.setMobileServices(applicationType);
        mLoginPresenter.setPushToken(applicationType, getContext());
        // The profile screen is shown only when the argument asks for it and a user is already
        // signed in. Otherwise the normal login flow starts.
        if (requireArguments().getBoolean(ARG_SHOW_COMPLETE_PROFILE) && mUserAccountInteractor.isUserSignedIn()) {
            show(OnboardingUpdateProfileFragment.newInstance(mLaunchedFromOnboarding, selectedTabId));
        } else {
            mLoginPresenter.onLoginInit();
        }
    }

    /**
     * Replaces the shared container without adding a back-stack entry, so the fragment back stack
     * does not bring this fragment back.
     */
    private void show(Fragment fragment) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.base_settings_container, fragment)
                .commit();
    }

    @Override
    public void setupLoginView() {
        // Continue does nothing until the presenter calls this method, because this is the only
        // place its listener is set.
        binding.btContinue.setOnClickListener(v -> attemptLogin());
    }

    private void attemptLogin() {
        // Input is trimmed first, so surrounding spaces do not make validation fail.
        String countryCode = binding.countryCodeEditText.getText().toString().trim();
        String cellphoneNumber = binding.phoneEditText.getText().toString().trim();
        if (validatePhoneNumber(countryCode, cellphoneNumber)) {
            // Only the country code and the national number are real values; the other slots are
            // null on the phone path.
            mLoginPresenter.requestCellphoneNumberRegistrationStatus(countryCode,
                    nationalNumber(cellphoneNumber), App.getDeviceServiceType(), null,
                    PHONE_LOGIN_PROVIDER, null, null, null, null, null);
        }
    }

    /**
     * The number without its trunk prefix and separators: "082 123 4567" gives "821234567".
     */
    private static String nationalNumber(String cellPhoneNumber) {
        // Only the first leading zero is removed: "0082" gives "082".
        return cellPhoneNumber.replaceAll("[^0-9]", "").replaceFirst("^0", "");
    }

    /**
     * countryCode is the dialling code without "+", e.g. "27"; the number is valid with 6 to 12
     * digits after its trunk prefix.
     */
    @Override
    public boolean validatePhoneNumber(String countryCode, String cellPhoneNumber) {
        // An empty or non-numeric country code, or an empty number, gets the general message, not
        // the invalid-number one.
        if (TextUtils.isEmpty(countryCode) || !TextUtils.isDigitsOnly(countryCode) || TextUtils.isEmpty(cellPhoneNumber)) {
            binding.phoneInputLayout.setError(getString(R.string.cell_number_validation_message));
            return false;
        }
        int digits = nationalNumber(cellPhoneNumber).length();
        // The raw input may contain only digits and spaces, so "082-123-4567" fails even though
        // nationalNumber would strip the dashes. "0123 45" gives "12345", which is 5 digits and so
        // fails the minimum of 6.
        boolean isValid = cellPhoneNumber.matches("[0-9 ]+") && digits >= 6 && digits <= 12;
        // A valid number clears any earlier error shown on the field.
        binding.phoneInputLayout.setError(isValid ? null : getString(R.string.label_validation_cellphone_number_invalid));
        return isValid;
    }

    @Override
    public void showProgressDialog() {
        // The dialog is created once and then reused. It cannot be dismissed by touching outside
        // it, so the user cannot interrupt the request.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(requireContext());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // Calling hide before any show does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // Subscriptions go into the host's CompositeSubscription, not one owned by this fragment.
        // This works only while attached, because onDetach clears mListener.
        return mListener.getCompositeSubscription();
    }

    @Override
    public void navigateToOtpView(String phoneNumberWithCountryCode, String username, String password, String token) {
        // Builds on the shared OTP intent and adds the credentials and token.
        Intent intent = otpIntent(phoneNumberWithCountryCode);
        intent.putExtra(OtpActivity.ARG_EXTRA_USERNAME, username);
        intent.putExtra(OtpActivity.ARG_EXTRA_PASSWORD, password);
        intent.putExtra(OtpActivity.ARG_EXTRA_TOKEN, token);
        startActivity(intent);
    }

    @Override
    public void navigateToOtpView(String phoneNumberWithCountryCode) {
        startActivity(otpIntent(phoneNumberWithCountryCode));
    }

    private Intent otpIntent(String phoneNumberWithCountryCode) {
        // Shared by both navigateToOtpView overloads. It carries the number, the onboarding flag
        // and the tab, so OtpActivity can continue the same flow.
        Intent intent = new Intent(getActivity(), OtpActivity.class);
        intent.putExtra(OtpActivity.ARG_EXTRA_CELLPHONE_NUMBER, phoneNumberWithCountryCode);
        intent.putExtra(ARG_ONBOARDING, mLaunchedFromOnboarding);
        intent.putExtra(LoginActivity.SELECTED_TAB, selectedTabId);
        return intent;
    }

    @Override
    public void navigateToRegisterView(String countryCode, String cellPhoneNumber, String username, String password,
                                       String token, String loginProvider, String email, String firstName,
                                       String lastName, String fullName) {
        // Only the country code and number are passed to RegisterFragment, together with the
        // onboarding flag and the tab.
        show(RegisterFragment.newInstance(countryCode, cellPhoneNumber, mLaunchedFromOnboarding, selectedTabId));
    }

    @Override
    public void userExistStatus(String countryCode, String cellPhoneNumber, boolean userExist) {
        // Only a number with no account leads on from here, to registration with the phone
        // provider. For an existing account this method changes nothing.
        if (!userExist) {
            navigateToRegisterView(countryCode, cellPhoneNumber, null, null, null, PHONE_LOGIN_PROVIDER,
                    null, null, null, null);
        }
    }

    @Override
    public void navigateToHomeView() {
        Intent intent = new Intent(getContext(), HomeActivity.class);
        // Clearing the task removes the login screens, so Back from home does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        // getString needs an attached fragment, so errors that arrive after detaching are dropped.
        if (!isAdded()) return;
        // An empty or null exception message is replaced with a general "try again" text.
        showDialog(getString(R.string.error), !TextUtils.isEmpty(throwable.getMessage())
                ? throwable.getMessage() : getString(R.string.something_went_wrong_retry));
    }

    @Override
    public void setLoginType(String loginType) {
        AppHelper.getInstance().setLastLoginType(loginType, getContext());
    }

    @Override
    public void showAlertDialog(String title, CharSequence message) {
        showDialog(title, message.toString());
    }

    @Override
    public void navigateToTermsAndCondition() {
        // Shows the licence screen, which in turn replaces itself with a fresh LoginFragment once
        // accepted.
        show(AgreementFragment.newInstance(mLaunchedFromOnboarding, selectedTabId));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host reference, so the callbacks that use mListener must not run after this
        // point.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void changeTitle(String title);

        void showSkipLayout(boolean show);

        CompositeSubscription getCompositeSubscription();
    }
}
