/*
 * Dagger factory that builds an ActiveSession around a PreferenceWrapper obtained from its
 * provider; create() wraps the provider, and get() returns a fresh ActiveSession each time it is
 * called.
 */
package pro.jalverio.profitness.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import pro.jalverio.profitness.wrappers.PreferenceWrapper;

public final class ActiveSession_Factory implements Factory<ActiveSession> {
  private final Provider<PreferenceWrapper> preferenceWrapperProvider;

  public ActiveSession_Factory(Provider<PreferenceWrapper> preferenceWrapperProvider) {
    this.preferenceWrapperProvider = preferenceWrapperProvider;
  }

  @Override
  public ActiveSession get() {
    // The wrapper is requested again on each call rather than kept in a field.
    return new ActiveSession(preferenceWrapperProvider.get());
  }

  public static Factory<ActiveSession> create(Provider<PreferenceWrapper> preferenceWrapperProvider) {
    return new ActiveSession_Factory(preferenceWrapperProvider);
  }
}
