/*
 * Dagger Factory for AbsensiPresenter: get() asks the DataManager provider for an instance, passes
 * it to the constructor, and hands the new presenter to the members injector before returning it.
 * No instance is kept here, so any reuse across calls depends on the scope wrapper placed around
 * this factory.
 */
package id.desa.punggul.ui.absensi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import id.desa.punggul.data.DataManager;

import javax.inject.Provider;

/**
 * Each get() builds a new AbsensiPresenter from DataManager and then runs member injection on it.
 */
public final class AbsensiPresenter_Factory implements Factory<AbsensiPresenter> {
  private final MembersInjector<AbsensiPresenter> absensiPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public AbsensiPresenter_Factory(
      MembersInjector<AbsensiPresenter> absensiPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.absensiPresenterMembersInjector = absensiPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public AbsensiPresenter get() {
    // The DataManager provider is asked again on every call; whether it returns the same object
    // depends on that provider.
    return MembersInjectors.injectMembers(
        absensiPresenterMembersInjector, new AbsensiPresenter(mDataManagerProvider.get()));
  }

  public static Factory<AbsensiPresenter> create(
      MembersInjector<AbsensiPresenter> absensiPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new AbsensiPresenter_Factory(absensiPresenterMembersInjector, mDataManagerProvider);
  }
}
