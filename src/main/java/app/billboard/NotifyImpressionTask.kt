/*
 * Schedules an impression callback on the dispatcher under the event's ad id; PostImpressionTask
 * hands this task to runOnUiThread instead of running it directly.
 */
package app.billboard

import ads.AdEvent
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

internal class NotifyImpressionTask(
    private val dispatcher: CallbackDispatcher,
    private val ad: AdEvent,
    private val callback: Callback.Impression,
) : () -> Unit {
    override fun invoke() {
        dispatcher.scheduleCallback(ad.adId, callback)
    }
}
