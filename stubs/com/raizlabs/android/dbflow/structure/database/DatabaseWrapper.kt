// Stands for DBFlow's database access types (com.raizlabs.android.dbflow.structure.database):
// DatabaseWrapper, DatabaseStatement and FlowCursor, over Android's SQLite.
package com.raizlabs.android.dbflow.structure.database

import android.database.Cursor
import android.database.CursorWrapper
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteStatement

/**
 * Passes calls straight through to an Android SQLiteDatabase, its compiled statements and its
 * cursors. The cursor's column-name getters return 0, 0.0 or the given default when the column is
 * missing or holds null.
 */
class DatabaseWrapper(private val database: SQLiteDatabase) {

    fun compileStatement(sql: String): DatabaseStatement = DatabaseStatement(database.compileStatement(sql))

    fun rawQuery(sql: String, selectionArgs: Array<String>): FlowCursor = FlowCursor(database.rawQuery(sql, selectionArgs))
}

class DatabaseStatement(private val statement: SQLiteStatement) {

    fun bindLong(index: Int, value: Long) = statement.bindLong(index, value)

    fun bindDouble(index: Int, value: Double) = statement.bindDouble(index, value)

    fun bindString(index: Int, value: String) = statement.bindString(index, value)

    fun bindNull(index: Int) = statement.bindNull(index)

    fun bindStringOrNull(index: Int, value: String?) {
        if (value != null) bindString(index, value) else bindNull(index)
    }

    fun executeInsert(): Long = statement.executeInsert()

    fun executeUpdateDelete(): Long = statement.executeUpdateDelete().toLong()

    fun close() = statement.close()
}

class FlowCursor(cursor: Cursor) : CursorWrapper(cursor) {

    fun getIntOrDefault(columnName: String): Int {
        val index = getColumnIndex(columnName)
        return if (index != -1 && !isNull(index)) getInt(index) else 0
    }

    fun getDoubleOrDefault(columnName: String): Double {
        val index = getColumnIndex(columnName)
        return if (index != -1 && !isNull(index)) getDouble(index) else 0.0
    }

    fun getStringOrDefault(columnName: String): String? = getStringOrDefault(columnName, null)

    fun getStringOrDefault(columnName: String, defValue: String?): String? {
        val index = getColumnIndex(columnName)
        return if (index != -1 && !isNull(index)) getString(index) else defValue
    }

    fun getBoolean(index: Int): Boolean = getInt(index) == 1
}
