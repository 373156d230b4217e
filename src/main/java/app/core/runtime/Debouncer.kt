/*
 * Holds debounce state: a delay, an executor, the latest pending key and a callback.
 */
package app.core.runtime

import util.Duration

class Debouncer(
    private val debounceTime: Duration
) {
    private val executor = ThreadPools.defaultExecutor()

    internal var callback: (() -> Unit)? = null

    internal var pendingKey: String = ""

}
