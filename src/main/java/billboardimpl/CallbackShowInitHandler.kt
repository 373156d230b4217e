/*
 * Hooks the callback dispatcher into the show-init signal.
 */
package billboardimpl

import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher

/**
 * On an ad's show init: arms the ad's callbacks.
 */
internal class CallbackShowInitHandler(private val dispatcher: CallbackDispatcher) : (String) -> Unit {
    override fun invoke(adId: String) {
        // An id with no board, or a board with no ad, dispatches nothing. Otherwise the board's ad
        // is passed to dispatchCallbacks.
        dispatcher.onboardAdsHolder.getBoard(adId)?.ad?.let(dispatcher::dispatchCallbacks)
    }
}
