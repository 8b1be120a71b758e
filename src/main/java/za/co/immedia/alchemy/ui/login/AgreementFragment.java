/*
 * Shows the licence agreement and lets the user accept it. The Accept button stays disabled until
 * the agree box is ticked. Accepting stores KEY_TERMS_ACCEPTED as true and then replaces this
 * screen with LoginFragment in base_settings_container. The onboarding flag and the selected tab
 * stored by newInstance are passed on unchanged. The hosting activity must implement
 * OnFragmentInteractionListener, which sets the screen title.
 */
package za.co.immedia.alchemy.ui.login;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.FragmentAgreementBinding;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.helperkit.utils.Settings;

/**
 * The end-user licence and the age restriction, accepted once before the first sign-in when the
 * tenant has them; then the sign-in form follows.
 */
public class AgreementFragment extends BaseFragment {

    /**
     * Public so other code can read whether the terms were accepted; this class only ever writes
     * true to it.
     */
    public static final String KEY_TERMS_ACCEPTED = "za.co.immedia.alchemy.preferences.terms.accepted";
    /**
     * Same key string as LoginFragment's ARG_ONBOARDING, so the flag keeps its meaning as it
     * passes between the two fragments.
     */
    private static final String ARG_ONBOARDING = "za.co.immedia.alchemy.intent.argument.launched.from.onboarding";

    private OnFragmentInteractionListener mListener;

    /**
     * The arguments stored here are read back only when Accept is pressed, and are then forwarded
     * to LoginFragment.
     */
    public static AgreementFragment newInstance(boolean launchedFromOnboarding, int selectedTabId) {
        AgreementFragment fragment = new AgreementFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ONBOARDING, launchedFromOnboarding);
        args.putInt(LoginActivity.SELECTED_TAB, selectedTabId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast if the host does not implement the listener, because onCreateView calls
        // mListener without a null check.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs each time the view is created, so the title is set again after the view is rebuilt.
        mListener.changeTitle(getString(R.string.title_terms_and_conditions));
        FragmentAgreementBinding binding = FragmentAgreementBinding.inflate(inflater, container, false);
        binding.tvReadEula.setOnClickListener(v -> launchUrl(getString(R.string.tenant_link_eula), R.string.title_terms_and_conditions));
        // The button's enabled state follows the checkbox both ways, so unticking the box disables
        // Accept again.
        binding.cbAgree.setOnCheckedChangeListener((button, checked) -> binding.btAccept.setEnabled(checked));
        binding.btAccept.setEnabled(false);
        binding.btAccept.setOnClickListener(v -> {
            // The preference is saved before the transaction, so acceptance is recorded even
            // before the login screen appears.
            new Settings(requireContext()).setBoolean(KEY_TERMS_ACCEPTED, true);
            // The showCompleteProfile argument is false, so LoginFragment always starts its normal
            // login flow from here.
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.base_settings_container, LoginFragment.newInstance(
                            requireArguments().getBoolean(ARG_ONBOARDING),
                            requireArguments().getInt(LoginActivity.SELECTED_TAB), false))
                    .commit();
        });
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the reference so the fragment no longer points at the detached activity.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void changeTitle(String title);

        CompositeSubscription getCompositeSubscription();
    }
}
