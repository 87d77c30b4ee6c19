/*
 * Base activity that builds its ActivityComponent the first time activityComponent() is called and
 * reuses it afterwards. It does so by creating a ConfigPersistentComponent on the application's
 * component and deriving an activity component from a module holding this activity. It also keeps
 * one lazily created, non-cancelable progress dialog for showLoading, and logs errors in
 * showError.
 */
package id.desa.punggul.ui.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

import id.desa.punggul.SmartVillageApp;
import id.desa.punggul.injection.component.ActivityComponent;
import id.desa.punggul.injection.component.DaggerConfigPersistentComponent;
import id.desa.punggul.injection.module.ActivityModule;

import timber.log.Timber;

/**
 * Every screen's base: builds its ActivityComponent on the application component, and shows
 * loading and errors for the screens' presenters.
 */
public class BaseActivity extends AppCompatActivity {

    private ActivityComponent mActivityComponent;
    private ProgressDialog mProgressDialog;

    public ActivityComponent activityComponent() {
        // Built once per activity object; a recreated activity builds a new
        // ConfigPersistentComponent.
        if (mActivityComponent == null) {
            mActivityComponent = DaggerConfigPersistentComponent.builder()
                    .applicationComponent(SmartVillageApp.get(this).getComponent())
                    .build()
                    .activityComponent(new ActivityModule(this));
        }
        return mActivityComponent;
    }

    public void showLoading(boolean show) {
        if (show) {
            // The dialog is created on the first show and reused; hiding before any show does
            // nothing.
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Mohon tunggu…");
                // Not cancelable, so the user cannot dismiss it while a request runs; only
                // showLoading(false) does.
                mProgressDialog.setCancelable(false);
            }
            mProgressDialog.show();
        } else if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void showError(Throwable error) {
        Timber.e(error);
    }
}
