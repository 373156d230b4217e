/*
 * Callable that hands the held session to SessionCleaner.clean when invoked.
 */
package app.billboard

internal class ControllerReleaseAction(private val target: AdSessionHolder) : () -> Unit {
    override fun invoke() {
        SessionCleaner.clean(target)
    }
}
