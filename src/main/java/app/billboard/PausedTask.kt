/*
 * Pairs a paused runnable with the time it still had left.
 */
package app.billboard

import util.Duration

internal data class PausedTask(
    val todo: Runnable,
    val remainedTime: Duration
)
