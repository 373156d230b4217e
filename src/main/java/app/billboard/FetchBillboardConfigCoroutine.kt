/*
 * Requests billboard configs for ConfigHolder.label and wraps the outcome in a Result. A null body
 * becomes an empty mutable map.
 */
package app.billboard

import ir.tapsell.mediation.core.internal.TapsellException
import kotlinx.coroutines.CancellationException

internal suspend fun NetworkCourier.fetchBillboardConfig(): Result<MutableMap<String, Any>> {
    return try {
        val label = ConfigHolder.label
        val response = serveService.getConfigs(label)
        if (!response.isSuccessful()) {
            throw TapsellException(
                "Error fetching billboard config: ${response.code()} - ${response.message()}"
            )
        }
        val result = (response.body() ?: emptyMap()).toMutableMap()
        Result.success(result)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
