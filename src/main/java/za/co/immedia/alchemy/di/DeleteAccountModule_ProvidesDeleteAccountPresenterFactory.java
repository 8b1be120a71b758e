/*
 * Supplies a DeleteAccountPresenter from DeleteAccountModule.providesDeleteAccountPresenter, which
 * receives a DeleteAccountView, a DeleteAccountInteractor, a DeviceInteractor and a
 * UserAccountInteractor. The constructor or a create overload stores the module with four
 * providers, and get() reads each provider once per call and forwards the values in that fixed
 * order. The static providesDeleteAccountPresenter accepts the four values directly for callers
 * that already have them. Both routes throw when the module returns null.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.DeleteAccountInteractor;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.settings.interfaces.DeleteAccountPresenter;
import za.co.immedia.alchemy.ui.settings.interfaces.DeleteAccountView;

public final class DeleteAccountModule_ProvidesDeleteAccountPresenterFactory implements Factory<DeleteAccountPresenter> {
  private final DeleteAccountModule module;

  /**
   * Source of the view handed to the presenter; it is consulted anew on every get().
   */
  private final Provider<DeleteAccountView> deleteAccountViewProvider;

  /**
   * Each of these interactor providers is also read on every get(), so this factory never holds an
   * interactor between calls.
   */
  private final Provider<DeleteAccountInteractor> deleteAccountInteractorProvider;

  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public DeleteAccountModule_ProvidesDeleteAccountPresenterFactory(DeleteAccountModule module,
      Provider<DeleteAccountView> deleteAccountViewProvider,
      Provider<DeleteAccountInteractor> deleteAccountInteractorProvider,
      Provider<DeviceInteractor> deviceInteractorProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.module = module;
    this.deleteAccountViewProvider = deleteAccountViewProvider;
    this.deleteAccountInteractorProvider = deleteAccountInteractorProvider;
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  @Override
  public DeleteAccountPresenter get() {
    // Left-to-right evaluation calls the view provider first, then the delete account, device and
    // user account interactor providers; if the module yields null, checkNotNullFromProvides
    // throws instead of returning it.
    return Preconditions.checkNotNullFromProvides(module.providesDeleteAccountPresenter(deleteAccountViewProvider.get(), deleteAccountInteractorProvider.get(), deviceInteractorProvider.get(), userAccountInteractorProvider.get()));
  }

  /**
   * Adapts all four javax.inject.Provider arguments with Providers.asDaggerProvider before
   * construction.
   */
  public static DeleteAccountModule_ProvidesDeleteAccountPresenterFactory create(DeleteAccountModule module, javax.inject.Provider<DeleteAccountView> deleteAccountViewProvider, javax.inject.Provider<DeleteAccountInteractor> deleteAccountInteractorProvider, javax.inject.Provider<DeviceInteractor> deviceInteractorProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new DeleteAccountModule_ProvidesDeleteAccountPresenterFactory(module, Providers.asDaggerProvider(deleteAccountViewProvider), Providers.asDaggerProvider(deleteAccountInteractorProvider), Providers.asDaggerProvider(deviceInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  /**
   * Uses the given providers as they are, since they already match the fields.
   */
  public static DeleteAccountModule_ProvidesDeleteAccountPresenterFactory create(DeleteAccountModule module, Provider<DeleteAccountView> deleteAccountViewProvider, Provider<DeleteAccountInteractor> deleteAccountInteractorProvider, Provider<DeviceInteractor> deviceInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new DeleteAccountModule_ProvidesDeleteAccountPresenterFactory(module, deleteAccountViewProvider, deleteAccountInteractorProvider, deviceInteractorProvider, userAccountInteractorProvider);
  }

  /**
   * Builds the presenter straight from supplied values, with the same null check as get().
   */
  public static DeleteAccountPresenter providesDeleteAccountPresenter(DeleteAccountModule instance, DeleteAccountView deleteAccountView, DeleteAccountInteractor deleteAccountInteractor, DeviceInteractor deviceInteractor, UserAccountInteractor userAccountInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.providesDeleteAccountPresenter(deleteAccountView, deleteAccountInteractor, deviceInteractor, userAccountInteractor));
  }
}
