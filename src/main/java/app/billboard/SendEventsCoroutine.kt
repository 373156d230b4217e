package app.billboard

import ir.tapsell.mediation.core.internal.TapsellException

internal suspend fun NetworkCourier.sendEventsCoroutine(events: List<Any>): Result<Unit> {
    return try {
        val response = eventService.sendEvents(events)
        if (!response.isSuccessful()) {
            throw TapsellException(
                "Error sending events: ${response.code()} - ${response.message()}"
            )
        }
        Result.success(Unit)
    } catch (e: Throwable) {
        Result.failure(e)
    }
}
