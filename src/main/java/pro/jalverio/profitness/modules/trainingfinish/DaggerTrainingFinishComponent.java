/*
 * Wires the training-finish screen from a TrainingFinishModule and an AppComponent, which the
 * Builder requires before building. The auth data source, file manager, download manager, active
 * session, event bus and analytics manager are fetched from the AppComponent on each get, and the
 * view comes from the module. The presenter is constructed with the view, field-injected with six
 * dependencies and kept once per component. inject gives the activity that presenter plus an
 * analytics manager.
 */
package pro.jalverio.profitness.modules.trainingfinish;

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
import pro.jalverio.profitness.data.remote.ProFitnessDownloadManager;
import pro.jalverio.profitness.data.remote.datasource.AuthDataSource;
import pro.jalverio.profitness.data.remote.repositories.AuthRepository;
import pro.jalverio.profitness.data.remote.repositories.AuthRepository_Factory;
import pro.jalverio.profitness.di.AppComponent;
import pro.jalverio.profitness.wrappers.AnalyticsManager;

public final class DaggerTrainingFinishComponent implements TrainingFinishComponent {
  private Provider<AuthDataSource> provideAuthDataSourceProvider;

  private Provider<AuthRepository> authRepositoryProvider;

  private Provider<ProFitnessFileManager> provideProFitnessFileManagerProvider;

  private Provider<ProFitnessDownloadManager> provideProFitnessDownloadManagerProvider;

  private Provider<ActiveSession> provideActiveSessionProvider;

  private Provider<Relay<Object>> provideEventBusProvider;

  private MembersInjector<TrainingFinishPresenter> trainingFinishPresenterMembersInjector;

  private Provider<ITrainingFinishView> provideTrainingFinishViewProvider;

  private Provider<TrainingFinishPresenter> trainingFinishPresenterProvider;

  private Provider<ITrainingFinishPresenter> bindTrainingFinishPresenterProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private MembersInjector<TrainingFinishActivity> trainingFinishActivityMembersInjector;

  private DaggerTrainingFinishComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned before the calls that consume them because each create stores the
   * reference it receives. Moving a line above its inputs would capture null and fail only at
   * injection time. The analytics provider is assigned late because only the final activity
   * injector needs it.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each anonymous factory here copies builder.appComponent into a final field when it is
    // created and forwards every get to the matching AppComponent method. A null result becomes a
    // NullPointerException with the given message.
    this.provideAuthDataSourceProvider =
        new Factory<AuthDataSource>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AuthDataSource get() {
            return Preconditions.checkNotNull(
                appComponent.provideAuthDataSource(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // AuthRepository gets no field injection; its single input is the data source provider above.
    this.authRepositoryProvider =
        AuthRepository_Factory.create(
            MembersInjectors.<AuthRepository>noOp(), provideAuthDataSourceProvider);

    this.provideProFitnessFileManagerProvider =
        new Factory<ProFitnessFileManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ProFitnessFileManager get() {
            return Preconditions.checkNotNull(
                appComponent.provideProFitnessFileManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideProFitnessDownloadManagerProvider =
        new Factory<ProFitnessDownloadManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ProFitnessDownloadManager get() {
            return Preconditions.checkNotNull(
                appComponent.provideProFitnessDownloadManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideActiveSessionProvider =
        new Factory<ActiveSession>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ActiveSession get() {
            return Preconditions.checkNotNull(
                appComponent.provideActiveSession(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The event bus is an RxRelay Relay<Object>, so it carries events of any type; like the
    // others, it is taken from the AppComponent.
    this.provideEventBusProvider =
        new Factory<Relay<Object>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Relay<Object> get() {
            return Preconditions.checkNotNull(
                appComponent.provideEventBus(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The database repository provider comes from its own factory's no-argument create, not from
    // the AppComponent. The other five are the providers built above, in the order in which the
    // presenter injector sets its fields.
    this.trainingFinishPresenterMembersInjector =
        TrainingFinishPresenter_MembersInjector.create(
            ProFitnessDatabaseRepository_Factory.create(),
            authRepositoryProvider,
            provideProFitnessFileManagerProvider,
            provideProFitnessDownloadManagerProvider,
            provideActiveSessionProvider,
            provideEventBusProvider);

    // The module is read from the builder once, here; build has already ensured it is non-null.
    this.provideTrainingFinishViewProvider =
        TrainingFinishModule_ProvideTrainingFinishViewFactory.create(builder.trainingFinishModule);

    this.trainingFinishPresenterProvider =
        TrainingFinishPresenter_Factory.create(
            trainingFinishPresenterMembersInjector, provideTrainingFinishViewProvider);

    // DoubleCheck stores the first presenter it builds and returns it on every later get, so one
    // component yields one presenter. The raw cast lets the concrete presenter provider serve as a
    // Provider<ITrainingFinishPresenter>.
    this.bindTrainingFinishPresenterProvider =
        DoubleCheck.provider((Provider) trainingFinishPresenterProvider);

    this.provideAnalyticsManagerProvider =
        new Factory<AnalyticsManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AnalyticsManager get() {
            return Preconditions.checkNotNull(
                appComponent.provideAnalyticsManager(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // The presenter provider and the analytics provider are passed in the order in which the
    // activity injector assigns them.
    this.trainingFinishActivityMembersInjector =
        TrainingFinishActivity_MembersInjector.create(
            bindTrainingFinishPresenterProvider, provideAnalyticsManagerProvider);
  }

  @Override
  public void inject(TrainingFinishActivity activity) {
    trainingFinishActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private TrainingFinishModule trainingFinishModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first missing input; the module is checked before
     * the AppComponent.
     */
    public TrainingFinishComponent build() {
      if (trainingFinishModule == null) {
        throw new IllegalStateException(TrainingFinishModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTrainingFinishComponent(this);
    }

    /**
     * checkNotNull makes a null argument fail here, so build only catches a setter that was never
     * called.
     */
    public Builder trainingFinishModule(TrainingFinishModule trainingFinishModule) {
      this.trainingFinishModule = Preconditions.checkNotNull(trainingFinishModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
