/*
 * Qualifier marking a Context bound to an activity, separate from the application's.
 */
package id.desa.punggul.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
