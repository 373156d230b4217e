/*
 * One process-wide flag, starting false, shared by every reader of PlayableState.
 */
package app.billboard

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether a playable page has said it is ready. */
object PlayableState {
    val ready = MutableStateFlow(false)
}
