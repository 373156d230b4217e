package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.core.internal.TapsellException

/**
 * The request's extra parameters failed validation.
 */
class InvalidRequestParamsError : TapsellException("Ad request rejected: requestParams is not valid.")
