/*
 * Wraps AppModule.provideSoundPlayer as a Dagger Factory so the sound player can be injected.
 * get() calls the module each time without caching, and a null result becomes a
 * NullPointerException carrying the given message.
 */
package pro.jalverio.profitness.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import pro.jalverio.profitness.common.players.FitabilitySoundPlayer;

public final class AppModule_ProvideSoundPlayerFactory implements Factory<FitabilitySoundPlayer> {
  private final AppModule module;

  public AppModule_ProvideSoundPlayerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public FitabilitySoundPlayer get() {
    return Preconditions.checkNotNull(
        module.provideSoundPlayer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FitabilitySoundPlayer> create(AppModule module) {
    return new AppModule_ProvideSoundPlayerFactory(module);
  }
}
