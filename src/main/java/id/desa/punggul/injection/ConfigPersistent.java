/*
 * Scope for bindings kept once per ConfigPersistentComponent instance.
 */
package id.desa.punggul.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigPersistent {
}
