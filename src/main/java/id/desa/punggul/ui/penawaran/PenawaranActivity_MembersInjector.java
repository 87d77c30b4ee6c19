/*
 * Fills PenawaranActivity's mPresenter from a Dagger Provider. injectMembers rejects a null
 * activity, while the static injectMPresenter assigns without that check.
 */
package id.desa.punggul.ui.penawaran;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PenawaranActivity_MembersInjector implements MembersInjector<PenawaranActivity> {
  private final Provider<PenawaranPresenter> mPresenterProvider;

  public PenawaranActivity_MembersInjector(Provider<PenawaranPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PenawaranActivity> create(
      Provider<PenawaranPresenter> mPresenterProvider) {
    return new PenawaranActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PenawaranActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so the provider's scope decides whether activities share a
    // presenter.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      PenawaranActivity instance, Provider<PenawaranPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
