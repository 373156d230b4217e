/*
 * Runs when an ad element in the web view is clicked: it logs the click through runAsync, parses
 * the element's click JSON and hands the result to the shared click handler.
 */
package app.billboard

import logging.LogManager
import ir.tapsell.mediation.billboard.BillboardNames
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException
import app.core.runtime.executeNetwork as runAsync

internal class ClickInvoker(
    private val clickHandlers: BillboardJsInterface,
    private val onClickValue: String,
    private val elementId: String,
) : () -> Unit {

    override fun invoke() {
        runAsync {
            LogManager.logger.trace(
                BillboardNames.instance.getBillboard(),
                "Webview ad element was clicked.",
                "ElementId" to elementId,
                "OnClick" to onClickValue
            )
        }

        // A null parse result throws instead of being ignored, so bad click data reaches the
        // caller.
        val onClick = clickHandlers.onClickComponent.value.fromJson(onClickValue) as OnClick?
        onClick?.let(clickHandlers.onClick)
            ?: throw TapsellException("Invalid value was received in webview ad on click info: $onClickValue")
    }

}
