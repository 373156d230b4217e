package app.billboard

internal class ScheduleRemainingTaskAction(
    private val registry: AdStateRegistry,
    private val task: VideoAdElement
) : Function0<Unit> {
    override fun invoke() {
        // Stores the task under its own id in the shared ad state map.
        registry.adStates.addToListValue(task.adId, task)
    }
}
