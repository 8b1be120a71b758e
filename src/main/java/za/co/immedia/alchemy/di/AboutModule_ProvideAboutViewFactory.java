/*
 * A Dagger Factory that returns AboutModule.provideAboutView on each get and rejects a null
 * result.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.ui.about.interfaces.AboutView;

public final class AboutModule_ProvideAboutViewFactory implements Factory<AboutView> {
  private final AboutModule module;

  public AboutModule_ProvideAboutViewFactory(AboutModule module) {
    this.module = module;
  }

  @Override
  public AboutView get() {
    return provideAboutView(module);
  }

  public static AboutModule_ProvideAboutViewFactory create(AboutModule module) {
    return new AboutModule_ProvideAboutViewFactory(module);
  }

  public static AboutView provideAboutView(AboutModule instance) {
    // A null from the module method becomes a NullPointerException here rather than an injected
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideAboutView());
  }
}
