/*
 * Forwards a click event to every callback registered under its ad id; an id with no registered
 * callbacks does nothing.
 */
package app.billboard

import model.ClickEvent
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

class ClickDispatcher(private val app: AdStateNotifier) : (ClickEvent) -> Unit {
    override fun invoke(clickedAdInfo: ClickEvent) {
        app.clickCallbacks[clickedAdInfo.adId]?.forEach { it(clickedAdInfo) }
    }
}
