/*
 * Supplies the terms-and-conditions view by delegating to TandCModule; the graph calls the static
 * provideTandCView directly, while get() serves callers that hold this object as a Provider.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.ui.chat.termsandconditions.TandCView;

/**
 * Returns the module's view on every get().
 */
public final class TandCModule_ProvideTandCViewFactory implements Factory<TandCView> {
  private final TandCModule module;

  public TandCModule_ProvideTandCViewFactory(TandCModule module) {
    this.module = module;
  }

  @Override
  public TandCView get() {
    return provideTandCView(module);
  }

  public static TandCModule_ProvideTandCViewFactory create(TandCModule module) {
    return new TandCModule_ProvideTandCViewFactory(module);
  }

  public static TandCView provideTandCView(TandCModule instance) {
    // Fails with NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTandCView());
  }
}
