/*
 * Shared state for WorkManagerInitTask: the lifecycle to release, the context, and the retry
 * counter.
 */
package app.core.runtime

import android.content.Context
import util.Durations

class WorkManagerInitializer(
    val coreLifecycle: CoreLifecycle,
    val context: Context,
) {
    var retryCount = 0

    companion object {
        val RETRY_DELAY = Durations.millis(1000)
    }
}
