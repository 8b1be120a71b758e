/*
 * Makes a HomePresenter by resolving five dependencies from their providers and calling
 * HomeModule.providesHomePresenter. That method rearranges them into the HomePresenterImpl
 * constructor. The providers are stored at construction and queried only in get(), left to right:
 * user account interactor, home interactor, device interactor, view, settings helper. A failure in
 * an earlier provider leaves the later ones unqueried. A null from the module is rejected by
 * checkNotNullFromProvides.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.HomeInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.home.interfaces.HomePresenter;
import za.co.immedia.alchemy.ui.home.interfaces.HomeView;
import za.co.immedia.alchemy.utils.settings.SettingsHelper;

/**
 * Supplies HomePresenter from HomeModule.providesHomePresenter, given a UserAccountInteractor and a HomeInteractor and a DeviceInteractor and a HomeView and a SettingsHelper.
 */
public final class HomeModule_ProvidesHomePresenterFactory implements Factory<HomePresenter> {
  private final HomeModule module;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  private final Provider<HomeInteractor> homeInteractorProvider;

  private final Provider<DeviceInteractor> deviceInteractorProvider;

  /**
   * Yields the view bound for the home screen. Through the module it becomes the presenter's first
   * constructor argument, though it is fourth here.
   */
  private final Provider<HomeView> homeViewProvider;

  private final Provider<SettingsHelper> settingsHelperProvider;

  public HomeModule_ProvidesHomePresenterFactory(HomeModule module,
      Provider<UserAccountInteractor> userAccountInteractorProvider,
      Provider<HomeInteractor> homeInteractorProvider,
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<HomeView> homeViewProvider,
      Provider<SettingsHelper> settingsHelperProvider) {
    this.module = module;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
    this.homeInteractorProvider = homeInteractorProvider;
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.homeViewProvider = homeViewProvider;
    this.settingsHelperProvider = settingsHelperProvider;
  }

  @Override
  public HomePresenter get() {
    // The argument order here follows the module method, not the presenter constructor. The module
    // does the reordering, so the module signature and this call must change together.
    return Preconditions.checkNotNullFromProvides(module.providesHomePresenter(userAccountInteractorProvider.get(), homeInteractorProvider.get(), deviceInteractorProvider.get(), homeViewProvider.get(), settingsHelperProvider.get()));
  }

  /**
   * For javax.inject callers: all five providers are wrapped with Providers.asDaggerProvider
   * before the plain constructor runs.
   */
  public static HomeModule_ProvidesHomePresenterFactory create(HomeModule module, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider, javax.inject.Provider<HomeInteractor> homeInteractorProvider, javax.inject.Provider<DeviceInteractor> deviceInteractorProvider, javax.inject.Provider<HomeView> homeViewProvider, javax.inject.Provider<SettingsHelper> settingsHelperProvider) {
    return new HomeModule_ProvidesHomePresenterFactory(module, Providers.asDaggerProvider(userAccountInteractorProvider), Providers.asDaggerProvider(homeInteractorProvider), Providers.asDaggerProvider(deviceInteractorProvider), Providers.asDaggerProvider(homeViewProvider), Providers.asDaggerProvider(settingsHelperProvider));
  }

  /**
   * Takes Dagger providers as they are, with no wrapping.
   */
  public static HomeModule_ProvidesHomePresenterFactory create(HomeModule module, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<HomeInteractor> homeInteractorProvider, Provider<DeviceInteractor> deviceInteractorProvider, Provider<HomeView> homeViewProvider, Provider<SettingsHelper> settingsHelperProvider) {
    return new HomeModule_ProvidesHomePresenterFactory(module, userAccountInteractorProvider, homeInteractorProvider, deviceInteractorProvider, homeViewProvider, settingsHelperProvider);
  }

  /**
   * Static entry for callers that already hold all five instances. It applies the same not-null
   * check as get().
   */
  public static HomePresenter providesHomePresenter(HomeModule instance, UserAccountInteractor userAccountInteractor, HomeInteractor homeInteractor, DeviceInteractor deviceInteractor, HomeView homeView, SettingsHelper settingsHelper) {
    return Preconditions.checkNotNullFromProvides(instance.providesHomePresenter(userAccountInteractor, homeInteractor, deviceInteractor, homeView, settingsHelper));
  }
}
