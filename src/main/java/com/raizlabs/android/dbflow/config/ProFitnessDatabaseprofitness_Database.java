/*
 * Describes the app's local database to DBFlow. The constructor builds the eight table adapters,
 * each bound to this definition, and registers each one with both this definition and the holder
 * that created it. The two overrides give the database name and schema version from
 * ProFitnessDatabase's constants.
 */
package com.raizlabs.android.dbflow.config;

import pro.jalverio.profitness.data.local.ProFitnessDatabase;
import pro.jalverio.profitness.data.local.entities.ExerciseTraining_Table;
import pro.jalverio.profitness.data.local.entities.Exercise_Table;
import pro.jalverio.profitness.data.local.entities.Inventory_Table;
import pro.jalverio.profitness.data.local.entities.Level_Table;
import pro.jalverio.profitness.data.local.entities.ProgramInventory_Table;
import pro.jalverio.profitness.data.local.entities.Program_Table;
import pro.jalverio.profitness.data.local.entities.Time_Table;
import pro.jalverio.profitness.data.local.entities.Training_Table;

/**
 * Written by hand in the form DBFlow's annotation processor generates: the ProFitnessDatabase
 * definition, its name and version, with the eight table adapters registered.
 */
public final class ProFitnessDatabaseprofitness_Database extends DatabaseDefinition {
  /**
   * The holder is passed on with each adapter so it can map that adapter's table back to this
   * database.
   */
  public ProFitnessDatabaseprofitness_Database(DatabaseHolder holder) {
    addModelAdapter(new Exercise_Table(this), holder);
    addModelAdapter(new ExerciseTraining_Table(this), holder);
    addModelAdapter(new Inventory_Table(this), holder);
    addModelAdapter(new Level_Table(this), holder);
    addModelAdapter(new Program_Table(this), holder);
    addModelAdapter(new ProgramInventory_Table(this), holder);
    addModelAdapter(new Time_Table(this), holder);
    addModelAdapter(new Training_Table(this), holder);
  }

  @Override
  public final int getDatabaseVersion() {
    // Read from the constant at each call; raising it makes the framework treat an existing file
    // as an older schema.
    return ProFitnessDatabase.VERSION;
  }

  @Override
  public final String getDatabaseName() {
    return ProFitnessDatabase.NAME;
  }
}
