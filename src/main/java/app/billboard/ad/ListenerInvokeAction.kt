package app.billboard.ad

import app.adapter.AdListener
import state.AdCompletionState

/**
 * Passes the completion state on to onAdFinished.
 */
internal class ListenerInvokeAction(private val callback: AdListener.Fullscreen, private val completionState: AdCompletionState) :
    () -> Unit {
    override fun invoke() {
        callback.onAdFinished(completionState)
    }
}
