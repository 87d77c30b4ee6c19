/*
 * Dagger factory that builds a new PrefHelper on every get, from whatever Context its provider
 * returns; create is a static shorthand for the constructor.
 */
package id.desa.punggul.data.local;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrefHelper_Factory implements Factory<PrefHelper> {
  private final Provider<Context> contextProvider;

  public PrefHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefHelper get() {
    return new PrefHelper(contextProvider.get());
  }

  public static Factory<PrefHelper> create(Provider<Context> contextProvider) {
    return new PrefHelper_Factory(contextProvider);
  }
}
