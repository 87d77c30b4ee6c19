/*
 * Dagger factory that constructs a new DataManager on every get(), pulling an ApiService and a
 * PrefHelper from its providers at that moment. create() only wraps the two providers; the factory
 * itself caches nothing.
 */
package id.desa.punggul.data;

import dagger.internal.Factory;

import id.desa.punggul.data.local.PrefHelper;
import id.desa.punggul.data.remote.ApiService;

import javax.inject.Provider;

public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<ApiService> mApiServiceProvider;

  private final Provider<PrefHelper> mPrefHelperProvider;

  public DataManager_Factory(
      Provider<ApiService> mApiServiceProvider, Provider<PrefHelper> mPrefHelperProvider) {
    this.mApiServiceProvider = mApiServiceProvider;
    this.mPrefHelperProvider = mPrefHelperProvider;
  }

  @Override
  public DataManager get() {
    // Each call asks both providers again, so they decide whether the dependencies are shared.
    return new DataManager(mApiServiceProvider.get(), mPrefHelperProvider.get());
  }

  public static Factory<DataManager> create(
      Provider<ApiService> mApiServiceProvider, Provider<PrefHelper> mPrefHelperProvider) {
    return new DataManager_Factory(mApiServiceProvider, mPrefHelperProvider);
  }
}
