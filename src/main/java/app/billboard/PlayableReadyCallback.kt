/*
 * Callback run when the web view reports that its playable content is ready; it logs this and then
 * tells the owning controller through onReady.
 */
package app.billboard

import ir.tapsell.mediation.billboard.BillboardNames
import logging.LogManager

class PlayableReadyCallback internal constructor(
    private val owner: WebviewAdController
) : () -> Unit {
    override fun invoke() {
        LogManager.debug(BillboardNames.billboard, BillboardNames.javascript, "Webview playable is ready.")
        owner.onReady()
    }
}
