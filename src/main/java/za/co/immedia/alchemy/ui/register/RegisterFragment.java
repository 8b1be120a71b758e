/*
 * Shows the number entered for registration as one labelled row and, on Register, passes the
 * country code and number to the presenter. onAttach first checks the host listener; Dagger then
 * supplies the presenter and row adapter in onCreate, and the listener sets the title and later
 * supplies subscriptions. The presenter drives the view back through RegisterView: the progress
 * dialog, an error dialog, or navigation to OtpActivity. That navigation carries the full number
 * plus the onboarding flag and tab from the arguments.
 */
package za.co.immedia.alchemy.ui.register;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.Collections;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.adapters.ProfileAdapter;
import za.co.immedia.alchemy.databinding.FragmentRegisterBinding;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.RegisterModule;
import za.co.immedia.alchemy.di.interfaces.DaggerRegisterComponent;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.ui.register.interfaces.RegisterPresenter;
import za.co.immedia.alchemy.ui.register.interfaces.RegisterView;
import za.co.immedia.alchemy.utils.ProgressDialog;

/**
 * Registration of a number the server does not know yet: it shows the number, and Register asks
 * for the pin that confirms it, which OtpActivity then takes.
 */
public class RegisterFragment extends BaseFragment implements RegisterView {

    private static final String ARG_COUNTRY_CODE = "za.co.immedia.alchemy.ui.register.RegisterFragment.arg.COUNTRY_CODE";
    private static final String ARG_PHONE = "za.co.immedia.alchemy.ui.register.RegisterFragment.arg.PHONE";
    /**
     * Same string as OtpFragment's onboarding key, and also the extra name used in the intent for
     * OtpActivity.
     */
    private static final String ARG_ONBOARDING = "za.co.immedia.alchemy.intent.argument.launched.from.onboarding";

    /**
     * Package-visible so that RegisterFragment_MembersInjector can assign these fields; both are
     * null until onCreate runs.
     */
    @Inject
    RegisterPresenter mRegisterPresenter;
    @Inject
    ProfileAdapter mProfileAdapter;

    private OnFragmentInteractionListener mListener;
    private ProgressDialog mProgressDialog;

    /**
     * countryCode is stored without a plus; the plus is added where the number is shown and again
     * by the presenter.
     */
    public static RegisterFragment newInstance(String countryCode, String cellPhoneNumber,
                                               boolean launchedFromOnboarding, int selectedTabId) {
        RegisterFragment fragment = new RegisterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COUNTRY_CODE, countryCode);
        args.putString(ARG_PHONE, cellPhoneNumber);
        args.putBoolean(ARG_ONBOARDING, launchedFromOnboarding);
        args.putInt(LoginActivity.SELECTED_TAB, selectedTabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerRegisterComponent.builder()
                .alchemyComponent(App.getInstance().getComponent())
                .alchemyModule(new AlchemyModule(getActivity()))
                .registerModule(new RegisterModule(this))
                .build()
                .inject(this);
        // Safe to call here because onAttach, which sets mListener, runs before onCreate.
        mListener.changeTitle(getString(R.string.title_register));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding stays local: the click listener captures the two strings, and nothing else
        // touches the views later.
        FragmentRegisterBinding binding = FragmentRegisterBinding.inflate(inflater, container, false);
        String countryCode = requireArguments().getString(ARG_COUNTRY_CODE);
        String cellPhoneNumber = requireArguments().getString(ARG_PHONE);
        binding.profileRecyclerView.setAdapter(mProfileAdapter);
        // One row pairs the label with the full number, e.g. "27" and "123456789" are shown as
        // "+27123456789".
        mProfileAdapter.setItems(Collections.singletonList(
                Pair.create(getString(R.string.hint_cellphone_number), "+" + countryCode + cellPhoneNumber)));
        // The raw parts go to the presenter, which builds the same plus-prefixed string itself.
        binding.btRegister.setOnClickListener(v -> mRegisterPresenter.register(countryCode, cellPhoneNumber));
        return binding.getRoot();
    }

    @Override
    public void showProgressDialog() {
        // Created once with outside touches unable to cancel it, then reused on later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(requireContext());
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    @Override
    public void hideProgressDialog() {
        // The null check covers a hide request that comes before any show.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        return mListener.getCompositeSubscription();
    }

    @Override
    public void navigateToOtpView(String phoneNumberWithCountryCode) {
        // This activity is not finished, so Back from OtpActivity returns here. The extras carry
        // the plus-prefixed number and the onboarding flag and tab this fragment received.
        Intent intent = new Intent(getActivity(), OtpActivity.class);
        intent.putExtra(OtpActivity.ARG_EXTRA_CELLPHONE_NUMBER, phoneNumberWithCountryCode);
        intent.putExtra(ARG_ONBOARDING, requireArguments().getBoolean(ARG_ONBOARDING));
        intent.putExtra(LoginActivity.SELECTED_TAB, requireArguments().getInt(LoginActivity.SELECTED_TAB));
        startActivity(intent);
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        // Errors arriving after detach are dropped. isEmpty treats both a null and an empty
        // message as missing, so either case shows the generic retry text.
        if (!isAdded()) return;
        showDialog(getString(R.string.error), !TextUtils.isEmpty(throwable.getMessage())
                ? throwable.getMessage() : getString(R.string.something_went_wrong_retry));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Released so the fragment does not keep the activity after detach.
        mListener = null;
    }

    /**
     * Contract for the host activity, enforced in onAttach.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void changeTitle(String title);

        void showSkipLayout(boolean show);

        CompositeSubscription getCompositeSubscription();
    }
}
