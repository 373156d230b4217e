package app.core.runtime

import app.core.runtime.NamedScheduledExecutor as TapsellExecutor
import app.core.runtime.ThreadPools.defaultExecutor as threadPool
import util.Duration

class Debouncer(
    private val debounceTime: Duration
) {
    private val executor = threadPool() as TapsellExecutor

    internal var callback: (() -> Unit)? = null

    /**
     * Read by KeyMatchCallback to decide whether a delayed callback still fires.
     */
    internal var pendingKey: String = ""

}
