/*
 * Returns the LoginView stored in a LoginModule, checked for null on every call. get() and the
 * static providesLoginView both read the module field, so they yield the same object for the same
 * module. A module built with its no-argument constructor makes both throw NullPointerException.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.ui.login.interfaces.LoginView;

/**
 * Supplies the LoginView the module was built with.
 */
public final class LoginModule_ProvidesLoginViewFactory implements Factory<LoginView> {
  private final LoginModule module;

  public LoginModule_ProvidesLoginViewFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public LoginView get() {
    return Preconditions.checkNotNullFromProvides(module.providesLoginView());
  }

  public static LoginModule_ProvidesLoginViewFactory create(LoginModule module) {
    return new LoginModule_ProvidesLoginViewFactory(module);
  }

  public static LoginView providesLoginView(LoginModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesLoginView());
  }
}
