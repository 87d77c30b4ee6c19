/*
 * Android Application subclass that, when the process starts, plants the Timber log tree and then
 * builds the Dagger application component, passing this same instance into ApplicationModule.
 * Other code reaches the app through get(Context) and the object graph through getComponent(),
 * which returns null until onCreate has run.
 */
package id.desa.punggul;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import id.desa.punggul.injection.component.ApplicationComponent;
import id.desa.punggul.injection.component.DaggerApplicationComponent;
import id.desa.punggul.injection.module.ApplicationModule;
import id.desa.punggul.util.TimberTree;

import timber.log.Timber;

public class SmartVillageApp extends Application {
    private final static String TAG = SmartVillageApp.class.getSimpleName();
    private ApplicationComponent mApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.plant(new TimberTree());
        // The null check keeps a component that already exists from being rebuilt.
        if (mApplicationComponent == null) {
            Log.d(TAG, "=====> Create Application Component");
            mApplicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(SmartVillageApp.get(this)))
                    .build();
        }
    }

    public static SmartVillageApp get(Context context) {
        return (SmartVillageApp) context.getApplicationContext();
    }

    public ApplicationComponent getComponent() {
        return mApplicationComponent;
    }
}
