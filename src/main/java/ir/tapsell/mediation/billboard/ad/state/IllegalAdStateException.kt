package ir.tapsell.mediation.billboard.ad.state

import ir.tapsell.mediation.core.internal.TapsellException

/** A board was asked for something its state does not allow, or no board exists for the ad. */
class IllegalAdStateException(message: String) : TapsellException(message)
