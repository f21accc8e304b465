// Stands for DBFlow's query language (com.raizlabs.android.dbflow.sql.language): SQLite.select and
// selectCountOf, From, Where, SQLOperator, Operator, OperatorGroup, OrderBy, and the async query
// whose list result reaches its callback on the main thread. Values go to SQLite as bound
// parameters.
package com.raizlabs.android.dbflow.sql.language

import android.os.Handler
import android.os.Looper
import com.raizlabs.android.dbflow.config.FlowManager
import com.raizlabs.android.dbflow.sql.language.property.IProperty
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper

object SQLite {

    @JvmStatic
    fun select(): Select = Select(false)

    @JvmStatic
    fun selectCountOf(): Select = Select(true)
}

class Select internal constructor(private val count: Boolean) {

    fun <T : Any> from(table: Class<T>): From<T> = From(table, count)
}

interface SQLOperator {
    fun appendTo(sql: StringBuilder, args: MutableList<String>)
}

class Operator<T>(private val columnName: String, private val operation: String, private val value: T?) : SQLOperator {

    override fun appendTo(sql: StringBuilder, args: MutableList<String>) {
        sql.append(columnName).append(operation)
        if (value != null) args += if (value is Boolean) (if (value) "1" else "0") else value.toString()
    }
}

class OperatorGroup private constructor() : SQLOperator {
    private val conditions = mutableListOf<SQLOperator>()

    val isEmpty: Boolean
        get() = conditions.isEmpty()

    fun and(condition: SQLOperator): OperatorGroup = apply { conditions += condition }

    override fun appendTo(sql: StringBuilder, args: MutableList<String>) {
        sql.append("(")
        conditions.forEachIndexed { index, condition ->
            if (index > 0) sql.append(" AND ")
            condition.appendTo(sql, args)
        }
        sql.append(")")
    }

    companion object {
        @JvmStatic
        fun clause(): OperatorGroup = OperatorGroup()
    }
}

class OrderBy private constructor(private val columnName: String) {
    private var order = ""

    fun ascending(): OrderBy = apply { order = " ASC" }

    override fun toString(): String = columnName + order

    companion object {
        @JvmStatic
        fun fromProperty(property: IProperty): OrderBy = OrderBy(property.columnName)
    }
}

abstract class BaseQueriable<T : Any> internal constructor(
        internal val table: Class<T>, internal val count: Boolean) {

    internal abstract fun appendTo(sql: StringBuilder, args: MutableList<String>)

    private fun query(wrapper: DatabaseWrapper) = StringBuilder().let { sql ->
        val args = mutableListOf<String>()
        appendTo(sql, args)
        wrapper.rawQuery(sql.toString(), args.toTypedArray())
    }

    fun queryList(): MutableList<T> {
        val adapter = FlowManager.getModelAdapter(table)
        query(adapter.databaseDefinition.getWritableDatabase()).use { cursor ->
            val result = mutableListOf<T>()
            while (cursor.moveToNext()) result += adapter.loadFromCursor(cursor)
            return result
        }
    }

    /**
     * Reads every matching row into models and keeps the first; DBFlow's querySingle on a Where
     * adds LIMIT 1, so only one row is loaded there.
     */
    fun querySingle(): T? = queryList().firstOrNull()

    fun hasData(wrapper: DatabaseWrapper): Boolean = query(wrapper).use { cursor ->
        cursor.moveToFirst() && (!count || cursor.getLong(0) > 0)
    }

    fun async(): AsyncQuery<T> = AsyncQuery(this)
}

class From<T : Any> internal constructor(table: Class<T>, count: Boolean) : BaseQueriable<T>(table, count) {

    fun where(vararg conditions: SQLOperator): Where<T> = Where(this).apply { conditions.forEach { and(it) } }

    override fun appendTo(sql: StringBuilder, args: MutableList<String>) {
        sql.append(if (count) "SELECT COUNT(*) FROM " else "SELECT * FROM ").append(FlowManager.getTableName(table))
    }
}

class Where<T : Any> internal constructor(private val from: From<T>) : BaseQueriable<T>(from.table, from.count) {
    private val group = OperatorGroup.clause()
    private val orders = mutableListOf<OrderBy>()

    fun and(condition: SQLOperator): Where<T> = apply { group.and(condition) }

    fun orderBy(orderBy: OrderBy): Where<T> = apply { orders += orderBy }

    override fun appendTo(sql: StringBuilder, args: MutableList<String>) {
        from.appendTo(sql, args)
        if (!group.isEmpty) group.appendTo(sql.append(" WHERE "), args)
        if (orders.isNotEmpty()) sql.append(" ORDER BY ").append(orders.joinToString(", "))
    }
}

/**
 * Runs the query when executed and hands the list to the callback through the main looper, so the
 * result always arrives after execute() returns, on the main thread.
 */
class AsyncQuery<T : Any> internal constructor(private val queriable: BaseQueriable<T>) {
    private var callback: ((AsyncQuery<T>, MutableList<T>) -> Unit)? = null

    fun queryListResultCallback(callback: (AsyncQuery<T>, MutableList<T>) -> Unit): AsyncQuery<T> =
            apply { this.callback = callback }

    fun execute() {
        // The query runs here, on the caller's thread, before execute() returns; DBFlow's async()
        // runs it as a transaction on its background queue, and only the callback comes back on
        // the main thread.
        val result = queriable.queryList()
        Handler(Looper.getMainLooper()).post { callback?.invoke(this, result) }
    }
}
