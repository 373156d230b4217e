package app.billboard

import ads.AdEvent
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher as a_2

internal class NotifyCallbackTask(
    private val selectionListener: a_2,
    private val listener: AdEvent,
    private val dispatchInvoker: Callback,
) : () -> Unit {
    override fun invoke() {
        // Only the event's ad id is passed on, together with the callback.
        selectionListener.scheduleCallback(listener.adId, dispatchInvoker)
    }
}
