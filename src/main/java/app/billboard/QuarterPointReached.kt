/*
 * When called, fires every listener in the owner state's quarterPoint.
 */
package app.billboard

/**
 * Deferred hook that runs the owner's quarter point listeners when invoked.
 */
internal class QuarterPointReached(private val owner: AdViewState) : Function0<Unit> {
    override fun invoke() {
        owner.quarterPoint.execute()
    }
}
