/*
 * Creates a PreferenceWrapper from a SharedPreferences and a Gson drawn from the given providers,
 * building a new wrapper on every get().
 */
package pro.jalverio.profitness.wrappers;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferenceWrapper_Factory implements Factory<PreferenceWrapper> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Gson> gsonProvider;

  public PreferenceWrapper_Factory(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public PreferenceWrapper get() {
    // Both providers are queried on each get(), so any reuse of SharedPreferences or Gson depends
    // on those providers, not on this factory.
    return new PreferenceWrapper(sharedPreferencesProvider.get(), gsonProvider.get());
  }

  public static Factory<PreferenceWrapper> create(
      Provider<SharedPreferences> sharedPreferencesProvider, Provider<Gson> gsonProvider) {
    return new PreferenceWrapper_Factory(sharedPreferencesProvider, gsonProvider);
  }
}
