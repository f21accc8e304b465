/*
 * Assigns a RegistrationPresenter's auth repository, active session and analytics manager fields,
 * calling each of its three providers once per injection. RegistrationPresenter_Factory invokes it
 * straight after construction. The registration component supplies the repository factory and two
 * providers that query the AppComponent.
 */
package pro.jalverio.profitness.modules.registration;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.remote.repositories.AuthRepository;
import pro.jalverio.profitness.wrappers.AnalyticsManager;

public final class RegistrationPresenter_MembersInjector
    implements MembersInjector<RegistrationPresenter> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ActiveSession> activeSessionProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public RegistrationPresenter_MembersInjector(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ActiveSession> activeSessionProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.activeSessionProvider = activeSessionProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<RegistrationPresenter> create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ActiveSession> activeSessionProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new RegistrationPresenter_MembersInjector(
        authRepositoryProvider, activeSessionProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(RegistrationPresenter instance) {
    // A null presenter throws NullPointerException before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, so if a provider throws, the fields after it stay unassigned;
    // since they are written directly, they must remain accessible to this package.
    instance.authRepository = authRepositoryProvider.get();
    instance.activeSession = activeSessionProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
