/*
 * Returns a new ProfileAdapter from RegisterModule on each get(), going through the static
 * providesProfileAdapter so both entry points share Dagger's non-null check.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.adapters.ProfileAdapter;

public final class RegisterModule_ProvidesProfileAdapterFactory implements Factory<ProfileAdapter> {
  private final RegisterModule module;

  public RegisterModule_ProvidesProfileAdapterFactory(RegisterModule module) {
    this.module = module;
  }

  @Override
  public ProfileAdapter get() {
    return providesProfileAdapter(module);
  }

  /**
   * Needs only the module, because the adapter takes no dependencies.
   */
  public static RegisterModule_ProvidesProfileAdapterFactory create(RegisterModule module) {
    return new RegisterModule_ProvidesProfileAdapterFactory(module);
  }

  public static ProfileAdapter providesProfileAdapter(RegisterModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesProfileAdapter());
  }
}
