/*
 * Adapts a no-argument callback to a Boolean listener and ignores the value it receives.
 */
package app.core.runtime

internal class BooleanUpdateListener(
    private val action: () -> Unit,
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        action()
    }
}
