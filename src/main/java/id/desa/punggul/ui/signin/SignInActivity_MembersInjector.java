/*
 * Fills SignInActivity's injected presenter field from a provider. The instance method rejects a
 * null target, while the static helper does no check. Each call asks the provider for a presenter
 * again.
 */
package id.desa.punggul.ui.signin;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
  private final Provider<SignInPresenter> mPresenterProvider;

  public SignInActivity_MembersInjector(Provider<SignInPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SignInActivity> create(
      Provider<SignInPresenter> mPresenterProvider) {
    return new SignInActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SignInActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // mPresenter is package-private, which lets this class in the same package assign it directly.
    instance.mPresenter = mPresenterProvider.get();
  }

  public static void injectMPresenter(
      SignInActivity instance, Provider<SignInPresenter> mPresenterProvider) {
    instance.mPresenter = mPresenterProvider.get();
  }
}
