package adnetwork.request

import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * The options given for a jsonType label no subtype is registered for.
 */
object UnknownAdOptions : AdOptions()
