package pro.jalverio.profitness.common

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Read-only property delegate that hands each read to the given block, so the value is looked up
 * again on every access rather than cached.
 */
class BundleDelegate<R, T>(private val getValueBlock: (R, KProperty<*>) -> T) : ReadOnlyProperty<R, T> {
    override fun getValue(thisRef: R, property: KProperty<*>): T {
        return getValueBlock.invoke(thisRef, property)
    }
}
