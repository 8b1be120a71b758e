/*
 * Hosts the profile screen. It inflates its layout through view binding, gives the action bar a
 * title and an up arrow, and places a SettingsFragment into the frame container on first creation.
 * It also acts as the interaction listener for the settings, profile and login fragments and
 * accepts their callbacks, several of them with empty bodies.
 */
package za.co.immedia.alchemy.ui.settings;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.ActivityProfileBinding;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.ui.login.LoginFragment;

public class ProfileActivity extends BaseActivity implements SettingsFragment.OnFragmentInteractionListener, ProfileFragment.OnFragmentInteractionListener, LoginFragment.OnFragmentInteractionListener {

    @Override
    protected void setupComponent(AlchemyComponent appComponent) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityProfileBinding binding;
        binding = ActivityProfileBinding.inflate(getLayoutInflater());
        // The inflated root must contain frame_container, because the fragment transaction below
        // targets that id.
        setContentView(binding.getRoot());
        
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme gives no action bar, so the title and up
        // arrow are applied only when one exists.
        if (actionBar != null) {
            actionBar.setTitle(R.string.title_my_profile);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }



        // On recreation the fragment manager restores the earlier fragment by itself; running
        // replace again would throw away that restored fragment and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_container, SettingsFragment.newInstance(getResources().getString(R.string.tab_settings))).commit();
        }
    }

    @Override
    public void changeTitle(String title) {

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch(item.getItemId()) {
            case android.R.id.home:
                // The up arrow closes this activity. The event still falls through to super, and
                // super's result is what gets returned.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {return new CompositeSubscription();}

    @Override
    public void showSkipLayout(boolean shouldShow) {

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
