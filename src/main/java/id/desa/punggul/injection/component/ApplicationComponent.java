/*
 * Root Singleton component built from ApplicationModule and NetworkModule. Its four provision
 * methods are the only bindings that dependent components, such as ConfigPersistentComponent, can
 * reach from it.
 */
package id.desa.punggul.injection.component;

import android.app.Application;
import android.content.Context;

import dagger.Component;

import id.desa.punggul.data.DataManager;
import id.desa.punggul.data.local.PrefHelper;
import id.desa.punggul.injection.ApplicationContext;
import id.desa.punggul.injection.module.ApplicationModule;
import id.desa.punggul.injection.module.NetworkModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, NetworkModule.class})
public interface ApplicationComponent {

    DataManager getDataManager();

    Application getApplication();

    @ApplicationContext
    Context getContext();

    PrefHelper getPrefHelper();

}
