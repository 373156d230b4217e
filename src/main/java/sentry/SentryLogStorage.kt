/*
 * A buffer between the log handler, which stores events, and SchedulingController, which drains
 * them.
 */
package sentry

import ir.tapsell.mediation.sentry.model.SentryEventModel
import reactive.ActionQueue
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * The error events captured and not sent yet, in capture order.
 */
class SentryLogStorage {
    private val events = ConcurrentLinkedQueue<SentryEventModel>()

    /**
     * Emits each newly stored event.
     */
    val stored = ActionQueue<SentryEventModel>()

    fun store(event: SentryEventModel) {
        events.add(event)
        // Added before emitting, so a listener that takes all at once already finds it.
        stored.emit(event)
    }

    /**
     * Removes and returns every stored event.
     */
    fun takeAll(): List<SentryEventModel> = generateSequence { events.poll() }.toList()
}
