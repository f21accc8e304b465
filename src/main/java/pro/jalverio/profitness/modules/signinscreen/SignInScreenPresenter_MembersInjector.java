/*
 * Fills three fields of a sign-in presenter: the auth repository, the active session and the
 * analytics manager. Each comes from one get on the matching provider passed in at construction.
 * The same injector can be applied to any number of presenters, and the presenter factory applies
 * it right after the constructor.
 */
package pro.jalverio.profitness.modules.signinscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.remote.repositories.AuthRepository;
import pro.jalverio.profitness.wrappers.AnalyticsManager;

public final class SignInScreenPresenter_MembersInjector
    implements MembersInjector<SignInScreenPresenter> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<ActiveSession> activeSessionProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SignInScreenPresenter_MembersInjector(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ActiveSession> activeSessionProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.activeSessionProvider = activeSessionProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<SignInScreenPresenter> create(
      Provider<AuthRepository> authRepositoryProvider,
      Provider<ActiveSession> activeSessionProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SignInScreenPresenter_MembersInjector(
        authRepositoryProvider, activeSessionProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SignInScreenPresenter instance) {
    // Null is rejected before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this order, one get each. If a provider throws, for instance when
    // checkNotNull catches a null from the AppComponent, the fields after it stay unset.
    instance.authRepository = authRepositoryProvider.get();
    instance.activeSession = activeSessionProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
