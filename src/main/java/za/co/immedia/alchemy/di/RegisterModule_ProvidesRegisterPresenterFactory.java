/*
 * Assembles a RegisterPresenter from six providers: register interactor, user account interactor,
 * register view, device create request, Context and device interactor. It passes them to
 * RegisterModule.providesRegisterPresenter, which forwards them in the same order to
 * RegisterPresenterImpl. Three of these come from RegisterModule's own bindings, and the other
 * three must come from elsewhere in the component. The view binding can be null when the module
 * was built with its no-argument constructor, and in that case Dagger's non-null check on that
 * binding fails while this presenter is being built. Both get() and the static
 * providesRegisterPresenter end in the same null check.
 */
package za.co.immedia.alchemy.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.RegisterInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.models.devices.DeviceCreateRequest;
import za.co.immedia.alchemy.ui.register.interfaces.RegisterPresenter;
import za.co.immedia.alchemy.ui.register.interfaces.RegisterView;

public final class RegisterModule_ProvidesRegisterPresenterFactory implements Factory<RegisterPresenter> {
  private final RegisterModule module;

  /**
   * Leads to RegisterModule's binding, which produces a LoginInteractorImpl.
   */
  private final Provider<RegisterInteractor> registerInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  private final Provider<RegisterView> registerViewProvider;

  private final Provider<DeviceCreateRequest> deviceCreateRequestProvider;

  /**
   * The presenter receives whatever Context the component binds; this factory places no limit on
   * which one.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DeviceInteractor> deviceInteractorProvider;

  public RegisterModule_ProvidesRegisterPresenterFactory(RegisterModule module, Provider<RegisterInteractor> registerInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<RegisterView> registerViewProvider, Provider<DeviceCreateRequest> deviceCreateRequestProvider, Provider<Context> contextProvider, Provider<DeviceInteractor> deviceInteractorProvider) {
    this.module = module;
    this.registerInteractorProvider = registerInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
    this.registerViewProvider = registerViewProvider;
    this.deviceCreateRequestProvider = deviceCreateRequestProvider;
    this.contextProvider = contextProvider;
    this.deviceInteractorProvider = deviceInteractorProvider;
  }

  /**
   * All six providers are resolved left to right on every call, starting with the register
   * interactor and ending with the device interactor. If any lookup throws, the remaining ones are
   * not resolved and no presenter is built.
   */
  @Override
  public RegisterPresenter get() {
    return providesRegisterPresenter(module, registerInteractorProvider.get(), userAccountInteractorProvider.get(), registerViewProvider.get(), deviceCreateRequestProvider.get(), contextProvider.get(), deviceInteractorProvider.get());
  }

  /**
   * Wraps each of the six javax.inject providers with Providers.asDaggerProvider. Passing
   * dagger.internal.Provider values picks the overload below and stores them as given.
   */
  public static RegisterModule_ProvidesRegisterPresenterFactory create(RegisterModule module, javax.inject.Provider<RegisterInteractor> registerInteractorProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider, javax.inject.Provider<RegisterView> registerViewProvider, javax.inject.Provider<DeviceCreateRequest> deviceCreateRequestProvider, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DeviceInteractor> deviceInteractorProvider) {
    return new RegisterModule_ProvidesRegisterPresenterFactory(module, Providers.asDaggerProvider(registerInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider), Providers.asDaggerProvider(registerViewProvider), Providers.asDaggerProvider(deviceCreateRequestProvider), Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(deviceInteractorProvider));
  }

  public static RegisterModule_ProvidesRegisterPresenterFactory create(RegisterModule module, Provider<RegisterInteractor> registerInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<RegisterView> registerViewProvider, Provider<DeviceCreateRequest> deviceCreateRequestProvider, Provider<Context> contextProvider, Provider<DeviceInteractor> deviceInteractorProvider) {
    return new RegisterModule_ProvidesRegisterPresenterFactory(module, registerInteractorProvider, userAccountInteractorProvider, registerViewProvider, deviceCreateRequestProvider, contextProvider, deviceInteractorProvider);
  }

  /**
   * Shared body for get() and for direct callers; it throws a NullPointerException if the module
   * returns null.
   */
  public static RegisterPresenter providesRegisterPresenter(RegisterModule instance, RegisterInteractor registerInteractor, UserAccountInteractor userAccountInteractor, RegisterView registerView, DeviceCreateRequest deviceCreateRequest, Context context, DeviceInteractor deviceInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.providesRegisterPresenter(registerInteractor, userAccountInteractor, registerView, deviceCreateRequest, context, deviceInteractor));
  }
}
