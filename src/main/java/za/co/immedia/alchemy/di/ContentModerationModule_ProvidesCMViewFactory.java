/*
 * Supplies a CMView by calling ContentModerationModule.providesCMView on the stored module in
 * get(), or on a passed instance in the static method; each call reaches the module again, and a
 * null result throws.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMView;

public final class ContentModerationModule_ProvidesCMViewFactory implements Factory<CMView> {
  private final ContentModerationModule module;

  public ContentModerationModule_ProvidesCMViewFactory(ContentModerationModule module) {
    this.module = module;
  }

  @Override
  public CMView get() {
    // No inputs are needed; the module method runs on every get().
    return Preconditions.checkNotNullFromProvides(module.providesCMView());
  }

  public static ContentModerationModule_ProvidesCMViewFactory create(ContentModerationModule module) {
    return new ContentModerationModule_ProvidesCMViewFactory(module);
  }

  public static CMView providesCMView(ContentModerationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesCMView());
  }
}
