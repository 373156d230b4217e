package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * An ad was requested while the app is inactive.
 */
object InactiveAppStatusError : TapsellException("Ad request rejected: app is inactive.")
