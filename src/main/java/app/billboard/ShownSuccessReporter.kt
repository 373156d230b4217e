/*
 * Logs at info level, using the billboard and javascript names from BillboardNames, that a WebView
 * ad was shown successfully.
 */
package app.billboard

import logging.LogManager
import ir.tapsell.mediation.billboard.BillboardNames.instance as BillboardNames

internal object ShownSuccessReporter : () -> Unit {

    override fun invoke() {
        val names = BillboardNames

        LogManager.logger.info(
            names.billboard, names.javascript,
            "Webview ad was shown successfully."
        )
    }
}
