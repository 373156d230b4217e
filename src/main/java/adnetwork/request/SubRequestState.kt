/*
 * Pairs a sub-request id with that sub-request's own waterfall progress.
 */
package adnetwork.request

data class SubRequestState(val subRequestId: String, val state: WaterfallState) {
}
