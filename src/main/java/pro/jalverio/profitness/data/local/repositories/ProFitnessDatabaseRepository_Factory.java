/*
 * Supplies ProFitnessDatabaseRepository objects to Dagger through one shared factory instance,
 * which needs no dependencies and is handed out by create.
 */
package pro.jalverio.profitness.data.local.repositories;

import dagger.internal.Factory;

public final class ProFitnessDatabaseRepository_Factory
    implements Factory<ProFitnessDatabaseRepository> {
  private static final ProFitnessDatabaseRepository_Factory INSTANCE =
      new ProFitnessDatabaseRepository_Factory();

  @Override
  public ProFitnessDatabaseRepository get() {
    // Each call builds a fresh repository; only the factory object is shared, never the
    // repository.
    return new ProFitnessDatabaseRepository();
  }

  public static Factory<ProFitnessDatabaseRepository> create() {
    return INSTANCE;
  }
}
