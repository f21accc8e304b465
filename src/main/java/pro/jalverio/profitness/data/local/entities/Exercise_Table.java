/*
 * Maps Exercise objects to rows of the exercises SQLite table and back for DBFlow. The static
 * Property fields describe the five columns and back both getProperty and the primary-key clause.
 * The bind methods fill the placeholders of the INSERT, UPDATE and DELETE strings at the end in
 * column order, and loadFromCursor reverses that mapping. ExerciseTraining_Table uses the id
 * property here to load the exercise linked to each of its rows.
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

public final class Exercise_Table extends ModelAdapter<Exercise> {
  public static final Property<Integer> id = new Property<Integer>(Exercise.class, "id");

  public static final Property<String> name = new Property<String>(Exercise.class, "name");

  /**
   * This column is read and written through the model's videoNumber getter and setter.
   */
  public static final Property<Integer> video_number = new Property<Integer>(Exercise.class, "video_number");

  public static final Property<Double> updatedAt = new Property<Double>(Exercise.class, "updatedAt");

  public static final Property<Double> createdAt = new Property<Double>(Exercise.class, "createdAt");

  /**
   * Ordered the same way as the INSERT column list and the bind positions.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,name,video_number,updatedAt,createdAt};

  public Exercise_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Exercise> getModelClass() {
    return Exercise.class;
  }

  @Override
  public final Exercise newInstance() {
    return new Exercise();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // The name is put in backticks before matching, so quoted and bare names both work; any other
    // name throws IllegalArgumentException.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`name`": {
        return name;
      }
      case "`video_number`": {
        return video_number;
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
  public final void bindToInsertValues(ContentValues values, Exercise model) {
    values.put("`id`", model.getId());
    // A null name is stored as SQL NULL, so the name column stays nullable.
    if (model.getName() != null) {
      values.put("`name`", model.getName());
    } else {
      values.putNull("`name`");
    }
    values.put("`video_number`", model.getVideoNumber());
    values.put("`updatedAt`", model.getUpdatedAt());
    values.put("`createdAt`", model.getCreatedAt());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Exercise model, int start) {
    // With start 0 the slots run 1 to 5: id, name, video_number, updatedAt, createdAt.
    // bindStringOrNull binds NULL for a null name.
    statement.bindLong(1 + start, model.getId());
    statement.bindStringOrNull(2 + start, model.getName());
    statement.bindLong(3 + start, model.getVideoNumber());
    statement.bindDouble(4 + start, model.getUpdatedAt());
    statement.bindDouble(5 + start, model.getCreatedAt());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Exercise model) {
    // Slots 1 to 5 feed the SET clause and slot 6 feeds the WHERE clause, both from the model's
    // id, so an update writes back the same id it matched on.
    statement.bindLong(1, model.getId());
    statement.bindStringOrNull(2, model.getName());
    statement.bindLong(3, model.getVideoNumber());
    statement.bindDouble(4, model.getUpdatedAt());
    statement.bindDouble(5, model.getCreatedAt());
    statement.bindLong(6, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Exercise model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // This table has no foreign keys; the link from exercise_trainings points into this table's
    // id.
    return "CREATE TABLE IF NOT EXISTS `exercises`(`id` INTEGER, `name` TEXT, `video_number` INTEGER, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`))";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Exercise model) {
    // Missing or NULL columns fall back to defaults: 0 for the numbers and null for the name.
    model.setId(cursor.getIntOrDefault("id"));
    model.setName(cursor.getStringOrDefault("name"));
    model.setVideoNumber(cursor.getIntOrDefault("video_number"));
    model.setUpdatedAt(cursor.getDoubleOrDefault("updatedAt"));
    model.setCreatedAt(cursor.getDoubleOrDefault("createdAt"));
  }

  @Override
  public final boolean exists(Exercise model, DatabaseWrapper wrapper) {
    // Returns true when at least one row carries the model's id.
    return SQLite.selectCountOf()
    .from(Exercise.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Exercise model) {
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Has five placeholders, bound by bindToInsertStatement in this order.
    return "INSERT INTO `exercises`(`id`,`name`,`video_number`,`updatedAt`,`createdAt`) VALUES (?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `exercises` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`exercises`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    // The sixth placeholder is the WHERE id, filled by slot 6 in bindToUpdateStatement.
    return "UPDATE `exercises` SET `id`=?,`name`=?,`video_number`=?,`updatedAt`=?,`createdAt`=? WHERE `id`=?";
  }
}
