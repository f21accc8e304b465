/*
 * Sets a ProgramListFragment's presenter field from the provider given to create; the list
 * component passes its cached presenter provider, so the fragments it injects all get the same
 * presenter.
 */
package pro.jalverio.profitness.modules.programlist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramListFragment_MembersInjector
    implements MembersInjector<ProgramListFragment> {
  private final Provider<IProgramListPresenter> presenterProvider;

  public ProgramListFragment_MembersInjector(Provider<IProgramListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProgramListFragment> create(
      Provider<IProgramListPresenter> presenterProvider) {
    return new ProgramListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProgramListFragment instance) {
    // A null fragment throws before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
