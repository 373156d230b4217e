/*
 * Wraps a JavaScript load error in a TapsellException, keeping it as the cause, and reports it to
 * the controller as a show failure.
 */
package app.billboard

import ir.tapsell.mediation.core.internal.TapsellException

internal class JsLoadFailureHandler(private val controller: WebAdController) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        controller.onShowFailure(TapsellException("Javascript load failure", error))
    }
}
