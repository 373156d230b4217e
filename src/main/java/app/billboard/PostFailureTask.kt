package app.billboard

import app.core.runtime.runOnUiThread as post
import ads.AdEvent
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher as a_2

internal class PostFailureTask(
    private val selectionListener: a_2,
    private val listener: AdEvent,
    private val dispatchInvoker: Callback.Failure,
) : () -> Unit {
    override fun invoke() {
        // Wraps the notification in a task and hands it to post instead of calling it here.
        post(NotifyFailureTask(selectionListener, listener, dispatchInvoker))
    }
}
