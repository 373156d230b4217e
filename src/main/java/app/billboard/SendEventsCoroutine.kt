/*
 * Posts events to the event service and wraps the outcome in a Result.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.TapsellException
import kotlinx.coroutines.CancellationException

internal suspend fun NetworkCourier.sendEventsCoroutine(events: List<Event>): Result<Unit> {
    return try {
        val response = eventService.sendEvents(events)
        if (!response.isSuccessful()) {
            throw TapsellException(
                "Error sending events: ${response.code()} - ${response.message()}"
            )
        }
        Result.success(Unit)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
