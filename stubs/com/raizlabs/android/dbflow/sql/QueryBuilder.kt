// Stands for DBFlow's QueryBuilder (com.raizlabs.android.dbflow.sql): the name quoting the
// adapters and queries use.
package com.raizlabs.android.dbflow.sql

object QueryBuilder {

    @JvmStatic
    fun quoteIfNeeded(name: String): String =
            if (name.startsWith("`") && name.endsWith("`")) name else "`$name`"
}
