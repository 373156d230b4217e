/*
 * Wraps one sendUrlReport call through the courier's event service in a Result for the caller.
 */
package app.billboard

import ir.tapsell.mediation.core.internal.TapsellException
import kotlinx.coroutines.CancellationException

// Calls the callback url once; any failure, a non-successful response included, becomes a failed Result.
internal class SendCallbackCoroutine(
    private val courier: NetworkCourier,
    private val url: String
) {
    suspend fun send(): Result<Unit> {
        return try {
            val response = courier.eventService.sendUrlReport(url)
            if (response.isSuccessful) {
                Result.success(Unit)
            } else {
                // Caught by the general handler below, so for example a 404 becomes a failure
                // carrying that code and message.
                throw TapsellException("Error calling callback: ${response.code()} - ${response.message()}")
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            Result.failure(error)
        }
    }
}
