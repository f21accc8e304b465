/*
 * Builds the sign-in screen's object graph and injects its activity through Dagger providers. The
 * Builder takes a SignInScreenModule and an AppComponent and refuses to build until both are set.
 * The auth data source, active session and analytics manager are fetched from the AppComponent on
 * each get, and the view comes from the module. The presenter is built from these and kept once
 * per component. No presenter, view or service is requested until inject runs.
 */
package pro.jalverio.profitness.modules.signinscreen;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.remote.datasource.AuthDataSource;
import pro.jalverio.profitness.data.remote.repositories.AuthRepository;
import pro.jalverio.profitness.data.remote.repositories.AuthRepository_Factory;
import pro.jalverio.profitness.di.AppComponent;
import pro.jalverio.profitness.wrappers.AnalyticsManager;

public final class DaggerSignInScreenComponent implements SignInScreenComponent {
  private Provider<AuthDataSource> provideAuthDataSourceProvider;

  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<ActiveSession> provideActiveSessionProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private MembersInjector<SignInScreenPresenter> signInScreenPresenterMembersInjector;

  private Provider<ISignInScreenView> provideSignInScreenViewProvider;

  private Provider<SignInScreenPresenter> signInScreenPresenterProvider;

  private Provider<ISignInScreenPresenter> bindSignInScreenPresenterProvider;

  private MembersInjector<SignInScreenActivity> signInScreenActivityMembersInjector;

  private DaggerSignInScreenComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns each provider field in dependency order. Each create call stores the reference it is
   * given, so a provider must be assigned before the line that passes it on. Otherwise a null is
   * captured and fails only later, when get is called. The raw cast near the end raises the
   * unchecked warning that is suppressed here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Copies builder.appComponent into a final field when the factory is made and asks it for the
    // data source on every get. A null answer becomes a NullPointerException with the message
    // below instead of reaching the repository.
    this.provideAuthDataSourceProvider =
        new Factory<AuthDataSource>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AuthDataSource get() {
            return Preconditions.checkNotNull(
                appComponent.provideAuthDataSource(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // AuthRepository gets no field injection from the noOp injector; its one input is the data
    // source provider above.
    this.authRepositoryProvider =
        AuthRepository_Factory.create(
            MembersInjectors.<AuthRepository>noOp(), provideAuthDataSourceProvider);

    this.provideActiveSessionProvider =
        new Factory<ActiveSession>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ActiveSession get() {
            return Preconditions.checkNotNull(
                appComponent.provideActiveSession(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideAnalyticsManagerProvider =
        new Factory<AnalyticsManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsManager get() {
            return Preconditions.checkNotNull(
                appComponent.provideAnalyticsManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Used by the presenter factory to fill the presenter's repository, session and analytics
    // fields after construction.
    this.signInScreenPresenterMembersInjector =
        SignInScreenPresenter_MembersInjector.create(
            authRepositoryProvider, provideActiveSessionProvider, provideAnalyticsManagerProvider);

    this.provideSignInScreenViewProvider =
        SignInScreenModule_ProvideSignInScreenViewFactory.create(builder.signInScreenModule);

    this.signInScreenPresenterProvider =
        SignInScreenPresenter_Factory.create(
            signInScreenPresenterMembersInjector, provideSignInScreenViewProvider);

    // DoubleCheck keeps the first presenter built and returns it on every later get, so one
    // component hands out a single presenter. The raw cast lets Provider<SignInScreenPresenter>
    // stand as Provider<ISignInScreenPresenter>.
    this.bindSignInScreenPresenterProvider =
        DoubleCheck.provider((Provider) signInScreenPresenterProvider);

    this.signInScreenActivityMembersInjector =
        SignInScreenActivity_MembersInjector.create(bindSignInScreenPresenterProvider);
  }

  @Override
  public void inject(SignInScreenActivity activity) {
    signInScreenActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SignInScreenModule signInScreenModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type. The module is checked first, so if
     * both are missing the message names SignInScreenModule.
     */
    public SignInScreenComponent build() {
      if (signInScreenModule == null) {
        throw new IllegalStateException(SignInScreenModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignInScreenComponent(this);
    }

    /**
     * checkNotNull rejects null here at once, so build's checks only catch a setter that was never
     * called.
     */
    public Builder signInScreenModule(SignInScreenModule signInScreenModule) {
      this.signInScreenModule = Preconditions.checkNotNull(signInScreenModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
