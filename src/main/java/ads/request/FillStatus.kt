/*
 * Declaration order fixes the ordinals, with FILLED at 0 and IDLE at 4.
 */
package ads.request

/**
 * The status of one network's fill response, and the result of fill and refill reports.
 * IDLE is the status of a network the waterfall never reached.
 */
enum class FillStatus {
    FILLED,
    LATE_FILL,
    FAILED,
    FAILURE,
    IDLE
}
