package events

import reactive.ActionQueue

/**
 * Events from the host's side (e.g. the Dart side's native-ad calls), for whoever subscribes.
 */
val sdkEvents = ActionQueue<Any>()

/** Delivers [event] to the subscribers of [sdkEvents], on the calling thread. */
fun dispatchEvent(event: Any) = sdkEvents.emit(event)
