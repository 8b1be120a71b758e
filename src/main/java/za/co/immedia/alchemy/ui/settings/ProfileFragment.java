/*
 * Builds its own Dagger component in onCreate to get a ProfilePresenter and a ProfileAdapter, then
 * binds the two inputs and the details list in onViewCreated before asking the presenter for the
 * profile. The presenter answers through the ProfileView methods: setProfile fills the inputs and
 * the read-only rows, onProfileUpdated does the same and confirms with a toast, and onError shows
 * a general error toast. The view must be created before those callbacks arrive, since they write
 * into fields set in onViewCreated.
 */
package za.co.immedia.alchemy.ui.settings;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.adapters.ProfileAdapter;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.ProfileModule;
import za.co.immedia.alchemy.di.interfaces.DaggerProfileComponent;
import za.co.immedia.alchemy.models.user.UserResponse;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfilePresenter;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfileView;

/**
 * The signed-in user's profile: name and email address can be changed, the other details are
 * listed.
 */
public class ProfileFragment extends BaseFragment implements ProfileView {

    /**
     * This stays null until the inject call in onCreate.
     */
    @Inject
    ProfilePresenter mProfilePresenter;

    @Inject
    ProfileAdapter mProfileAdapter;

    /**
     * Bound in onViewCreated. setProfile writes into these fields and the save button reads them.
     */
    private EditText fullNameInput;
    private EditText emailInput;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * The host activity must implement OnFragmentInteractionListener, otherwise attaching throws.
     * The listener is only checked here; it is never stored or called.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so getContext() is set for AlchemyModule. ProfileModule receives
        // this fragment as the view the presenter reports to.
        DaggerProfileComponent.builder()
                .alchemyComponent(App.getInstance().getComponent())
                .alchemyModule(new AlchemyModule(getContext()))
                .profileModule(new ProfileModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fullNameInput = view.findViewById(R.id.profile_full_name);
        emailInput = view.findViewById(R.id.profile_email);
        RecyclerView details = view.findViewById(R.id.profile_details);
        details.setLayoutManager(new LinearLayoutManager(getContext()));
        details.setAdapter(mProfileAdapter);
        // Save sends the current text of both inputs exactly as typed. No check is made here.
        view.findViewById(R.id.profile_save).setOnClickListener(v -> mProfilePresenter.updateProfile(
                fullNameInput.getText().toString(), emailInput.getText().toString()));
        // The fetch starts only after the inputs and adapter are bound, because setProfile writes
        // into both.
        mProfilePresenter.fetchProfile();
    }

    /**
     * The inputs are refilled from the response, which overwrites anything typed but not yet
     * saved.
     */
    @Override
    public void setProfile(UserResponse userResponse) {
        fullNameInput.setText(userResponse.fullName);
        emailInput.setText(userResponse.email);
        List<Pair<String, String>> rows = new ArrayList<>();
        // The shown number is phone_prefix, then phoneNumberPrefix, then phoneNumber, joined with
        // no separators. For example, prefix "27" and number "123" give phone_prefix followed by
        // "27123".
        rows.add(new Pair<>(getString(R.string.profile_phone_number),
                getString(R.string.phone_prefix) + userResponse.phoneNumberPrefix + userResponse.phoneNumber));
        rows.add(new Pair<>(getString(R.string.profile_email_verified),
                getString(userResponse.emailVerified ? R.string.yes : R.string.no)));
        // The two counts fill the format string in order. For example, 2 used of 3 allowed are
        // passed as 2 and 3.
        rows.add(new Pair<>(getString(R.string.profile_devices),
                getString(R.string.profile_devices_count, userResponse.numberOfDevices, userResponse.allowedNumberOfDevices)));
        // Replaces the adapter's rows with exactly these three rows each time the profile is set.
        mProfileAdapter.setItems(rows);
    }

    /**
     * The whole screen is redrawn from the server's returned user, not from the values typed.
     */
    @Override
    public void onProfileUpdated(UserResponse userResponse) {
        setProfile(userResponse);
        showToast(R.string.profile_updated);
    }

    /**
     * Fetch and update failures both end here and show the same message.
     */
    @Override
    public void onError(Throwable throwable) {
        showToast(R.string.error_general);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter's onDestroy unsubscribes the profile interactor. It runs after the
        // fragment's own teardown in super.onDestroy.
        mProfilePresenter.onDestroy();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
