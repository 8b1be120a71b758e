/*
 * Returns the ProfileView stored in ProfileModule through the static providesView, so a module
 * built with a null view fails here with a NullPointerException.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.ui.settings.interfaces.ProfileView;

public final class ProfileModule_ProvidesViewFactory implements Factory<ProfileView> {
  private final ProfileModule module;

  public ProfileModule_ProvidesViewFactory(ProfileModule module) {
    this.module = module;
  }

  @Override
  public ProfileView get() {
    return providesView(module);
  }

  public static ProfileModule_ProvidesViewFactory create(ProfileModule module) {
    return new ProfileModule_ProvidesViewFactory(module);
  }

  public static ProfileView providesView(ProfileModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesView());
  }
}
