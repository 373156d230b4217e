/*
 * Shuts an executor down without letting a restricted runtime's refusal escape.
 */
package concurrent

import java.util.concurrent.ExecutorService

/**
 * Shuts the executor down (queued work still runs, new work is refused); a SecurityException from
 * a restricted runtime is ignored.
 */
fun ExecutorService.safeDispose() {
    try {
        // Returns at once, without waiting for queued work to finish.
        shutdown()
    } catch (e: SecurityException) {
        // The executor keeps running; nothing else can be done here.
    }
}
