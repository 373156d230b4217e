/*
 * Holds a paused Runnable together with its remainedTime Duration.
 */
package app.billboard

import util.Duration

internal data class PausedTask2(
    val todo: Runnable,
    val remainedTime: Duration
) {
    override fun toString(): String = "PausedTask(todo=$todo, remainedTime=$remainedTime)"
}
