/*
 * Supplies a DeleteAccountView by calling DeleteAccountModule.providesOtpView, either on the
 * stored module via get() or on a passed instance via the static method; a null result throws on
 * both paths.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.ui.settings.interfaces.DeleteAccountView;

public final class DeleteAccountModule_ProvidesOtpViewFactory implements Factory<DeleteAccountView> {
  private final DeleteAccountModule module;

  public DeleteAccountModule_ProvidesOtpViewFactory(DeleteAccountModule module) {
    this.module = module;
  }

  @Override
  public DeleteAccountView get() {
    // Takes no inputs; the module method is called again on every get().
    return Preconditions.checkNotNullFromProvides(module.providesOtpView());
  }

  public static DeleteAccountModule_ProvidesOtpViewFactory create(DeleteAccountModule module) {
    return new DeleteAccountModule_ProvidesOtpViewFactory(module);
  }

  public static DeleteAccountView providesOtpView(DeleteAccountModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesOtpView());
  }
}
