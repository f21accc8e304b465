/*
 * DBFlow table model for one training, identified by `id` and linked by foreign keys to a program,
 * inventory, level and time, plus exercise timing, a stretching flag and timestamps. Its exercise
 * list is read from `ExerciseTraining` rows on demand.
 */
package pro.jalverio.profitness.data.local.entities

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.ForeignKey
import com.raizlabs.android.dbflow.annotation.ForeignKeyAction
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.kotlinextensions.eq
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.orderBy
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.kotlinextensions.where
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.structure.BaseModel
import pro.jalverio.profitness.data.local.ProFitnessDatabase

@Table(database = ProFitnessDatabase::class)
class Training : BaseModel() {

    @PrimaryKey
    @Column
    var id: Int = 0

    /**
     * As a stubbed relationship, only the referenced key is filled in when a training loads, so
     * other `Program` fields need a separate load. CASCADE deletes or updates this row along with
     * its program row.
     */
    @Column(name = "program_id")
    @ForeignKey(
        stubbedRelationship = true,
        onDelete = ForeignKeyAction.CASCADE, onUpdate = ForeignKeyAction.CASCADE)
    var program: Program? = null

    /**
     * A null inventory is stored as a NULL `inventory_id`, which the repository matches with IS
     * NULL.
     */
    @Column(name = "inventory_id")
    @ForeignKey(
        stubbedRelationship = true,
        onDelete = ForeignKeyAction.CASCADE, onUpdate = ForeignKeyAction.CASCADE)
    var inventory: Inventory? = null

    @Column(name = "level_id")
    @ForeignKey(
        stubbedRelationship = true,
        onDelete = ForeignKeyAction.CASCADE, onUpdate = ForeignKeyAction.CASCADE)
    var level: Level? = null

    @Column(name = "time_id")
    @ForeignKey(
        stubbedRelationship = true,
        onDelete = ForeignKeyAction.CASCADE, onUpdate = ForeignKeyAction.CASCADE)
    var time: Time? = null

    @Column
    var exerciseDuration: Int = 0

    @Column(name = "is_stretching")
    var isStretching: Boolean = false

    @Column
    var exerciseRelaxTime: Int = 0

    @Column
    var createdAt: Double = 0.0

    @Column
    var updatedAt: Double = 0.0

    // Loaded from the database on first access, ordered by exercise order
    var exercisesList: MutableList<ExerciseTraining> = mutableListOf()
        get() {
            // An empty list counts as not yet loaded, so a training with no exercise rows queries
            // again on every read. A non-empty list assigned from outside is returned as it is.
            if (field.isEmpty()) {
                // The query filters on `id`, so `id` must be set before the first read; with the
                // default 0 it loads the rows whose training id is 0.
                field = (select from ExerciseTraining::class
                        where(ExerciseTraining_Table.trainingId eq id)
                        orderBy (OrderBy.fromProperty(ExerciseTraining_Table.order)
                        .ascending())).queryList()
            }
            return field
        }
}
