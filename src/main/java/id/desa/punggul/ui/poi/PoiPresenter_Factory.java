/*
 * Builds a new PoiPresenter on each get call. It asks the DataManager provider for the dependency,
 * calls the constructor, and then runs the result through the members injector before returning
 * it. create is a static shorthand for the constructor.
 */
package id.desa.punggul.ui.poi;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import id.desa.punggul.data.DataManager;

import javax.inject.Provider;

public final class PoiPresenter_Factory implements Factory<PoiPresenter> {
  private final MembersInjector<PoiPresenter> poiPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  public PoiPresenter_Factory(
      MembersInjector<PoiPresenter> poiPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    this.poiPresenterMembersInjector = poiPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
  }

  @Override
  public PoiPresenter get() {
    // Member injection happens after construction, so the constructor's own setup is complete
    // before any injected members are set.
    return MembersInjectors.injectMembers(
        poiPresenterMembersInjector, new PoiPresenter(mDataManagerProvider.get()));
  }

  public static Factory<PoiPresenter> create(
      MembersInjector<PoiPresenter> poiPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider) {
    return new PoiPresenter_Factory(poiPresenterMembersInjector, mDataManagerProvider);
  }
}
