/*
 * Fills AbsensiActivity's mPresenter from a Provider, either through an instance of this injector
 * or through the static injectMPresenter. Each call asks the provider's get for the value.
 */
package id.desa.punggul.ui.absensi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbsensiActivity_MembersInjector implements MembersInjector<AbsensiActivity> {
  private final Provider<AbsensiPresenter> mPresenterProvider;

  public AbsensiActivity_MembersInjector(Provider<AbsensiPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AbsensiActivity> create(
      Provider<AbsensiPresenter> mPresenterProvider) {
    return new AbsensiActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AbsensiActivity instance) {
    // A null target fails at once with a clear message, before the field write is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(AbsensiActivity instance,
      Provider<AbsensiPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
