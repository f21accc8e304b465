/*
 * Builds a ProgramDetailsPresenter in two steps: the constructor receives a view from
 * viewProvider, then the members injector fills its fields. Each get yields a new presenter, so
 * any reuse comes from whatever wraps this factory.
 */
package pro.jalverio.profitness.modules.programdetails;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProgramDetailsPresenter_Factory implements Factory<ProgramDetailsPresenter> {
  private final MembersInjector<ProgramDetailsPresenter> programDetailsPresenterMembersInjector;

  private final Provider<IProgramDetailsView> viewProvider;

  public ProgramDetailsPresenter_Factory(
      MembersInjector<ProgramDetailsPresenter> programDetailsPresenterMembersInjector,
      Provider<IProgramDetailsView> viewProvider) {
    this.programDetailsPresenterMembersInjector = programDetailsPresenterMembersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public ProgramDetailsPresenter get() {
    // MembersInjectors.injectMembers runs the injector on the new instance and returns that same
    // instance, so all fields are set before the caller sees it.
    return MembersInjectors.injectMembers(
        programDetailsPresenterMembersInjector,
        new ProgramDetailsPresenter(viewProvider.get()));
  }

  public static Factory<ProgramDetailsPresenter> create(
      MembersInjector<ProgramDetailsPresenter> programDetailsPresenterMembersInjector,
      Provider<IProgramDetailsView> viewProvider) {
    return new ProgramDetailsPresenter_Factory(
        programDetailsPresenterMembersInjector, viewProvider);
  }
}
