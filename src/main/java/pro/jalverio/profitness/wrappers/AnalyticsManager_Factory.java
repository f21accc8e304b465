/*
 * Hands out one shared factory whose get() builds a new AnalyticsManager on every call.
 */
package pro.jalverio.profitness.wrappers;

import dagger.internal.Factory;

public final class AnalyticsManager_Factory implements Factory<AnalyticsManager> {
  private static final AnalyticsManager_Factory INSTANCE = new AnalyticsManager_Factory();

  @Override
  public AnalyticsManager get() {
    return new AnalyticsManager();
  }

  /**
   * Always returns the same static instance, which holds no state.
   */
  public static Factory<AnalyticsManager> create() {
    return INSTANCE;
  }
}
