/*
 * Lets a holder of changing data tell interested parties to reload.
 */
package app.core.runtime

/**
 * A change signal: [refresh] runs every listener added with [addChangeListener].
 */
interface Updatable {
    fun refresh()

    fun addChangeListener(onUpdate: () -> Unit)
}
