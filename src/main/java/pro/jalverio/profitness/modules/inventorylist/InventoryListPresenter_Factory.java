/*
 * Builds an InventoryListPresenter in two steps: construct it with a view taken from the view
 * provider, then run the members injector over the new instance to fill its repository, event bus
 * and session fields. Each get makes a new presenter; sharing is left to whoever wraps this
 * factory, which DaggerInventoryListComponent does with DoubleCheck.
 */
package pro.jalverio.profitness.modules.inventorylist;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InventoryListPresenter_Factory implements Factory<InventoryListPresenter> {
  private final MembersInjector<InventoryListPresenter> inventoryListPresenterMembersInjector;

  private final Provider<IInventoryListView> viewProvider;

  public InventoryListPresenter_Factory(
      MembersInjector<InventoryListPresenter> inventoryListPresenterMembersInjector,
      Provider<IInventoryListView> viewProvider) {
    this.inventoryListPresenterMembersInjector = inventoryListPresenterMembersInjector;
    this.viewProvider = viewProvider;
  }

  @Override
  public InventoryListPresenter get() {
    // The constructor sees only the view; the injected fields stay unset until injectMembers
    // returns, so the presenter constructor cannot rely on them.
    return MembersInjectors.injectMembers(
        inventoryListPresenterMembersInjector, new InventoryListPresenter(viewProvider.get()));
  }

  public static Factory<InventoryListPresenter> create(
      MembersInjector<InventoryListPresenter> inventoryListPresenterMembersInjector,
      Provider<IInventoryListView> viewProvider) {
    return new InventoryListPresenter_Factory(
        inventoryListPresenterMembersInjector, viewProvider);
  }
}
