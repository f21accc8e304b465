// Stands for DBFlow's annotations (com.raizlabs.android.dbflow.annotation), as the entities use
// them. Nothing reads them at run time: the committed *_Table adapters carry the mapping.
package com.raizlabs.android.dbflow.annotation

import kotlin.reflect.KClass

annotation class Database(val version: Int, val name: String)

annotation class Table(val database: KClass<*>, val name: String = "")

annotation class PrimaryKey

annotation class Column(val name: String = "")

annotation class ForeignKey(
        val saveForeignKeyModel: Boolean = true,
        val stubbedRelationship: Boolean = false,
        val onDelete: ForeignKeyAction = ForeignKeyAction.NO_ACTION,
        val onUpdate: ForeignKeyAction = ForeignKeyAction.NO_ACTION)

enum class ForeignKeyAction { NO_ACTION, CASCADE }
