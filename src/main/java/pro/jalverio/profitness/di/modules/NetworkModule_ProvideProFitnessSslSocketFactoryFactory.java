/*
 * Gets an SSLSocketFactory from NetworkModule using the Android Context. Unlike the other module
 * factories in these files, get() does no null check, so a null from the module reaches the caller
 * unchanged.
 */
package pro.jalverio.profitness.di.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;
import javax.net.ssl.SSLSocketFactory;

import org.jetbrains.annotations.Nullable;

public final class NetworkModule_ProvideProFitnessSslSocketFactoryFactory implements Factory<SSLSocketFactory> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideProFitnessSslSocketFactoryFactory(
      NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Marked nullable because the module's result is returned as it is, so any code injecting this
   * must cope with null.
   */
  @Nullable
  @Override
  public SSLSocketFactory get() {
    return module.provideProFitnessSslSocketFactory(contextProvider.get());
  }

  public static Factory<SSLSocketFactory> create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideProFitnessSslSocketFactoryFactory(module, contextProvider);
  }
}
