/*
 * Exposes InventoryListModule.provideInventoryListView as a Factory, so the view the module
 * supplies can feed the presenter factory.
 */
package pro.jalverio.profitness.modules.inventorylist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InventoryListModule_ProvideInventoryListViewFactory
    implements Factory<IInventoryListView> {
  private final InventoryListModule module;

  public InventoryListModule_ProvideInventoryListViewFactory(InventoryListModule module) {
    this.module = module;
  }

  @Override
  public IInventoryListView get() {
    // The module is called on every get with no caching here. A null result throws
    // NullPointerException with the message below instead of passing null on to the presenter.
    return Preconditions.checkNotNull(
        module.provideInventoryListView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IInventoryListView> create(InventoryListModule module) {
    return new InventoryListModule_ProvideInventoryListViewFactory(module);
  }
}
