/*
 * Maps Inventory objects to rows of the inventories SQLite table and back for DBFlow. The Property
 * fields name the six columns for queries and for getProperty. The bind methods fill the
 * placeholders of the SQL strings at the end in column order, and loadFromCursor reads a row back
 * into a model. Two conversions hold across writes and reads: a null picture name is stored and
 * read as an empty string, and the premium flag is kept as an INTEGER 1 or 0 and comes back as
 * false when missing or NULL.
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

public final class Inventory_Table extends ModelAdapter<Inventory> {
  public static final Property<Integer> id = new Property<Integer>(Inventory.class, "id");

  public static final Property<String> name = new Property<String>(Inventory.class, "name");

  public static final Property<String> picture_name = new Property<String>(Inventory.class, "picture_name");

  public static final Property<Boolean> is_premium = new Property<Boolean>(Inventory.class, "is_premium");

  public static final Property<Double> updatedAt = new Property<Double>(Inventory.class, "updatedAt");

  public static final Property<Double> createdAt = new Property<Double>(Inventory.class, "createdAt");

  /**
   * This column order is shared by the INSERT list and the bind slots.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,picture_name,is_premium,updatedAt,createdAt};

  public Inventory_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Inventory> getModelClass() {
    return Inventory.class;
  }

  @Override
  public final Inventory newInstance() {
    return new Inventory();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Quoting the name first lets bare and backtick-quoted names match the same case; unknown
    // names throw.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`picture_name`": {
        return picture_name;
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
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final void bindToInsertValues(ContentValues values, Inventory model) {
    values.put("`id`", model.getId());
    // Unlike picture_name below, a null name is stored as SQL NULL.
    if (model.getName() != null) {
      values.put("`name`", model.getName());
    } else {
      values.putNull("`name`");
    }
    // A null picture name is written as an empty string, so this adapter never writes NULL into
    // this column.
    if (model.getPictureName() != null) {
      values.put("`picture_name`", model.getPictureName());
    } else {
      values.put("`picture_name`", "");
    }
    // The boolean is stored as 1 for premium and 0 otherwise.
    values.put("`is_premium`", model.isPremium() ? 1 : 0);
    values.put("`updatedAt`", model.getUpdatedAt());
    values.put("`createdAt`", model.getCreatedAt());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Inventory model, int start) {
    // With start 0 the slots are 1 id, 2 name, 3 picture_name, 4 is_premium, 5 updatedAt and 6
    // createdAt.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    if (model.getPictureName() != null) {
      statement.bindString(3 + start, model.getPictureName());
    } else {
      statement.bindString(3 + start, "");
    }
    statement.bindLong(4 + start, model.isPremium() ? 1L : 0L);
    statement.bindDouble(5 + start, model.getUpdatedAt());
    statement.bindDouble(6 + start, model.getCreatedAt());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Inventory model) {
    // Slots 1 to 6 are the SET values and slot 7 is the WHERE id; both id slots use the model's
    // id, so the row keeps its id.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    if (model.getPictureName() != null) {
      statement.bindString(3, model.getPictureName());
    } else {
      statement.bindString(3, "");
    }
    statement.bindLong(4, model.isPremium() ? 1L : 0L);
    statement.bindDouble(5, model.getUpdatedAt());
    statement.bindDouble(6, model.getCreatedAt());
    statement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Inventory model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // is_premium is declared INTEGER because SQLite has no boolean type.
    return "CREATE TABLE IF NOT EXISTS `inventories`(`id` INTEGER, `name` TEXT, `picture_name` TEXT, `is_premium` INTEGER, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Inventory model) {
    model.setId(cursor.getIntOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    // An absent or NULL picture_name reads back as the empty string, mirroring the write side.
    model.setPictureName(cursor.getStringOrDefault("picture_name", ""));
    // A NULL or missing is_premium yields false; otherwise getBoolean turns the stored integer
    // into the flag, so 1 gives true and 0 gives false.
    final int index_is_premium = cursor.getColumnIndex("is_premium");
    if(index_is_premium != -1 && !cursor.isNull(index_is_premium)) {
      model.setPremium(cursor.getBoolean(index_is_premium));
    } else {
      model.setPremium(false);
    }
    model.setUpdatedAt(cursor.getDoubleOrDefault("updatedAt"));
    model.setCreatedAt(cursor.getDoubleOrDefault("createdAt"));
  }

  @Override
  public final boolean exists(Inventory model, DatabaseWrapper wrapper) {
    // Returns true when a row with the model's id is present.
    return SQLite.selectCountOf()
    .from(Inventory.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Inventory model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Only id forms the key, as declared in getCreationQuery.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `inventories`(`id`,`name`,`picture_name`,`is_premium`,`updatedAt`,`createdAt`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `inventories` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`inventories`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The seventh placeholder is the WHERE id, bound by bindToUpdateStatement.
    return "UPDATE `inventories` SET `id`=?,`name`=?,`picture_name`=?,`is_premium`=?,`updatedAt`=?,`createdAt`=? WHERE `id`=?";
  }
}
