/*
 * A no-argument function that fires the owner state's halfPoint each time it is called.
 */
package app.billboard

/**
 * Deferred hook that runs the owner's half point listeners when invoked.
 */
internal class HalfPointReached(private val owner: AdViewState) : Function0<Unit> {
    override fun invoke() {
        owner.halfPoint.execute()
    }
}
