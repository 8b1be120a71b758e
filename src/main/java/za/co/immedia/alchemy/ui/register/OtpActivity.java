/*
 * Activity that hosts the OTP confirmation step by reusing the login layout and placing an
 * OtpFragment into its settings container. onCreate reads onboarding, tab, phone and
 * tenant-specific extras from the launching intent and picks one of four fragment constructors.
 * Dagger fills mSettingsHelper through setupComponent. When the fragment reports success through
 * onOTPVerified, the activity returns RESULT_OK with an isOtpVerified flag to the activity that
 * started it, then closes.
 */
package za.co.immedia.alchemy.ui.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.ActivityLoginBinding;
import za.co.immedia.alchemy.di.AlchemyGloballabsModule;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.OtpModule;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.di.interfaces.DaggerOtpComponent;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.ui.home.HomeActivity;
import za.co.immedia.alchemy.ui.login.LoginActivity;
import za.co.immedia.alchemy.utils.TenantConfig;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;
import za.co.immedia.helperkit.model.CosmosUser;

public class OtpActivity extends BaseActivity implements OtpFragment.OnFragmentInteractionListener {

    /**
     * These are the extra keys read in onCreate; callers must use these constants when they build
     * the launching intent.
     */
    public static final String ARG_EXTRA_CELLPHONE_NUMBER = "za.co.immedia.alchemy.ui.register.OtpActivity.extra.CELLPHONE_NUMBER";
    public static final String ARG_EXTRA_COSMOS_USER = "za.co.immedia.alchemy.ui.register.OtpActivity.extra.COSMOS_USER";
    public static final String ARG_EXTRA_USERNAME = "za.co.immedia.alchemy.ui.register.OtpActivity.extra.USERNAME";
    public static final String ARG_EXTRA_PASSWORD = "za.co.immedia.alchemy.ui.register.OtpActivity.extra.PASSWORD";
    public static final String ARG_EXTRA_TOKEN = "za.co.immedia.alchemy.ui.register.OtpFragment.extra.TOKEN";

    /**
     * Created in onCreate; setupHeaderView relies on it, so the header setup must come after
     * inflation.
     */
    ActivityLoginBinding binding;
    /**
     * Tab index forwarded to the fragment; it stays 0 when the intent lacks
     * LoginActivity.SELECTED_TAB.
     */
    private int selectedTabId;

    @Inject
    SettingsHelper mSettingsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupHeaderView();

        // The skip option is hidden on this screen.
        binding.skipLayout.getRoot().setVisibility(View.GONE);

        // Stays false when the onboarding extra is absent.
        boolean isOnboarding = false;
        if (getIntent() != null) {
            isOnboarding = getIntent().getBooleanExtra("za.co.immedia.alchemy.intent.argument.launched.from.onboarding", false);
            selectedTabId = getIntent().getIntExtra(LoginActivity.SELECTED_TAB, 0);
        }

        // The presence of the update-profile extra alone picks the else branch, and its boolean
        // value is then passed on; an extra set to false still takes the profile-update path, with
        // false.
        if (!getIntent().hasExtra("za.co.immedia.alchemy.intent.argument.update.profile")) {
            // Cosmos is checked before Global Labs, so a tenant with both enabled gets the
            // CosmosUser variant.
            if (TenantConfig.isCosmosLoginEnabled()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.base_settings_container, OtpFragment.newInstance(
                        getIntent().getStringExtra(ARG_EXTRA_CELLPHONE_NUMBER),
                        (CosmosUser) getIntent().getSerializableExtra(ARG_EXTRA_COSMOS_USER),
                        isOnboarding, selectedTabId)).commit();
            } else if (TenantConfig.isGlobalLabsTenant()) {
                // The Global Labs variant carries username, password and token but no
                // selectedTabId.
                getSupportFragmentManager().beginTransaction().replace(R.id.base_settings_container,
                        OtpFragment.newInstance(
                                getIntent().getStringExtra(ARG_EXTRA_CELLPHONE_NUMBER),
                                getIntent().getStringExtra(ARG_EXTRA_USERNAME),
                                getIntent().getStringExtra(ARG_EXTRA_PASSWORD),
                                isOnboarding,
                                getIntent().getStringExtra(ARG_EXTRA_TOKEN)
                        )
                ).commit();
            } else {
                // Fallback for all other tenants: phone number, onboarding flag and tab only.
                getSupportFragmentManager().beginTransaction().replace(R.id.base_settings_container, OtpFragment.newInstance(getIntent().getStringExtra(ARG_EXTRA_CELLPHONE_NUMBER), isOnboarding, selectedTabId)).commit();
            }
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.base_settings_container,
                    OtpFragment.newInstance(
                            getIntent().getStringExtra(ARG_EXTRA_CELLPHONE_NUMBER),
                            isOnboarding,
                            selectedTabId,
                            getIntent().getBooleanExtra("za.co.immedia.alchemy.intent.argument.update.profile", false)
                    )
            ).commit();
        }

        // The same title goes on all three title views, so whichever header the layout shows reads
        // alike.
        binding.loginTitle.setText(R.string.title_confirm_identity);
        binding.tvCosmosTitle.setText(R.string.title_confirm_identity);
        binding.tvTitle.setText(R.string.title_confirm_identity);

        binding.skipLayout.skipTextView.setOnClickListener(v -> {
                    Intent homeIntent = new Intent(getBaseContext(), HomeActivity.class);
                    // NEW_TASK together with CLEAR_TASK discards the current task, so Back from
                    // HomeActivity cannot return here.
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(homeIntent);
                }
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes the screen without setting a result; super still runs and supplies
        // the return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupComponent(AlchemyComponent appComponent) {
        // Builds the OTP component on top of the app component, with the three modules tied to
        // this activity, then injects this instance.
        DaggerOtpComponent.builder()
                .alchemyComponent(appComponent)
                .alchemyModule(new AlchemyModule(this))
                .alchemyGloballabsModule(new AlchemyGloballabsModule(this))
                .otpModule(new OtpModule(this))
                .build()
                .inject(this);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onOTPVerified() {
        // The starting activity reads this result intent; the key is a literal, so callers must
        // match it exactly.
        Intent intent = new Intent();
        intent.putExtra("isOtpVerified", true);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        // Creates a new CompositeSubscription on each call; the activity keeps no reference to it.
        return new CompositeSubscription();
    }

    /**
     * Hides both header variants and colours the Cosmos title; call it only after binding has been
     * set.
     */
    private void setupHeaderView() {
        binding.headerLayout.setVisibility(View.GONE);
        binding.clCosmosHeader.setVisibility(View.GONE);
        binding.tvCosmosTitle.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }
}
