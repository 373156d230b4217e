package adnetwork.request

import mediator.Mediator

/**
 * Sends a named event and value through the bridge.
 */
internal fun SendEventAction(mediator: Mediator, eventName: String, eventValue: String) {
    // Unlike the map-based events, the value is sent as a single string.
    mediator.bridgeHandler.sendEvent(eventName, eventValue)
}
