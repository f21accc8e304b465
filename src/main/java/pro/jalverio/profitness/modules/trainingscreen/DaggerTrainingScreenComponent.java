/*
 * Wires the training screen's object graph from values supplied by the parent AppComponent and by
 * TrainingScreenModule. Those values are wrapped as providers, combined into a presenter factory,
 * and finally into an injector that fills a TrainingScreenActivity. The Builder must receive both
 * the module and the parent component before build(). build() creates the component, whose
 * constructor runs initialize() once, so every provider exists before inject() can be called. The
 * presenter is cached per component by DoubleCheck. The file manager, sound player, analytics
 * manager and app state monitor are asked of the parent component on each get().
 */
package pro.jalverio.profitness.modules.trainingscreen;

import com.jenzz.appstate.AppStateMonitor;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.jalverio.profitness.common.ProFitnessFileManager;
import pro.jalverio.profitness.common.players.FitabilitySoundPlayer;
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository_Factory;
import pro.jalverio.profitness.di.AppComponent;
import pro.jalverio.profitness.wrappers.AnalyticsManager;

@SuppressWarnings("unchecked")
public final class DaggerTrainingScreenComponent implements TrainingScreenComponent {
  private Provider<ProFitnessFileManager> provideProFitnessFileManagerProvider;

  private Provider<FitabilitySoundPlayer> provideSoundPlayerProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private MembersInjector<TrainingScreenPresenter> trainingScreenPresenterMembersInjector;

  private Provider<ITrainingScreenView> provideTrainingScreenViewProvider;

  private Provider<TrainingScreenPresenter> trainingScreenPresenterProvider;

  private Provider<ITrainingScreenPresenter> bindTrainingScreenPresenterProvider;

  private Provider<AppStateMonitor> provideAppStateMonitorProvider;

  private MembersInjector<TrainingScreenActivity> trainingScreenActivityMembersInjector;

  private DaggerTrainingScreenComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each parent-backed provider calls the matching AppComponent method on every get().
    // Preconditions.checkNotNull turns a null result into a NullPointerException here, before it
    // can be injected anywhere.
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

    this.provideSoundPlayerProvider =
        new Factory<FitabilitySoundPlayer>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public FitabilitySoundPlayer get() {
            return Preconditions.checkNotNull(
                appComponent.provideSoundPlayer(),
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

    // The database repository comes from its own factory in this component, not from the parent.
    // The other three presenter fields come from the parent-backed providers built above, so those
    // must be assigned first.
    this.trainingScreenPresenterMembersInjector =
        TrainingScreenPresenter_MembersInjector.create(
            provideProFitnessFileManagerProvider,
            ProFitnessDatabaseRepository_Factory.create(),
            provideSoundPlayerProvider,
            provideAnalyticsManagerProvider);

    this.provideTrainingScreenViewProvider =
        TrainingScreenModule_ProvideTrainingScreenViewFactory.create(builder.trainingScreenModule);

    // The members injector and the view provider must already exist here, because the factory
    // keeps the references it is given. Passing a still-null field would make get() fail later.
    this.trainingScreenPresenterProvider =
        TrainingScreenPresenter_Factory.create(
            trainingScreenPresenterMembersInjector, provideTrainingScreenViewProvider);

    // DoubleCheck keeps the first presenter built and returns it on every later get() from this
    // component. The raw cast lets the TrainingScreenPresenter provider serve the
    // ITrainingScreenPresenter binding.
    this.bindTrainingScreenPresenterProvider =
        DoubleCheck.provider((Provider) trainingScreenPresenterProvider);

    this.provideAppStateMonitorProvider =
        new Factory<AppStateMonitor>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AppStateMonitor get() {
            return Preconditions.checkNotNull(
                appComponent.provideAppStateMonitor(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The activity injector receives the cached presenter provider. As a result, two activities
    // injected through one component share the same presenter.
    this.trainingScreenActivityMembersInjector =
        TrainingScreenActivity_MembersInjector.create(
            (Provider) bindTrainingScreenPresenterProvider, provideAppStateMonitorProvider);
  }

  @Override
  public void inject(TrainingScreenActivity activity) {
    trainingScreenActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private TrainingScreenModule trainingScreenModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * If either setter was skipped, build() throws IllegalStateException naming the missing type.
     * This happens before any provider is wired.
     */
    public TrainingScreenComponent build() {
      if (trainingScreenModule == null) {
        throw new IllegalStateException(
            TrainingScreenModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTrainingScreenComponent(this);
    }

    /**
     * Rejects null as soon as the setter is called, so build() sees null only when a setter was
     * never called.
     */
    public Builder trainingScreenModule(TrainingScreenModule trainingScreenModule) {
      this.trainingScreenModule = Preconditions.checkNotNull(trainingScreenModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
