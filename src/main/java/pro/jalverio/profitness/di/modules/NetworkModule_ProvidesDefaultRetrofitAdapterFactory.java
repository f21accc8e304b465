/*
 * Builds the Retrofit adapter for the graph from NetworkModule. It holds providers for the OkHttp
 * client and Gson rather than instances, so each get resolves them anew, subject to whatever
 * caching those providers do.
 */
package pro.jalverio.profitness.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvidesDefaultRetrofitAdapterFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvidesDefaultRetrofitAdapterFactory(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched before Gson, and both are fetched before the module builds Retrofit; a
    // null adapter from the module fails here with the quoted message.
    return Preconditions.checkNotNull(module.providesDefaultRetrofitAdapter(clientProvider.get(), gsonProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(NetworkModule module,
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvidesDefaultRetrofitAdapterFactory(module, clientProvider, gsonProvider);
  }
}
