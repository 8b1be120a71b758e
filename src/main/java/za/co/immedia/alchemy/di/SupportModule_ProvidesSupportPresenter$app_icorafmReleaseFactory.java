/*
 * Exposes the SupportPresenter binding by resolving a SupportPresenterImpl and passing it to
 * SupportModule's presenter method. This factory builds no presenter itself and stores nothing.
 * Which instance callers receive therefore follows from the impl provider and the module method.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.ui.support.interfaces.SupportPresenter;
import za.co.immedia.alchemy.ui.support.listeners.SupportPresenterImpl;

public final class SupportModule_ProvidesSupportPresenter$app_icorafmReleaseFactory implements Factory<SupportPresenter> {
  private final SupportModule module;

  private final Provider<SupportPresenterImpl> supportPresenterProvider;

  public SupportModule_ProvidesSupportPresenter$app_icorafmReleaseFactory(SupportModule module,
      Provider<SupportPresenterImpl> supportPresenterProvider) {
    this.module = module;
    this.supportPresenterProvider = supportPresenterProvider;
  }

  @Override
  public SupportPresenter get() {
    // One impl is resolved per get(), and the module method then receives it as its only argument.
    return providesSupportPresenter$app_icorafmRelease(module, supportPresenterProvider.get());
  }

  public static SupportModule_ProvidesSupportPresenter$app_icorafmReleaseFactory create(
      SupportModule module, javax.inject.Provider<SupportPresenterImpl> supportPresenterProvider) {
    // Wraps the javax.inject provider so the field can hold a dagger.internal.Provider.
    return new SupportModule_ProvidesSupportPresenter$app_icorafmReleaseFactory(module, Providers.asDaggerProvider(supportPresenterProvider));
  }

  public static SupportModule_ProvidesSupportPresenter$app_icorafmReleaseFactory create(
      SupportModule module, Provider<SupportPresenterImpl> supportPresenterProvider) {
    return new SupportModule_ProvidesSupportPresenter$app_icorafmReleaseFactory(module, supportPresenterProvider);
  }

  /**
   * A null return from the module method raises NullPointerException here instead of reaching an
   * injection site.
   */
  public static SupportPresenter providesSupportPresenter$app_icorafmRelease(SupportModule instance,
      SupportPresenterImpl supportPresenter) {
    return Preconditions.checkNotNullFromProvides(instance.providesSupportPresenter$app_icorafmRelease(supportPresenter));
  }
}
