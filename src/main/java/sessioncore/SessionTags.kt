/*
 * Holds the one tag that the session code passes to the logger.
 */
package sessioncore

/**
 * The log tag of the session items.
 */
internal object SessionTags {
    const val tag = "Session"
}
