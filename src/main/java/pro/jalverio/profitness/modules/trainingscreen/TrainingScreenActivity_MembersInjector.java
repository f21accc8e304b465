/*
 * Fills a TrainingScreenActivity's presenter and appStateMonitor fields from two providers that
 * the owning component hands to create().
 */
package pro.jalverio.profitness.modules.trainingscreen;

import com.jenzz.appstate.AppStateMonitor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrainingScreenActivity_MembersInjector
    implements MembersInjector<TrainingScreenActivity> {
  private final Provider<ITrainingScreenPresenter> presenterProvider;

  private final Provider<AppStateMonitor> appStateMonitorProvider;

  public TrainingScreenActivity_MembersInjector(
      Provider<ITrainingScreenPresenter> presenterProvider,
      Provider<AppStateMonitor> appStateMonitorProvider) {
    this.presenterProvider = presenterProvider;
    this.appStateMonitorProvider = appStateMonitorProvider;
  }

  public static MembersInjector<TrainingScreenActivity> create(
      Provider<ITrainingScreenPresenter> presenterProvider,
      Provider<AppStateMonitor> appStateMonitorProvider) {
    return new TrainingScreenActivity_MembersInjector(presenterProvider, appStateMonitorProvider);
  }

  @Override
  public void injectMembers(TrainingScreenActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are queried on each injection. Whether the same presenter comes back depends
    // on the provider passed in, such as the cached one in DaggerTrainingScreenComponent.
    instance.presenter = presenterProvider.get();
    instance.appStateMonitor = appStateMonitorProvider.get();
  }
}
