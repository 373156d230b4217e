package app.billboard

/**
 * Deferred hook that runs the owner's third state when invoked.
 */
internal class ThirdStateCallback(private val owner: AdViewState) : Function0<Unit> {
    override fun invoke() {
        owner.thirdState.execute()
    }
}
