/*
 * Dagger module holding the one Application passed to its constructor; both provide methods return
 * that same object, typed as Application or as the @ApplicationContext Context.
 */
package id.desa.punggul.injection.module;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import id.desa.punggul.injection.ApplicationContext;

/**
 * Hands out the application, also as the application-wide Context.
 */
@Module
public class ApplicationModule {

    /**
     * Final, so every call of either method returns the object given to the constructor.
     */
    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides
    public Application provideApplication() {
        return mApplication;
    }

    @Provides
    @ApplicationContext
    public Context provideContext() {
        return mApplication;
    }
}
