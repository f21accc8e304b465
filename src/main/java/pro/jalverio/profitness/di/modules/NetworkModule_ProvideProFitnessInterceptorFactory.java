/*
 * Creates the ProFitnessInterceptor from an Android Context and the ActiveSession, and looks both
 * up through providers on every get() call. NetworkModule does the construction itself; this
 * factory only gathers the two arguments and refuses a null result. Anything that asks this
 * factory for the interceptor therefore never receives null.
 */
package pro.jalverio.profitness.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.remote.ProFitnessInterceptor;

public final class NetworkModule_ProvideProFitnessInterceptorFactory implements Factory<ProFitnessInterceptor> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ActiveSession> activeSessionProvider;

  public NetworkModule_ProvideProFitnessInterceptorFactory(
      NetworkModule module,
      Provider<Context> contextProvider,
      Provider<ActiveSession> activeSessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.activeSessionProvider = activeSessionProvider;
  }

  @Override
  public ProFitnessInterceptor get() {
    // The Context is fetched before the ActiveSession, matching the order of the module method's
    // parameters.
    return Preconditions.checkNotNull(module.provideProFitnessInterceptor(
        contextProvider.get(), activeSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProFitnessInterceptor> create(NetworkModule module,
      Provider<Context> contextProvider, Provider<ActiveSession> activeSessionProvider) {
    return new NetworkModule_ProvideProFitnessInterceptorFactory(module, contextProvider, activeSessionProvider);
  }
}
