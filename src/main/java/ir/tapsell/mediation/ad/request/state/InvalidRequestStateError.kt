package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * The request's waterfall state does not allow the step that was asked for.
 */
class InvalidRequestStateError(message: String) : TapsellException(message)
