/*
 * Fills the six dependency fields of a ProfilePresenter after it is built: the active session, the
 * database repository, the auth repository, the preference wrapper, the Object relay used as an
 * event bus, and the file manager. Each comes from its own provider, kept from the constructor or
 * create, and is read once per injectMembers call. ProfilePresenter_Factory runs this injector
 * right after constructing the presenter.
 */
package pro.jalverio.profitness.modules.profile;

import com.jakewharton.rxrelay2.Relay;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.jalverio.profitness.common.ProFitnessFileManager;
import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository;
import pro.jalverio.profitness.data.remote.repositories.AuthRepository;
import pro.jalverio.profitness.wrappers.PreferenceWrapper;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  private final Provider<ActiveSession> activeSessionProvider;

  private final Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<PreferenceWrapper> preferenceWrapperProvider;

  private final Provider<Relay<Object>> eventBusProvider;

  private final Provider<ProFitnessFileManager> fileManagerProvider;

  /**
   * All six parameter types differ, so a typed call that passes providers out of order fails to
   * compile rather than injecting the wrong object.
   */
  public ProfilePresenter_MembersInjector(
      Provider<ActiveSession> activeSessionProvider,
      Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PreferenceWrapper> preferenceWrapperProvider,
      Provider<Relay<Object>> eventBusProvider,
      Provider<ProFitnessFileManager> fileManagerProvider) {
    this.activeSessionProvider = activeSessionProvider;
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.preferenceWrapperProvider = preferenceWrapperProvider;
    this.eventBusProvider = eventBusProvider;
    this.fileManagerProvider = fileManagerProvider;
  }

  public static MembersInjector<ProfilePresenter> create(
      Provider<ActiveSession> activeSessionProvider,
      Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<PreferenceWrapper> preferenceWrapperProvider,
      Provider<Relay<Object>> eventBusProvider,
      Provider<ProFitnessFileManager> fileManagerProvider) {
    return new ProfilePresenter_MembersInjector(
        activeSessionProvider,
        databaseRepositoryProvider,
        authRepositoryProvider,
        preferenceWrapperProvider,
        eventBusProvider,
        fileManagerProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    // A null presenter throws NullPointerException before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in parameter order with a fresh get for each. A provider that throws leaves
    // the later fields unset, and whether instances are shared depends on the providers passed in.
    instance.activeSession = activeSessionProvider.get();
    instance.databaseRepository = databaseRepositoryProvider.get();
    instance.authRepository = authRepositoryProvider.get();
    instance.preferenceWrapper = preferenceWrapperProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.fileManager = fileManagerProvider.get();
  }
}
