/*
 * Dagger factory for PelaporanPresenter. Each get call builds a new presenter from a DataManager
 * taken from the provider, then runs the members injector on it. The factory adds no caching, so
 * any reuse of one presenter depends on the component's scope handling.
 */
package id.desa.punggul.ui.pelaporan;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import id.desa.punggul.data.DataManager;

import javax.inject.Provider;

public final class PelaporanPresenter_Factory implements Factory<PelaporanPresenter> {
  private final MembersInjector<PelaporanPresenter> pelaporanPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public PelaporanPresenter_Factory(
      MembersInjector<PelaporanPresenter> pelaporanPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.pelaporanPresenterMembersInjector = pelaporanPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PelaporanPresenter get() {
    // The constructor runs first and field or method injection second, so the constructor cannot
    // rely on injected members.
    return MembersInjectors.injectMembers(pelaporanPresenterMembersInjector, new PelaporanPresenter(mDataManagerProvider.get()));
  }

  /**
   * A static creation method that gives the same result as the constructor, typed as the Factory
   * interface.
   */
  public static Factory<PelaporanPresenter> create(
      MembersInjector<PelaporanPresenter> pelaporanPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new PelaporanPresenter_Factory(pelaporanPresenterMembersInjector, mDataManagerProvider);
  }
}
