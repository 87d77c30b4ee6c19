/*
 * Fills the mPresenter field of a PoiActivity from a Dagger provider. It calls get on the provider
 * for each injection, so the provider decides whether activities share one presenter.
 */
package id.desa.punggul.ui.poi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PoiActivity_MembersInjector implements MembersInjector<PoiActivity> {
  private final Provider<PoiPresenter> mPresenterProvider;

  public PoiActivity_MembersInjector(Provider<PoiPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PoiActivity> create(Provider<PoiPresenter> mPresenterProvider) {
    return new PoiActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PoiActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Static variant that sets the same field but skips the null check that injectMembers performs.
   */
  public static void injectMPresenter(
      PoiActivity instance, Provider<PoiPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
