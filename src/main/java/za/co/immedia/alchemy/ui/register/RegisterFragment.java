package za.co.immedia.alchemy.ui.register;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.FragmentRegisterBinding;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.login.LoginActivity;

/**
 * Registration of a number the server does not know yet. Its presenter (RegisterComponent) is not
 * written yet: the stand-in server registers a number with its first pin, so sign-in never comes here.
 */
public class RegisterFragment extends BaseFragment {

    private static final String ARG_COUNTRY_CODE = "za.co.immedia.alchemy.ui.register.RegisterFragment.arg.COUNTRY_CODE";
    private static final String ARG_PHONE = "za.co.immedia.alchemy.ui.register.RegisterFragment.arg.PHONE";
    private static final String ARG_ONBOARDING = "za.co.immedia.alchemy.intent.argument.launched.from.onboarding";

    private OnFragmentInteractionListener mListener;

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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListener.changeTitle(getString(R.string.title_register));
        FragmentRegisterBinding binding = FragmentRegisterBinding.inflate(inflater, container, false);
        binding.tvPhoneNumber.setText("+" + requireArguments().getString(ARG_COUNTRY_CODE) + requireArguments().getString(ARG_PHONE));
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void changeTitle(String title);

        void showSkipLayout(boolean show);

        CompositeSubscription getCompositeSubscription();
    }
}
