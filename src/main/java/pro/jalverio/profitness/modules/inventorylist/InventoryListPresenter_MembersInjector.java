/*
 * Fills three fields of an InventoryListPresenter after it is constructed: the database
 * repository, the Object relay used as an event bus, and the active session. Each is read from its
 * own provider, given to the constructor or to create. The presenter factory calls injectMembers
 * right after constructing the presenter, so these fields become available only once construction
 * has finished.
 */
package pro.jalverio.profitness.modules.inventorylist;

import com.jakewharton.rxrelay2.Relay;

import dagger.MembersInjector;

import javax.inject.Provider;

import pro.jalverio.profitness.data.ActiveSession;
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository;

public final class InventoryListPresenter_MembersInjector
    implements MembersInjector<InventoryListPresenter> {
  private final Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider;

  private final Provider<Relay<Object>> eventBusProvider;

  private final Provider<ActiveSession> activeSessionProvider;

  public InventoryListPresenter_MembersInjector(
      Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider,
      Provider<Relay<Object>> eventBusProvider,
      Provider<ActiveSession> activeSessionProvider) {
    this.databaseRepositoryProvider = databaseRepositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.activeSessionProvider = activeSessionProvider;
  }

  public static MembersInjector<InventoryListPresenter> create(
      Provider<ProFitnessDatabaseRepository> databaseRepositoryProvider,
      Provider<Relay<Object>> eventBusProvider,
      Provider<ActiveSession> activeSessionProvider) {
    return new InventoryListPresenter_MembersInjector(
        databaseRepositoryProvider, eventBusProvider, activeSessionProvider);
  }

  @Override
  public void injectMembers(InventoryListPresenter instance) {
    // A null presenter throws before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order with one get per provider. If a provider throws, fields
    // assigned earlier stay set and the rest stay unset.
    instance.databaseRepository = databaseRepositoryProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.activeSession = activeSessionProvider.get();
  }
}
