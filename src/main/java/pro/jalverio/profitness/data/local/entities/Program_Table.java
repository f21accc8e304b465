/*
 * Translates between Program objects and rows of `programs`, and extends each write or delete to
 * the program's list of ProgramInventory objects. The inherited save, insert, update or delete
 * runs on the program row first. Then, only if getProgramInventoryList() is non-null, the matching
 * bulk call goes to the ProgramInventory adapter from FlowManager, on the same DatabaseWrapper
 * when one is given. After a delete, the list on the model is cleared. The boolean is_premium is
 * kept as 1 or 0 in an INTEGER column.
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

/**
 * Maps Program to the `programs` table and cascades writes and deletes to the program's
 * ProgramInventory list.
 */
public final class Program_Table extends ModelAdapter<Program> {


    public static final Property<Integer> id = new Property<>(Program.class, "id");
    public static final Property<String> name = new Property<>(Program.class, "name");
    public static final Property<String> picture_name = new Property<>(Program.class, "picture_name");
    public static final Property<String> descr = new Property<>(Program.class, "descr");
    public static final Property<Boolean> is_premium = new Property<>(Program.class, "is_premium");
    public static final Property<Double> updatedAt = new Property<>(Program.class, "updatedAt");
    public static final Property<Double> createdAt = new Property<>(Program.class, "createdAt");
    public static final Property<Integer> stretchingId = new Property<>(Program.class, "stretchingId");
    /**
     * getAllColumnProperties returns this array. Its order (id, name, picture_name, descr,
     * is_premium, updatedAt, createdAt, stretchingId) is also the placeholder order of every bind
     * method.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, name, picture_name, descr, is_premium, updatedAt, createdAt, stretchingId};

    public Program_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Program> getModelClass() {
        return Program.class;
    }

    @Override
    public final Program newInstance() {
        return new Program();
    }


    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded adds backticks when they are missing, so "picture_name" and
        // "`picture_name`" both match. Unknown names throw.
        String name = QueryBuilder.quoteIfNeeded(columnName);
        switch(name) {
            case "`id`": {
                return id;
            }
            case "`name`": {
                // This is qualified with the class because the local variable `name` shadows the
                // static field inside this method.
                return Program_Table.name;
            }
            case "`picture_name`": {
                return picture_name;
            }
            case "`descr`": {
                return descr;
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
            case "`stretchingId`": {
                return stretchingId;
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
    public final void bindToInsertValues( ContentValues values,Program model) {
        values.put("`id`", model.getId());
        values.put("`name`", model.getName() != null ? model.getName() : null);
        values.put("`picture_name`", model.getPictureName() != null ? model.getPictureName() : null);
        values.put("`descr`", model.getDescr() != null ? model.getDescr() : null);
        // SQLite has no boolean column type, so true is written as 1 and false as 0.
        // loadFromCursor reads the value back with getBoolean.
        values.put("`is_premium`", model.isPremium() ? 1 : 0);
        values.put("`updatedAt`", model.getUpdatedAt());
        values.put("`createdAt`", model.getCreatedAt());
        // stretchingId is written as a plain number. Unlike programs' link to inventory in
        // program_inventories, getCreationQuery declares no foreign key for it.
        values.put("`stretchingId`", model.getStretchingId());
    }

    @Override
    public final void bindToInsertStatement( DatabaseStatement statement, Program model,  int start) {
        // With start 0 these values fill placeholders 1 to 8 of getCompiledStatementQuery, and
        // start shifts each position by the same amount.
        statement.bindLong(1 + start, model.getId());
        statement.bindStringOrNull(2 + start, model.getName());
        statement.bindStringOrNull(3 + start, model.getPictureName());
        statement.bindStringOrNull(4 + start, model.getDescr());
        statement.bindLong(5 + start, model.isPremium() ? 1 : 0);
        statement.bindDouble(6 + start, model.getUpdatedAt());
        statement.bindDouble(7 + start, model.getCreatedAt());
        statement.bindLong(8 + start, model.getStretchingId());
    }

    @Override
    public final void bindToUpdateStatement( DatabaseStatement statement, Program model) {
        statement.bindLong(1, model.getId());
        statement.bindStringOrNull(2, model.getName());
        statement.bindStringOrNull(3, model.getPictureName());
        statement.bindStringOrNull(4, model.getDescr());
        statement.bindLong(5, model.isPremium() ? 1 : 0);
        statement.bindDouble(6, model.getUpdatedAt());
        statement.bindDouble(7, model.getCreatedAt());
        statement.bindLong(8, model.getStretchingId());
        // Slot 9 fills WHERE `id`=?. Slot 1 already received the same id, so the row is found by
        // its own id and keeps it.
        statement.bindLong(9, model.getId());
    }

    @Override
    public final void bindToDeleteStatement( DatabaseStatement statement, Program model) {
        statement.bindLong(1, model.getId());
    }

    @Override
    public final void loadFromCursor( FlowCursor cursor,Program model) {
        model.setId(cursor.getIntOrDefault("id"));
        model.setName(cursor.getStringOrDefault("name"));
        model.setPictureName(cursor.getStringOrDefault("picture_name"));
        model.setDescr(cursor.getStringOrDefault("descr"));
        int index_is_premium= cursor.getColumnIndex("is_premium");
        // getColumnIndex returns -1 when the column is absent. That case and a NULL value both
        // read as not premium.
        if(index_is_premium != -1 && !cursor.isNull(index_is_premium)) {
            model.setPremium(cursor.getBoolean(index_is_premium));
        } else  {
            model.setPremium(false);
        }
        model.setUpdatedAt(cursor.getDoubleOrDefault("updatedAt"));
        model.setCreatedAt(cursor.getDoubleOrDefault("createdAt"));
        model.setStretchingId(cursor.getIntOrDefault("stretchingId"));
        // The getter is invoked here only for its effect on the model, and its return value is not
        // used. loadFromCursor itself never queries program_inventories.
        model.getProgramInventoryList();
    }

    @Override
    public final boolean  exists( Program model,  DatabaseWrapper wrapper) {
        return SQLite.selectCountOf()
        .from(Program.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Program model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.getId()));
        return clause;
    }

    @Override
    public final boolean  delete( Program model) {
        // The program row is deleted first. The returned flag reflects only that delete, not the
        // deletion of the listed children.
        boolean deleted = super.delete(model);
        if (model.getProgramInventoryList() != null) {
            // deleteAll removes each listed ProgramInventory through its own adapter, matching
            // rows by the child's id. Rows in program_inventories that are not in the list stay in
            // place.
            FlowManager.getModelAdapter(ProgramInventory.class).deleteAll(model.getProgramInventoryList());
        }
        // The list is cleared even when it was already null, so after a delete the model holds no
        // ProgramInventory list.
        model.setProgramInventoryList(null);
        return deleted;
    }

    @Override
    public final boolean  delete( Program model,  DatabaseWrapper wrapper) {
        // This works the same as delete(Program), except that the program row and each child are
        // removed through the given wrapper.
        boolean deleted = super.delete(model, wrapper);
        if (model.getProgramInventoryList() != null) {
            FlowManager.getModelAdapter(ProgramInventory.class).deleteAll(model.getProgramInventoryList(), wrapper);
        }
        model.setProgramInventoryList(null);
        return deleted;
    }

    @Override
    public final boolean  save( Program model) {
        // The children are saved whether or not the program save succeeded, and the returned flag
        // comes only from the program row.
        boolean saved = super.save(model);
        if (model.getProgramInventoryList() != null) {
            FlowManager.getModelAdapter(ProgramInventory.class).saveAll(model.getProgramInventoryList());
        }
        return saved;
    }

    @Override
    public final long  insert( Program model) {
        // The returned id comes from the program insert alone. The listed children are then
        // inserted with insertAll rather than saved with saveAll.
        long id = super.insert(model);
        if (model.getProgramInventoryList() != null) {
            FlowManager.getModelAdapter(ProgramInventory.class).insertAll(model.getProgramInventoryList());
        }
        return id;
    }

    @Override
    public final boolean  update( Program model) {
        // The children go through updateAll, so each one is matched by its own id. The result
        // reflects only the program row.
        boolean updated = super.update(model);
        if (model.getProgramInventoryList() != null) {
            FlowManager.getModelAdapter(ProgramInventory.class).updateAll(model.getProgramInventoryList());
        }
        return updated;
    }

    @Override
    public final boolean  save( Program model,  DatabaseWrapper wrapper) {
        // This works the same as save(Program), but both the program row and its children are
        // written through the given wrapper.
        boolean saved = super.save(model, wrapper);
        if (model.getProgramInventoryList() != null) {
            FlowManager.getModelAdapter(ProgramInventory.class).saveAll(model.getProgramInventoryList(), wrapper);
        }
        return saved;
    }

    @Override
    public final long  insert( Program model,  DatabaseWrapper wrapper) {
        // This works the same as insert(Program) but runs on the given wrapper. The returned id
        // still comes from the program insert alone.
        long id = super.insert(model, wrapper);
        if (model.getProgramInventoryList() != null) {
            FlowManager.getModelAdapter(ProgramInventory.class).insertAll(model.getProgramInventoryList(), wrapper);
        }
        return id;
    }

    @Override
    public final boolean  update( Program model,  DatabaseWrapper wrapper) {
        // This works the same as update(Program) but runs on the given wrapper for both the
        // program row and its children.
        boolean updated = super.update(model, wrapper);
        if (model.getProgramInventoryList() != null) {
            FlowManager.getModelAdapter(ProgramInventory.class).updateAll(model.getProgramInventoryList(), wrapper);
        }
        return updated;
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `programs`(`id`,`name`,`picture_name`,`descr`,`is_premium`,`updatedAt`,`createdAt`,`stretchingId`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // is_premium is declared INTEGER to hold the 1 or 0 written by the bind methods. IF NOT
        // EXISTS leaves an existing `programs` table as it is.
        return "CREATE TABLE IF NOT EXISTS `programs`(`id` INTEGER, `name` TEXT, `picture_name` TEXT, `descr` TEXT, `is_premium` INTEGER, `updatedAt` REAL, `createdAt` REAL, `stretchingId` INTEGER, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        // This statement removes only the program row. Its ProgramInventory rows are removed by
        // the overridden delete methods, using the model's list, not by the database.
        return "DELETE FROM `programs` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`programs`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `programs` SET `id`=?,`name`=?,`picture_name`=?,`descr`=?,`is_premium`=?,`updatedAt`=?,`createdAt`=?,`stretchingId`=? WHERE `id`=?";
    }
}
