/*
 * Builds HomePresenter instances. Each get takes DataManager and PrefHelper from their providers,
 * calls the constructor, and then runs the members injector on the new object before returning it.
 */
package id.desa.punggul.ui.home;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import id.desa.punggul.data.DataManager;
import id.desa.punggul.data.local.PrefHelper;

import javax.inject.Provider;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  /**
   * Applied after construction, so field or method injection on HomePresenter or its base class
   * runs on each new instance.
   */
  private final MembersInjector<HomePresenter> homePresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  public HomePresenter_Factory(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PrefHelper> prefHelperProvider) {
    this.homePresenterMembersInjector = homePresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
    this.prefHelperProvider = prefHelperProvider;
  }

  @Override
  public HomePresenter get() {
    return MembersInjectors.injectMembers(
        homePresenterMembersInjector,
        new HomePresenter(mDataManagerProvider.get(), prefHelperProvider.get()));
  }

  /**
   * Static counterpart of the constructor that returns the factory typed as Factory.
   */
  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> homePresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PrefHelper> prefHelperProvider) {
    return new HomePresenter_Factory(
        homePresenterMembersInjector, mDataManagerProvider, prefHelperProvider);
  }
}
