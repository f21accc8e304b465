package com.raizlabs.android.dbflow.config;

/**
 * Written by hand in the form DBFlow's annotation processor generates: FlowManager.init loads this
 * class by name, and it registers the app's databases.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {
  public GeneratedDatabaseHolder() {
    new ProFitnessDatabaseprofitness_Database(this);
  }
}
