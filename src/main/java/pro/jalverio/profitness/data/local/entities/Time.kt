/*
 * DBFlow table model for rows of the times table, keyed by id, with its value kept as nullable
 * text alongside a premium flag.
 */
package pro.jalverio.profitness.data.local.entities

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel
import pro.jalverio.profitness.data.local.ProFitnessDatabase

@Table(database = ProFitnessDatabase::class, name = "times")
class Time : BaseModel() {
    @PrimaryKey
    @Column
    var id: Int = 0

    @Column
    var value: String? = null

    @Column
    var isPremium: Boolean = false

    /**
     * Both timestamps default to 0.0 until assigned.
     */
    @Column
    var updatedAt: Double = 0.0

    @Column
    var createdAt: Double = 0.0


}
