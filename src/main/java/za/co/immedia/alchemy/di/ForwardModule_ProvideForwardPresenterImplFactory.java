/*
 * Builds a ForwardPresenterImpl by resolving four dependencies from their providers and passing
 * them to ForwardModule.provideForwardPresenterImpl: the view, the ResourceHelper, the user
 * account interactor and the forward interactor. The providers are stored at construction and
 * queried only inside get(). Nothing is resolved until a presenter is asked for, and each call
 * resolves everything again. Arguments reach the module in the order the module method declares
 * them, so the module signature and the get() call must change together.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.ForwardInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.chat.ForwardPresenterImpl;
import za.co.immedia.alchemy.ui.chat.interfaces.ForwardView;
import za.co.immedia.alchemy.utils.ResourceHelper;

/**
 * Builds a new presenter on every get(); the component wraps this factory in DoubleCheck.
 */
public final class ForwardModule_ProvideForwardPresenterImplFactory implements Factory<ForwardPresenterImpl> {
  private final ForwardModule module;

  private final Provider<ForwardView> forwardViewProvider;

  private final Provider<ResourceHelper> resourceHelperProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  private final Provider<ForwardInteractor> forwardInteractorProvider;

  public ForwardModule_ProvideForwardPresenterImplFactory(ForwardModule module, Provider<ForwardView> forwardViewProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<ForwardInteractor> forwardInteractorProvider) {
    this.module = module;
    this.forwardViewProvider = forwardViewProvider;
    this.resourceHelperProvider = resourceHelperProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
    this.forwardInteractorProvider = forwardInteractorProvider;
  }

  @Override
  public ForwardPresenterImpl get() {
    // Providers are called left to right, so the view is resolved first and the forward interactor
    // last. A null result from the module throws before any caller sees it.
    return provideForwardPresenterImpl(module, forwardViewProvider.get(), resourceHelperProvider.get(), userAccountInteractorProvider.get(), forwardInteractorProvider.get());
  }

  /**
   * For javax.inject callers: each provider is converted with Providers.asDaggerProvider, and then
   * the plain constructor is used.
   */
  public static ForwardModule_ProvideForwardPresenterImplFactory create(ForwardModule module, javax.inject.Provider<ForwardView> forwardViewProvider, javax.inject.Provider<ResourceHelper> resourceHelperProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider, javax.inject.Provider<ForwardInteractor> forwardInteractorProvider) {
    return new ForwardModule_ProvideForwardPresenterImplFactory(module, Providers.asDaggerProvider(forwardViewProvider), Providers.asDaggerProvider(resourceHelperProvider), Providers.asDaggerProvider(userAccountInteractorProvider), Providers.asDaggerProvider(forwardInteractorProvider));
  }

  /**
   * Takes Dagger providers as they are, with no wrapping.
   */
  public static ForwardModule_ProvideForwardPresenterImplFactory create(ForwardModule module, Provider<ForwardView> forwardViewProvider, Provider<ResourceHelper> resourceHelperProvider, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<ForwardInteractor> forwardInteractorProvider) {
    return new ForwardModule_ProvideForwardPresenterImplFactory(module, forwardViewProvider, resourceHelperProvider, userAccountInteractorProvider, forwardInteractorProvider);
  }

  /**
   * Static entry that skips the stored providers, for callers that already hold the four
   * instances. It applies the same not-null check as get().
   */
  public static ForwardPresenterImpl provideForwardPresenterImpl(ForwardModule instance, ForwardView forwardView, ResourceHelper resourceHelper, UserAccountInteractor userAccountInteractor, ForwardInteractor forwardInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideForwardPresenterImpl(forwardView, resourceHelper, userAccountInteractor, forwardInteractor));
  }
}
