/*
 * Click handler for a web view ad. It logs the action type and URI, then passes them to the
 * controller's onClick in one IntentData, together with the ad id, title and tracking id.
 */
package app.billboard

import ir.tapsell.mediation.billboard.BillboardNames
import logging.LogManager

class WebviewClickCallback internal constructor(
    private val actionType: String,
    private val uri: String,
    private val owner: WebviewAdController,
    private val adId: String,
    private val title: String,
    private val trackingId: String
) : () -> Unit {
    override fun invoke() {
        LogManager.trace(
            BillboardNames.billboard,
            "Webview ad was clicked.",
            "ActionType" to actionType,
            "URI" to uri
        )
        // The values are fixed when the callback is built, so every click sends the same data.
        owner.onClick.invoke(
            IntentData(
                actionType,
                uri,
                adId,
                title,
                trackingId
            )
        )
    }
}
