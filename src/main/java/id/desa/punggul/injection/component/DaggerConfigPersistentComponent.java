/*
 * Implements ConfigPersistentComponent. A Builder takes the ApplicationComponent, initialize wires
 * the providers once, and activityComponent hands out ActivityComponentImpl instances that inject
 * activities. DataManager and PrefHelper come from the ApplicationComponent through small adapter
 * factories. Each presenter is built by its factory inside DoubleCheck, so one instance lives as
 * long as this component. Every ActivityComponentImpl reads the outer presenter providers, so
 * activities injected through different activity components of the same instance share presenters.
 */
package id.desa.punggul.injection.component;

import android.app.Activity;
import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import id.desa.punggul.data.DataManager;
import id.desa.punggul.data.local.PrefHelper;
import id.desa.punggul.injection.module.ActivityModule;
import id.desa.punggul.injection.module.ActivityModule_ProvideActivityFactory;
import id.desa.punggul.injection.module.ActivityModule_ProvidesContextFactory;
import id.desa.punggul.ui.absensi.AbsensiActivity;
import id.desa.punggul.ui.absensi.AbsensiActivity_MembersInjector;
import id.desa.punggul.ui.absensi.AbsensiPresenter;
import id.desa.punggul.ui.absensi.AbsensiPresenter_Factory;
import id.desa.punggul.ui.home.HomeActivity;
import id.desa.punggul.ui.home.HomeActivity_MembersInjector;
import id.desa.punggul.ui.home.HomePresenter;
import id.desa.punggul.ui.home.HomePresenter_Factory;
import id.desa.punggul.ui.pelaporan.PelaporanActivity;
import id.desa.punggul.ui.pelaporan.PelaporanActivity_MembersInjector;
import id.desa.punggul.ui.pelaporan.PelaporanPresenter;
import id.desa.punggul.ui.pelaporan.PelaporanPresenter_Factory;
import id.desa.punggul.ui.penawaran.PenawaranActivity;
import id.desa.punggul.ui.penawaran.PenawaranActivity_MembersInjector;
import id.desa.punggul.ui.penawaran.PenawaranPresenter;
import id.desa.punggul.ui.penawaran.PenawaranPresenter_Factory;
import id.desa.punggul.ui.poi.PoiActivity;
import id.desa.punggul.ui.poi.PoiActivity_MembersInjector;
import id.desa.punggul.ui.poi.PoiPresenter;
import id.desa.punggul.ui.poi.PoiPresenter_Factory;
import id.desa.punggul.ui.signin.SignInActivity;
import id.desa.punggul.ui.signin.SignInActivity_MembersInjector;
import id.desa.punggul.ui.signin.SignInPresenter;
import id.desa.punggul.ui.signin.SignInPresenter_Factory;

import javax.inject.Provider;

