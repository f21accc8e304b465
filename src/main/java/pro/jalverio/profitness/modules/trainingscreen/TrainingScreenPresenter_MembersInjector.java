/*
 * Sets a TrainingScreenPresenter's file manager, database repository, sound player and analytics
 * manager after construction, each from its own provider. The component builds this injector
 * through create() with its providers. TrainingScreenPresenter_Factory applies it right after the
 * presenter constructor returns.
 */
package pro.jalverio.profitness.modules.trainingscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.jalverio.profitness.common.ProFitnessFileManager;
import pro.jalverio.profitness.common.players.FitabilitySoundPlayer;
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository;
import pro.jalverio.profitness.wrappers.AnalyticsManager;

public final class TrainingScreenPresenter_MembersInjector
    implements MembersInjector<TrainingScreenPresenter> {
  private final Provider<ProFitnessFileManager> fileManagerProvider;

  private final Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider;

  private final Provider<FitabilitySoundPlayer> soundPlayerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public TrainingScreenPresenter_MembersInjector(
      Provider<ProFitnessFileManager> fileManagerProvider,
      Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider,
      Provider<FitabilitySoundPlayer> soundPlayerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.fileManagerProvider = fileManagerProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.soundPlayerProvider = soundPlayerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<TrainingScreenPresenter> create(
      Provider<ProFitnessFileManager> fileManagerProvider,
      Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider,
      Provider<FitabilitySoundPlayer> soundPlayerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new TrainingScreenPresenter_MembersInjector(
        fileManagerProvider,
        databaseRepositoryProvider,
        soundPlayerProvider,
        analyticsManagerProvider);
  }

  @Override
  public void injectMembers(TrainingScreenPresenter instance) {
    // A null presenter is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this fixed order, with one get() per provider per injection. If one
    // provider throws, the fields before it stay assigned and the later ones are left unset.
    instance.fileManager = fileManagerProvider.get();
    instance.databaseRepository = databaseRepositoryProvider.get();
    instance.soundPlayer = soundPlayerProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
