package app.billboard

/**
 * Deferred hook that runs the owner's second state when invoked.
 */
internal class SecondStateCallback(private val owner: AdViewState) : Function0<Unit> {
    override fun invoke() {
        owner.secondState.execute()
    }
}
