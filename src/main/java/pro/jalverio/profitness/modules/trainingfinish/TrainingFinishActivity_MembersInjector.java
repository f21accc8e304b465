/*
 * Injects a TrainingFinishActivity's presenter and analytics manager from the two providers held
 * since construction. Both activity fields are assigned directly, so they must be reachable from
 * this package.
 */
package pro.jalverio.profitness.modules.trainingfinish;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.jalverio.profitness.wrappers.AnalyticsManager;

public final class TrainingFinishActivity_MembersInjector implements MembersInjector<TrainingFinishActivity> {
  private final Provider<ITrainingFinishPresenter> presenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public TrainingFinishActivity_MembersInjector(
      Provider<ITrainingFinishPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<TrainingFinishActivity> create(
      Provider<ITrainingFinishPresenter> presenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new TrainingFinishActivity_MembersInjector(presenterProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(TrainingFinishActivity instance) {
    // A null activity is rejected before either provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The presenter is fetched first; if building it throws, analyticsManager is left unset.
    instance.presenter = presenterProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
