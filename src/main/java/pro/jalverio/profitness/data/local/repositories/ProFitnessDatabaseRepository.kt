/*
 * Read-only queries over the DBFlow tables for programs, levels, times, trainings and exercises.
 * Methods that return a value run their query on the calling thread. Methods that take
 * `resultHandler` start an asynchronous query and return at once, passing the rows to the handler
 * later. Each async query is built, switched to async, given its callback and then run by
 * `execute()`, in that order.
 */
package pro.jalverio.profitness.data.local.repositories

import com.raizlabs.android.dbflow.kotlinextensions.and
import com.raizlabs.android.dbflow.kotlinextensions.eq
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.kotlinextensions.select
import com.raizlabs.android.dbflow.kotlinextensions.where
import pro.jalverio.profitness.data.local.entities.Exercise
import pro.jalverio.profitness.data.local.entities.Level
import pro.jalverio.profitness.data.local.entities.Level_Table
import pro.jalverio.profitness.data.local.entities.Program
import pro.jalverio.profitness.data.local.entities.Program_Table
import pro.jalverio.profitness.data.local.entities.Time
import pro.jalverio.profitness.data.local.entities.Training
import pro.jalverio.profitness.data.local.entities.Training_Table
import javax.inject.Inject

class ProFitnessDatabaseRepository @Inject constructor() {
    fun getPrograms(): List<Program> {
        return (select from Program::class).queryList()
    }

    /**
     * Expects an existing id: `first()` throws on an empty result, and then the handler is not
     * called.
     */
    fun getProgramWithId(programId: Int, resultHandler: (Program) -> Unit) {
        return (select from Program::class where(Program_Table.id eq programId))
                .async()
                .queryListResultCallback { _, result: MutableList<Program> ->
                    val program = result.first()
                    resultHandler(program)
                }
                .execute()
    }

    fun getLevels(): List<Level> {
        return (select from Level::class).queryList()
    }

    /**
     * Like `getProgramWithId`, the callback expects a matching level row and throws if none is
     * found.
     */
    fun getLevelWithId(levelId: Int, resultHandler: (Level) -> Unit) {
        return (select from Level::class where(Level_Table.id eq levelId))
                .async()
                .queryListResultCallback { _, result: MutableList<Level> ->
                    val level = result.first()
                    resultHandler(level)
                }
                .execute()
    }

    /**
     * `toList()` hands the handler a read-only copy of all time rows.
     */
    fun getTrainingDurations(resultHandler: (List<Time>) -> Unit) {
        return (select from Time::class)
                .async()
                .queryListResultCallback { _, result: MutableList<Time> ->
                    resultHandler(result.toList())
                }
                .execute()
    }

    /**
     * Returns the first row that matches all four keys, or null. No ordering is given, so if
     * several rows match, which one is returned is not fixed.
     */
    fun getTrainingWith(
            programId: Int,
            inventoryId: Int?,
            levelId: Int,
            timeId: Int): Training? {
        return (select from Training::class
                where (Training_Table.programId eq programId)
                and (inventoryId?.let { Training_Table.inventoryId eq it } ?: (Training_Table.inventoryId.isNull))
                and (Training_Table.levelId eq levelId)
                and (Training_Table.timeId eq timeId)).queryList().firstOrNull()
    }

    fun getTrainingWithId(trainingId: Int): Training {
        // Throws when no training has this id.
        return (select from Training::class where(Training_Table.id eq trainingId)).queryList().first()
    }

    /**
     * Returns the program's first training flagged as stretching, or null if it has none.
     */
    fun getStretchingTrainingWithProgramId(programId: Int): Training? {
        return (select from Training::class
                where (Training_Table.programId eq programId)
                and (Training_Table.is_stretching eq true)
        ).queryList().firstOrNull()
    }

    /**
     * Loads every exercise asynchronously and hands the handler a read-only copy.
     */
    fun getExercises(resultHandler: (List<Exercise>) -> Unit) {
        return (select from Exercise::class)
                .async()
                .queryListResultCallback { _, result: MutableList<Exercise> ->
                    resultHandler(result.toList())
                }
                .execute()
    }
}
