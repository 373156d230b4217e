package app.billboard

import app.core.runtime.runOnUiThread as post
import ads.AdEvent
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher as a_2

internal class PostImpressionTask(
    private val selectionListener: a_2,
    private val listener: AdEvent,
    private val dispatchInvoker: Callback.Impression,
) : () -> Unit {
    override fun invoke() {
        // Wraps the notification in a task and hands it to post instead of calling it here.
        post(NotifyImpressionTask(selectionListener, listener, dispatchInvoker))
    }
}
