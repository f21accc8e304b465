/*
 * Shows the inventory items of one program and handles picking one. On attach it subscribes to
 * full-version purchase events and then loads the program from the database repository. It passes
 * the item list and the purchase flag to the view. Each purchase event loads the list again.
 * Picking a premium item without a purchase opens billing; any other pick, null included, goes out
 * on the shared event bus. programId must be set before the view attaches, since loading reads it.
 */
package pro.jalverio.profitness.modules.inventorylist

import com.jakewharton.rxrelay2.Relay
import io.reactivex.rxkotlin.plusAssign
import pro.jalverio.profitness.common.FullVersionPurchasedEvent
import pro.jalverio.profitness.common.InventorySelectedEvent
import pro.jalverio.profitness.common.mvp.RxPresenter
import pro.jalverio.profitness.data.ActiveSession
import pro.jalverio.profitness.data.local.entities.ProgramInventory
import pro.jalverio.profitness.data.local.repositories.ProFitnessDatabaseRepository
import javax.inject.Inject

class InventoryListPresenter @Inject constructor(view: IInventoryListView) :
		RxPresenter<IInventoryListView>(view), IInventoryListPresenter {

	@Inject
	lateinit var activeSession: ActiveSession
	@Inject
	lateinit var databaseRepository: ProFitnessDatabaseRepository
	@Inject
	lateinit var eventBus: Relay<Any>

	override var selectedProgramInventoryId: Int = -1
	/**
	 * Stays -1 unless set before onViewAttached, and it is passed to the lookup unchanged.
	 */
	override var programId: Int = -1

	override fun onViewAttached() {
		super.onViewAttached()

		subscribeToPurchaseNotifications()
		showInventoryItems()
	}

	override fun onInventorySelected(inventory: ProgramInventory?) {
		if (inventory?.inventory?.isPremium == true &&
				!activeSession.isFullVersionPurchased
		) {
			view?.navigateToBillingScreen()
			return
		}

		eventBus.accept(InventorySelectedEvent(inventory))
	}

	override fun onBackPressed() {
		view?.navigateToProgramDetails()
	}

	private fun showInventoryItems() {
		databaseRepository.getProgramWithId(programId) { program ->
			view?.showAvailableInventory(
					program.programInventoryList,
					activeSession.isFullVersionPurchased
			)
		}
	}

	private fun subscribeToPurchaseNotifications() {
		// The subscription joins RxPresenter's subscriptions instead of being held here.
		subscriptions +=
				eventBus.ofType(FullVersionPurchasedEvent::class.java)
						.subscribe { showInventoryItems() }
	}
}
