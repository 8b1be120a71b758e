/*
 * Shows an About screen. It inflates the view binding, sets up a toolbar with a back action, fills
 * the version label and wires link icons that open URLs through the inherited launchUrl. Injection
 * happens inside BaseActivity.onCreate through setupComponent, so super.onCreate must stay first:
 * the tenant click handlers read the injected mTenantConfigurationHelper, which is set by then.
 * Tenant links are fetched from that helper when clicked, while the second group of links comes
 * from fixed string resources.
 */
package za.co.immedia.alchemy.ui.about;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import javax.inject.Inject;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.ActivityAboutBinding;
import za.co.immedia.alchemy.di.AboutModule;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.di.interfaces.DaggerAboutComponent;
import za.co.immedia.alchemy.ui.about.interfaces.AboutPresenter;
import za.co.immedia.alchemy.ui.about.interfaces.AboutView;
import za.co.immedia.alchemy.ui.base.BaseActivity;
import za.co.immedia.alchemy.utils.TenantConfig;

public class AboutActivity extends BaseActivity implements AboutView
{
    /**
     * Injected through setupComponent, and AboutActivity_MembersInjector assigns it directly, so
     * it must not be made private.
     */
    @Inject
    AboutPresenter mAboutPresenter;
    /**
     * Holds the inflated layout; it is set in onCreate before any setup method reads it.
     */
    private ActivityAboutBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating before the setup calls lets them reach views through binding; moving them
        // earlier would dereference a null binding.
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar();
        setupTenantViews();
        setupImmediaViews();
    }

    private void setupToolbar() {
        // Set the Toolbar for this Activity and set the Home Button to be shown
        setSupportActionBar(binding.toolbar);
        // Navigation icon clicks go to onBackPressed, so the up arrow acts like the system back
        // button.
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Get the ActionBar and make sure a value isn't null before
        // getting / setting info.

        final ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar may return null, so the title and up arrow are applied only when an
        // action bar exists.
        if (actionBar != null)
        {
            // Set the Title for the ActionBar.
            actionBar.setTitle(R.string.title_about);

            // Add the back action to the ActionBar
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }


    private void setupTenantViews() {

        // The version label's format arguments are a fixed string and a fixed number, so the text
        // changes only when these literals are edited.
        binding.appVersionTextView.setText(getString(R.string.label_version, "4.02.003", 2012281350));

        // With no tenant social links, all three icons are hidden and get no listeners; otherwise
        // each keeps its layout visibility and gets a click handler.
        if (!TenantConfig.getHasSocialMediaAccountLinks()) {
            binding.tenantTwitterImageView.setVisibility(View.GONE);
            binding.tenantInstagramImageView.setVisibility(View.GONE);
            binding.tenantFacebookImageView.setVisibility(View.GONE);
        }else {
            binding.tenantTwitterImageView.setOnClickListener(view -> {
                // The URL is read on each click rather than once, and an empty result makes the
                // click do nothing; the other two icons follow the same pattern.
                final String tenantTwitterUrl = mTenantConfigurationHelper.getTenantTwitterUrl(AboutActivity.this);

                if (!tenantTwitterUrl.isEmpty())
                launchUrl(tenantTwitterUrl);
            });
            binding.tenantInstagramImageView.setOnClickListener(view -> {
                final String tenantInstagramUrl = mTenantConfigurationHelper.getTenantInstagramUrl(AboutActivity.this);

                if (!tenantInstagramUrl.isEmpty())
                    launchUrl(tenantInstagramUrl);
            });
            binding.tenantFacebookImageView.setOnClickListener(view -> {
                final String tenantFacebookUrl = mTenantConfigurationHelper.getTenantFacebookUrl(AboutActivity.this);

                if (!tenantFacebookUrl.isEmpty())
                    launchUrl(tenantFacebookUrl);
            });
        }
    }

    private void setupImmediaViews() {
        // These links come from string resources, do not depend on the tenant flag, and open with
        // no title through launchUrl(String).
        binding.immediaWebsiteTextView.setOnClickListener(view -> launchUrl(getString(R.string.link_immedia_website_full)));
        binding.immediaTwitterImageView.setOnClickListener(view -> launchUrl(getString(R.string.link_twitter_full)));
        binding.immediaInstagramImageView.setOnClickListener(view -> launchUrl(getString(R.string.link_instagram_full)));
        binding.immediaFacebookImageView.setOnClickListener(view -> launchUrl(getString(R.string.link_facebook_full)));
    }

    /**
     * Setup the injector component for the activity to be used
     */
    @Override
    protected void setupComponent(AlchemyComponent appComponent)
    {
        // Builds the about-screen component on top of the app-wide component, passes this activity
        // to both modules, then injects this activity's fields, including those declared in
        // BaseActivity.
        DaggerAboutComponent.builder().alchemyComponent(appComponent).alchemyModule(new AlchemyModule(this)).aboutModule(new AboutModule(this)).build().inject(this);
    }
}
