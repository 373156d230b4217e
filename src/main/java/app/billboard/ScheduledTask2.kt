/*
 * Describes a Runnable together with its trigger time and its delay, both as Durations.
 */
package app.billboard

import util.Duration

internal data class ScheduledTask2(
    val todo: Runnable,
    val triggerTime: Duration,
    val delay: Duration
) {
    override fun toString(): String = "ScheduledTask(todo=$todo, triggerTime=$triggerTime, delay=$delay)"
}
