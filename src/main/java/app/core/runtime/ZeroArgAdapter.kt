/*
 * Wraps a no-argument function so it accepts, and ignores, an argument array.
 */
package app.core.runtime

internal class ZeroArgAdapter(
    private val function: () -> Any?
) : Function1<Array<out Any?>, Any?> {

    override fun invoke(p1: Array<out Any?>): Any? = function()
}
