/*
 * Adapts RegisterModule's providesRegisterView to Dagger's Factory interface: get hands the stored
 * module to the static providesRegisterView, which calls the module and passes the result through
 * checkNotNullFromProvides.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.ui.register.interfaces.RegisterView;

public final class RegisterModule_ProvidesRegisterViewFactory implements Factory<RegisterView> {
  private final RegisterModule module;

  public RegisterModule_ProvidesRegisterViewFactory(RegisterModule module) {
    this.module = module;
  }

  @Override
  public RegisterView get() {
    return providesRegisterView(module);
  }

  public static RegisterModule_ProvidesRegisterViewFactory create(RegisterModule module) {
    return new RegisterModule_ProvidesRegisterViewFactory(module);
  }

  public static RegisterView providesRegisterView(RegisterModule instance) {
    // A null from the module throws here, so this factory never hands out a null view.
    return Preconditions.checkNotNullFromProvides(instance.providesRegisterView());
  }
}
