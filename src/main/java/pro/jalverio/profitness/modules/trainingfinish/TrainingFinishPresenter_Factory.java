/*
 * Creates a training-finish presenter from the view supplied by the view provider. It then runs
 * the members injector so the data, auth, file, download, session and event-bus fields are filled
 * before the presenter is returned.
 */
package pro.jalverio.profitness.modules.trainingfinish;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TrainingFinishPresenter_Factory implements Factory<TrainingFinishPresenter> {
  private final MembersInjector<TrainingFinishPresenter> trainingFinishPresenterMembersInjector;

  private final Provider<ITrainingFinishView> viewProvider;

  public TrainingFinishPresenter_Factory(
      MembersInjector<TrainingFinishPresenter> trainingFinishPresenterMembersInjector,
      Provider<ITrainingFinishView> viewProvider) {
    this.trainingFinishPresenterMembersInjector = trainingFinishPresenterMembersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public TrainingFinishPresenter get() {
    // injectMembers returns the instance it was given, so the result is the freshly constructed
    // presenter. Its constructor runs before injection and cannot see those fields set.
    return MembersInjectors.injectMembers(
        trainingFinishPresenterMembersInjector, new TrainingFinishPresenter(viewProvider.get()));
  }

  public static Factory<TrainingFinishPresenter> create(
      MembersInjector<TrainingFinishPresenter> trainingFinishPresenterMembersInjector,
      Provider<ITrainingFinishView> viewProvider) {
    return new TrainingFinishPresenter_Factory(
        trainingFinishPresenterMembersInjector, viewProvider);
  }
}
