/*
 * Loads the signed-in user's profile into a name field, an email field and a one-row list showing
 * the phone number. When Continue is tapped it sends the trimmed name and email to the
 * ProfilePresenter. The presenter answers through the ProfileView callbacks: setProfile fills the
 * views, onProfileUpdated opens home in a fresh task, and onError shows a dialog. The host
 * activity must implement OnFragmentInteractionListener, which sets the screen title.
 */
package za.co.immedia.alchemy.ui.onboarding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

import java.util.Arrays;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.adapters.ProfileAdapter;
import za.co.immedia.alchemy.databinding.FragmentOnboardingUpdateProfileBinding;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.ProfileModule;
import za.co.immedia.alchemy.di.interfaces.DaggerProfileComponent;
import za.co.immedia.alchemy.models.user.UserResponse;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfilePresenter;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfileView;

/**
 * "Complete your profile", shown instead of the sign-in form to a user who is already signed in:
 * name and email address are saved, then home opens.
 */
public class OnboardingUpdateProfileFragment extends BaseFragment implements ProfileView {

    /**
     * Same string as the extra OnboardingActivity puts on the tour's intent.
     */
    private static final String ARG_ONBOARDING = "za.co.immedia.alchemy.intent.argument.launched.from.onboarding";

    @Inject
    ProfilePresenter mProfilePresenter;
    @Inject
    ProfileAdapter mProfileAdapter;

    private FragmentOnboardingUpdateProfileBinding binding;
    private OnFragmentInteractionListener mListener;

    /**
     * Both values go into the arguments bundle, which the platform keeps when it recreates the
     * fragment.
     */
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
        // Failing at attach makes a host without the listener crash at once, rather than later
        // when onCreate calls changeTitle.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection needs an attached activity for AlchemyModule. It must finish before
        // onCreateView uses mProfilePresenter and mProfileAdapter.
        DaggerProfileComponent.builder()
                .alchemyComponent(App.getInstance().getComponent())
                .alchemyModule(new AlchemyModule(getActivity()))
                .profileModule(new ProfileModule(this))
                .build()
                .inject(this);
        mListener.changeTitle(getString(R.string.title_complete_profile));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentOnboardingUpdateProfileBinding.inflate(inflater, container, false);
        binding.profileRecyclerView.setAdapter(mProfileAdapter);
        // The fields are read when the button is tapped, not when the view is built, so the user's
        // edits are sent with surrounding spaces trimmed.
        binding.btContinue.setOnClickListener(v -> mProfilePresenter.updateProfile(
                binding.fullNameEditText.getText().toString().trim(),
                binding.emailEditText.getText().toString().trim()));
        // Fetched only after binding is set, because setProfile writes into its views.
        mProfilePresenter.fetchProfile();
        return binding.getRoot();
    }

    @Override
    public void setProfile(UserResponse userResponse) {
        binding.fullNameEditText.setText(userResponse.fullName);
        binding.emailEditText.setText(userResponse.email);
        // The list holds one row: the cellphone hint as label, then phone_prefix,
        // phoneNumberPrefix and phoneNumber joined without separators.
        mProfileAdapter.setItems(Arrays.asList(Pair.create(getString(R.string.hint_cellphone_number),
                getString(R.string.phone_prefix) + userResponse.phoneNumberPrefix + userResponse.phoneNumber)));
    }

    @Override
    public void onProfileUpdated(UserResponse userResponse) {
        Intent intent = new Intent(requireContext(), HomeActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task first, so Back from home cannot return to this
        // screen or the activity that hosted it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onError(Throwable throwable) {
        // A callback can arrive after the fragment is detached, when getString would throw. A
        // Throwable without a message gets the generic retry text.
        if (isAdded()) {
            showDialog(getString(R.string.error), throwable.getMessage() != null ? throwable.getMessage() : getString(R.string.something_went_wrong_retry));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mProfilePresenter.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding the activity after detach.
        mListener = null;
    }

    /**
     * Of these host callbacks, this class calls only changeTitle.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void changeTitle(String title);

        CompositeSubscription getCompositeSubscription();
    }
}
