/*
 * Fills the two presenter fields of a DialBoardFragment from providers. A caller builds it with
 * either create method, passing Dagger or javax.inject providers, then calls injectMembers on each
 * fragment. The static inject methods set one field directly, without a provider.
 */
package za.co.immedia.alchemy.notices.ui;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.contact.interfaces.PanicButtonPresenter;
import za.co.immedia.alchemy.ui.dialboard.interfaces.DialBoardPresenter;

public final class DialBoardFragment_MembersInjector implements MembersInjector<DialBoardFragment> {
  private final Provider<PanicButtonPresenter> mPanicButtonPresenterProvider;

  private final Provider<DialBoardPresenter> dialBoardPresenterProvider;

  public DialBoardFragment_MembersInjector(Provider<PanicButtonPresenter> mPanicButtonPresenterProvider,
      Provider<DialBoardPresenter> dialBoardPresenterProvider) {
    this.mPanicButtonPresenterProvider = mPanicButtonPresenterProvider;
    this.dialBoardPresenterProvider = dialBoardPresenterProvider;
  }

  public static MembersInjector<DialBoardFragment> create(
      Provider<PanicButtonPresenter> mPanicButtonPresenterProvider,
      Provider<DialBoardPresenter> dialBoardPresenterProvider) {
    return new DialBoardFragment_MembersInjector(mPanicButtonPresenterProvider, dialBoardPresenterProvider);
  }

  /**
   * Wraps javax.inject providers with Providers.asDaggerProvider, so both create methods build the
   * same kind of injector.
   */
  public static MembersInjector<DialBoardFragment> create(
      javax.inject.Provider<PanicButtonPresenter> mPanicButtonPresenterProvider,
      javax.inject.Provider<DialBoardPresenter> dialBoardPresenterProvider) {
    return new DialBoardFragment_MembersInjector(Providers.asDaggerProvider(mPanicButtonPresenterProvider), Providers.asDaggerProvider(dialBoardPresenterProvider));
  }

  /**
   * Calls get() on each provider for every fragment injected, so each field receives whatever
   * instance its binding supplies; the panic presenter is set before the dial board presenter.
   */
  @Override
  public void injectMembers(DialBoardFragment instance) {
    injectMPanicButtonPresenter(instance, mPanicButtonPresenterProvider.get());
    injectDialBoardPresenter(instance, dialBoardPresenterProvider.get());
  }

  /**
   * Assigns the field directly, which requires mPanicButtonPresenter to be non-private in
   * DialBoardFragment; this class is in the same package.
   */
  public static void injectMPanicButtonPresenter(DialBoardFragment instance,
      PanicButtonPresenter mPanicButtonPresenter) {
    instance.mPanicButtonPresenter = mPanicButtonPresenter;
  }

  public static void injectDialBoardPresenter(DialBoardFragment instance,
      DialBoardPresenter dialBoardPresenter) {
    instance.dialBoardPresenter = dialBoardPresenter;
  }
}
