/*
 * Wires the program-details screen's objects. A Builder collects a ProgramDetailsModule and an
 * AppComponent, and build() creates the component only when both are set. The constructor then
 * runs initialize once to link every provider. Six anonymous factories forward to AppComponent
 * methods and are combined with the repository factory into a presenter members injector. That
 * injector and the module's view provider feed the presenter factory, which DoubleCheck wraps so
 * that inject hands every activity the same cached presenter. Nothing is requested from
 * AppComponent until some provider's get is called.
 */
package pro.jalverio.profitness.modules.programdetails;

import com.jakewharton.rxrelay2.Relay;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.jalverio.profitness.common.ProFitnessFileManager;
import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository_Factory;
import pro.jalverio.profitness.data.remote.ProFitnessDownloadManager;
import pro.jalverio.profitness.di.AppComponent;
import pro.jalverio.profitness.wrappers.AnalyticsManager;
import pro.jalverio.profitness.wrappers.PreferenceWrapper;

public final class DaggerProgramDetailsComponent implements ProgramDetailsComponent {
  /**
   * These six AppComponent-backed providers call through on every get and cache nothing
   * themselves.
   */
  private Provider<Relay<Object>> provideEventBusProvider;

  private Provider<PreferenceWrapper> providePreferenceWrapperProvider;

  private Provider<ProFitnessFileManager> provideProFitnessFileManagerProvider;

  private Provider<ProFitnessDownloadManager> provideProFitnessDownloadManagerProvider;

  private Provider<ActiveSession> provideActiveSessionProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private MembersInjector<ProgramDetailsPresenter> programDetailsPresenterMembersInjector;

  private Provider<IProgramDetailsView> provideProgramDetailsViewProvider;

  private Provider<ProgramDetailsPresenter> programDetailsPresenterProvider;

  private Provider<IProgramDetailsPresenter> bindProgramDetailsPresenterProvider;

  private MembersInjector<ProgramDetailsActivity> programDetailsActivityMembersInjector;

  /**
   * Only build() reaches this constructor, and only after both builder fields are checked
   * non-null.
   */
  private DaggerProgramDetailsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each factory copies the builder's AppComponent into its own field when created, so setting a
    // different AppComponent on the builder later does not affect this component.
    this.provideEventBusProvider =
        new Factory<Relay<Object>>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Relay<Object> get() {
            // checkNotNull throws NullPointerException with this message if AppComponent returns
            // null, so a missing dependency fails at get rather than later inside the presenter.
            return Preconditions.checkNotNull(
                appComponent.provideEventBus(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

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

    this.provideProFitnessDownloadManagerProvider =
        new Factory<ProFitnessDownloadManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ProFitnessDownloadManager get() {
            return Preconditions.checkNotNull(
                appComponent.provideProFitnessDownloadManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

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

    // Arguments are positional and must follow the injector's parameter order. Every provider
    // field must already be assigned above this line, because its current value is captured here.
    this.programDetailsPresenterMembersInjector =
        ProgramDetailsPresenter_MembersInjector.create(
            ProFitnessDatabaseRepository_Factory.create(),
            provideEventBusProvider,
            providePreferenceWrapperProvider,
            provideProFitnessFileManagerProvider,
            provideProFitnessDownloadManagerProvider,
            provideActiveSessionProvider,
            provideAnalyticsManagerProvider);

    // The view provider asks the module again on each get and does not cache the view.
    this.provideProgramDetailsViewProvider =
        ProgramDetailsModule_ProvideProgramDetailsViewFactory.create(
            builder.programDetailsModule);

    this.programDetailsPresenterProvider =
        ProgramDetailsPresenter_Factory.create(
            programDetailsPresenterMembersInjector, provideProgramDetailsViewProvider);

    // The raw cast lets a Provider of the concrete presenter serve as a Provider of
    // IProgramDetailsPresenter. DoubleCheck builds the presenter on the first get and returns that
    // same instance afterwards, so injecting two activities through one component shares one
    // presenter.
    this.bindProgramDetailsPresenterProvider =
        DoubleCheck.provider((Provider) programDetailsPresenterProvider);

    // This must be built after the presenter provider because it captures that field's value.
    this.programDetailsActivityMembersInjector =
        ProgramDetailsActivity_MembersInjector.create(bindProgramDetailsPresenterProvider);
  }

  @Override
  public void inject(ProgramDetailsActivity activity) {
    programDetailsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Both setters must be called before build(). Calling a setter again replaces the earlier value.
   */
  public static final class Builder {
    private ProgramDetailsModule programDetailsModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * For example, setting only the module makes this throw IllegalStateException naming
     * AppComponent. Checking here keeps the null-free assumption in initialize.
     */
    public ProgramDetailsComponent build() {
      if (programDetailsModule == null) {
        throw new IllegalStateException(
            ProgramDetailsModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProgramDetailsComponent(this);
    }

    public Builder programDetailsModule(ProgramDetailsModule programDetailsModule) {
      // A null argument fails immediately with NullPointerException instead of waiting for
      // build().
      this.programDetailsModule = Preconditions.checkNotNull(programDetailsModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // Same immediate null rejection as the module setter.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
