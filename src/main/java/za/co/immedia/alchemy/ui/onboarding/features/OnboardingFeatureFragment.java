/*
 * Shows one page of the tour from its arguments. newInstance stores the title, description, gif
 * name and login flag in the fragment's argument bundle, so they survive the fragment being
 * recreated, and onCreateView binds only the title and description to the layout. The host context
 * is kept as the listener between onAttach and onDetach, but only if it implements
 * OnFragmentInteractionListener. Each time the page resumes, the host is given the page's gif name
 * and login flag, so the host, not this page, acts on the gif.
 */
package za.co.immedia.alchemy.ui.onboarding.features;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import za.co.immedia.alchemy.databinding.FragmentOnboardingFeatureBinding;

/**
 * One page of the feature tour: a title and a description.
 */
public class OnboardingFeatureFragment extends Fragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_DESCRIPTION = "description";
    private static final String ARG_GIF = "gif";
    private static final String ARG_IS_LOGIN = "isLogin";

    /**
     * Stays null when the host does not implement the interface, and is cleared in onDetach, so
     * onResume then notifies nobody.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The values go into arguments rather than fields so that a fragment rebuilt by the system
     * still finds them through requireArguments.
     */
    public static OnboardingFeatureFragment newInstance(String title, String description, String gif,
                                                        boolean isLogin) {
        OnboardingFeatureFragment fragment = new OnboardingFeatureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_DESCRIPTION, description);
        args.putString(ARG_GIF, gif);
        args.putBoolean(ARG_IS_LOGIN, isLogin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentOnboardingFeatureBinding binding = FragmentOnboardingFeatureBinding.inflate(inflater, container, false);
        binding.titleTextView.setText(requireArguments().getString(ARG_TITLE));
        binding.descriptionTextView.setText(requireArguments().getString(ARG_DESCRIPTION));
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is accepted and simply never hears about
        // visibility.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onResume() {
        // This runs on every resume, not just the first, so the host hears again each time the
        // user comes back to this page.
        super.onResume();
        if (mListener != null) {
            mListener.onFragmentVisible(requireArguments().getString(ARG_GIF), requireArguments().getBoolean(ARG_IS_LOGIN));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentVisible(String gif, boolean isLogin);
    }
}
