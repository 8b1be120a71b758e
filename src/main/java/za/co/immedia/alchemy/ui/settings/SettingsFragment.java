/*
 * Hosts the settings screen: on attach it requires the host activity to take title changes, and on
 * create it injects the presenter through a Dagger component. Once its view exists, it sets the
 * title from its arguments and puts ProfileFragment or LoginFragment into its container, chosen by
 * the presenter's isUserSignedIn. The order matters: onViewCreated uses both mListener from
 * onAttach and mSettingsPresenter from onCreate, so both must already be set.
 */
package za.co.immedia.alchemy.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.SettingsModule;
import za.co.immedia.alchemy.di.interfaces.DaggerSettingsComponent;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.login.LoginFragment;
import za.co.immedia.alchemy.ui.settings.interfaces.SettingsPresenter;

/**
 * Shows the profile of the signed-in user, or the sign-in screen when nobody is signed in.
 */
public class SettingsFragment extends BaseFragment {

    private static final String ARG_TITLE = "title";

    @Inject
    SettingsPresenter mSettingsPresenter;

    private OnFragmentInteractionListener mListener;

    /**
     * The title travels in the arguments Bundle, so it survives recreation of the fragment;
     * onViewCreated reads it back with requireArguments.
     */
    public static SettingsFragment newInstance(String title) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at once, naming the host, when the activity cannot take title changes, so
        // mListener is never null after attach.
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
        mListener = (OnFragmentInteractionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerSettingsComponent.builder()
                .alchemyComponent(App.getInstance().getComponent())
                .alchemyModule(new AlchemyModule(getContext()))
                .settingsModule(new SettingsModule())
                .build()
                .inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListener.changeTitle(requireArguments().getString(ARG_TITLE));
        // Only on a fresh start: after recreation the child fragment manager restores the child it
        // had, and replacing it again would throw that child's state away.
        if (savedInstanceState == null) {
            Fragment content = mSettingsPresenter.isUserSignedIn()
                    ? ProfileFragment.newInstance()
                    : LoginFragment.newInstance(false, 0, false);
            getChildFragmentManager().beginTransaction().replace(R.id.settings_container, content).commit();
        }
    }

    public interface OnFragmentInteractionListener {
        void changeTitle(String title);
    }
}
