/*
 * Builds an OtpPresenter on request by pulling an OtpView, an OtpInteractor, a DeviceInteractor
 * and a UserAccountInteractor from their providers and handing them to the OtpModule held since
 * construction. The component goes through get(), while the static providesOtpPresenter makes the
 * same module call with instances already in hand. Both paths pass the result through Dagger's
 * non-null check, so a null from the module shows up as a NullPointerException at injection time
 * rather than later, when the presenter is used.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.OtpInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.register.interfaces.OtpPresenter;
import za.co.immedia.alchemy.ui.register.interfaces.OtpView;

/**
 * Supplies OtpPresenter from OtpModule.providesOtpPresenter; the component keeps one per component (DoubleCheck).
 */
public final class OtpModule_ProvidesOtpPresenterFactory implements Factory<OtpPresenter> {
  /**
   * The module whose providesOtpPresenter does the actual construction; this factory adds no logic
   * of its own around that call.
   */
  private final OtpModule module;

  private final Provider<OtpView> otpViewProvider;

  private final Provider<OtpInteractor> otpInteractorProvider;

  private final Provider<DeviceInteractor> deviceInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  public OtpModule_ProvidesOtpPresenterFactory(OtpModule module, Provider<OtpView> otpViewProvider, Provider<OtpInteractor> otpInteractorProvider, Provider<DeviceInteractor> deviceInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    this.module = module;
    this.otpViewProvider = otpViewProvider;
    this.otpInteractorProvider = otpInteractorProvider;
    this.deviceInteractorProvider = deviceInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
  }

  /**
   * Each call resolves all four providers again, left to right in the module's parameter order, so
   * any unscoped dependency arrives as a new instance every time.
   */
  @Override
  public OtpPresenter get() {
    return Preconditions.checkNotNullFromProvides(module.providesOtpPresenter(otpViewProvider.get(), otpInteractorProvider.get(), deviceInteractorProvider.get(), userAccountInteractorProvider.get()));
  }

  /**
   * Takes plain javax.inject providers and adapts each one with Providers.asDaggerProvider. A
   * dagger.internal.Provider argument selects the more specific overload below, because that type
   * extends javax.inject.Provider.
   */
  public static OtpModule_ProvidesOtpPresenterFactory create(OtpModule module, javax.inject.Provider<OtpView> otpViewProvider, javax.inject.Provider<OtpInteractor> otpInteractorProvider, javax.inject.Provider<DeviceInteractor> deviceInteractorProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new OtpModule_ProvidesOtpPresenterFactory(module, Providers.asDaggerProvider(otpViewProvider), Providers.asDaggerProvider(otpInteractorProvider), Providers.asDaggerProvider(deviceInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider));
  }

  public static OtpModule_ProvidesOtpPresenterFactory create(OtpModule module, Provider<OtpView> otpViewProvider, Provider<OtpInteractor> otpInteractorProvider, Provider<DeviceInteractor> deviceInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider) {
    return new OtpModule_ProvidesOtpPresenterFactory(module, otpViewProvider, otpInteractorProvider, deviceInteractorProvider, userAccountInteractorProvider);
  }

  /**
   * Lets a caller that already holds the four dependencies get a presenter without building a
   * factory, with the same null check as get().
   */
  public static OtpPresenter providesOtpPresenter(OtpModule instance, OtpView otpView, OtpInteractor otpInteractor, DeviceInteractor deviceInteractor, UserAccountInteractor userAccountInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.providesOtpPresenter(otpView, otpInteractor, deviceInteractor, userAccountInteractor));
  }
}
