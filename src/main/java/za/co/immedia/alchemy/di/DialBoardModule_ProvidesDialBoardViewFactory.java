/*
 * Hands out the DialBoardView that DialBoardModule was built with. It calls providesDialBoardView
 * on each get() and keeps no copy. A module built with a null view makes get() throw.
 */
package za.co.immedia.alchemy.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardView;

public final class DialBoardModule_ProvidesDialBoardViewFactory implements Factory<DialBoardView> {
  private final DialBoardModule module;

  public DialBoardModule_ProvidesDialBoardViewFactory(DialBoardModule module) {
    this.module = module;
  }

  @Override
  public DialBoardView get() {
    return providesDialBoardView(module);
  }

  public static DialBoardModule_ProvidesDialBoardViewFactory create(DialBoardModule module) {
    return new DialBoardModule_ProvidesDialBoardViewFactory(module);
  }

  public static DialBoardView providesDialBoardView(DialBoardModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDialBoardView());
  }
}
