package app.billboard

class KeyMatchTriggerAction(
    private val key: String,
    private val action: TimingReschedule,
) : (String) -> Unit {
    /**
     * Triggers the reschedule only for the exact stored key; other keys are ignored.
     */
    override fun invoke(p1: String) {
        if (p1 == key) action()
    }
}
