/*
 * Serves derived values cheaply: the source lambda runs on every access, but the projection runs
 * only when the comparison says the source changed.
 */
package app.core.runtime

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Recomputes project only when isEqual says prop's value changed since the last read. Otherwise it
 * returns the cached result.
 */
internal class ComparedMapping<in S, out R>(
    private val prop: () -> S,
    private val project: (S) -> R,
    private val isEqual: (S, S) -> Boolean
) : ReadOnlyProperty<Any?, R> {

    /**
     * This separate flag lets a null source value still count as cached.
     */
    private var _hasCachedInternal: Boolean = false
    private var _cachedValue: S? = null
    private var _cachedResult: R? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): R {
        val newValue = prop.invoke()
        // The first read always projects. Example: with isEqual as ==, reads that see 3, 3, 4
        // project twice, and the second read returns the result cached for 3.
        if (!(this._hasCachedInternal && isEqual.invoke(this._cachedValue as S, newValue))) {
            _cachedValue = newValue
            this._cachedResult = project.invoke(newValue)
            this._hasCachedInternal = true
        }
        return _cachedResult as R
    }
}
