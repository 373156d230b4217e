package app.billboard.ad

import app.adapter.AdListener
import state.AdCompletionState

/**
 * The adId parameter holds the completion state passed on to onAdFinished.
 */
internal class ListenerInvokeAction(private val callback: AdListener.Fullscreen, private val adId: AdCompletionState) :
    () -> Unit {
    override fun invoke() {
        callback.onAdFinished(adId)
    }
}
