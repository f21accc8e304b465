/*
 * Wires the profile screen. A Builder takes a ProfileModule and a parent AppComponent, build
 * requires both, and initialize runs once from the constructor to assemble the providers. Five
 * providers adapt parent component methods (session, auth data source, preferences, event bus,
 * file manager), and an auth repository is built over the auth data source. These, with a database
 * repository factory, feed the presenter members injector. The presenter factory combines that
 * injector with the module's view, DoubleCheck keeps one presenter per component, and inject uses
 * that presenter to fill a ProfileFragment.
 */
package pro.jalverio.profitness.modules.profile;

import com.jakewharton.rxrelay2.Relay;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.jalverio.profitness.common.ProFitnessFileManager;
import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository_Factory;
import pro.jalverio.profitness.data.remote.datasource.AuthDataSource;
import pro.jalverio.profitness.data.remote.repositories.AuthRepository;
import pro.jalverio.profitness.data.remote.repositories.AuthRepository_Factory;
import pro.jalverio.profitness.di.AppComponent;
import pro.jalverio.profitness.wrappers.PreferenceWrapper;

public final class DaggerProfileComponent implements ProfileComponent {
  private Provider<IProfileView> provideProfileViewProvider;

  private MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  private Provider<ProfilePresenter> profilePresenterProvider;

  private Provider<IProfilePresenter> bindProfilePresenterProvider;

  private MembersInjector<ProfileFragment> profileFragmentMembersInjector;

  private Provider<ActiveSession> provideActiveSessionProvider;

  private Provider<AuthDataSource> provideAuthDataSourceProvider;

  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<PreferenceWrapper> providePreferenceWrapperProvider;

  private Provider<Relay<Object>> provideEventBusProvider;

  private Provider<ProFitnessFileManager> provideProFitnessFileManagerProvider;

  private DaggerProfileComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each anonymous Factory below captures builder.appComponent when created and calls the parent
    // on every get. A null from the parent surfaces then as NullPointerException, not during
    // build.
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

    // The auth repository gets a no-op members injector, so only the auth data source passed to
    // its factory reaches it. Nothing wraps this provider in DoubleCheck here.
    this.authRepositoryProvider =
        AuthRepository_Factory.create(MembersInjectors.noOp(), provideAuthDataSourceProvider);

    this.providePreferenceWrapperProvider =
        new Factory<PreferenceWrapper>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferenceWrapper get() {
            return Preconditions.checkNotNull(
                appComponent.providePreferenceWrapper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideEventBusProvider =
        new Factory<Relay<Object>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Relay<Object> get() {
            return Preconditions.checkNotNull(
                appComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideProFitnessFileManagerProvider =
        new Factory<ProFitnessFileManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ProFitnessFileManager get() {
            return Preconditions.checkNotNull(
                appComponent.provideProFitnessFileManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Argument order must match the injector's parameters: session, database repository, auth
    // repository, preferences, event bus, file manager. Every provider passed here is assigned
    // above, because create keeps the references it receives at this moment.
    this.profilePresenterMembersInjector =
        ProfilePresenter_MembersInjector.create(
            provideActiveSessionProvider,
            ProFitnessDatabaseRepository_Factory.create(),
            authRepositoryProvider,
            providePreferenceWrapperProvider,
            provideEventBusProvider,
            provideProFitnessFileManagerProvider);

    // The view comes from the module passed to the builder, through its provideProfileView method.
    this.provideProfileViewProvider = ProfileModule_ProvideProfileViewFactory.create(builder.profileModule);

    this.profilePresenterProvider =
        ProfilePresenter_Factory.create(profilePresenterMembersInjector, provideProfileViewProvider);

    // DoubleCheck caches the first presenter, so repeated inject calls on one component give every
    // fragment the same presenter. The raw cast lets the concrete provider serve the interface
    // type.
    this.bindProfilePresenterProvider = DoubleCheck.provider((Provider) profilePresenterProvider);

    this.profileFragmentMembersInjector = ProfileFragment_MembersInjector.create(bindProfilePresenterProvider);
  }

  /**
   * Only reachable on a component made by build; it sets the fragment's presenter field and
   * nothing else.
   */
  @Override
  public void inject(ProfileFragment fragment) {
    profileFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ProfileModule profileModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming the unset dependency, checking the module first,
     * then the parent component.
     */
    public ProfileComponent build() {
      if (profileModule == null) {
        throw new IllegalStateException(ProfileModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProfileComponent(this);
    }

    /**
     * Null is rejected at set time; the last value set wins.
     */
    public Builder profileModule(ProfileModule profileModule) {
      this.profileModule = Preconditions.checkNotNull(profileModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
