/*
 * No-argument callback that asks the host to dismiss its own ad id.
 */
package app.billboard

import app.billboard.WebAdController as BillboardAdController

internal class AdRefreshAction(private val host: BillboardAdController) : () -> Unit {

    override fun invoke() {
        host.dismissAd(host.adId)
    }
}
