/*
 * Declares the DBFlow database name and schema version that the table entities reference.
 */
package pro.jalverio.profitness.data.local

import com.raizlabs.android.dbflow.annotation.Database

@Database(version = ProFitnessDatabase.VERSION, name = ProFitnessDatabase.NAME)
object ProFitnessDatabase {
    const val NAME: String = "profitness"
    const val VERSION: Int = 1
}
