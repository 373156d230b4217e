/*
 * A queued task: when invoked, it first adds the event to the coordinator's event storage and then
 * emits true on pendingUpdates.
 */
package app.billboard

import ir.tapsell.mediation.billboard.ad.event.Event

/**
 * Stores [event] in the persisted event list, then signals the debouncer that schedules the poster.
 */
internal class EmitEventTask(
    private val emitter: EventCoordinator,
    private val event: Event,
) : () -> Unit {
    override fun invoke() {
        emitter.eventStore.eventStorage.add(event)
        emitter.pendingUpdates.emit(true)
    }
}