public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  /**
   * Memoized by DoubleCheck; set only in initialize and read by ActivityComponentImpl.
   */
  private Provider<SignInPresenter> signInPresenterProvider;

  private Provider<PoiPresenter> poiPresenterProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private Provider<AbsensiPresenter> absensiPresenterProvider;

  private Provider<PelaporanPresenter> pelaporanPresenterProvider;

  private Provider<PenawaranPresenter> penawaranPresenterProvider;

  /**
   * Adapters over the ApplicationComponent getters; they cache nothing, so each get asks the
   * ApplicationComponent again.
   */
  private Provider<PrefHelper> getPrefHelperProvider;

  private Provider<DataManager> getDataManagerProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that an
   * ApplicationComponent is set.
   */
  private DaggerConfigPersistentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Assigned before the presenter providers below because those factories take this field's
    // value when created; moving it later would pass them null.
    this.getDataManagerProvider =
        new Factory<DataManager>() {
          // Copies the builder's reference once, so later builder changes never reach this
          // adapter.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public DataManager get() {
            DataManager provided = applicationComponent.getDataManager();
            // A null from an unannotated provision method is rejected at the get call, not when
            // the component is built.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.getPrefHelperProvider =
        new Factory<PrefHelper>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public PrefHelper get() {
            PrefHelper provided = applicationComponent.getPrefHelper();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // SignInPresenter gets both DataManager and PrefHelper; noOp means no member injection runs
    // after construction.
    this.signInPresenterProvider =
        DoubleCheck.provider(
            SignInPresenter_Factory.create(
                MembersInjectors.<SignInPresenter>noOp(),
                getDataManagerProvider,
            getPrefHelperProvider));

    // Like the Absensi, Pelaporan and Penawaran presenters, PoiPresenter takes only DataManager.
    this.poiPresenterProvider =
        DoubleCheck.provider(
            PoiPresenter_Factory.create(
                MembersInjectors.<PoiPresenter>noOp(), getDataManagerProvider));

    // HomePresenter, like SignInPresenter, also receives PrefHelper.
    this.homePresenterProvider = DoubleCheck.provider(
            HomePresenter_Factory.create(
                    MembersInjectors.<HomePresenter>noOp(), getDataManagerProvider, getPrefHelperProvider));

    this.absensiPresenterProvider = DoubleCheck.provider(
            AbsensiPresenter_Factory.create(
                    MembersInjectors.<AbsensiPresenter>noOp(), getDataManagerProvider));

    this.pelaporanPresenterProvider = DoubleCheck.provider(
            PelaporanPresenter_Factory.create(
                    MembersInjectors.<PelaporanPresenter>noOp(), getDataManagerProvider));

      this.penawaranPresenterProvider = DoubleCheck.provider(
              PenawaranPresenter_Factory.create(
                      MembersInjectors.<PenawaranPresenter>noOp(), getDataManagerProvider));
  }

  /**
   * Returns a new ActivityComponentImpl on each call; its activity and context providers are its
   * own, while presenters come from this component.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Collects the one required dependency; build throws IllegalStateException if
   * applicationComponent was never called.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ConfigPersistentComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConfigPersistentComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Rejects null at once with NullPointerException, so build's check only catches the
      // never-set case.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Inner, non-static class, so it can read the outer component's presenter providers.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private Provider<Activity> provideActivityProvider;

    private Provider<Context> providesContextProvider;

    private MembersInjector<SignInActivity> signInActivityMembersInjector;

    private MembersInjector<PoiActivity> poiActivityMembersInjector;

    private MembersInjector<HomeActivity> homeActivityMembersInjector;

    private MembersInjector<AbsensiActivity> absensiActivityMembersInjector;

    private MembersInjector<PelaporanActivity> pelaporanActivityMembersInjector;

    private MembersInjector<PenawaranActivity> penawaranActivityMembersInjector;

    /**
     * A null module fails here, before any provider is made.
     */
    private ActivityComponentImpl(ActivityModule activityModuleParam) {
      initialize(Preconditions.checkNotNull(activityModuleParam));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ActivityModule activityModule) {

      // Not wrapped in DoubleCheck, so each getActivity or getContext call goes back to the
      // module's method.
      this.provideActivityProvider =
          ActivityModule_ProvideActivityFactory.create(activityModule);

      this.providesContextProvider =
          ActivityModule_ProvidesContextFactory.create(activityModule);

      // Each injector holds a presenter provider. Injecting two SignInActivity instances from this
      // component tree gives both the same presenter, created on the first injection.
      this.signInActivityMembersInjector =
          SignInActivity_MembersInjector.create(
                  DaggerConfigPersistentComponent.this.signInPresenterProvider);

      this.poiActivityMembersInjector =
          PoiActivity_MembersInjector.create(
                  DaggerConfigPersistentComponent.this.poiPresenterProvider);

      this.homeActivityMembersInjector =
          HomeActivity_MembersInjector.create(
                    DaggerConfigPersistentComponent.this.homePresenterProvider);

      this.absensiActivityMembersInjector =
          AbsensiActivity_MembersInjector.create(
                    DaggerConfigPersistentComponent.this.absensiPresenterProvider);

      this.pelaporanActivityMembersInjector =
          PelaporanActivity_MembersInjector.create(
                    DaggerConfigPersistentComponent.this.pelaporanPresenterProvider);

      this.penawaranActivityMembersInjector =
              PenawaranActivity_MembersInjector.create(
                      DaggerConfigPersistentComponent.this.penawaranPresenterProvider);
    }

    @Override
    public Activity getActivity() {
      return provideActivityProvider.get();
    }

    @Override
    public Context getContext() {
      return providesContextProvider.get();
    }

    @Override
    public void inject(SignInActivity signInActivity) {
      // Fills the activity's injected members from the providers set up in initialize.
      signInActivityMembersInjector.injectMembers(signInActivity);
    }

    @Override
    public void inject(PoiActivity poiActivity) {
      poiActivityMembersInjector.injectMembers(poiActivity);
    }

    @Override
    public void inject(HomeActivity homeActivity) {
      homeActivityMembersInjector.injectMembers(homeActivity);
    }

    @Override
    public void inject(AbsensiActivity absensiActivity) {
      absensiActivityMembersInjector.injectMembers(absensiActivity);
    }

    @Override
    public void inject(PelaporanActivity pelaporanActivity) {
      pelaporanActivityMembersInjector.injectMembers(pelaporanActivity);
    }

    @Override
    public void inject(PenawaranActivity penawaranActivity) {
      penawaranActivityMembersInjector.injectMembers(penawaranActivity);
    }
  }
}
