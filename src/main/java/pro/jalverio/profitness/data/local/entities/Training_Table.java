/*
 * Adapts Training objects to the `Training` table through DBFlow. The program, inventory, level
 * and time objects are stored only as integer ids in foreign-key columns. When a row is loaded,
 * each non-null id is fetched again with its own select, so loading one Training can run up to
 * four extra queries. The exercise list has no column. Instead, save, insert, update and delete
 * first run the base operation on the Training row, then pass a non-null list to the
 * ExerciseTraining adapter. Bind positions must follow the column lists in the fixed insert and
 * update SQL.
 */
package pro.jalverio.profitness.data.local.entities;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Training_Table extends ModelAdapter<Training> {
    public static final Property<Integer> id = new Property<Integer>(Training.class, "id");

    public static final Property<Integer> programId = new Property<Integer>(Training.class, "programId");

    public static final Property<Integer> inventoryId = new Property<Integer>(Training.class, "inventoryId");

    public static final Property<Integer> levelId = new Property<Integer>(Training.class, "levelId");

    public static final Property<Integer> timeId = new Property<Integer>(Training.class, "timeId");

    public static final Property<Integer> exercise_duration = new Property<Integer>(Training.class, "exercise_duration");

    public static final Property<Integer> exercise_relax_time = new Property<Integer>(Training.class, "exercise_relax_time");

    public static final Property<Boolean> is_stretching = new Property<Boolean>(Training.class, "is_stretching");

    public static final Property<Double> updatedAt = new Property<Double>(Training.class, "updatedAt");

    public static final Property<Double> createdAt = new Property<Double>(Training.class, "createdAt");

    /**
     * Order matches the columns in getCreationQuery and the placeholders in the insert and update
     * queries.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, programId, inventoryId, levelId, timeId, exercise_duration, exercise_relax_time, is_stretching, updatedAt, createdAt};

    public Training_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Training> getModelClass() {
        return Training.class;
    }

    @Override
    public final Training newInstance() {
        return new Training();
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first lets a bare name and its backticked form map to the same Property.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`id`": {
                return id;
            }
            case "`programId`": {
                return programId;
            }
            case "`inventoryId`": {
                return inventoryId;
            }
            case "`levelId`": {
                return levelId;
            }
            case "`timeId`": {
                return timeId;
            }
            case "`exercise_duration`": {
                return exercise_duration;
            }
            case "`exercise_relax_time`": {
                return exercise_relax_time;
            }
            case "`is_stretching`": {
                return is_stretching;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            case "`createdAt`": {
                return createdAt;
            }
            default: {
                // Names from other tables, or misspelled ones, throw rather than yielding null.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Training model) {
        values.put("`id`", model.getId());
        // A missing related object writes NULL rather than 0, so loadFromCursor later restores
        // null instead of looking up an id of 0.
        if (model.getProgram() != null) {
            values.put("`programId`", model.getProgram().getId());
        } else {
            values.putNull("`programId`");
        }
        if (model.getInventory() != null) {
            values.put("`inventoryId`", model.getInventory().getId());
        } else {
            values.putNull("`inventoryId`");
        }
        if (model.getLevel() != null) {
            values.put("`levelId`", model.getLevel().getId());
        } else {
            values.putNull("`levelId`");
        }
        if (model.getTime() != null) {
            values.put("`timeId`", model.getTime().getId());
        } else {
            values.putNull("`timeId`");
        }
        values.put("`exercise_duration`", model.getExerciseDuration());
        values.put("`exercise_relax_time`", model.getExerciseRelaxTime());
        // Stored as 1 or 0 in the INTEGER column `is_stretching`.
        values.put("`is_stretching`", model.isStretching() ? 1 : 0);
        values.put("`updatedAt`", model.getUpdatedAt());
        values.put("`createdAt`", model.getCreatedAt());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Training model, int start) {
        // With start 0 the layout is: id at 1, the four related ids at 2 to 5, duration and relax
        // time at 6 and 7, the flag at 8, and the timestamps at 9 and 10. These are the ten
        // placeholders of getCompiledStatementQuery.
        statement.bindLong(1 + start, model.getId());
        // Each related object contributes only its getId value; a null object binds SQL NULL at
        // that position.
        if (model.getProgram() != null) {
            statement.bindLong(2 + start, model.getProgram().getId());
        } else {
            statement.bindNull(2 + start);
        }
        if (model.getInventory() != null) {
            statement.bindLong(3 + start, model.getInventory().getId());
        } else {
            statement.bindNull(3 + start);
        }
        if (model.getLevel() != null) {
            statement.bindLong(4 + start, model.getLevel().getId());
        } else {
            statement.bindNull(4 + start);
        }
        if (model.getTime() != null) {
            statement.bindLong(5 + start, model.getTime().getId());
        } else {
            statement.bindNull(5 + start);
        }
        statement.bindLong(6 + start, model.getExerciseDuration());
        statement.bindLong(7 + start, model.getExerciseRelaxTime());
        statement.bindLong(8 + start, model.isStretching() ? 1 : 0);
        statement.bindDouble(9 + start, model.getUpdatedAt());
        statement.bindDouble(10 + start, model.getCreatedAt());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Training model) {
        // Positions 1 to 10 fill the SET list in column order, and position 11 repeats id for the
        // WHERE clause.
        statement.bindLong(1, model.getId());
        if (model.getProgram() != null) {
            statement.bindLong(2, model.getProgram().getId());
        } else {
            statement.bindNull(2);
        }
        if (model.getInventory() != null) {
            statement.bindLong(3, model.getInventory().getId());
        } else {
            statement.bindNull(3);
        }
        if (model.getLevel() != null) {
            statement.bindLong(4, model.getLevel().getId());
        } else {
            statement.bindNull(4);
        }
        if (model.getTime() != null) {
            statement.bindLong(5, model.getTime().getId());
        } else {
            statement.bindNull(5);
        }
        statement.bindLong(6, model.getExerciseDuration());
        statement.bindLong(7, model.getExerciseRelaxTime());
        statement.bindLong(8, model.isStretching() ? 1 : 0);
        statement.bindDouble(9, model.getUpdatedAt());
        statement.bindDouble(10, model.getCreatedAt());
        statement.bindLong(11, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Training model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        // The referenced table names come from FlowManager when this string is built; for Time
        // that is the `times` name given by Time_Table. NO ACTION means the schema does not
        // cascade updates or deletes of referenced rows into these id columns.
        return "CREATE TABLE IF NOT EXISTS `Training`(`id` INTEGER, `programId` INTEGER, `inventoryId` INTEGER, `levelId` INTEGER, `timeId` INTEGER, `exercise_duration` INTEGER, `exercise_relax_time` INTEGER, `is_stretching` INTEGER, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`), FOREIGN KEY(`programId`) REFERENCES " + FlowManager.getTableName(Program.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`inventoryId`) REFERENCES " + FlowManager.getTableName(Inventory.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`levelId`) REFERENCES " + FlowManager.getTableName(Level.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`timeId`) REFERENCES " + FlowManager.getTableName(Time.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Training model) {
        model.setId(cursor.getIntOrDefault("id"));
        // Each related id is checked on its own; an absent column or a NULL value leaves that
        // relation null without a query.
        int index_programId = cursor.getColumnIndex("programId");
        if (index_programId != -1 && !cursor.isNull(index_programId)) {
            // querySingle gives null when no Program has that id, so an id pointing at a deleted
            // row also loads as null.
            model.setProgram(SQLite.select().from(Program.class).where().and(Program_Table.id.eq(cursor.getInt(index_programId))).querySingle());
        } else {
            model.setProgram(null);
        }
        int index_inventoryId = cursor.getColumnIndex("inventoryId");
        if (index_inventoryId != -1 && !cursor.isNull(index_inventoryId)) {
            model.setInventory(SQLite.select().from(Inventory.class).where().and(Inventory_Table.id.eq(cursor.getInt(index_inventoryId))).querySingle());
        } else {
            model.setInventory(null);
        }
        int index_levelId = cursor.getColumnIndex("levelId");
        if (index_levelId != -1 && !cursor.isNull(index_levelId)) {
            model.setLevel(SQLite.select().from(Level.class).where().and(Level_Table.id.eq(cursor.getInt(index_levelId))).querySingle());
        } else {
            model.setLevel(null);
        }
        int index_timeId = cursor.getColumnIndex("timeId");
        if (index_timeId != -1 && !cursor.isNull(index_timeId)) {
            model.setTime(SQLite.select().from(Time.class).where().and(Time_Table.id.eq(cursor.getInt(index_timeId))).querySingle());
        } else {
            model.setTime(null);
        }
        // The two integer settings fall back to a default when their column is absent or NULL.
        model.setExerciseDuration(cursor.getIntOrDefault("exercise_duration"));
        model.setExerciseRelaxTime(cursor.getIntOrDefault("exercise_relax_time"));
        // Same absent-or-NULL rule as the related ids; either case loads the flag as false.
        int index_is_stretching = cursor.getColumnIndex("is_stretching");
        if (index_is_stretching != -1 && !cursor.isNull(index_is_stretching)) {
            model.setStretching(cursor.getBoolean(index_is_stretching));
        } else {
            model.setStretching(false);
        }
        model.setUpdatedAt(cursor.getDoubleOrDefault("updatedAt"));
        model.setCreatedAt(cursor.getDoubleOrDefault("createdAt"));
        // The getter's return value is unused here, so any effect of this call comes from
        // Training.getExercisesList itself.
        model.getExercisesList();
    }

    @Override
    public final boolean exists(Training model, DatabaseWrapper wrapper) {
        // Existence is decided by id alone, with one count query.
        return SQLite.selectCountOf().from(Training.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Training model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final boolean delete(Training model) {
        // The Training row is deleted first, then the exercises. The result reflects only the
        // Training delete; the outcome of deleteAll on the exercises is not returned.
        final boolean ret = super.delete(model);
        if (model.getExercisesList() != null) {
            FlowManager.getModelAdapter(ExerciseTraining.class).deleteAll(model.getExercisesList());
        }
        // The list is cleared even when it was already null, so a later save of the same object
        // does not write the deleted exercises back.
        model.setExercisesList(null);
        return ret;
    }

    @Override
    public final boolean delete(Training model, DatabaseWrapper wrapper) {
        // Both deletes go through the caller's wrapper, so they share whatever transaction that
        // wrapper is in.
        final boolean ret = super.delete(model, wrapper);
        if (model.getExercisesList() != null) {
            FlowManager.getModelAdapter(ExerciseTraining.class).deleteAll(model.getExercisesList(), wrapper);
        }
        model.setExercisesList(null);
        return ret;
    }

    @Override
    public final boolean save(Training model) {
        // The Training row is saved before its exercises. The returned value ignores whether
        // saveAll succeeded.
        final boolean ret = super.save(model);
        if (model.getExercisesList() != null) {
            FlowManager.getModelAdapter(ExerciseTraining.class).saveAll(model.getExercisesList());
        }
        return ret;
    }

    @Override
    public final long insert(Training model) {
        // The returned long comes from the base insert of the Training row only; the exercises are
        // inserted afterwards.
        final long ret = super.insert(model);
        if (model.getExercisesList() != null) {
            FlowManager.getModelAdapter(ExerciseTraining.class).insertAll(model.getExercisesList());
        }
        return ret;
    }

    @Override
    public final boolean update(Training model) {
        // Exercises are updated only when the list is non-null; a null list leaves existing
        // exercise rows untouched.
        final boolean ret = super.update(model);
        if (model.getExercisesList() != null) {
            FlowManager.getModelAdapter(ExerciseTraining.class).updateAll(model.getExercisesList());
        }
        return ret;
    }

    @Override
    public final boolean save(Training model, DatabaseWrapper wrapper) {
        // Wrapper variant of save; the Training row and its exercises use the same database
        // handle.
        final boolean ret = super.save(model, wrapper);
        if (model.getExercisesList() != null) {
            FlowManager.getModelAdapter(ExerciseTraining.class).saveAll(model.getExercisesList(), wrapper);
        }
        return ret;
    }

    @Override
    public final long insert(Training model, DatabaseWrapper wrapper) {
        // Wrapper variant of insert, with the same order: Training row first, then the exercises.
        final long ret = super.insert(model, wrapper);
        if (model.getExercisesList() != null) {
            FlowManager.getModelAdapter(ExerciseTraining.class).insertAll(model.getExercisesList(), wrapper);
        }
        return ret;
    }

    @Override
    public final boolean update(Training model, DatabaseWrapper wrapper) {
        // Wrapper variant of update; the result reflects only the Training row.
        final boolean ret = super.update(model, wrapper);
        if (model.getExercisesList() != null) {
            FlowManager.getModelAdapter(ExerciseTraining.class).updateAll(model.getExercisesList(), wrapper);
        }
        return ret;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Training`(`id`,`programId`,`inventoryId`,`levelId`,`timeId`,`exercise_duration`,`exercise_relax_time`,`is_stretching`,`updatedAt`,`createdAt`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // Only the Training row is removed by this SQL; the exercise rows are removed by the
        // delete overrides above.
        return "DELETE FROM `Training` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`Training`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Eleven placeholders: ten for SET in column order and a final id for WHERE, matching
        // bindToUpdateStatement.
        return "UPDATE `Training` SET `id`=?,`programId`=?,`inventoryId`=?,`levelId`=?,`timeId`=?,`exercise_duration`=?,`exercise_relax_time`=?,`is_stretching`=?,`updatedAt`=?,`createdAt`=? WHERE `id`=?";
    }
}
