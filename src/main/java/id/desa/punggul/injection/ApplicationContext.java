/*
 * Qualifier marking the application-wide Context, which PrefHelper's constructor requests.
 */
package id.desa.punggul.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}
