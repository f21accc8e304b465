/*
 * Wires the registration screen: a Builder takes a RegistrationModule and an AppComponent, and
 * initialize chains three app-level objects (auth data source, active session, analytics manager)
 * plus the module's view into one presenter per component. The auth data source first feeds an
 * AuthRepository factory. The repository, session and analytics manager are set on the presenter's
 * fields after it is built with the view. Calling inject gives a RegistrationActivity that
 * presenter.
 */
package pro.jalverio.profitness.modules.registration;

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

public final class DaggerRegistrationComponent implements RegistrationComponent {
  private Provider<AuthDataSource> provideAuthDataSourceProvider;

  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<ActiveSession> provideActiveSessionProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private MembersInjector<RegistrationPresenter> registrationPresenterMembersInjector;

  private Provider<IRegistrationView> provideRegistrationViewProvider;

  private Provider<RegistrationPresenter> registrationPresenterProvider;

  private Provider<IRegistrationPresenter> bindRegistrationPresenterProvider;

  private MembersInjector<RegistrationActivity> registrationActivityMembersInjector;

  private DaggerRegistrationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment uses only fields set above it, since create keeps the reference passed in;
   * swapping steps would store a null provider that fails with NullPointerException only when get
   * is first called.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.provideAuthDataSourceProvider =
        new Factory<AuthDataSource>() {
          // The AppComponent is copied from the builder when this factory is created, so later
          // changes to the builder do not reach it; each get calls the AppComponent again and
          // throws on a null result.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AuthDataSource get() {
            return Preconditions.checkNotNull(
                appComponent.provideAuthDataSource(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // MembersInjectors.noOp gives an injector that sets no fields. It goes to
    // AuthRepository_Factory together with the data-source provider, which queries the
    // AppComponent on each get.
    this.authRepositoryProvider =
        AuthRepository_Factory.create(MembersInjectors.noOp(), provideAuthDataSourceProvider);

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

    // The name must match the AppComponent method exactly; renaming one side alone breaks
    // compilation.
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

    // Argument order matches the injector's constructor: repository, session, analytics; because
    // the three provider types differ, swapping two of them would not compile.
    this.registrationPresenterMembersInjector =
        RegistrationPresenter_MembersInjector.create(
            authRepositoryProvider, provideActiveSessionProvider, provideAnalyticsManagerProvider);

    this.provideRegistrationViewProvider =
        RegistrationModule_ProvideRegistrationViewFactory.create(builder.registrationModule);

    this.registrationPresenterProvider =
        RegistrationPresenter_Factory.create(
            registrationPresenterMembersInjector, provideRegistrationViewProvider);

    // DoubleCheck keeps the first presenter built, so repeated inject calls on one component share
    // a single presenter, its view and its injected fields; the raw cast stores it under the
    // interface type.
    this.bindRegistrationPresenterProvider =
        DoubleCheck.provider((Provider) registrationPresenterProvider);

    this.registrationActivityMembersInjector =
        RegistrationActivity_MembersInjector.create(bindRegistrationPresenterProvider);
  }

  @Override
  public void inject(RegistrationActivity activity) {
    registrationActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private RegistrationModule registrationModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs must be set, in any order, or build throws IllegalStateException naming the
     * missing class; the setters already reject null.
     */
    public RegistrationComponent build() {
      if (registrationModule == null) {
        throw new IllegalStateException(
            RegistrationModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegistrationComponent(this);
    }

    public Builder registrationModule(RegistrationModule registrationModule) {
      this.registrationModule = Preconditions.checkNotNull(registrationModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
