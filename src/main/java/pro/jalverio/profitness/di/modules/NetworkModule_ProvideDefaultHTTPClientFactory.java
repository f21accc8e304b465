/*
 * Builds the default OkHttpClient through NetworkModule from two values that come from other
 * providers: an interceptor and an SSL socket factory. Each get() pulls fresh values from both
 * providers, the interceptor first and then the socket factory, and passes them to the module.
 * Whether those values are new objects or shared ones depends on how the two providers behave.
 */
package pro.jalverio.profitness.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

import pro.jalverio.profitness.data.remote.ProFitnessInterceptor;

public final class NetworkModule_ProvideDefaultHTTPClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<ProFitnessInterceptor> proFitnessInterceptorProvider;

  private final Provider<SSLSocketFactory> sslSocketFactoryProvider;

  public NetworkModule_ProvideDefaultHTTPClientFactory(
      NetworkModule module,
      Provider<ProFitnessInterceptor> proFitnessInterceptorProvider,
      Provider<SSLSocketFactory> sslSocketFactoryProvider) {
    this.module = module;
    this.proFitnessInterceptorProvider = proFitnessInterceptorProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public OkHttpClient get() {
    // A null client from the module is rejected here, but the socket factory taken from its
    // provider is passed on without any null check.
    return Preconditions.checkNotNull(module.provideDefaultHTTPClient(
        proFitnessInterceptorProvider.get(), sslSocketFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(NetworkModule module,
      Provider<ProFitnessInterceptor> proFitnessInterceptorProvider,
      Provider<SSLSocketFactory> sslSocketFactoryProvider) {
    return new NetworkModule_ProvideDefaultHTTPClientFactory(module, proFitnessInterceptorProvider, sslSocketFactoryProvider);
  }
}
