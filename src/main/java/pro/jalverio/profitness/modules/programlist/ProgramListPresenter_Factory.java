/*
 * Creates a new ProgramListPresenter on each get: the view from viewProvider goes into the
 * constructor, then the members injector fills the presenter's fields and the same object is
 * returned.
 */
package pro.jalverio.profitness.modules.programlist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProgramListPresenter_Factory implements Factory<ProgramListPresenter> {
  private final MembersInjector<ProgramListPresenter> programListPresenterMembersInjector;

  private final Provider<IProgramListView> viewProvider;

  public ProgramListPresenter_Factory(
      MembersInjector<ProgramListPresenter> programListPresenterMembersInjector,
      Provider<IProgramListView> viewProvider) {
    this.programListPresenterMembersInjector = programListPresenterMembersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public ProgramListPresenter get() {
    // Because field injection follows construction, the repository and preference wrapper are not
    // yet set by the injector while the presenter's constructor runs, so the constructor must not
    // use them.
    return MembersInjectors.injectMembers(
        programListPresenterMembersInjector, new ProgramListPresenter(viewProvider.get()));
  }

  public static Factory<ProgramListPresenter> create(
      MembersInjector<ProgramListPresenter> programListPresenterMembersInjector,
      Provider<IProgramListView> viewProvider) {
    return new ProgramListPresenter_Factory(programListPresenterMembersInjector, viewProvider);
  }
}
