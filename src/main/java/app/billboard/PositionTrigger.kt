/*
 * Pairs a playback duration with the no-argument callback tied to it.
 */
package app.billboard

import util.Duration

internal data class PositionTrigger(
    val position: Duration,
    val callback: () -> Unit
)
