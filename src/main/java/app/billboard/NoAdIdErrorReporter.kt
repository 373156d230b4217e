/*
 * Logs an error at billboard show time when the full-screen activity receives no ad id.
 */
package app.billboard

import logging.LogManager
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.billboard.BillboardNames

internal object NoAdIdErrorReporter : Function0<Unit> {
    override fun invoke() {
        LogManager.logger.error(
            BillboardNames.instance.getBillboard(),
            MediatorNames.instance.getShow(),
            BillboardNames.instance.getActivity(),
            "No ad id was provided in full screen activity."
        )
    }
}
