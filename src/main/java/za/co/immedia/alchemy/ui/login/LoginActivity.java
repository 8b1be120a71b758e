/*
 * Hosts the login screens in one container: on a fresh create it reads intent extras and puts
 * exactly one of four fragments into base_settings_container, either the Cosmos register, Cosmos
 * single sign-in or Cosmos login fragment, or the plain login fragment. The fragments call back
 * through the listener methods here to set the title text, show or hide the skip bar, or get a
 * subscription holder. setupComponent builds a login component that injects mSettingsHelper. The
 * skip bar sends the user to HomeActivity in a cleared task.
 */
package za.co.immedia.alchemy.ui.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Objects;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.cosmos.ui.CosmosForgetPasswordFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosLoginFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosRegisterFragment;
import za.co.immedia.alchemy.cosmos.ui.CosmosSingleSignInFragment;
import za.co.immedia.alchemy.databinding.ActivityLoginBinding;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.LoginModule;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.di.interfaces.DaggerLoginComponent;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.onboarding.OnboardingUpdateProfileFragment;
import za.co.immedia.alchemy.ui.register.RegisterFragment;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

public class LoginActivity extends BaseActivity implements
        LoginFragment.OnFragmentInteractionListener,
        CosmosLoginFragment.OnFragmentInteractionListener,
        CosmosSingleSignInFragment.OnFragmentInteractionListener,
        CosmosRegisterFragment.OnFragmentInteractionListener,
        CosmosForgetPasswordFragment.OnFragmentInteractionListener,
        RegisterFragment.OnFragmentInteractionListener,
        AgreementFragment.OnFragmentInteractionListener,
        OnboardingUpdateProfileFragment.OnFragmentInteractionListener {


    /**
     * Extra key that shows the single sign-in fragment when it is true on the Cosmos flow and
     * IS_REGISTER_INTENT is not set.
     */
    public static String IS_SINGLE_LOGIN = "IS_SINGLE_LOGIN";

    public static String LOGIN_PROVIDER = "login_provider";
    /**
     * Extra key checked first on the Cosmos flow; when it is true, the Cosmos register fragment is
     * shown.
     */
    public static String IS_REGISTER_INTENT = "IS_REGISTER_INTENT";
    /**
     * Extra key that selects the Cosmos flow even when TenantConfig does not enable Cosmos login.
     */
    public static String IS_COSMOS_LOGIN = "IS_COSMOS_LOGIN";
    /**
     * Extra key for an int tab id that is passed on to whichever fragment gets created.
     */
    public static String SELECTED_TAB = "selected_tab";
    /**
     * Holds the SELECTED_TAB extra and stays 0 when there is no intent or the extra is absent.
     */
    private int selectedTabId;
    @Inject
    SettingsHelper mSettingsHelper;
    private ActivityLoginBinding binding = null;
    /**
     * Only the plain LoginFragment receives this flag; the Cosmos factories are not given it.
     */
    private boolean shouldShowCompleteProfile = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before setupHeaderView, the skip-bar calls and the click listener
        // below, because they all dereference it.
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupHeaderView();
        // Both chevrons of the skip bar are hidden here; the skip text still gets its click
        // listener further down.
        binding.skipLayout.chevronLeft.setVisibility(View.GONE);
        binding.skipLayout.chevronRight.setVisibility(View.GONE);

        boolean launchedFromOnboarding = false;

        if (getIntent() != null) {
            selectedTabId = getIntent().getIntExtra(SELECTED_TAB, 0);
            // Defaults to false and is passed into every fragment factory below.
            launchedFromOnboarding = getIntent().getBooleanExtra("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", false);

            if (getIntent().hasExtra("za.co.immedia.alchemy.extra.SHOW_COMPLETE_PROFILE"))
                shouldShowCompleteProfile = getIntent().getBooleanExtra("za.co.immedia.alchemy.extra.SHOW_COMPLETE_PROFILE", false);
        }

        // The Cosmos flag or IS_COSMOS_LOGIN decides the flow first. IS_REGISTER_INTENT and
        // IS_SINGLE_LOGIN are honoured only on the Cosmos flow. replace() leaves exactly one fragment
        // in the container, and this runs only on a fresh create; on recreation the restored
        // fragment is kept.
        if (savedInstanceState != null) {
            // The fragment manager has already restored the shown fragment.
        } else if (TenantConfig.isCosmosLoginEnabled() || getIntent().getBooleanExtra(IS_COSMOS_LOGIN, false)) {
            if (getIntent() != null && getIntent().getBooleanExtra(IS_REGISTER_INTENT, false)) {
                // requireNonNull throws a NullPointerException at once if the factory returns
                // null, instead of handing null to the transaction.
                getSupportFragmentManager().beginTransaction().replace(R.id.base_settings_container, Objects.requireNonNull(CosmosRegisterFragment.Companion.newInstance(launchedFromOnboarding, selectedTabId))).commit();

            } else if (getIntent().getBooleanExtra(IS_SINGLE_LOGIN, false)) {
                getSupportFragmentManager().beginTransaction().replace(R.id.base_settings_container, CosmosSingleSignInFragment.Companion.newInstance(launchedFromOnboarding, selectedTabId)).commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.base_settings_container, Objects.requireNonNull(CosmosLoginFragment.Companion.newInstance(launchedFromOnboarding, selectedTabId))).commit();
            }
        } else {
            // Example: with Cosmos off and extras SELECTED_TAB=2 and SHOW_COMPLETE_PROFILE=true,
            // this calls LoginFragment.newInstance(false, 2, true).
            getSupportFragmentManager().beginTransaction().replace(R.id.base_settings_container, LoginFragment.newInstance(launchedFromOnboarding, selectedTabId, shouldShowCompleteProfile)).commit();
        }


        binding.skipLayout.skipTextView.setOnClickListener(view -> {
            Intent intent = new Intent(getBaseContext(), HomeActivity.class);
            // NEW_TASK together with CLEAR_TASK removes this activity and everything below it in
            // the task, so Back from home does not return to login.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow in the toolbar closes the screen, but super still runs afterwards, so the
        // return value is whatever the base class gives.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupComponent(AlchemyComponent appComponent) {
        // Builds a login component on top of the app component, with modules bound to this
        // activity, and injects this activity; mSettingsHelper stays null until this runs.
        DaggerLoginComponent.builder()
                .alchemyComponent(appComponent)
                .alchemyModule(new AlchemyModule(this))
                .alchemyGloballabsModule(new AlchemyGloballabsModule(this))
                .loginModule(new LoginModule())
                .build().inject(this);
    }

    @Override

    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void changeTitle(String title) {

        // A null title is ignored and the old text stays; otherwise all three title views get the
        // same text, whichever header is visible.
        if (binding != null && title != null) {
            binding.loginTitle.setText(title);
            binding.tvCosmosTitle.setText(title);
            binding.tvTitle.setText(title);
        }

    }

    @Override
    public void showSkipLayout(boolean show) {
        // Unlike changeTitle, this does not check binding for null, so callers must arrive after
        // onCreate has inflated it.
        binding.skipLayout.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // Each call returns a new, empty instance, so subscriptions added to one are not held or
        // cleared by this activity.
        return new CompositeSubscription();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the header views and colours the Cosmos title
     */
    private void setupHeaderView() {
        binding.headerLayout.setVisibility(View.GONE);
        binding.clCosmosHeader.setVisibility(View.GONE);
        binding.tvCosmosTitle.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }


}
