/*
 * Tests two values with ==, which calls equals and treats two nulls as equal.
 */
package app.core.runtime

internal object EqualsFunction : Function2<Any?, Any?, Boolean> {
    override fun invoke(p1: Any?, p2: Any?): Boolean = p1 == p2
}
