// Stands for DBFlow's column properties (com.raizlabs.android.dbflow.sql.language.property):
// IProperty and Property<T>, which make the conditions of queries.
package com.raizlabs.android.dbflow.sql.language.property

import com.raizlabs.android.dbflow.sql.QueryBuilder
import com.raizlabs.android.dbflow.sql.language.Operator

interface IProperty {
    val columnName: String
}

class Property<T>(@Suppress("UNUSED_PARAMETER") table: Class<*>, columnName: String) : IProperty {

    override val columnName: String = QueryBuilder.quoteIfNeeded(columnName)

    fun eq(value: T): Operator<T> = Operator(columnName, "=?", value)

    val isNull: Operator<T>
        get() = Operator(columnName, " IS NULL", null)
}
