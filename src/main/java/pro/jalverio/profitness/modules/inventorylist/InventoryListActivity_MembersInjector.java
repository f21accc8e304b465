/*
 * Sets the presenter field of an InventoryListActivity from the presenter provider given at
 * construction. create is a static shorthand for the constructor, and injectMembers rejects a null
 * activity with NullPointerException.
 */
package pro.jalverio.profitness.modules.inventorylist;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InventoryListActivity_MembersInjector
    implements MembersInjector<InventoryListActivity> {
  private final Provider<IInventoryListPresenter> presenterProvider;

  public InventoryListActivity_MembersInjector(
      Provider<IInventoryListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<InventoryListActivity> create(
      Provider<IInventoryListPresenter> presenterProvider) {
    return new InventoryListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(InventoryListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // When built by DaggerInventoryListComponent this provider is the DoubleCheck-wrapped one, so
    // repeated injections from one component receive the same presenter.
    instance.presenter = presenterProvider.get();
  }
}
