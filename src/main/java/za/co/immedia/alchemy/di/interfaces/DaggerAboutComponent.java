/*
 * Wires the dependencies of an AboutActivity. A builder gathers an AboutModule, an AlchemyModule
 * and an AlchemyComponent and checks that all three were given before it creates the component.
 * When inject is called, the component asks the modules' provider methods for each helper and for
 * the presenter, then hands them to the member injectors for BaseActivity and AboutActivity.
 * Nothing is kept between calls, so each injection asks the modules for every value again.
 */
package za.co.immedia.alchemy.di.interfaces;

import dagger.internal.Preconditions;

import za.co.immedia.alchemy.di.AboutModule;
import za.co.immedia.alchemy.di.AboutModule_ProvideAboutPresenterFactory;
import za.co.immedia.alchemy.di.AboutModule_ProvideAboutViewFactory;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideApplicationContextFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideDialogHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideGeneralHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideGsonFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideResourceHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideTenantConfigurationHelperFactory;
import za.co.immedia.alchemy.di.AlchemyModule_ProvideUrlHelperFactory;
import za.co.immedia.alchemy.ui.about.AboutActivity;
import za.co.immedia.alchemy.ui.about.AboutActivity_MembersInjector;
import za.co.immedia.alchemy.ui.about.interfaces.AboutPresenter;
import za.co.immedia.alchemy.ui.base.BaseActivity_MembersInjector;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

public final class DaggerAboutComponent {
  private DaggerAboutComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * All three fields must be set before build; each setter rejects null at once through
   * checkNotNull, so a bad argument fails at the call that passed it.
   */
  public static final class Builder {
    private AboutModule aboutModule;

    private AlchemyModule alchemyModule;

    private AlchemyComponent alchemyComponent;

    private Builder() {
    }

    public Builder aboutModule(AboutModule aboutModule) {
      this.aboutModule = Preconditions.checkNotNull(aboutModule);
      return this;
    }

    public Builder alchemyModule(AlchemyModule alchemyModule) {
      this.alchemyModule = Preconditions.checkNotNull(alchemyModule);
      return this;
    }

    public Builder alchemyComponent(AlchemyComponent alchemyComponent) {
      this.alchemyComponent = Preconditions.checkNotNull(alchemyComponent);
      return this;
    }

    /**
     * The checks run in the order aboutModule, alchemyModule, alchemyComponent, and the first one
     * left unset stops the build before any component object exists.
     */
    public AboutComponent build() {
      Preconditions.checkBuilderRequirement(aboutModule, AboutModule.class);
      Preconditions.checkBuilderRequirement(alchemyModule, AlchemyModule.class);
      Preconditions.checkBuilderRequirement(alchemyComponent, AlchemyComponent.class);
      return new AboutComponentImpl(aboutModule, alchemyModule, alchemyComponent);
    }
  }

  /**
   * Only the two modules are stored, and no helper is cached, so every private method below calls
   * the module's provider each time it runs.
   */
  private static final class AboutComponentImpl implements AboutComponent {
    private final AboutModule aboutModule;

    private final AlchemyModule alchemyModule;

    private final AboutComponentImpl aboutComponentImpl = this;

    private AboutComponentImpl(AboutModule aboutModuleParam, AlchemyModule alchemyModuleParam,
        AlchemyComponent alchemyComponentParam) {
      this.aboutModule = aboutModuleParam;
      this.alchemyModule = alchemyModuleParam;


    }

    /**
     * The UrlHelper is fetched from the module and passed straight into the tenant configuration
     * provider; it is not reused across calls.
     */
    private TenantConfigurationHelper tenantConfigurationHelper() {
      return AlchemyModule_ProvideTenantConfigurationHelperFactory.provideTenantConfigurationHelper(alchemyModule, AlchemyModule_ProvideUrlHelperFactory.provideUrlHelper(alchemyModule));
    }

    private DialogHelper dialogHelper() {
      return AlchemyModule_ProvideDialogHelperFactory.provideDialogHelper(alchemyModule, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
    }

    private ResourceHelper resourceHelper() {
      return AlchemyModule_ProvideResourceHelperFactory.provideResourceHelper(alchemyModule, AlchemyModule_ProvideApplicationContextFactory.provideApplicationContext(alchemyModule));
    }

    /**
     * The view and the presenter both come from the same AboutModule, with the view fetched first
     * and passed in as the presenter's argument.
     */
    private AboutPresenter aboutPresenter() {
      return AboutModule_ProvideAboutPresenterFactory.provideAboutPresenter(aboutModule, AboutModule_ProvideAboutViewFactory.provideAboutView(aboutModule));
    }

    @Override
    public void inject(AboutActivity aboutActivity) {
      injectAboutActivity(aboutActivity);
    }

    /**
     * Fills the five BaseActivity fields first, then the AboutActivity presenter, and returns the
     * same instance it was given. provideGeneralHelper is called twice for one activity, once
     * inside dialogHelper() and once directly for the generalHelper field; the two values are the
     * same object only if the module hands back one shared instance.
     */
    private AboutActivity injectAboutActivity(AboutActivity instance) {
      BaseActivity_MembersInjector.injectMTenantConfigurationHelper(instance, tenantConfigurationHelper());
      BaseActivity_MembersInjector.injectMGson(instance, AlchemyModule_ProvideGsonFactory.provideGson(alchemyModule));
      BaseActivity_MembersInjector.injectDialogHelper(instance, dialogHelper());
      BaseActivity_MembersInjector.injectResourceHelper(instance, resourceHelper());
      BaseActivity_MembersInjector.injectGeneralHelper(instance, AlchemyModule_ProvideGeneralHelperFactory.provideGeneralHelper(alchemyModule));
      AboutActivity_MembersInjector.injectMAboutPresenter(instance, aboutPresenter());
      return instance;
    }
  }
}
