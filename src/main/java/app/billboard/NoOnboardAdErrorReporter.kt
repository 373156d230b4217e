/*
 * Logs an error when the full-screen activity cannot find an onboard ad for the given id.
 */
package app.billboard

import logging.LogManager
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.billboard.BillboardNames

internal class NoOnboardAdErrorReporter(private val adId: String) : Function0<Unit> {
    override fun invoke() {
        LogManager.logger.error(
            BillboardNames.instance.getBillboard(),
            MediatorNames.instance.getShow(),
            BillboardNames.instance.getActivity(),
            "No onboard ad was found with the provided id.",
            "adId" to adId
        )
    }
}
