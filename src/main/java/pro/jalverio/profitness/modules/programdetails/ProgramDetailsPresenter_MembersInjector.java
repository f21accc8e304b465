/*
 * Sets seven fields on a ProgramDetailsPresenter, each from its own provider. The constructor and
 * create take the providers in one fixed order, and injectMembers assigns the fields in that same
 * order. It calls get once per field per injection, so each presenter receives whatever the
 * providers return at that moment.
 */
package pro.jalverio.profitness.modules.programdetails;

import com.jakewharton.rxrelay2.Relay;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.jalverio.profitness.common.ProFitnessFileManager;
import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository;
import pro.jalverio.profitness.data.remote.ProFitnessDownloadManager;
import pro.jalverio.profitness.wrappers.AnalyticsManager;
import pro.jalverio.profitness.wrappers.PreferenceWrapper;

public final class ProgramDetailsPresenter_MembersInjector
    implements MembersInjector<ProgramDetailsPresenter> {
  /**
   * Providers are stored exactly as given, with no null check, so a null provider only fails with
   * NullPointerException when injectMembers calls it.
   */
  private final Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider;

  private final Provider<Relay<Object>> eventBusProvider;

  private final Provider<PreferenceWrapper> preferenceWrapperProvider;

  private final Provider<ProFitnessFileManager> fileManagerProvider;

  private final Provider<ProFitnessDownloadManager> downloadManagerProvider;

  private final Provider<ActiveSession> activeSessionProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ProgramDetailsPresenter_MembersInjector(
      Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider,
      Provider<Relay<Object>> eventBusProvider,
      Provider<PreferenceWrapper> preferenceWrapperProvider,
      Provider<ProFitnessFileManager> fileManagerProvider,
      Provider<ProFitnessDownloadManager> downloadManagerProvider,
      Provider<ActiveSession> activeSessionProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.preferenceWrapperProvider = preferenceWrapperProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.downloadManagerProvider = downloadManagerProvider;
    this.activeSessionProvider = activeSessionProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Arguments are positional, but each parameter has a distinct type, so passing them in the wrong
   * order fails to compile.
   */
  public static MembersInjector<ProgramDetailsPresenter> create(
      Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider,
      Provider<Relay<Object>> eventBusProvider,
      Provider<PreferenceWrapper> preferenceWrapperProvider,
      Provider<ProFitnessFileManager> fileManagerProvider,
      Provider<ProFitnessDownloadManager> downloadManagerProvider,
      Provider<ActiveSession> activeSessionProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ProgramDetailsPresenter_MembersInjector(
        databaseRepositoryProvider,
        eventBusProvider,
        preferenceWrapperProvider,
        fileManagerProvider,
        downloadManagerProvider,
        activeSessionProvider,
        analyticsManagerProvider);
  }

  @Override
  public void injectMembers(ProgramDetailsPresenter instance) {
    // The null check runs before any provider, so a null instance triggers no get calls.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly and in sequence. If one get throws, earlier fields stay set and
    // later ones keep their old values; for example, a failure in the file manager provider leaves
    // the repository, event bus and preferences already assigned.
    instance.databaseRepository = databaseRepositoryProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.preferenceWrapper = preferenceWrapperProvider.get();
    instance.fileManager = fileManagerProvider.get();
    instance.downloadManager = downloadManagerProvider.get();
    instance.activeSession = activeSessionProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
