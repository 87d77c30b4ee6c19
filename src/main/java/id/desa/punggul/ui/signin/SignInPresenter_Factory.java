/*
 * Builds a new SignInPresenter on each get call from the DataManager and PrefHelper providers,
 * then passes it through the presenter members injector before returning it. create is a static
 * shortcut for the constructor.
 */
package id.desa.punggul.ui.signin;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import id.desa.punggul.data.DataManager;
import id.desa.punggul.data.local.PrefHelper;

import javax.inject.Provider;

public final class SignInPresenter_Factory implements Factory<SignInPresenter> {
  private final MembersInjector<SignInPresenter> signInPresenterMembersInjector;

  private final Provider<DataManager> mDataManagerProvider;

  private final Provider<PrefHelper> prefHelperProvider;

  public SignInPresenter_Factory(
      MembersInjector<SignInPresenter> signInPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PrefHelper> prefHelperProvider) {
    this.signInPresenterMembersInjector = signInPresenterMembersInjector;
    this.mDataManagerProvider = mDataManagerProvider;
    this.prefHelperProvider = prefHelperProvider;
  }

  @Override
  public SignInPresenter get() {
    // Each provider is asked once per call, in argument order, and the members injector runs on
    // the presenter only after its constructor has finished.
    return MembersInjectors.injectMembers(
        signInPresenterMembersInjector,
        new SignInPresenter(mDataManagerProvider.get(), prefHelperProvider.get()));
  }

  public static Factory<SignInPresenter> create(
      MembersInjector<SignInPresenter> signInPresenterMembersInjector,
      Provider<DataManager> mDataManagerProvider,
      Provider<PrefHelper> prefHelperProvider) {
    return new SignInPresenter_Factory(signInPresenterMembersInjector, mDataManagerProvider, prefHelperProvider);
  }
}
