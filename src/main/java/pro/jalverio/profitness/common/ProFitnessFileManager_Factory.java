/*
 * Dagger factory that builds a ProFitnessFileManager from a Context supplied by its provider; each
 * get() call creates a new manager.
 */
package pro.jalverio.profitness.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProFitnessFileManager_Factory implements Factory<ProFitnessFileManager> {
  private final Provider<Context> contextProvider;

  public ProFitnessFileManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProFitnessFileManager get() {
    // The context is fetched from the provider on every call and is not cached in this factory.
    return new ProFitnessFileManager(contextProvider.get());
  }

  public static Factory<ProFitnessFileManager> create(Provider<Context> contextProvider) {
    return new ProFitnessFileManager_Factory(contextProvider);
  }
}
