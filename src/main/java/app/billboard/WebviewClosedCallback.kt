/*
 * Runs when the web view reports that it closed: it logs this and has the controller's element
 * dismiss the ad using the element's own ad id.
 */
package app.billboard

import ir.tapsell.mediation.billboard.BillboardNames
import logging.LogManager

class WebviewClosedCallback internal constructor(
    private val owner: WebviewAdController
) : () -> Unit {
    override fun invoke() {
        LogManager.debug(BillboardNames.billboard, BillboardNames.javascript, "Webview was closed successfully.")
        val element = owner.element
        element.dismissAd(element.adId)
    }
}
