/*
 * Lets Dagger obtain a LoginPresenter from a LoginModule instance. get() resolves the view, login
 * interactor, user account interactor, context and device interactor from the stored providers. It
 * passes them to LoginModule.providesLoginPresenter, which constructs a LoginPresenterImpl. If
 * loginViewProvider is backed by a LoginModule built with no view, that provider's own non-null
 * check throws before any presenter is built.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import android.content.Context;

import za.co.immedia.alchemy.interactors.interfaces.DeviceInteractor;
import za.co.immedia.alchemy.interactors.interfaces.LoginInteractor;
import za.co.immedia.alchemy.interactors.interfaces.UserAccountInteractor;
import za.co.immedia.alchemy.ui.login.interfaces.LoginPresenter;
import za.co.immedia.alchemy.ui.login.interfaces.LoginView;

/**
 * Supplies a new LoginPresenter from LoginModule.providesLoginPresenter on every get().
 */
public final class LoginModule_ProvidesLoginPresenterFactory implements Factory<LoginPresenter> {
  private final LoginModule module;

  private final Provider<LoginView> loginViewProvider;

  private final Provider<LoginInteractor> loginInteractorProvider;

  private final Provider<UserAccountInteractor> userAccountInteractorProvider;

  /**
   * The context is taken from the graph here, not from LoginModule, whose two-argument constructor
   * receives a context but keeps only the view.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DeviceInteractor> deviceInteractorProvider;

  /**
   * None of the providers may be null, because get() calls each one.
   */
  public LoginModule_ProvidesLoginPresenterFactory(LoginModule module, Provider<LoginView> loginViewProvider, Provider<LoginInteractor> loginInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<Context> contextProvider, Provider<DeviceInteractor> deviceInteractorProvider) {
    this.module = module;
    this.loginViewProvider = loginViewProvider;
    this.loginInteractorProvider = loginInteractorProvider;
    this.userAccountInteractorProvider = userAccountInteractorProvider;
    this.contextProvider = contextProvider;
    this.deviceInteractorProvider = deviceInteractorProvider;
  }

  @Override
  public LoginPresenter get() {
    // Argument order matches the module method: view, login interactor, user account interactor,
    // context, device interactor. They are evaluated left to right, so a failure in an earlier
    // provider skips the later ones and the presenter is never built.
    return Preconditions.checkNotNullFromProvides(module.providesLoginPresenter(loginViewProvider.get(), loginInteractorProvider.get(), userAccountInteractorProvider.get(), contextProvider.get(), deviceInteractorProvider.get()));
  }

  public static LoginModule_ProvidesLoginPresenterFactory create(LoginModule module, javax.inject.Provider<LoginView> loginViewProvider, javax.inject.Provider<LoginInteractor> loginInteractorProvider, javax.inject.Provider<UserAccountInteractor> userAccountInteractorProvider, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<DeviceInteractor> deviceInteractorProvider) {
    // Adapts each javax.inject.Provider with Providers.asDaggerProvider before delegating to the
    // constructor.
    return new LoginModule_ProvidesLoginPresenterFactory(module, Providers.asDaggerProvider(loginViewProvider), Providers.asDaggerProvider(loginInteractorProvider), Providers.asDaggerProvider(userAccountInteractorProvider), Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(deviceInteractorProvider));
  }

  public static LoginModule_ProvidesLoginPresenterFactory create(LoginModule module, Provider<LoginView> loginViewProvider, Provider<LoginInteractor> loginInteractorProvider, Provider<UserAccountInteractor> userAccountInteractorProvider, Provider<Context> contextProvider, Provider<DeviceInteractor> deviceInteractorProvider) {
    return new LoginModule_ProvidesLoginPresenterFactory(module, loginViewProvider, loginInteractorProvider, userAccountInteractorProvider, contextProvider, deviceInteractorProvider);
  }

  public static LoginPresenter providesLoginPresenter(LoginModule instance, LoginView loginView, LoginInteractor loginInteractor, UserAccountInteractor userAccountInteractor, Context context, DeviceInteractor deviceInteractor) {
    // For callers that already hold the five values; applies the same non-null check to the
    // module's result.
    return Preconditions.checkNotNullFromProvides(instance.providesLoginPresenter(loginView, loginInteractor, userAccountInteractor, context, deviceInteractor));
  }
}
