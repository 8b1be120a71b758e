/*
 * Returns the HomeView held by HomeModule on each get(). It throws through
 * checkNotNullFromProvides if the module was built with a null view.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.ui.home.interfaces.HomeView;

/**
 * Supplies HomeView from HomeModule.provideHomeView.
 */
public final class HomeModule_ProvideHomeViewFactory implements Factory<HomeView> {
  private final HomeModule module;

  public HomeModule_ProvideHomeViewFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public HomeView get() {
    return Preconditions.checkNotNullFromProvides(module.provideHomeView());
  }

  public static HomeModule_ProvideHomeViewFactory create(HomeModule module) {
    return new HomeModule_ProvideHomeViewFactory(module);
  }

  /**
   * Static form for callers that hold only the module.
   */
  public static HomeView provideHomeView(HomeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHomeView());
  }
}
