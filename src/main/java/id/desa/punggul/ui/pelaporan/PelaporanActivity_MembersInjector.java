/*
 * Dagger member injector that sets PelaporanActivity.mPresenter from a Provider; the activity
 * calls it through activityComponent().inject(this) in onCreate, before attaching the presenter.
 */
package id.desa.punggul.ui.pelaporan;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PelaporanActivity_MembersInjector implements MembersInjector<PelaporanActivity> {
    private final Provider<PelaporanPresenter> mPresenterProvider;

    public PelaporanActivity_MembersInjector(Provider<PelaporanPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<PelaporanActivity> create(Provider<PelaporanPresenter> mPresenterProvider) {
        return new PelaporanActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(PelaporanActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get() on the provider; whether that returns a new or shared
        // presenter depends on the provider's binding.
        instance.mPresenter = mPresenterProvider.get();
    }

    public static void injectMPresenter(PelaporanActivity instance, Provider<PelaporanPresenter> mPresenterProvider) {
        instance.mPresenter = mPresenterProvider.get();
    }
}
