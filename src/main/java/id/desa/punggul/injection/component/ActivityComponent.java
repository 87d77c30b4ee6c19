/*
 * Activity-level subcomponent in PerActivity scope, built from an ActivityModule through
 * ConfigPersistentComponent. It exposes the activity and its ActivityContext-qualified Context. It
 * has one inject method for each of the six activity screens, which fills that activity's injected
 * members, such as its presenter.
 */
package id.desa.punggul.injection.component;

import android.app.Activity;
import android.content.Context;

import dagger.Subcomponent;

import id.desa.punggul.injection.ActivityContext;
import id.desa.punggul.injection.PerActivity;
import id.desa.punggul.injection.module.ActivityModule;
import id.desa.punggul.ui.absensi.AbsensiActivity;
import id.desa.punggul.ui.home.HomeActivity;
import id.desa.punggul.ui.pelaporan.PelaporanActivity;
import id.desa.punggul.ui.penawaran.PenawaranActivity;
import id.desa.punggul.ui.poi.PoiActivity;
import id.desa.punggul.ui.signin.SignInActivity;

@PerActivity
@Subcomponent(modules = ActivityModule.class)
public interface ActivityComponent {

    Activity getActivity();

    @ActivityContext
    Context getContext();

    void inject(SignInActivity signInActivity);

    void inject(PoiActivity poiActivity);

    void inject(HomeActivity homeActivity);

    void inject(AbsensiActivity absensiActivity);

    void inject(PelaporanActivity pelaporanActivity);

    void inject(PenawaranActivity penawaranActivity);

}
