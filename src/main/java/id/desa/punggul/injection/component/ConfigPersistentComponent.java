/*
 * Component in ConfigPersistent scope that depends on ApplicationComponent and creates an
 * ActivityComponent for each given ActivityModule.
 */
package id.desa.punggul.injection.component;

import dagger.Component;

import id.desa.punggul.injection.ConfigPersistent;
import id.desa.punggul.injection.module.ActivityModule;

@ConfigPersistent
@Component(dependencies = ApplicationComponent.class)
public interface ConfigPersistentComponent {

    ActivityComponent activityComponent(ActivityModule activityModule);
}
