/*
 * Wires the authorization screen. It takes the auth data source, active session and analytics
 * manager from a parent AppComponent, builds an AuthRepository on that data source, creates the
 * presenter with the view from AuthorizationModule, and injects the presenter into
 * AuthorizationActivity. Every provider is created once, in dependency order, when the Builder
 * builds the component.
 */
package pro.jalverio.profitness.modules.authorization;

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

public final class DaggerAuthorizationComponent implements AuthorizationComponent {
  private Provider<AuthDataSource> provideAuthDataSourceProvider;

  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<ActiveSession> provideActiveSessionProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private MembersInjector<AuthorizationPresenter> authorizationPresenterMembersInjector;

  private Provider<IAuthorizationView> provideAuthorizationViewProvider;

  private Provider<AuthorizationPresenter> authorizationPresenterProvider;

  private Provider<IAuthorizationPresenter> bindAuthorizationPresenterProvider;

  private MembersInjector<AuthorizationActivity> authorizationActivityMembersInjector;

  private DaggerAuthorizationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider is handed to the next factory as soon as it is created, so a provider must be
   * assigned before any line that uses it; otherwise null would be captured.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each anonymous factory copies the AppComponent reference when it is created, asks it again
    // on every get(), and turns a null result into a NullPointerException.
    this.provideAuthDataSourceProvider =
        new Factory<AuthDataSource>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AuthDataSource get() {
            return Preconditions.checkNotNull(
                appComponent.provideAuthDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    // The noOp injector sets no fields, so the auth data source provider is the repository's only
    // input from this component.
    this.authRepositoryProvider =
        AuthRepository_Factory.create(
            MembersInjectors.<AuthRepository>noOp(), provideAuthDataSourceProvider);
    this.provideActiveSessionProvider =
        new Factory<ActiveSession>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ActiveSession get() {
            return Preconditions.checkNotNull(
                appComponent.provideActiveSession(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.provideAnalyticsManagerProvider =
        new Factory<AnalyticsManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsManager get() {
            return Preconditions.checkNotNull(
                appComponent.provideAnalyticsManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };
    this.authorizationPresenterMembersInjector =
        AuthorizationPresenter_MembersInjector.create(
            authRepositoryProvider, provideActiveSessionProvider, provideAnalyticsManagerProvider);
    this.provideAuthorizationViewProvider =
        AuthorizationModule_ProvideAuthorizationViewFactory.create(builder.authorizationModule);
    this.authorizationPresenterProvider =
        AuthorizationPresenter_Factory.create(
            authorizationPresenterMembersInjector, provideAuthorizationViewProvider);
    // DoubleCheck memoizes the presenter: the first get() builds it, and later calls return that
    // same instance for the life of this component. The raw cast lets the concrete presenter
    // provider serve the interface type.
    this.bindAuthorizationPresenterProvider =
        DoubleCheck.provider((Provider) authorizationPresenterProvider);
    // Because the activity injector uses the cached provider, a second activity injected through
    // this component reuses the presenter made for the first.
    this.authorizationActivityMembersInjector =
        AuthorizationActivity_MembersInjector.create(bindAuthorizationPresenterProvider);
  }

  /**
   * Only the activity's presenter field is set here.
   */
  @Override
  public void inject(AuthorizationActivity activity) {
    authorizationActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Both setters reject null at once, and build() rejects any dependency left unset, so a
   * component is never created with missing inputs.
   */
  public static final class Builder {
    private AuthorizationModule authorizationModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked before the AppComponent, so when both are missing the error names the
     * module.
     */
    public AuthorizationComponent build() {
      if (authorizationModule == null) {
        throw new IllegalStateException(
            AuthorizationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthorizationComponent(this);
    }

    public Builder authorizationModule(AuthorizationModule authorizationModule) {
      this.authorizationModule = Preconditions.checkNotNull(authorizationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
