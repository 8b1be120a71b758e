/*
 * Supplies a CMPresenter from ContentModerationModule.providesCMPresenter, feeding it a CMView, a
 * CMInteractor and a UserAccountInteractor. The module and three providers are fixed at
 * construction, and get() draws one value from each provider on every call and passes them on in
 * that order. The static providesCMPresenter takes the three values directly instead. Either path
 * throws if the module returns null.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMInteractor;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMPresenter;
import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMView;

public final class ContentModerationModule_ProvidesCMPresenterFactory implements Factory<CMPresenter> {
  private final ContentModerationModule module;

  /**
   * The providers are queried on each get(); this factory keeps no instance of its own.
   */
  private final Provider<CMView> cmViewProvider;

  private final Provider<CMInteractor> cmInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public ContentModerationModule_ProvidesCMPresenterFactory(ContentModerationModule module,
      Provider<CMView> cmViewProvider, Provider<CMInteractor> cmInteractorProvider,
      Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.module = module;
    this.cmViewProvider = cmViewProvider;
    this.cmInteractorProvider = cmInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  @Override
  public CMPresenter get() {
    // Arguments are evaluated left to right, so the view provider runs first, then the content
    // moderation interactor, then the user account interactor; a null presenter makes
    // checkNotNullFromProvides throw.
    return Preconditions.checkNotNullFromProvides(module.providesCMPresenter(cmViewProvider.get(), cmInteractorProvider.get(), userAccountInteractorProvider.get()));
  }

  /**
   * Converts each javax.inject.Provider with Providers.asDaggerProvider before construction.
   */
  public static ContentModerationModule_ProvidesCMPresenterFactory create(ContentModerationModule module, javax.inject.Provider<CMView> cmViewProvider, javax.inject.Provider<CMInteractor> cmInteractorProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new ContentModerationModule_ProvidesCMPresenterFactory(module, Providers.asDaggerProvider(cmViewProvider), Providers.asDaggerProvider(cmInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  /**
   * Takes providers already in the stored type and passes them through unchanged.
   */
  public static ContentModerationModule_ProvidesCMPresenterFactory create(ContentModerationModule module, Provider<CMView> cmViewProvider, Provider<CMInteractor> cmInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new ContentModerationModule_ProvidesCMPresenterFactory(module, cmViewProvider, cmInteractorProvider, userAccountInteractorProvider);
  }

  /**
   * Builds the presenter from values the caller supplies, with the same null check as get().
   */
  public static CMPresenter providesCMPresenter(ContentModerationModule instance, CMView cmView, CMInteractor cmInteractor, UserAccountInteractor userAccountInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.providesCMPresenter(cmView, cmInteractor, userAccountInteractor));
  }
}
