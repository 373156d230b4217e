/*
 * Reads the mediation app key from the manifest metadata and classifies it as an AppId or a
 * SecretKey, or logs an error and throws TapsellException. It serves as the initializer of
 * AppConfigHolder.appKey, so this check runs when that lazy value is first read. Because a Kotlin
 * lazy that throws stays uninitialized, a later read runs the check again.
 */
package app.core.runtime

import ir.tapsell.mediation.core.CoreNames
import ir.tapsell.mediation.core.internal.TapsellException
import logging.LogManager

internal class AppKeyProvider(
    private val holder: AppConfigHolder,
) : () -> Any {
    override fun invoke(): Any {
        // This is null when the metadata bundle is null or when the key entry is absent or is not
        // a string.
        val keyString = holder.applicationInfo.value?.getString("ir.tapsell.mediation.APPLICATION_KEY")
        with(holder.appKeyValidator) {
            return when {
                keyString == null -> {
                    LogManager.logger.error(CoreNames.getTapsell(), "Unable to find mediation app key in application manifest")
                    throw TapsellException("Unable to find mediation app key in application manifest")
                }

                // The blank check comes before the pattern checks, so an empty or whitespace-only
                // key gets this message instead of reaching the else branch.
                keyString.isBlank() -> {
                    LogManager.logger.error(CoreNames.getTapsell(), "Invalid mediation app key provided in application manifest")
                    throw TapsellException("Invalid mediation app key provided in application manifest")
                }

                // This matches a canonical 8-4-4-4-12 hex UUID in either case, for example
                // 123e4567-e89b-12d3-a456-426614174000, which yields an AppId.
                keyString matches ("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$").toRegex() -> AppId(keyString)
                // The key must be exactly 70 characters, each a lowercase letter from a to t; a
                // length of 69 or any surrounding whitespace falls through to the error branch.
                keyString matches ("^[a-t]{70}$").toRegex() -> SecretKey(keyString)
                else -> {
                    LogManager.logger.error(CoreNames.getTapsell(), "Invalid mediation app key provided in application manifest")
                    throw TapsellException("Invalid mediation app key provided in application manifest")
                }
            }
        }
    }
}
