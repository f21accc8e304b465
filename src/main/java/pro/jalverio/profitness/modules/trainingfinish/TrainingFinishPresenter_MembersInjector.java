/*
 * Sets six fields on a training-finish presenter: the database repository, auth repository, file
 * manager, download manager, active session and event bus. Each is filled by one get on the
 * provider handed in at construction. The same injector can be applied to any number of
 * presenters, and the presenter factory calls it right after the constructor.
 */
package pro.jalverio.profitness.modules.trainingfinish;

import com.jakewharton.rxrelay2.Relay;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.jalverio.profitness.common.ProFitnessFileManager;
import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository;
import pro.jalverio.profitness.data.remote.ProFitnessDownloadManager;
import pro.jalverio.profitness.data.remote.repositories.AuthRepository;

public final class TrainingFinishPresenter_MembersInjector
    implements MembersInjector<TrainingFinishPresenter> {
  /**
   * The six providers are kept for the injector's lifetime and read on every injectMembers call.
   * Each call therefore receives whatever its providers return at that moment.
   */
  private final Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ProFitnessFileManager> fileManagerProvider;

  private final Provider<ProFitnessDownloadManager> downloadManagerProvider;

  private final Provider<ActiveSession> activeSessionProvider;

  private final Provider<Relay<Object>> eventBusProvider;

  public TrainingFinishPresenter_MembersInjector(
      Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ProFitnessFileManager> fileManagerProvider,
      Provider<ProFitnessDownloadManager> downloadManagerProvider,
      Provider<ActiveSession> activeSessionProvider,
      Provider<Relay<Object>> eventBusProvider) {
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.activeSessionProvider = activeSessionProvider;
    this.eventBusProvider = eventBusProvider;
  }

  /**
   * The argument order matches the order in which injectMembers assigns the fields.
   */
  public static MembersInjector<TrainingFinishPresenter> create(
      Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ProFitnessFileManager> fileManagerProvider,
      Provider<ProFitnessDownloadManager> downloadManagerProvider,
      Provider<ActiveSession> activeSessionProvider,
      Provider<Relay<Object>> eventBusProvider) {
    return new TrainingFinishPresenter_MembersInjector(
        databaseRepositoryProvider,
        authRepositoryProvider,
        fileManagerProvider,
        downloadManagerProvider,
        activeSessionProvider,
        eventBusProvider);
  }

  @Override
  public void injectMembers(TrainingFinishPresenter instance) {
    // Null is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned top to bottom, and a provider that throws stops injection with the
    // remaining fields unset. For example, a null from the AppComponent's download manager method
    // leaves activeSession and eventBus unassigned.
    instance.databaseRepository = databaseRepositoryProvider.get();
    instance.authRepository = authRepositoryProvider.get();
    instance.fileManager = fileManagerProvider.get();
    instance.downloadManager = downloadManagerProvider.get();
    instance.activeSession = activeSessionProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
