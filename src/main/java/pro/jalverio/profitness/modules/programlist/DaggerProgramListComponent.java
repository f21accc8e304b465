/*
 * Wires the program list screen: a Builder collects a ProgramListModule and an AppComponent, and
 * build checks both. Then initialize chains providers from the app-level preference wrapper, the
 * repository factory and the module's view up to one cached presenter. Calling inject hands that
 * presenter to a fragment's presenter field.
 */
package pro.jalverio.profitness.modules.programlist;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository_Factory;
import pro.jalverio.profitness.di.AppComponent;
import pro.jalverio.profitness.wrappers.PreferenceWrapper;

public final class DaggerProgramListComponent implements ProgramListComponent {
  private Provider<PreferenceWrapper> providePreferenceWrapperProvider;

  private MembersInjector<ProgramListPresenter> programListPresenterMembersInjector;

  private Provider<IProgramListView> provideProgramListViewProvider;

  private Provider<ProgramListPresenter> programListPresenterProvider;

  private Provider<IProgramListPresenter> bindProgramListPresenterProvider;

  private MembersInjector<ProgramListFragment> programListFragmentMembersInjector;

  private DaggerProgramListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are set in dependency order because each create keeps the reference it receives; moving
   * a step above its inputs would store a null provider that fails only on the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.providePreferenceWrapperProvider =
        new Factory<PreferenceWrapper>() {
          // Copied from the builder when the factory is made; each get asks the AppComponent again
          // and throws on a null result.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PreferenceWrapper get() {
            return Preconditions.checkNotNull(
                appComponent.providePreferenceWrapper(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.programListPresenterMembersInjector =
        ProgramListPresenter_MembersInjector.create(
            ProFitnessDatabaseRepository_Factory.create(), providePreferenceWrapperProvider);

    this.provideProgramListViewProvider =
        ProgramListModule_ProvideProgramListViewFactory.create(builder.programListModule);

    this.programListPresenterProvider =
        ProgramListPresenter_Factory.create(
            programListPresenterMembersInjector, provideProgramListViewProvider);

    // The first get builds the presenter and later gets return that same object, so every fragment
    // injected by this component shares one; the raw cast lets it be stored as a provider of the
    // interface type.
    this.bindProgramListPresenterProvider =
        DoubleCheck.provider((Provider) programListPresenterProvider);

    this.programListFragmentMembersInjector =
        ProgramListFragment_MembersInjector.create(bindProgramListPresenterProvider);
  }

  @Override
  public void inject(ProgramListFragment fragment) {
    programListFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ProgramListModule programListModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both parts are required, set in any order; a missing one fails here with
     * IllegalStateException. Calling build twice makes two components, each with its own
     * presenter.
     */
    public ProgramListComponent build() {
      if (programListModule == null) {
        throw new IllegalStateException(ProgramListModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProgramListComponent(this);
    }

    public Builder programListModule(ProgramListModule programListModule) {
      this.programListModule = Preconditions.checkNotNull(programListModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
