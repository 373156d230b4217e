/*
 * Compares two arrays element by element; a null first array is never equal.
 */
package app.core.runtime

internal object ArrayEqualsFunction : Function2<Array<*>?, Array<*>, Boolean> {
    override fun invoke(p1: Array<*>?, p2: Array<*>): Boolean = p1.contentEquals(p2)
}
