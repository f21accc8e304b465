// Stands for DBFlow's BaseModel (com.raizlabs.android.dbflow.structure): the entities' base
// class. The app calls none of its members; rows are written and read through the ModelAdapters.
package com.raizlabs.android.dbflow.structure

open class BaseModel
