/*
 * Assembles a ProfilePresenter from four dependencies: the ProfileView, a ProfileInteractor, a
 * DeviceInteractor and a UserAccountInteractor, each drawn from its own provider. It then calls
 * ProfileModule.providesProfilePresenter, which wraps them in a ProfilePresenterImpl. The
 * ProfileInteractor and DeviceInteractor providers each lead to their own factory and, through
 * them, to further CompositeSubscription and NetworkManager lookups. Both get() and the static
 * method end in Dagger's non-null check.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.ProfileInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfilePresenter;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfileView;

public final class ProfileModule_ProvidesProfilePresenterFactory implements Factory<ProfilePresenter> {
  private final ProfileModule module;

  /**
   * Supplies the view the module was constructed with, so every presenter built here talks to that
   * one view.
   */
  private final Provider<ProfileView> viewProvider;

  private final Provider<ProfileInteractor> profileInteractorProvider;

  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public ProfileModule_ProvidesProfilePresenterFactory(ProfileModule module, Provider<ProfileView> viewProvider, Provider<ProfileInteractor> profileInteractorProvider, Provider<DeviceInteractor> deviceInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.profileInteractorProvider = profileInteractorProvider;
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  /**
   * The four providers are resolved left to right, view first, and again on every call. Unscoped
   * interactors therefore come back as new instances for each presenter.
   */
  @Override
  public ProfilePresenter get() {
    return providesProfilePresenter(module, viewProvider.get(), profileInteractorProvider.get(), deviceInteractorProvider.get(), userAccountInteractorProvider.get());
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider. Passing
   * dagger.internal.Provider values selects the more specific overload below.
   */
  public static ProfileModule_ProvidesProfilePresenterFactory create(ProfileModule module, javax.inject.Provider<ProfileView> viewProvider, javax.inject.Provider<ProfileInteractor> profileInteractorProvider, javax.inject.Provider<DeviceInteractor> deviceInteractorProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new ProfileModule_ProvidesProfilePresenterFactory(module, Providers.asDaggerProvider(viewProvider), Providers.asDaggerProvider(profileInteractorProvider), Providers.asDaggerProvider(deviceInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  public static ProfileModule_ProvidesProfilePresenterFactory create(ProfileModule module, Provider<ProfileView> viewProvider, Provider<ProfileInteractor> profileInteractorProvider, Provider<DeviceInteractor> deviceInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new ProfileModule_ProvidesProfilePresenterFactory(module, viewProvider, profileInteractorProvider, deviceInteractorProvider, userAccountInteractorProvider);
  }

  /**
   * Shared body for get() and for direct callers; it throws a NullPointerException if the module
   * returns null.
   */
  public static ProfilePresenter providesProfilePresenter(ProfileModule instance, ProfileView view, ProfileInteractor profileInteractor, DeviceInteractor deviceInteractor, UserAccountInteractor userAccountInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.providesProfilePresenter(view, profileInteractor, deviceInteractor, userAccountInteractor));
  }
}
