/*
 * Lets timing code keep a view state's three-quarter run as a plain no-argument callback.
 */
package app.billboard

/**
 * Deferred hook that runs the owner's three-quarter point listeners when invoked.
 */
internal class ThreeQuarterPointReached(private val owner: AdViewState) : Function0<Unit> {
    override fun invoke() {
        owner.threeQuarterPoint.execute()
    }
}
