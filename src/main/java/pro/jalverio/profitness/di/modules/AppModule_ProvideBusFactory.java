/*
 * Gives Dagger the Relay<Object> event bus from AppModule. This factory holds no relay itself, so
 * each get calls provideBus again. If the module returns null, the call fails with the quoted
 * message instead of returning null.
 */
package pro.jalverio.profitness.di.modules;

import com.jakewharton.rxrelay2.Relay;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideBusFactory implements Factory<Relay<Object>> {
  private final AppModule module;

  public AppModule_ProvideBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Relay<Object> get() {
    return Preconditions.checkNotNull(
        module.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Relay<Object>> create(AppModule module) {
    return new AppModule_ProvideBusFactory(module);
  }
}
