/*
 * A Dagger Factory for AboutPresenter. Each call to get pulls an AboutView from its provider and
 * hands it to AboutModule.provideAboutPresenter. It returns that result after a non-null check.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.about.interfaces.AboutPresenter;
import za.co.immedia.alchemy.ui.about.interfaces.AboutView;

public final class AboutModule_ProvideAboutPresenterFactory implements Factory<AboutPresenter> {
  private final AboutModule module;

  private final Provider<AboutView> aboutViewProvider;

  public AboutModule_ProvideAboutPresenterFactory(AboutModule module,
      Provider<AboutView> aboutViewProvider) {
    this.module = module;
    this.aboutViewProvider = aboutViewProvider;
  }

  @Override
  public AboutPresenter get() {
    return provideAboutPresenter(module, aboutViewProvider.get());
  }

  public static AboutModule_ProvideAboutPresenterFactory create(AboutModule module,
      javax.inject.Provider<AboutView> aboutViewProvider) {
    // This overload wraps a javax.inject.Provider as a Dagger Provider, then builds the same
    // factory as the overload below.
    return new AboutModule_ProvideAboutPresenterFactory(module, Providers.asDaggerProvider(aboutViewProvider));
  }

  public static AboutModule_ProvideAboutPresenterFactory create(AboutModule module,
      Provider<AboutView> aboutViewProvider) {
    return new AboutModule_ProvideAboutPresenterFactory(module, aboutViewProvider);
  }

  public static AboutPresenter provideAboutPresenter(AboutModule instance, AboutView aboutView) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideAboutPresenter(aboutView));
  }
}
