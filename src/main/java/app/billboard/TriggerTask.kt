/*
 * Fires the scheduler's task stored under key on the UI thread, looking it up only at the moment
 * it runs.
 */
package app.billboard

import app.core.runtime.runOnUiThread

class TriggerTask internal constructor(
    val owner: StateFullScheduler,
    val key: String
) : () -> Unit {
    override fun invoke() {
        runOnUiThread {
            // Removing the task before running it means a repeated invoke finds nothing to run.
            val task = owner.scheduledTasks.remove(key)
            task?.todo?.run()
        }
    }

}
