/*
 * Builds a TrainingScreenPresenter in two steps: it constructs the presenter with a view from the
 * view provider, then sets the remaining fields through the members injector.
 */
package pro.jalverio.profitness.modules.trainingscreen;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TrainingScreenPresenter_Factory implements Factory<TrainingScreenPresenter> {
  private final MembersInjector<TrainingScreenPresenter> trainingScreenPresenterMembersInjector;
  private final Provider<ITrainingScreenView> viewProvider;

  public TrainingScreenPresenter_Factory(
      MembersInjector<TrainingScreenPresenter> trainingScreenPresenterMembersInjector,
      Provider<ITrainingScreenView> viewProvider) {
    this.trainingScreenPresenterMembersInjector = trainingScreenPresenterMembersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public TrainingScreenPresenter get() {
    // The view is fetched first and passed to the constructor. The other fields are set only after
    // the constructor returns, so the injector has not filled them while constructor code runs.
    // injectMembers returns that same instance.
    return MembersInjectors.injectMembers(
        trainingScreenPresenterMembersInjector, new TrainingScreenPresenter(viewProvider.get()));
  }

  public static Factory<TrainingScreenPresenter> create(
      MembersInjector<TrainingScreenPresenter> trainingScreenPresenterMembersInjector,
      Provider<ITrainingScreenView> viewProvider) {
    return new TrainingScreenPresenter_Factory(
        trainingScreenPresenterMembersInjector, viewProvider);
  }
}
