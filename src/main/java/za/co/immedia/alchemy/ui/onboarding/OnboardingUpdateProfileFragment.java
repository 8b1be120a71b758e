package za.co.immedia.alchemy.ui.onboarding;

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

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.adapters.ProfileAdapter;
import za.co.immedia.alchemy.databinding.FragmentOnboardingUpdateProfileBinding;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfilePresenter;
import za.co.immedia.helperkit.model.ApplicationUser;

/**
 * "Complete your profile", shown instead of the sign-in form to a user who is already signed in.
 * Saving the fields comes with ProfileComponent, which injects the presenter and the adapter once
 * the settings screens build it; until then it shows the stored profile and goes on to home.
 */
public class OnboardingUpdateProfileFragment extends BaseFragment {

    private static final String ARG_ONBOARDING = "za.co.immedia.alchemy.intent.argument.launched.from.onboarding";

    @Inject
    ProfilePresenter mProfilePresenter;
    @Inject
    ProfileAdapter mProfileAdapter;

    private OnFragmentInteractionListener mListener;

    public static OnboardingUpdateProfileFragment newInstance(boolean launchedFromOnboarding, int selectedTabId) {
        OnboardingUpdateProfileFragment fragment = new OnboardingUpdateProfileFragment();
        Bundle args = new Bundle();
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
        mListener.changeTitle(getString(R.string.title_complete_profile));
        FragmentOnboardingUpdateProfileBinding binding = FragmentOnboardingUpdateProfileBinding.inflate(inflater, container, false);
        ApplicationUser user = mUserAccountInteractor.getUser();
        binding.fullNameEditText.setText(user.fullName);
        binding.emailEditText.setText(user.email);
        binding.btContinue.setOnClickListener(v -> {
            Intent intent = new Intent(requireContext(), HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });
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

        CompositeSubscription getCompositeSubscription();
    }
}
