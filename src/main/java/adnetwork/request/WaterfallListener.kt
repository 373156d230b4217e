/*
 * Single-method and declared fun, so a lambda can stand in for an implementation.
 */
package adnetwork.request

import ir.tapsell.mediation.ad.waterfall.Waterfall

/**
 * Receives the waterfall a request goes through.
 */
fun interface WaterfallListener {
    fun onWaterfall(waterfall: Waterfall)
}
