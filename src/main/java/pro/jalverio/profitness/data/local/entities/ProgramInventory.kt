/*
 * DBFlow join row linking a program, through its plain programId column, to an Inventory by
 * foreign key, with a per-link description. Program.programInventoryList looks these rows up by
 * programId.
 */
package pro.jalverio.profitness.data.local.entities

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.ForeignKey
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel
import pro.jalverio.profitness.data.local.ProFitnessDatabase

@Table(database = ProFitnessDatabase::class, name = "program_inventories")
class ProgramInventory : BaseModel() {

    @PrimaryKey
    @Column
    var id: Int = 0

    @Column
    var programId: Int = -1

    /**
     * Saving this row stores only the inventory key, not the Inventory itself.
     */
    @ForeignKey(saveForeignKeyModel = false)
    var inventory: Inventory? = null

    @Column
    var descr: String? = null

    @Column
    var updatedAt: Double = 0.0

    @Column
    var createdAt: Double = 0.0
}
