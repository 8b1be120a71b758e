/*
 * Fills the injectable fields of a CompetitionFragment from eight providers: six values go through
 * the base fragment's own injector methods and two, the competitions adapter and the presenter,
 * are assigned directly on the fragment. The providers are captured once at construction, either
 * as given or wrapped from javax providers by the second factory, and are read only inside
 * injectMembers, so every injection asks each provider for a value again.
 */
package za.co.immedia.alchemy.ui.competition;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.adapters.CompetitionsAdapter;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.base.BaseFragment_MembersInjector;
import za.co.immedia.alchemy.ui.competition.interfaces.CompetitionPresenter;
import za.co.immedia.alchemy.utils.DialogHelper;
import za.co.immedia.alchemy.utils.ImageLoader;
import za.co.immedia.alchemy.utils.ResourceHelper;
import za.co.immedia.alchemy.utils.configuration.TenantConfigurationHelper;

@SuppressWarnings("QualifierOrScopeAnnotationOnInjectMethod")
public final class CompetitionFragment_MembersInjector implements MembersInjector<CompetitionFragment> {
  /**
   * One provider per injected field; the first six feed fields declared on the base fragment, the
   * last two feed fields of CompetitionFragment itself.
   */
  private final Provider<ResourceHelper> mResourceHelperProvider;

  private final Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<UserAccountInteractor> mUserAccountInteractorProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<CompetitionsAdapter> mCompetitionsAdapterProvider;

  private final Provider<CompetitionPresenter> mCompetitionPresenterProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until injectMembers runs;
   * the parameter order must match the order used by both create methods.
   */
  public CompetitionFragment_MembersInjector(Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<CompetitionsAdapter> mCompetitionsAdapterProvider,
      Provider<CompetitionPresenter> mCompetitionPresenterProvider) {
    this.mResourceHelperProvider = mResourceHelperProvider;
    this.tenantConfigurationHelperEulaUrlProvider = tenantConfigurationHelperEulaUrlProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.mUserAccountInteractorProvider = mUserAccountInteractorProvider;
    this.gsonProvider = gsonProvider;
    this.dialogHelperProvider = dialogHelperProvider;
    this.mCompetitionsAdapterProvider = mCompetitionsAdapterProvider;
    this.mCompetitionPresenterProvider = mCompetitionPresenterProvider;
  }

  /**
   * Factory taking Dagger's own provider type and passing the arguments straight to the
   * constructor in the same positional order.
   */
  public static MembersInjector<CompetitionFragment> create(
      Provider<ResourceHelper> mResourceHelperProvider,
      Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<UserAccountInteractor> mUserAccountInteractorProvider, Provider<Gson> gsonProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<CompetitionsAdapter> mCompetitionsAdapterProvider,
      Provider<CompetitionPresenter> mCompetitionPresenterProvider) {
    return new CompetitionFragment_MembersInjector(mResourceHelperProvider, tenantConfigurationHelperEulaUrlProvider, imageLoaderProvider, mUserAccountInteractorProvider, gsonProvider, dialogHelperProvider, mCompetitionsAdapterProvider, mCompetitionPresenterProvider);
  }

  /**
   * Overload for javax.inject providers: each one is wrapped with Providers.asDaggerProvider so
   * the rest of the class deals with a single provider type.
   */
  public static MembersInjector<CompetitionFragment> create(
      javax.inject.Provider<ResourceHelper> mResourceHelperProvider,
      javax.inject.Provider<TenantConfigurationHelper> tenantConfigurationHelperEulaUrlProvider,
      javax.inject.Provider<ImageLoader> imageLoaderProvider,
      javax.inject.Provider<UserAccountInteractor> mUserAccountInteractorProvider,
      javax.inject.Provider<Gson> gsonProvider,
      javax.inject.Provider<DialogHelper> dialogHelperProvider,
      javax.inject.Provider<CompetitionsAdapter> mCompetitionsAdapterProvider,
      javax.inject.Provider<CompetitionPresenter> mCompetitionPresenterProvider) {
    return new CompetitionFragment_MembersInjector(Providers.asDaggerProvider(mResourceHelperProvider), Providers.asDaggerProvider(tenantConfigurationHelperEulaUrlProvider), Providers.asDaggerProvider(imageLoaderProvider), Providers.asDaggerProvider(mUserAccountInteractorProvider), Providers.asDaggerProvider(gsonProvider), Providers.asDaggerProvider(dialogHelperProvider), Providers.asDaggerProvider(mCompetitionsAdapterProvider), Providers.asDaggerProvider(mCompetitionPresenterProvider));
  }

  /**
   * Inherited fields are set before the subclass fields, through the base fragment's static
   * injectors so this class needs no access to the base fields; every get() call happens here, at
   * injection time, so an exception from any provider stops injection partway and leaves the later
   * fields unset.
   */
  @Override
  public void injectMembers(CompetitionFragment instance) {
    BaseFragment_MembersInjector.injectMResourceHelper(instance, mResourceHelperProvider.get());
    BaseFragment_MembersInjector.injectTenantConfigurationHelperEulaUrl(instance, tenantConfigurationHelperEulaUrlProvider.get());
    BaseFragment_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    BaseFragment_MembersInjector.injectMUserAccountInteractor(instance, mUserAccountInteractorProvider.get());
    BaseFragment_MembersInjector.injectGson(instance, gsonProvider.get());
    BaseFragment_MembersInjector.injectDialogHelper(instance, dialogHelperProvider.get());
    injectMCompetitionsAdapter(instance, mCompetitionsAdapterProvider.get());
    injectMCompetitionPresenter(instance, mCompetitionPresenterProvider.get());
  }

  /**
   * Assigns the field directly, which requires mCompetitionsAdapter to be visible to this package;
   * making it private on the fragment breaks this line.
   */
  public static void injectMCompetitionsAdapter(CompetitionFragment instance,
      CompetitionsAdapter mCompetitionsAdapter) {
    instance.mCompetitionsAdapter = mCompetitionsAdapter;
  }

  /**
   * Same direct assignment for the presenter field, with the same visibility requirement.
   */
  public static void injectMCompetitionPresenter(CompetitionFragment instance,
      CompetitionPresenter mCompetitionPresenter) {
    instance.mCompetitionPresenter = mCompetitionPresenter;
  }
}
