/*
 * Sets the three dependencies AuthorizationPresenter takes through fields instead of its
 * constructor: the auth repository, the active session and the analytics manager.
 * AuthorizationPresenter_Factory applies it after construction, so the presenter's constructor
 * never sees these injected values.
 */
package pro.jalverio.profitness.modules.authorization;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.remote.repositories.AuthRepository;
import pro.jalverio.profitness.wrappers.AnalyticsManager;

public final class AuthorizationPresenter_MembersInjector
    implements MembersInjector<AuthorizationPresenter> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ActiveSession> activeSessionProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public AuthorizationPresenter_MembersInjector(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ActiveSession> activeSessionProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.activeSessionProvider = activeSessionProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<AuthorizationPresenter> create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ActiveSession> activeSessionProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new AuthorizationPresenter_MembersInjector(
        authRepositoryProvider, activeSessionProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(AuthorizationPresenter instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned in this order, each from a fresh provider call, so a provider that
    // throws partway through leaves the later fields unset.
    instance.authRepository = authRepositoryProvider.get();
    instance.activeSession = activeSessionProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
