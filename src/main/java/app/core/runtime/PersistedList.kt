/*
 * Extends MutableList with a single hook, so list code works unchanged while the contents still
 * persist.
 */
package app.core.runtime

/**
 * A list kept in a [PreferenceStore]. A change made other than through the list's own mutators
 * (an element changed in place, an iterator) is saved once [markDirty] is called.
 */
interface PersistedList<T> : MutableList<T> {
    fun markDirty()
}
