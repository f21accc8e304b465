/*
 * Maps ExerciseTraining objects to rows of the exercise_trainings SQLite table and back for the
 * DBFlow framework. The static Property fields name each column for query building, and
 * getProperty looks them up by name. On writes, the bind methods fill the parameters of the SQL
 * strings returned further down, so their positions must follow the same column order; the linked
 * exercise is stored only as its id. On reads, loadFromCursor copies each column into the model
 * and fetches the linked Exercise with a separate query, so the exercises table must be readable
 * at that point.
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

public final class ExerciseTraining_Table extends ModelAdapter<ExerciseTraining> {
  public static final Property<Integer> id = new Property<Integer>(ExerciseTraining.class, "id");

  public static final Property<Integer> exerciseId = new Property<Integer>(ExerciseTraining.class, "exerciseId");

  public static final Property<Integer> trainingId = new Property<Integer>(ExerciseTraining.class, "trainingId");

  /**
   * The column name is a reserved word in SQL, and the backtick quoting used in every statement
   * here keeps it from being parsed as a keyword.
   */
  public static final Property<Integer> order = new Property<Integer>(ExerciseTraining.class, "order");

  public static final Property<Double> updatedAt = new Property<Double>(ExerciseTraining.class, "updatedAt");

  public static final Property<Double> createdAt = new Property<Double>(ExerciseTraining.class, "createdAt");

  /**
   * Follows the same order as the INSERT column list: id, exerciseId, trainingId, order,
   * updatedAt, createdAt.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,exerciseId,trainingId,order,updatedAt,createdAt};

  public ExerciseTraining_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<ExerciseTraining> getModelClass() {
    return ExerciseTraining.class;
  }

  @Override
  public final ExerciseTraining newInstance() {
    return new ExerciseTraining();
  }

  @SuppressWarnings("unchecked")
  @Override
  public final Property getProperty(String columnName) {
    // Names are compared in their backtick-quoted form, so a caller may pass id with or without
    // backticks; any name that is not one of the six columns throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`id`": {
        return id;
      }
      case "`exerciseId`": {
        return exerciseId;
      }
      case "`trainingId`": {
        return trainingId;
      }
      case "`order`": {
        return order;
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
  public final void bindToInsertValues(ContentValues values, ExerciseTraining model) {
    values.put("`id`", model.getId());
    // Only the exercise's id is persisted, and a missing exercise becomes a NULL foreign key.
    if (model.getExercise() != null) {
      values.put("`exerciseId`", model.getExercise().getId());
    } else {
      values.putNull("`exerciseId`");
    }
    values.put("`trainingId`", model.getTrainingId());
    values.put("`order`", model.getOrder());
    values.put("`updatedAt`", model.getUpdatedAt());
    values.put("`createdAt`", model.getCreatedAt());
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, ExerciseTraining model,
                                          int start) {
    // Parameters are offset by start: with start 0, id goes to slot 1 and createdAt to slot 6,
    // matching the INSERT placeholders.
    statement.bindLong(1 + start, model.getId());
    if (model.getExercise() != null) {
      statement.bindLong(2 + start, model.getExercise().getId());
    } else {
      statement.bindNull(2 + start);
    }
    statement.bindLong(3 + start, model.getTrainingId());
    statement.bindLong(4 + start, model.getOrder());
    statement.bindDouble(5 + start, model.getUpdatedAt());
    statement.bindDouble(6 + start, model.getCreatedAt());
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, ExerciseTraining model) {
    // Slots 1 to 6 are the SET values and slot 7 is the WHERE id, so the row is found by the
    // model's current id, which is also rewritten with that same value.
    statement.bindLong(1, model.getId());
    if (model.getExercise() != null) {
      statement.bindLong(2, model.getExercise().getId());
    } else {
      statement.bindNull(2);
    }
    statement.bindLong(3, model.getTrainingId());
    statement.bindLong(4, model.getOrder());
    statement.bindDouble(5, model.getUpdatedAt());
    statement.bindDouble(6, model.getCreatedAt());
    statement.bindLong(7, model.getId());
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, ExerciseTraining model) {
    statement.bindLong(1, model.getId());
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name is read from FlowManager when this string is built; with NO
    // ACTION, deleting or changing an exercise does not cascade to these rows.
    return "CREATE TABLE IF NOT EXISTS `exercise_trainings`(`id` INTEGER, `exerciseId` INTEGER, `trainingId` INTEGER, `order` INTEGER, `updatedAt` REAL, `createdAt` REAL, PRIMARY KEY(`id`), FOREIGN KEY(`exerciseId`) REFERENCES " + FlowManager.getTableName(Exercise.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, ExerciseTraining model) {
    // The OrDefault getters yield the type's default, such as 0, when the column is absent or
    // NULL.
    model.setId(cursor.getIntOrDefault("id"));
    final int indexexerciseId = cursor.getColumnIndex("exerciseId");
    // An index of -1 means the cursor's projection lacks the column. Otherwise each row with an
    // exercise id runs one more SELECT on exercises, and querySingle gives null if no exercise has
    // that id.
    if(indexexerciseId != -1 && !cursor.isNull(indexexerciseId)) {
      model.setExercise(SQLite.select()
      .from(Exercise.class).where()
      .and(Exercise_Table.id.eq(cursor.getInt(indexexerciseId)))
      .querySingle());
    } else {
      model.setExercise(null);
    }
    model.setTrainingId(cursor.getIntOrDefault("trainingId"));
    model.setOrder(cursor.getIntOrDefault("order"));
    model.setUpdatedAt(cursor.getDoubleOrDefault("updatedAt"));
    model.setCreatedAt(cursor.getDoubleOrDefault("createdAt"));
  }

  @Override
  public final boolean exists(ExerciseTraining model, DatabaseWrapper wrapper) {
    // Counts the rows that match the model's id and returns true when at least one exists.
    return SQLite.selectCountOf()
    .from(ExerciseTraining.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(ExerciseTraining model) {
    OperatorGroup clause = OperatorGroup.clause();
    // The id alone is the primary key, as declared in the CREATE TABLE statement.
    clause.and(id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `exercise_trainings`(`id`,`exerciseId`,`trainingId`,`order`,`updatedAt`,`createdAt`) VALUES (?,?,?,?,?,?)";
  }

  @Override
  public final String getDeleteStatementQuery() {
    // The single parameter is filled by bindToDeleteStatement.
    return "DELETE FROM `exercise_trainings` WHERE `id`=?";
  }

  @Override
  public final String getTableName() {
    return "`exercise_trainings`";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `exercise_trainings` SET `id`=?,`exerciseId`=?,`trainingId`=?,`order`=?,`updatedAt`=?,`createdAt`=? WHERE `id`=?";
  }
}
