/*
 * Dagger component for the inventory list screen. It builds on AppComponent and is scoped so that
 * each instance injects one activity with its own presenter.
 */
package pro.jalverio.profitness.modules.inventorylist

import dagger.Component

import pro.jalverio.profitness.di.AppComponent
import pro.jalverio.profitness.di.scopes.LifetimeScope

@LifetimeScope
@Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(InventoryListModule::class))
interface InventoryListComponent {
    fun inject(inventoryListActivity: InventoryListActivity)
}
