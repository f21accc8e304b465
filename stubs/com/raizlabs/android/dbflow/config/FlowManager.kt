// Stands for DBFlow's configuration (com.raizlabs.android.dbflow.config): FlowManager, FlowConfig,
// DatabaseHolder and DatabaseDefinition. init loads the app's GeneratedDatabaseHolder, which
// registers each database with its model adapters; a database opens on Android's SQLite, first
// copied from the app's assets (<name>.db) when it does not exist yet, else created from the
// adapters' creation queries.
package com.raizlabs.android.dbflow.config

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.raizlabs.android.dbflow.structure.ModelAdapter
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper
import java.io.FileNotFoundException

class FlowConfig(val context: Context, val openDatabasesOnInit: Boolean) {

    class Builder(private val context: Context) {
        private var openOnInit = false

        fun openDatabasesOnInit(openDatabasesOnInit: Boolean): Builder = apply { openOnInit = openDatabasesOnInit }

        fun build(): FlowConfig = FlowConfig(context, openOnInit)
    }
}

abstract class DatabaseHolder {
    val databaseForTable: MutableMap<Class<*>, DatabaseDefinition> = mutableMapOf()
}

abstract class DatabaseDefinition {
    val modelAdapters: MutableMap<Class<*>, ModelAdapter<*>> = mutableMapOf()
    private var helper: SQLiteOpenHelper? = null
    private var database: DatabaseWrapper? = null

    abstract fun getDatabaseName(): String

    abstract fun getDatabaseVersion(): Int

    protected fun addModelAdapter(modelAdapter: ModelAdapter<*>, holder: DatabaseHolder) {
        modelAdapters[modelAdapter.getModelClass()] = modelAdapter
        holder.databaseForTable[modelAdapter.getModelClass()] = this
    }

    @Synchronized
    fun getWritableDatabase(): DatabaseWrapper {
        database?.let { return it }
        val context = FlowManager.context
        val fileName = getDatabaseName() + ".db"
        val file = context.getDatabasePath(fileName)
        if (!file.exists()) {
            try {
                context.assets.open(fileName).use { input ->
                    file.parentFile?.mkdirs()
                    file.outputStream().use { input.copyTo(it) }
                }
            } catch (e: FileNotFoundException) {
                // No prepackaged copy: onCreate makes the tables.
            }
        }
        val openHelper = object : SQLiteOpenHelper(context, fileName, null, getDatabaseVersion()) {
            override fun onCreate(db: SQLiteDatabase) {
                modelAdapters.values.forEach { db.execSQL(it.getCreationQuery()) }
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        helper = openHelper
        return DatabaseWrapper(openHelper.writableDatabase).also { database = it }
    }

    @Synchronized
    fun close() {
        helper?.close()
        helper = null
        database = null
    }
}

object FlowManager {
    lateinit var context: Context
        private set
    private var databaseForTable: Map<Class<*>, DatabaseDefinition> = emptyMap()

    /**
     * A second init (a new Application, as in each Robolectric test) closes the databases of the
     * first and starts again on the new context.
     */
    @JvmStatic
    fun init(config: FlowConfig) {
        databaseForTable.values.toSet().forEach { it.close() }
        context = config.context
        val holder = Class.forName("com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder")
                .getDeclaredConstructor().newInstance() as DatabaseHolder
        databaseForTable = holder.databaseForTable
        if (config.openDatabasesOnInit) {
            databaseForTable.values.toSet().forEach { it.getWritableDatabase() }
        }
    }

    @JvmStatic
    fun <T : Any> getModelAdapter(table: Class<T>): ModelAdapter<T> {
        @Suppress("UNCHECKED_CAST")
        return adapterFor(table) as ModelAdapter<T>
    }

    @JvmStatic
    fun getTableName(table: Class<*>): String = adapterFor(table).getTableName()

    private fun adapterFor(table: Class<*>): ModelAdapter<*> =
            databaseForTable[table]?.modelAdapters?.get(table)
                    ?: throw IllegalArgumentException("No model adapter for ${table.name}; was FlowManager.init called?")
}
