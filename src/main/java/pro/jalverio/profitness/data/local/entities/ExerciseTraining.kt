/*
 * DBFlow row placing an exercise within a training: it links an Exercise by foreign key and stores
 * the training's id as a plain column along with an order value.
 */
package pro.jalverio.profitness.data.local.entities

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.ForeignKey
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel
import pro.jalverio.profitness.data.local.ProFitnessDatabase

@Table(database = ProFitnessDatabase::class, name = "exercise_trainings")
class ExerciseTraining : BaseModel() {

    @PrimaryKey
    @Column
    var id: Int = 0

    /**
     * Because saveForeignKeyModel is false, saving this row writes only the key, not the
     * referenced Exercise.
     */
    @ForeignKey(saveForeignKeyModel = false)
    var exercise: Exercise? = null

    @Column
    var trainingId: Int = -1

    @Column
    var order: Int = 0

    @Column
    var updatedAt: Double = 0.0

    @Column
    var createdAt: Double = 0.0
}
