/*
 * Defers failure notification: each call wraps the same dispatcher, event and callback in a new
 * NotifyFailureTask and passes it to runOnUiThread, so the dispatcher is not called here.
 */
package app.billboard

import app.core.runtime.runOnUiThread as post
import ads.AdEvent
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

internal class PostFailureTask(
    private val dispatcher: CallbackDispatcher,
    private val ad: AdEvent,
    private val callback: Callback.Failure,
) : () -> Unit {
    override fun invoke() {
        post(NotifyFailureTask(dispatcher, ad, callback))
    }
}
