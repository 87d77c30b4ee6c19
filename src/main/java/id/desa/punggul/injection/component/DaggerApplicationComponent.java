/*
 * Dagger component behind ApplicationComponent: Builder collects the modules, and the private
 * constructor runs initialize, which wires one Provider per binding. The Application and Context
 * bindings call ApplicationModule afresh on each get(), PrefHelper is built from the Context
 * provider, and DataManager from the ApiService and PrefHelper providers. The four getters only
 * delegate to these providers.
 */
package id.desa.punggul.injection.component;

import android.app.Application;
import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import id.desa.punggul.data.DataManager;
import id.desa.punggul.data.DataManager_Factory;
import id.desa.punggul.data.local.PrefHelper;
import id.desa.punggul.data.local.PrefHelper_Factory;
import id.desa.punggul.data.remote.ApiService;
import id.desa.punggul.injection.module.ApplicationModule;
import id.desa.punggul.injection.module.NetworkModule;

import javax.inject.Provider;

/**
 * The @Singleton bindings (ApiService, PrefHelper, DataManager) are wrapped in DoubleCheck, so
 * each is built once per component and shared by every ConfigPersistentComponent built on it.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Provider fields are set once in initialize and then only read; providers assigned later in
   * initialize capture earlier ones.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<Context> provideContextProvider;

  private Provider<PrefHelper> prefHelperProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<DataManager> dataManagerProvider;

  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Module bindings are not scoped: every get() goes back to the module.
    this.provideApplicationProvider =
        new Factory<Application>() {
          @Override
          public Application get() {
            // checkNotNull turns a null from the module into an exception with this message at
            // this call, rather than a null handed on.
            return Preconditions.checkNotNull(
                builder.applicationModule.provideApplication(),
                "Cannot return null from a non-@Nullable @Provides method");
          }
        };

    this.provideContextProvider =
        new Factory<Context>() {
          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                builder.applicationModule.provideContext(),
                "Cannot return null from a non-@Nullable @Provides method");
          }
        };

    // DoubleCheck builds PrefHelper on the first get() and returns that instance afterwards; it
    // captures the Context provider, which therefore has to be assigned first.
    this.prefHelperProvider = DoubleCheck.provider(PrefHelper_Factory.create(provideContextProvider));

    // provideApiService builds a new Retrofit service on every call, so this DoubleCheck wrapper
    // is what makes ApiService one per component.
    this.provideApiServiceProvider =
        DoubleCheck.provider(
            new Factory<ApiService>() {
              @Override
              public ApiService get() {
                return Preconditions.checkNotNull(
                    builder.networkModule.provideApiService(),
                    "Cannot return null from a non-@Nullable @Provides method");
              }
            });

    // Must stay below the two providers it captures.
    this.dataManagerProvider =
        DoubleCheck.provider(DataManager_Factory.create(provideApiServiceProvider, prefHelperProvider));
  }

  @Override
  public DataManager getDataManager() {
    // The first call builds the DataManager; later calls return the same one.
    return dataManagerProvider.get();
  }

  @Override
  public Application getApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public Context getContext() {
    return provideContextProvider.get();
  }

  @Override
  public PrefHelper getPrefHelper() {
    return prefHelperProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;

    private NetworkModule networkModule;

    private Builder() {}

    /**
     * ApplicationModule has no default and must be set; NetworkModule needs no arguments.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      // The anonymous providers keep this builder and read its module fields on every get(), so
      // the modules stay reachable for the component's lifetime.
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null module is rejected here rather than at build().
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }
  }
}
