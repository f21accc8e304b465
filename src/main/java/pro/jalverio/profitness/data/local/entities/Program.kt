/*
 * DBFlow table model for rows of the programs table. programInventoryList has no @Column
 * annotation; its getter queries ProgramInventory rows whose programId equals this id and caches
 * them in the backing field.
 */
package pro.jalverio.profitness.data.local.entities

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.structure.BaseModel
import pro.jalverio.profitness.data.local.ProFitnessDatabase

@Table(database = ProFitnessDatabase::class, name = "programs")
class Program : BaseModel() {

    @PrimaryKey
    @Column
    var id: Int = 0

    @Column
    var name: String? = null

    @Column
    var pictureName: String? = null

    @Column
    var descr: String? = null

    @Column
    var isPremium: Boolean = false

    @Column
    var updatedAt: Double = 0.0

    @Column
    var createdAt: Double = 0.0

    @Column
    var stretchingId: Int = 0

    // Loaded from the database on first access while still empty
    var programInventoryList: List<ProgramInventory> = listOf()
        get() {
            // Only an empty list triggers the query. A program with no inventory rows therefore
            // queries again on every access, and a filled list is never refreshed.
            if (field.isEmpty()) field = (select from ProgramInventory::class
                    where (ProgramInventory_Table.programId.eq(id))).queryList()
            return field
        }
}
