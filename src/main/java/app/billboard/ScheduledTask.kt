/*
 * Holds a runnable together with its trigger time and delay.
 */
package app.billboard

import util.Duration

internal data class ScheduledTask(
    val todo: Runnable,
    val triggerTime: Duration,
    val delay: Duration
)
