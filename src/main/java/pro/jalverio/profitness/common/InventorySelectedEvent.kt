/*
 * Holds one ProgramInventory reference, which may be null.
 */
package pro.jalverio.profitness.common

import pro.jalverio.profitness.data.local.entities.ProgramInventory

class InventorySelectedEvent(val inventory: ProgramInventory?)
