/*
 * Returns a new ProfileAdapter from ProfileModule on each get(), routing the call through the
 * static providesProfileAdapter so both entry points apply Dagger's non-null check.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.adapters.ProfileAdapter;

public final class ProfileModule_ProvidesProfileAdapterFactory implements Factory<ProfileAdapter> {
  private final ProfileModule module;

  public ProfileModule_ProvidesProfileAdapterFactory(ProfileModule module) {
    this.module = module;
  }

  @Override
  public ProfileAdapter get() {
    return providesProfileAdapter(module);
  }

  /**
   * Needs only the module, because the adapter takes no dependencies.
   */
  public static ProfileModule_ProvidesProfileAdapterFactory create(ProfileModule module) {
    return new ProfileModule_ProvidesProfileAdapterFactory(module);
  }

  public static ProfileAdapter providesProfileAdapter(ProfileModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesProfileAdapter());
  }
}
