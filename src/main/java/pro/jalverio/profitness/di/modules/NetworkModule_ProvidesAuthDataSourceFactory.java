/*
 * Turns a Retrofit instance into the AuthDataSource through NetworkModule, so the auth data source
 * is built on whatever Retrofit the graph supplies. Each get() fetches Retrofit from its provider
 * and hands it straight to the module.
 */
package pro.jalverio.profitness.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.jalverio.profitness.data.remote.datasource.AuthDataSource;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesAuthDataSourceFactory implements Factory<AuthDataSource> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvidesAuthDataSourceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthDataSource get() {
    // A null from the module throws NullPointerException rather than being returned.
    return Preconditions.checkNotNull(module.providesAuthDataSource(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthDataSource> create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvidesAuthDataSourceFactory(module, retrofitProvider);
  }
}
