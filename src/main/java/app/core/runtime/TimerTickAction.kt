/*
 * PeriodicTimer.tick schedules this action itself, so each run ticks again and reschedules until
 * the timer's tag changes.
 */
package app.core.runtime

internal class TimerTickAction(
    private val timer: PeriodicTimer,
    private val tag: String,
) : () -> Unit {
    override fun invoke() {
        PeriodicTimer.tick(timer, tag)
    }
}
