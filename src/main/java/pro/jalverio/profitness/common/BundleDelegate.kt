/*
 * Builds read-only property delegates that look a value up by key in an Activity's intent extras,
 * a Fragment's arguments or a given Bundle. When the key is null, the property name is used. When
 * nothing is stored there, the default is used. A value of the wrong type throws
 * ClassCastException. BundleDelegate only forwards to its lambda, so every read of the property
 * repeats the lookup and nothing is cached.
 */
package pro.jalverio.profitness.common

import android.app.Activity
import android.app.Fragment
import android.os.Bundle
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Runs the supplied block on each property read and passes it the owner and the property metadata.
 */
class BundleDelegate<R, T>(private val getValueBlock: (R, KProperty<*>) -> T) : ReadOnlyProperty<R, T> {
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        return getValueBlock.invoke(thisRef, property)
    }
}

// Reads a value from the intent extras; the key defaults to the property name.
private inline fun <reified T> Activity.extras(key: String? = null, defaultValue: T? = null): ReadOnlyProperty<Activity, T?> = BundleDelegate { thisRef, property ->
    val prKey = key ?: property.name
    val value = thisRef.intent.extras?.get(prKey) ?: defaultValue
    // The reified check fails with a message naming the key, for example an Int under "count" read
    // as String gives "Property for count has different class type".
    if (value != null && value !is T) throw ClassCastException("Property for $prKey has different class type")
    value as T
}

// Reads a value from the fragment arguments; the key defaults to the property name.
private inline fun <reified T> Fragment.args(key: String? = null, defaultValue: T? = null): ReadOnlyProperty<Fragment, T?> = BundleDelegate { thisRef, property ->
    val prKey = key ?: property.name
    val value = thisRef.arguments?.get(prKey) ?: defaultValue
    if (value != null && value !is T) throw ClassCastException("Property for $prKey has different class type")
    value as T
}

/**
 * Ignores thisRef and reads the captured Bundle instead, so the owner type is Nothing?.
 */
private inline fun <reified T> bundle(bundle: Bundle?, key: String? = null, defaultValue: T? = null): ReadOnlyProperty<Nothing?, T?> = BundleDelegate { thisRef, property ->
    val prKey = key ?: property.name
    val value = bundle?.get(prKey) ?: defaultValue
    if (value != null && value !is T) throw ClassCastException("Property for $prKey has different class type")
    value as T
}

/**
 * Plain function form with no delegate, so the key has to be passed in because there is no
 * property name to fall back on.
 */
private inline fun <reified T> Bundle?.getFromBundle(key: String?, defaultValue: T? = null): T? {
    val value = this?.get(key) ?: defaultValue
    if (value != null && value !is T) throw ClassCastException("Property for $key has different class type")
    return value as T
}
