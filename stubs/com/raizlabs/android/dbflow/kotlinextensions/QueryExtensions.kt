// Stands for DBFlow's Kotlin extensions (com.raizlabs.android.dbflow.kotlinextensions): the infix
// query forms `select from X::class where (a eq b) and (c eq d) orderBy (...)`.
package com.raizlabs.android.dbflow.kotlinextensions

import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.Operator
import com.raizlabs.android.dbflow.sql.language.OrderBy
import com.raizlabs.android.dbflow.sql.language.SQLOperator
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.sql.language.Where
import com.raizlabs.android.dbflow.sql.language.property.Property
import kotlin.reflect.KClass

val select: Select
    get() = SQLite.select()

infix fun <T : Any> Select.from(table: KClass<T>): From<T> = from(table.java)

infix fun <T : Any> From<T>.where(condition: SQLOperator): Where<T> = where(condition)

infix fun <T : Any> Where<T>.and(condition: SQLOperator): Where<T> = and(condition)

infix fun <T : Any> Where<T>.orderBy(orderBy: OrderBy): Where<T> = orderBy(orderBy)

infix fun <T> Property<T>.eq(value: T): Operator<T> = eq(value)
