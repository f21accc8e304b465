/*
 * Fills a ProgramListPresenter's database repository and preference wrapper fields, calling each
 * of its two providers once per injection. The presenter factory runs it right after the
 * constructor. The list component passes it the repository factory and a provider that asks the
 * AppComponent.
 */
package pro.jalverio.profitness.modules.programlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository;
import pro.jalverio.profitness.wrappers.PreferenceWrapper;

public final class ProgramListPresenter_MembersInjector
    implements MembersInjector<ProgramListPresenter> {
  private final Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider;

  private final Provider<PreferenceWrapper> preferenceWrapperProvider;

  public ProgramListPresenter_MembersInjector(
      Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider,
      Provider<PreferenceWrapper> preferenceWrapperProvider) {
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.preferenceWrapperProvider = preferenceWrapperProvider;
  }

  public static MembersInjector<ProgramListPresenter> create(
      Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider,
      Provider<PreferenceWrapper> preferenceWrapperProvider) {
    return new ProgramListPresenter_MembersInjector(
        databaseRepositoryProvider, preferenceWrapperProvider);
  }

  @Override
  public void injectMembers(ProgramListPresenter instance) {
    // A null presenter fails with NullPointerException before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments are direct, so both fields must stay reachable from this package; if the first
    // provider throws, the preference wrapper field is left unset.
    instance.databaseRepository = databaseRepositoryProvider.get();
    instance.preferenceWrapper = preferenceWrapperProvider.get();
  }
}
