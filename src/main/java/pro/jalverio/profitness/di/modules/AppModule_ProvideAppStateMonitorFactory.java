/*
 * Supplies the AppStateMonitor that AppModule builds so Dagger can inject it. Each get() asks the
 * module again, and a null from the module ends in a NullPointerException with the message shown.
 */
package pro.jalverio.profitness.di.modules;

import com.jenzz.appstate.AppStateMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAppStateMonitorFactory implements Factory<AppStateMonitor> {
  private final AppModule module;

  public AppModule_ProvideAppStateMonitorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppStateMonitor get() {
    return Preconditions.checkNotNull(
        module.provideAppStateMonitor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppStateMonitor> create(AppModule module) {
    return new AppModule_ProvideAppStateMonitorFactory(module);
  }
}
