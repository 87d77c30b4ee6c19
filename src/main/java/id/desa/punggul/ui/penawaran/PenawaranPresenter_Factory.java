/*
 * Dagger factory for PenawaranPresenter. Each get() builds a new presenter around a DataManager
 * taken from the provider at that moment, then runs the members injector on it before returning
 * it. Whether one instance is reused is decided by the component that holds this factory.
 */
package id.desa.punggul.ui.penawaran;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import id.desa.punggul.data.DataManager;

import javax.inject.Provider;

public final class PenawaranPresenter_Factory implements Factory<PenawaranPresenter> {
  private final MembersInjector<PenawaranPresenter> penawaranPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public PenawaranPresenter_Factory(
      MembersInjector<PenawaranPresenter> penawaranPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.penawaranPresenterMembersInjector = penawaranPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PenawaranPresenter get() {
    return MembersInjectors.injectMembers(
        penawaranPresenterMembersInjector, new PenawaranPresenter(mDataManagerProvider.get()));
  }

  public static Factory<PenawaranPresenter> create(
      MembersInjector<PenawaranPresenter> penawaranPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new PenawaranPresenter_Factory(
        penawaranPresenterMembersInjector, mDataManagerProvider);
  }
}
