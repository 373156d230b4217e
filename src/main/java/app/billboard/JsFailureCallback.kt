/*
 * Logs at info level that JS reported a failure, attaching the message as a key-value pair.
 */
package app.billboard

import ir.tapsell.mediation.billboard.BillboardNames
import logging.LogManager

class JsFailureCallback(private val message: String) : () -> Unit {
    override fun invoke() {
        LogManager.logger.info(
            BillboardNames.instance.billboard,
            BillboardNames.instance.javascript,
            "Failure called from JS.",
            "Message" to message
        )
    }
}
