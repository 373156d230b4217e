/*
 * Values are sent by ordinal: COMPLETED is 0, SKIPPED 1, UNKNOWN 2.
 */
package state

/**
 * How a shown ad ended. The ordinal is sent to Dart as completionState, so the order is fixed.
 */
enum class AdCompletionState {
    COMPLETED,
    SKIPPED,
    UNKNOWN
}
