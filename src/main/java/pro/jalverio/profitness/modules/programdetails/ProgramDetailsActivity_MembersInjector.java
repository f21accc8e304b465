/*
 * Fills a ProgramDetailsActivity's presenter field from a provider, rejecting a null activity with
 * NullPointerException before the provider is touched.
 */
package pro.jalverio.profitness.modules.programdetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramDetailsActivity_MembersInjector
    implements MembersInjector<ProgramDetailsActivity> {
  private final Provider<IProgramDetailsPresenter> presenterProvider;

  public ProgramDetailsActivity_MembersInjector(
      Provider<IProgramDetailsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProgramDetailsActivity> create(
      Provider<IProgramDetailsPresenter> presenterProvider) {
    return new ProgramDetailsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProgramDetailsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A fresh get is taken per call, so whether activities share a presenter depends entirely on
    // the provider passed to create.
    instance.presenter = presenterProvider.get();
  }
}
