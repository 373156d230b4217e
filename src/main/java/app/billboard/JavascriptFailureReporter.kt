/*
 * Wraps a JavaScript load Throwable in a TapsellException, keeping it as the cause, and reports it
 * to the host as a show failure.
 */
package app.billboard

import app.billboard.WebAdController as BillboardAdController
import ir.tapsell.mediation.core.internal.TapsellException

internal class JavascriptFailureReporter(private val host: BillboardAdController) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        host.onShowFailure(TapsellException("Javascript load failure", it))
    }
}
