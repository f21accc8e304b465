/*
 * Supplies the screen's view instance to Dagger and binds InventoryListPresenter as the presenter,
 * scoped so that one component keeps a single presenter.
 */
package pro.jalverio.profitness.modules.inventorylist

import dagger.Binds
import dagger.Module
import dagger.Provides

import pro.jalverio.profitness.di.scopes.LifetimeScope

@Module(includes = arrayOf(InventoryListModule.Declarations::class))
class InventoryListModule(val inventoryListView: IInventoryListView) {
    @Provides
    fun provideInventoryListView() = inventoryListView

    @Module
    interface Declarations {
        @Binds
        @LifetimeScope
        fun bindInventoryListPresenter(inventoryListPresenter: InventoryListPresenter): IInventoryListPresenter
    }
}
