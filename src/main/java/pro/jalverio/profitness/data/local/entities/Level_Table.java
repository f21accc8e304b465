/*
 * Translates between Level objects and rows of the `levels` SQLite table for DBFlow. DBFlow calls
 * the bind methods to fill the placeholders of the SQL strings at the end of the class, and it
 * calls loadFromCursor to copy a result row back into a Level. Every list follows the order id,
 * name, progress, value, updatedAt, createdAt. A row is identified only by `id`, which the update
 * and delete statements both match on.
 */
package pro.jalverio.profitness.data.local.entities;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * Maps Level objects to the `levels` table; column order in every query and binding below is fixed
 * and shared.
 */
public final class Level_Table extends ModelAdapter<Level> {


    /**
     * Typed column handles for building where clauses against `levels`, for example
     * Level_Table.value.eq(3).
     */
    public static final Property<Integer> id = new Property<>(Level.class, "id");
    public static final Property<String> name = new Property<>(Level.class, "name");
    public static final Property<String> progress = new Property<>(Level.class, "progress");
    public static final Property<Integer> value = new Property<>(Level.class, "value");
    public static final Property<Double> updatedAt = new Property<>(Level.class, "updatedAt");
    public static final Property<Double> createdAt = new Property<>(Level.class, "createdAt");
    /**
     * getAllColumnProperties returns this array as it stands, in the column order of the INSERT
     * and UPDATE strings.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, name, progress, value, updatedAt, createdAt};

    public Level_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Level> getModelClass() {
        return Level.class;
    }

    @Override
    public final Level newInstance() {
        return new Level();
    }


    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps an unquoted name in backticks, so both "name" and "`name`" reach the
        // `name` case. Any other name, including a column of another table, falls to the default
        // and throws.
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch(name) {
            case "`id`": {
                return id;
            }
            case "`name`": {
                // This is qualified with the class because the local variable `name` shadows the
                // static field inside this method.
                return Level_Table.name;
            }
            case "`progress`": {
                return Level_Table.progress;
            }
            case "`value`": {
                return Level_Table.value;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            case "`createdAt`": {
                return createdAt;
            }
            default: {
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues( ContentValues values,Level model) {
        values.put("`id`", model.getId());
        values.put("`name`", model.getName() != null ? model.getName() : null);
        // A null progress is stored as an empty string rather than NULL, while a null name stays
        // NULL.
        values.put("`progress`", model.getProgress() != null ? model.getProgress() : "");
        values.put("`value`", model.getValue());
        values.put("`updatedAt`", model.getUpdatedAt());
        values.put("`createdAt`", model.getCreatedAt());
    }

    @Override
    public final void bindToInsertStatement( DatabaseStatement statement,Level model,  int start) {
        // Positions are shifted by start. With start 0 they fill placeholders 1 to 6 of
        // getCompiledStatementQuery, and with start 6 they fill 7 to 12.
        statement.bindLong(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getName());
        // As in bindToInsertValues, progress never reaches the table as NULL: a null value becomes
        // "".
        if(model.getProgress() != null){
            statement.bindString(3 + start, model.getProgress());
        } else {
            statement.bindString(3 + start, "");
        }
        statement.bindLong(4 + start, model.getValue());
        statement.bindDouble(5 + start, model.getUpdatedAt());
        statement.bindDouble(6 + start, model.getCreatedAt());
    }

    @Override
    public final void bindToUpdateStatement( DatabaseStatement statement,Level model) {
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getName());
        if(model.getProgress() != null){
            statement.bindString(3, model.getProgress());
        } else {
            statement.bindString(3, "");
        }
        statement.bindLong(4, model.getValue());
        statement.bindDouble(5, model.getUpdatedAt());
        statement.bindDouble(6, model.getCreatedAt());
        // Slot 7 fills WHERE `id`=?, so the row updated is the one whose id equals model.getId().
        // Slot 1 receives the same value, so the key itself stays unchanged.
        statement.bindLong(7, model.getId());
    }

    @Override
    public final void bindToDeleteStatement( DatabaseStatement statement,Level model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor( FlowCursor cursor,Level model) {
        // Each getXOrDefault call falls back to the type's default (0, null or 0.0) when the
        // column is absent or NULL. progress falls back to "" instead, which mirrors how it is
        // written.
        model.setId(cursor.getIntOrDefault("id"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setProgress(cursor.getStringOrDefault("progress", ""));
        model.setValue(cursor.getIntOrDefault("value"));
        model.setUpdatedAt(cursor.getDoubleOrDefault("updatedAt"));
        model.setCreatedAt(cursor.getDoubleOrDefault("createdAt"));
    }

    @Override
    public final boolean  exists( Level model,  DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
        .from(Level.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Level model) {
        OperatorGroup clause = OperatorGroup.clause();
        // id is the only key column, so the clause holds one condition, for example `id`=5 for a
        // Level whose id is 5.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `levels`(`id`,`name`,`progress`,`value`,`updatedAt`,`createdAt`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Because of IF NOT EXISTS, the statement does nothing when `levels` already exists, so
        // editing this column list does not change a table that was created earlier.
        return "CREATE TABLE IF NOT EXISTS `levels`(`id` INTEGER, `name` TEXT, `progress` TEXT, `value` INTEGER, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `levels` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`levels`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `levels` SET `id`=?,`name`=?,`progress`=?,`value`=?,`updatedAt`=?,`createdAt`=? WHERE `id`=?";
    }
}
