package adnetwork.request

import ads.request.ConsentCallback as Logger

/**
 * Logs a fixed error when an ad is requested while the app is inactive.
 */
internal class InactiveAppRequestLogger(
    private val logger: Logger,
) : () -> Unit {

    override fun invoke() =
        logger.error("Failed to request ad. App is inactive.")
}
