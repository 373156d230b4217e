/*
 * Calls the config API once and wraps the outcome in a Result. HTTP success yields the body map,
 * and an HTTP error yields a TapsellException that carries the status code and message.
 */
package app.core.runtime

import ir.tapsell.mediation.core.internal.TapsellException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Any throwable but a cancellation becomes a failure rather than escaping the caller.
 */
internal suspend fun CoroutineScope.fetchSdkConfig(owner: SdkConfigFetcher): Result<Map<String, Any>> {
    return try {
        val sdkConfigResponse = owner.configApi.fetchConfig()
        if (sdkConfigResponse.isSuccessful) {
            // A successful response with no body yields an empty map, not a failure.
            Result.success(sdkConfigResponse.body() ?: emptyMap())
        } else {
            // For example, status 500 with message "Internal Server Error" gives "Error fetching
            // sdk config: 500 - Internal Server Error".
            Result.failure(TapsellException("Error fetching sdk config: ${sdkConfigResponse.code()} - ${sdkConfigResponse.message()}"))
        }
    } catch (ex: CancellationException) {
        // Rethrowing keeps coroutine cancellation propagating to the scope instead of turning it
        // into an ordinary failure.
        throw ex
    } catch (ex: Throwable) {
        Result.failure(ex)
    }
}
