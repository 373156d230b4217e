/*
 * Backs an Int property with PreferenceStore. Reads return the default when the key is absent or
 * removed, and writes wait in the store's pending overrides until the debounced commit.
 */
package app.core.runtime

import kotlin.reflect.KProperty

internal class IntPreference(
    private val store: PreferenceStore,
    private val key: String,
    private val default: Int
) : PreferenceProperty<Int> {

    override fun get(): Int = store.getInt(key, default)

    override fun set(value: Int) = store.putValue(key, value)

    override fun getValue(thisRef: Any?, property: KProperty<*>): Int = get()

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) = set(value)
}
