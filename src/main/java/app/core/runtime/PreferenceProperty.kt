/*
 * The delegate methods only forward to get and set, so by-access and direct calls read and write
 * the same value; implementers supply just those two.
 */
package app.core.runtime

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * One preference value, read and written through the store; usable as a delegated property.
 */
interface PreferenceProperty<T> : ReadWriteProperty<Any?, T> {
    fun get(): T

    fun set(value: T)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
}
