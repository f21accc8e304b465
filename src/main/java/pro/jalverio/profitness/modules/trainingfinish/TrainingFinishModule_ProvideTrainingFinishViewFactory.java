/*
 * Produces the training-finish view by calling the module's provideTrainingFinishView on every
 * get, without caching. A null return becomes a NullPointerException with the message below, and
 * create simply calls the constructor.
 */
package pro.jalverio.profitness.modules.trainingfinish;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainingFinishModule_ProvideTrainingFinishViewFactory implements Factory<ITrainingFinishView> {
  private final TrainingFinishModule module;

  public TrainingFinishModule_ProvideTrainingFinishViewFactory(TrainingFinishModule module) {
    this.module = module;
  }

  @Override
  public ITrainingFinishView get() {
    return Preconditions.checkNotNull(
        module.provideTrainingFinishView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ITrainingFinishView> create(TrainingFinishModule module) {
    return new TrainingFinishModule_ProvideTrainingFinishViewFactory(module);
  }
}
