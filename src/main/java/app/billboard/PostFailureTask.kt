package app.billboard

import app.core.runtime.runOnUiThread as post
import app.events.AdEvent
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.a_2

class PostFailureTask(
    private val selectionListener: a_2,
    private val listener: AdEvent,
    private val dispatchInvoker: Callback.Failure,
) : () -> Unit {
    override fun invoke() {
        // Wraps the notification in a task and hands it to post instead of calling it here.
        post(NotifyFailureTask(selectionListener, listener, dispatchInvoker))
    }
}
