package app.billboard

import app.events.AdEvent
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.a_2

class NotifyFailureTask(
    private val selectionListener: a_2,
    private val listener: AdEvent,
    private val dispatchInvoker: Callback.Failure,
) : () -> Unit {
    override fun invoke() {
        // Only the event's ad id is passed on, together with the failure callback.
        a_2.c(selectionListener, listener.adId, dispatchInvoker)
    }
}
