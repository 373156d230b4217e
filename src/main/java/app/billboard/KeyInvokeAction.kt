package app.billboard

class KeyInvokeAction(
    private val key: String,
    private val action: () -> Unit,
) : (String) -> Unit {
    /**
     * Runs the action only when the key matches exactly; other keys are ignored.
     */
    override fun invoke(p1: String) {
        if (p1 == key) action()
    }
}
