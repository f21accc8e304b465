/*
 * Translates between ProgramInventory objects and rows of `program_inventories`, where each row
 * pairs a programId with an inventoryId and a description. When writing, the nested Inventory is
 * reduced to its id. When reading, loadFromCursor rebuilds it with a separate Inventory query for
 * each row it loads. The bind methods fill the placeholders of the SQL strings in the order id,
 * programId, inventoryId, descr, updatedAt, createdAt. Rows are keyed by `id` alone.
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

public final class ProgramInventory_Table extends ModelAdapter<ProgramInventory> {


    public static final Property<Integer> id = new Property<>(ProgramInventory.class, "id");
    public static final Property<Integer> programId = new Property<>(ProgramInventory.class, "programId");
    public static final Property<Integer> inventoryId = new Property<>(ProgramInventory.class, "inventoryId");
    public static final Property<String> descr = new Property<>(ProgramInventory.class, "descr");
    public static final Property<Double> updatedAt = new Property<>(ProgramInventory.class, "updatedAt");
    public static final Property<Double> createdAt = new Property<>(ProgramInventory.class, "createdAt");
    /**
     * Returned by getAllColumnProperties. Its order matches the column lists of the INSERT and
     * UPDATE strings and the placeholder positions used by the bind methods.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, programId, inventoryId, descr, updatedAt, createdAt};

    public ProgramInventory_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<ProgramInventory> getModelClass() {
        return ProgramInventory.class;
    }

    @Override
    public final ProgramInventory newInstance() {
        return new ProgramInventory();
    }


    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks when they are missing, so "descr" and "`descr`" both match.
        // Unknown names throw instead of returning null.
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch(name) {
            case "`id`": {
                return id;
            }
            case "`programId`": {
                return programId;
            }
            case "`inventoryId`": {
                return inventoryId;
            }
            case "`descr`": {
                return descr;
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
    public final void bindToInsertValues( ContentValues values,ProgramInventory model) {
        values.put("`id`", model.getId());
        values.put("`programId`", model.getProgramId());
        // Only the nested Inventory's id is stored. Without an Inventory, the column gets NULL
        // rather than a number such as 0.
        if(model.getInventory() != null){
            values.put("`inventoryId`", model.getInventory().getId());
        } else {
            values.putNull("`inventoryId`");
        }
        values.put("`descr`", model.getDescr() != null ? model.getDescr() : null);
        values.put("`updatedAt`", model.getUpdatedAt());
        values.put("`createdAt`", model.getCreatedAt());
    }

    @Override
    public final void bindToInsertStatement( DatabaseStatement statement, ProgramInventory model,  int start) {
        // With start 0 these values fill placeholders 1 to 6 of getCompiledStatementQuery, and a
        // larger start shifts each position by that amount.
        statement.bindLong(1 + start, model.getId());
        statement.bindLong(2 + start, model.getProgramId());
        // This uses the same null rule as bindToInsertValues: a missing Inventory binds NULL at
        // the inventoryId position.
        if(model.getInventory() != null){
            statement.bindLong(3 + start, model.getInventory().getId());
        } else {
            statement.bindNull(3 + start);
        }
        statement.bindStringOrNull(4 + start, model.getDescr());
        statement.bindDouble(5 + start, model.getUpdatedAt());
        statement.bindDouble(6 + start, model.getCreatedAt());
    }

    @Override
    public final void bindToUpdateStatement( DatabaseStatement statement, ProgramInventory model) {
        // Slots 1 to 6 fill the SET list of getUpdateStatementQuery in column order.
        statement.bindLong(1, model.getId());
        statement.bindLong(2, model.getProgramId());
        if(model.getInventory() != null){
            statement.bindLong(3, model.getInventory().getId());
        } else {
            statement.bindNull(3);
        }
        statement.bindStringOrNull(4, model.getDescr());
        statement.bindDouble(5, model.getUpdatedAt());
        statement.bindDouble(6, model.getCreatedAt());
        // Slot 7 fills WHERE `id`=? with model.getId(), which is the same value written to slot 1,
        // so the updated row keeps its id.
        statement.bindLong(7, model.getId());
    }

    @Override
    public final void bindToDeleteStatement( DatabaseStatement statement, ProgramInventory model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final String getCreationQuery() {
        // The referenced table name comes from FlowManager.getTableName(Inventory.class), so it
        // follows the Inventory adapter. With NO ACTION, SQLite neither cascades nor nulls
        // inventoryId when the referenced Inventory row changes or is removed.
        return "CREATE TABLE IF NOT EXISTS `program_inventories`(`id` INTEGER, `programId` INTEGER, `inventoryId` INTEGER, `descr` TEXT, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`), FOREIGN KEY(`inventoryId`) REFERENCES " + FlowManager.getTableName(Inventory.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
    }

    @Override
    public final void loadFromCursor( FlowCursor cursor,ProgramInventory model) {
        model.setId(cursor.getIntOrDefault("id"));
        model.setProgramId(cursor.getIntOrDefault("programId"));
        // getColumnIndex returns -1 when the cursor lacks the column. That case and a NULL value
        // both leave the model with no Inventory.
        int index_inventoryId= cursor.getColumnIndex("inventoryId");
        if(index_inventoryId != -1 && !cursor.isNull(index_inventoryId)) {
            // This fetches the Inventory whose id equals the stored inventoryId, as one extra
            // query for each loaded row. querySingle yields null when no such row exists, so an id
            // that matches no Inventory also ends as a null Inventory.
            model.setInventory(SQLite.select()
            .from(Inventory.class).where()
            .and(Inventory_Table.id.eq(cursor.getInt(index_inventoryId))).querySingle());
        } else  {
            model.setInventory(null);
        }
        // descr has no fallback text, so a NULL column comes back as null.
        model.setDescr(cursor.getStringOrDefault("descr"));
        model.setUpdatedAt(cursor.getDoubleOrDefault("updatedAt"));
        model.setCreatedAt(cursor.getDoubleOrDefault("createdAt"));
    }

    @Override
    public final boolean  exists( ProgramInventory model,  DatabaseWrapper wrapper) {
        // The count uses getPrimaryConditionClause, so it matches rows whose id equals
        // model.getId().
        return SQLite.selectCountOf()
        .from(ProgramInventory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(ProgramInventory model) {
        OperatorGroup clause = OperatorGroup.clause();
        // id is the only key, so a model with id 7 produces the single condition `id`=7.
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `program_inventories`(`id`,`programId`,`inventoryId`,`descr`,`updatedAt`,`createdAt`) VALUES (?,?,?,?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `program_inventories` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`program_inventories`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `program_inventories` SET `id`=?,`programId`=?,`inventoryId`=?,`descr`=?,`updatedAt`=?,`createdAt`=? WHERE `id`=?";
    }
}
