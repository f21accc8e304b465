/*
 * Adapts Time objects to the SQLite `times` table through DBFlow. The static Property fields
 * describe the five columns for building queries. The bind methods copy a Time's fields into
 * ContentValues or compiled statements, and loadFromCursor copies a row back into a Time. Rows are
 * matched only by `id`, which drives exists, the delete statement and the WHERE part of the
 * update.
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
 * Maps Time rows to and from the `times` table. Column order here must match the placeholder order
 * in the insert and update queries below.
 */
public final class Time_Table extends ModelAdapter<Time> {
    public static final Property<Integer> id = new Property<Integer>(Time.class, "id");

    public static final Property<String> value = new Property<String>(Time.class, "value");

    public static final Property<Boolean> is_premium = new Property<Boolean>(Time.class, "is_premium");

    public static final Property<Double> updatedAt = new Property<Double>(Time.class, "updatedAt");

    public static final Property<Double> createdAt = new Property<Double>(Time.class, "createdAt");

    /**
     * Same order as the column list in getCreationQuery; getAllColumnProperties hands out this
     * shared array.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, value, is_premium, updatedAt, createdAt};

    public Time_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Time> getModelClass() {
        return Time.class;
    }

    @Override
    public final Time newInstance() {
        return new Time();
    }

    @Override
    public final Property getProperty(String name) {
        // Quoting first lets both a bare name such as id and an already quoted `id` reach the same
        // case label.
        final String quoted = QueryBuilder.quoteIfNeeded(name);
        switch (quoted) {
            case "`id`": {
                return id;
            }
            case "`value`": {
                return value;
            }
            case "`is_premium`": {
                return is_premium;
            }
            case "`updatedAt`": {
                return updatedAt;
            }
            case "`createdAt`": {
                return createdAt;
            }
            default: {
                // Any name not in this table throws, including valid column names of other tables,
                // so callers never get a null Property.
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
            }
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues values, Time model) {
        values.put("`id`", model.getId());
        values.put("`value`", model.getValue() != null ? model.getValue() : null);
        // The flag is written as 1 or 0 to fit the INTEGER column declared in getCreationQuery.
        values.put("`is_premium`", model.isPremium() ? 1 : 0);
        values.put("`updatedAt`", model.getUpdatedAt());
        values.put("`createdAt`", model.getCreatedAt());
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, Time model, int start) {
        // start shifts every position, so the same bindings work after earlier placeholders; with
        // start 0, id fills placeholder 1 and createdAt fills 5.
        statement.bindLong(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getValue());
        statement.bindLong(3 + start, model.isPremium() ? 1 : 0);
        statement.bindDouble(4 + start, model.getUpdatedAt());
        statement.bindDouble(5 + start, model.getCreatedAt());
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, Time model) {
        // Positions 1 to 5 fill the SET list and position 6 binds id again for the WHERE clause,
        // so the row is found by the model's current id.
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getValue());
        statement.bindLong(3, model.isPremium() ? 1 : 0);
        statement.bindDouble(4, model.getUpdatedAt());
        statement.bindDouble(5, model.getCreatedAt());
        statement.bindLong(6, model.getId());
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, Time model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, Time model) {
        // The OrDefault getters fall back to a default when the column is absent or NULL instead
        // of throwing.
        model.setId(cursor.getIntOrDefault("id"));
        model.setValue(cursor.getStringOrDefault("value"));
        int index_is_premium = cursor.getColumnIndex("is_premium");
        // An index of -1 means the cursor's projection lacks the column, as in a partial select;
        // both that and a NULL value load as false.
        if (index_is_premium != -1 && !cursor.isNull(index_is_premium)) {
            model.setPremium(cursor.getBoolean(index_is_premium));
        } else {
            model.setPremium(false);
        }
        model.setUpdatedAt(cursor.getDoubleOrDefault("updatedAt"));
        model.setCreatedAt(cursor.getDoubleOrDefault("createdAt"));
    }

    @Override
    public final boolean exists(Time model, DatabaseWrapper wrapper) {
        // Counts rows whose id equals the model's id; no other column affects the answer.
        return SQLite.selectCountOf().from(Time.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Time model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `times`(`id`,`value`,`is_premium`,`updatedAt`,`createdAt`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run on every database open without failing once the table
        // exists.
        return "CREATE TABLE IF NOT EXISTS `times`(`id` INTEGER, `value` TEXT, `is_premium` INTEGER, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `times` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`times`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `times` SET `id`=?,`value`=?,`is_premium`=?,`updatedAt`=?,`createdAt`=? WHERE `id`=?";
    }
}
