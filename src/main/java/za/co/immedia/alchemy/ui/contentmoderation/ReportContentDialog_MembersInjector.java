/*
 * Gives a ReportContentDialog its presenter: it holds one provider of CMPresenter, and
 * injectMembers takes a value from it and writes it into the dialog's cmPresenter field. The
 * second create overload wraps a javax.inject provider with Providers.asDaggerProvider, so both
 * overloads build the same injector.
 */
package za.co.immedia.alchemy.ui.contentmoderation;

import dagger.MembersInjector;
import dagger.internal.Provider;
import dagger.internal.Providers;

import za.co.immedia.alchemy.ui.contentmoderation.interfaces.CMPresenter;

public final class ReportContentDialog_MembersInjector implements MembersInjector<ReportContentDialog> {
  private final Provider<CMPresenter> cmPresenterProvider;

  public ReportContentDialog_MembersInjector(Provider<CMPresenter> cmPresenterProvider) {
    this.cmPresenterProvider = cmPresenterProvider;
  }

  public static MembersInjector<ReportContentDialog> create(Provider<CMPresenter> cmPresenterProvider) {
    return new ReportContentDialog_MembersInjector(cmPresenterProvider);
  }

  public static MembersInjector<ReportContentDialog> create(
      javax.inject.Provider<CMPresenter> cmPresenterProvider) {
    return new ReportContentDialog_MembersInjector(Providers.asDaggerProvider(cmPresenterProvider));
  }

  @Override
  public void injectMembers(ReportContentDialog instance) {
    // Each injection makes a fresh get call, so whether dialogs share a presenter depends on how
    // the provider is bound.
    injectCmPresenter(instance, cmPresenterProvider.get());
  }

  public static void injectCmPresenter(ReportContentDialog instance, CMPresenter cmPresenter) {
    instance.cmPresenter = cmPresenter;
  }
}
