package adnetwork.request

import ads.request.ConsentCallback as Logger

/**
 * Logs a fixed error when the request parameters fail validation.
 */
internal class InvalidRequestLogger(
    private val logger: Logger,
) : () -> Unit {

    override fun invoke() =
        logger.error("Failed to request ad: requestParams is not valid.")
}
