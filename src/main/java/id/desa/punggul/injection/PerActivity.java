/*
 * Scope for bindings kept once per ActivityComponent instance.
 */
package id.desa.punggul.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
