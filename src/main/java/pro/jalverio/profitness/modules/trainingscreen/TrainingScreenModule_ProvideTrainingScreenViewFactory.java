/*
 * Supplies the training screen view by calling the module's provideTrainingScreenView() on every
 * get(), with no caching.
 */
package pro.jalverio.profitness.modules.trainingscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainingScreenModule_ProvideTrainingScreenViewFactory
    implements Factory<ITrainingScreenView> {
  private final TrainingScreenModule module;

  public TrainingScreenModule_ProvideTrainingScreenViewFactory(TrainingScreenModule module) {
    this.module = module;
  }

  @Override
  public ITrainingScreenView get() {
    // A null view fails here with NullPointerException rather than reaching the presenter
    // constructor.
    return Preconditions.checkNotNull(
        module.provideTrainingScreenView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ITrainingScreenView> create(TrainingScreenModule module) {
    return new TrainingScreenModule_ProvideTrainingScreenViewFactory(module);
  }
}
