/*
 * Supplies the Moshi JSON adapter for OnClick and looks up the registered BillboardComponent again
 * on every call.
 */
package app.billboard

import core.BillboardComponent
import app.core.runtime.ComponentRegistry
import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.TapsellException

internal object OnClickComponentProvider : () -> JsonAdapter<OnClick> {

    override fun invoke(): JsonAdapter<OnClick> {
        val component = ComponentRegistry.getComponent(BillboardComponent::class.java)
            ?: throw TapsellException("Unable to get billboard component in webview interface.")

        // A null Moshi throws the same message as a missing component, so the message alone does
        // not tell the two cases apart.
        return component.moshi()
            ?.adapter(OnClick::class.java)
            ?: throw TapsellException("Unable to get billboard component in webview interface.")
    }
}
