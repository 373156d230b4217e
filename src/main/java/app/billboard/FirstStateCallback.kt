package app.billboard

/**
 * Deferred hook that runs the owner's first state when invoked.
 */
internal class FirstStateCallback(private val owner: AdViewState) : Function0<Unit> {
    override fun invoke() {
        owner.firstState.execute()
    }
}
