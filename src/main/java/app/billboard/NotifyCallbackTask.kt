package app.billboard

import app.events.AdEvent
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.a_2

class NotifyCallbackTask(
    private val selectionListener: a_2,
    private val listener: AdEvent,
    private val dispatchInvoker: Callback,
) : () -> Unit {
    override fun invoke() {
        // Only the event's ad id is passed on, together with the callback.
        a_2.c(selectionListener, listener.adId, dispatchInvoker)
    }
}
