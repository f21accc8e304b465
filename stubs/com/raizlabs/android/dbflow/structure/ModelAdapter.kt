// Stands for DBFlow's ModelAdapter (com.raizlabs.android.dbflow.structure): the base of the
// committed *_Table adapters. Writes run the adapter's own SQL and bindings on its database; the
// one-model writes are what the adapters extend (children saved after super), so they don't call
// each other.
package com.raizlabs.android.dbflow.structure

import android.content.ContentValues
import com.raizlabs.android.dbflow.config.DatabaseDefinition
import com.raizlabs.android.dbflow.sql.language.OperatorGroup
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import com.raizlabs.android.dbflow.sql.language.property.Property
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import com.raizlabs.android.dbflow.structure.database.FlowCursor

abstract class ModelAdapter<T : Any>(val databaseDefinition: DatabaseDefinition) {

    abstract fun getModelClass(): Class<T>

    abstract fun newInstance(): T

    abstract fun getProperty(columnName: String): Property<*>

    abstract fun getAllColumnProperties(): Array<IProperty>

    abstract fun bindToInsertValues(values: ContentValues, model: T)

    abstract fun bindToInsertStatement(statement: DatabaseStatement, model: T, start: Int)

    abstract fun bindToUpdateStatement(statement: DatabaseStatement, model: T)

    abstract fun bindToDeleteStatement(statement: DatabaseStatement, model: T)

    abstract fun getCreationQuery(): String

    abstract fun loadFromCursor(cursor: FlowCursor, model: T)

    abstract fun exists(model: T, wrapper: DatabaseWrapper): Boolean

    abstract fun getPrimaryConditionClause(model: T): OperatorGroup

    abstract fun getCompiledStatementQuery(): String

    abstract fun getDeleteStatementQuery(): String

    abstract fun getTableName(): String

    abstract fun getUpdateStatementQuery(): String

    private fun database(): DatabaseWrapper = databaseDefinition.getWritableDatabase()

    open fun save(model: T): Boolean = saveRow(model, database())

    open fun save(model: T, wrapper: DatabaseWrapper): Boolean = saveRow(model, wrapper)

    open fun insert(model: T): Long = insertRow(model, database())

    open fun insert(model: T, wrapper: DatabaseWrapper): Long = insertRow(model, wrapper)

    open fun update(model: T): Boolean = updateRow(model, database())

    open fun update(model: T, wrapper: DatabaseWrapper): Boolean = updateRow(model, wrapper)

    open fun delete(model: T): Boolean = deleteRow(model, database())

    open fun delete(model: T, wrapper: DatabaseWrapper): Boolean = deleteRow(model, wrapper)

    @JvmOverloads
    fun saveAll(models: Collection<T>, wrapper: DatabaseWrapper = database()) = models.forEach { save(it, wrapper) }

    @JvmOverloads
    fun insertAll(models: Collection<T>, wrapper: DatabaseWrapper = database()) = models.forEach { insert(it, wrapper) }

    @JvmOverloads
    fun updateAll(models: Collection<T>, wrapper: DatabaseWrapper = database()) = models.forEach { update(it, wrapper) }

    @JvmOverloads
    fun deleteAll(models: Collection<T>, wrapper: DatabaseWrapper = database()) = models.forEach { delete(it, wrapper) }

    fun loadFromCursor(cursor: FlowCursor): T = newInstance().also { loadFromCursor(cursor, it) }

    /**
     * When the row exists but the update changes nothing, this returns false; DBFlow's save then
     * falls back to an insert and also notifies model-change listeners, neither of which happens
     * here.
     */
    private fun saveRow(model: T, wrapper: DatabaseWrapper): Boolean =
            if (exists(model, wrapper)) updateRow(model, wrapper) else insertRow(model, wrapper) != -1L

    /**
     * The row id from executeInsert is only returned; DBFlow also writes it into the model's
     * auto-increment key, which this stub never does.
     */
    private fun insertRow(model: T, wrapper: DatabaseWrapper): Long =
            runStatement(wrapper, getCompiledStatementQuery(), { bindToInsertStatement(it, model, 0) }) { it.executeInsert() }

    private fun updateRow(model: T, wrapper: DatabaseWrapper): Boolean =
            runStatement(wrapper, getUpdateStatementQuery(), { bindToUpdateStatement(it, model) }) { it.executeUpdateDelete() } > 0

    private fun deleteRow(model: T, wrapper: DatabaseWrapper): Boolean =
            runStatement(wrapper, getDeleteStatementQuery(), { bindToDeleteStatement(it, model) }) { it.executeUpdateDelete() } > 0

    private fun runStatement(wrapper: DatabaseWrapper, sql: String, bind: (DatabaseStatement) -> Unit,
                    execute: (DatabaseStatement) -> Long): Long {
        val statement = wrapper.compileStatement(sql)
        try {
            bind(statement)
            return execute(statement)
        } finally {
            statement.close()
        }
    }
}
