/*
 * Sends the stored ad event queue to the network in ordered chunks, removing each chunk only after
 * it is sent, and logs counts and failures for each request.
 */
package app.billboard

import logging.LogManager
import ir.tapsell.mediation.billboard.BillboardNames
import ir.tapsell.mediation.billboard.ad.event.Event

internal class EventUploader(
    private val eventStore: AdEventQueue,
    private val networkCourier: NetworkCourier,
    private val billboardConfig: BillboardConfigStore,
) {
    @JvmName("sendAllChunks")
    suspend fun sendAllChunks(): Result<Unit> {
        if (eventStore.eventStorage.isEmpty()) return Result.success(Unit)
        // Chunk size comes from config, with a default of 300; with 650 stored events this gives
        // chunks of 300, 300 and 50.
        val chunks = eventStore.eventStorage.toList()
            .chunked(billboardConfig.getInt("eventRequestChunkCount", 300))
        chunks.forEachIndexed { i, chunk ->
            sendChunk(chunk).exceptionOrNull()?.let { return Result.failure(it) }
            LogManager.logger.debug(
                BillboardNames.instance.getBillboard(),
                BillboardNames.instance.getEvent(),
                "A chunk of event has sent!",
                "counter" to "[${i + 1}/${chunks.size}]"
            )

            eventStore.eventStorage.removeAll(chunk)
        }
        return Result.success(Unit)
    }

    @JvmName("sendChunk")
    suspend fun sendChunk(events: List<Event>): Result<Unit> {
        val billboardTag = BillboardNames.instance.getBillboard()
        val eventTag = BillboardNames.instance.getEvent()
        // Per-type counts are used only in the log lines.
        val eventCounts = events.groupBy { it::class.simpleName }.mapValues { it.value.size }
        LogManager.logger.info(billboardTag, eventTag, "Sending events", "Count" to eventCounts, "Events" to events)
        val result = networkCourier.sendEvents(events)
        if (result.isSuccess) {
            LogManager.logger.info(billboardTag, eventTag, "Events were successfully sent.", "Count" to eventCounts)
        }
        result.exceptionOrNull()?.let {
            LogManager.logger.error(billboardTag, eventTag, "Failure trying to send ad events.", it)
        }
        return result
    }
}
