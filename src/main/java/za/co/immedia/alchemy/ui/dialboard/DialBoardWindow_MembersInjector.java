/*
 * Fills DialBoardWindow's two presenter fields. It holds one provider per field, and injectMembers
 * takes a value from each and writes it through the matching static setter. Both create overloads
 * build the same injector; the javax.inject one first adapts each provider with
 * Providers.asDaggerProvider.
 */
package za.co.immedia.alchemy.ui.dialboard;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.contact.interfaces.PanicButtonPresenter;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenter;

public final class DialBoardWindow_MembersInjector implements MembersInjector<DialBoardWindow> {
  private final Provider<PanicButtonPresenter> mPanicButtonPresenterProvider;

  private final Provider<DialBoardPresenter> dialBoardPresenterProvider;

  /**
   * The providers are stored as given, and nothing is resolved until injectMembers runs.
   */
  public DialBoardWindow_MembersInjector(Provider<PanicButtonPresenter> mPanicButtonPresenterProvider,
      Provider<DialBoardPresenter> dialBoardPresenterProvider) {
    this.mPanicButtonPresenterProvider = mPanicButtonPresenterProvider;
    this.dialBoardPresenterProvider = dialBoardPresenterProvider;
  }

  public static MembersInjector<DialBoardWindow> create(
      Provider<PanicButtonPresenter> mPanicButtonPresenterProvider,
      Provider<DialBoardPresenter> dialBoardPresenterProvider) {
    return new DialBoardWindow_MembersInjector(mPanicButtonPresenterProvider, dialBoardPresenterProvider);
  }

  public static MembersInjector<DialBoardWindow> create(
      javax.inject.Provider<PanicButtonPresenter> mPanicButtonPresenterProvider,
      javax.inject.Provider<DialBoardPresenter> dialBoardPresenterProvider) {
    return new DialBoardWindow_MembersInjector(Providers.asDaggerProvider(mPanicButtonPresenterProvider), Providers.asDaggerProvider(dialBoardPresenterProvider));
  }

  @Override
  public void injectMembers(DialBoardWindow instance) {
    // The panic-button presenter is set before the dial-board presenter; each get may yield a new
    // or a shared instance, depending on the binding's scope.
    injectMPanicButtonPresenter(instance, mPanicButtonPresenterProvider.get());
    injectDialBoardPresenter(instance, dialBoardPresenterProvider.get());
  }

  /**
   * These static setters write the package-private fields directly, so a caller can set one field
   * without the injector.
   */
  public static void injectMPanicButtonPresenter(DialBoardWindow instance,
      PanicButtonPresenter mPanicButtonPresenter) {
    instance.mPanicButtonPresenter = mPanicButtonPresenter;
  }

  public static void injectDialBoardPresenter(DialBoardWindow instance,
      DialBoardPresenter dialBoardPresenter) {
    instance.dialBoardPresenter = dialBoardPresenter;
  }
}
