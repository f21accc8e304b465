/*
 * Fills the injectable fields of a BillingActivity from three providers passed in at construction:
 * the active session, the Object relay used as an event bus, and the analytics manager. create is
 * a static shorthand for the constructor. injectMembers does the work and must run before the
 * activity reads those fields.
 */
package pro.jalverio.profitness.modules.billingscreen;

import com.jakewharton.rxrelay2.Relay;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.wrappers.AnalyticsManager;

public final class BillingActivity_MembersInjector implements MembersInjector<BillingActivity> {
  private final Provider<ActiveSession> activeSessionProvider;

  private final Provider<Relay<Object>> eventBusProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public BillingActivity_MembersInjector(
      Provider<ActiveSession> activeSessionProvider,
      Provider<Relay<Object>> eventBusProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.activeSessionProvider = activeSessionProvider;
    this.eventBusProvider = eventBusProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<BillingActivity> create(
      Provider<ActiveSession> activeSessionProvider,
      Provider<Relay<Object>> eventBusProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BillingActivity_MembersInjector(
        activeSessionProvider, eventBusProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BillingActivity instance) {
    // A null target fails fast with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets a fresh get() on every injection, so whether instances are shared depends on
    // how each provider was built, not on this class.
    instance.activeSession = activeSessionProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
  }
}
