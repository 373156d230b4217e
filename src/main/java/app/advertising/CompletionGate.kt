/*
 * Collects completion reports for size distinct ids and runs the queued callbacks once all have
 * reported, passing false if any reported failure. Callbacks added after that run at once.
 */
package app.advertising

internal class CompletionGate(private val size: Int) {

    private val pending = mutableListOf<(succeeded: Boolean) -> Unit>()
    private var completed = mutableSetOf<Int>()
    private var ready = true

    private fun runPending() {
        if (isComplete) {
            for (item in pending) {
                item(ready)
            }
            pending.clear()
        }
    }

    private val isComplete: Boolean
        get() = completed.size == size

    fun addFailed(id: Int) {
        // Only a first report for an id marks failure, so an id already completed stays
        // successful.
        if (completed.add(id)) {
            ready = false
        }
        runPending()
    }

    fun addCompleted(id: Int) {
        completed.add(id)
        runPending()
    }

    fun whenComplete(todo: (succeeded: Boolean) -> Unit) {
        if (isComplete) {
            todo(ready)
        } else {
            pending.add(todo)
        }
    }
}
