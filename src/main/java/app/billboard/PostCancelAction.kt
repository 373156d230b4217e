package app.billboard

import app.core.runtime.runOnUiThread as runInBackground

class PostCancelAction internal constructor(
    val owner: PendingLoadRegistry,
    val key: String
) : () -> Unit {
    override fun invoke() {
        runInBackground {
            // Removing the task before running it means a repeated invoke finds nothing to run.
            val task = owner.pendingById.remove(key)
            task?.todo?.run()
        }
    }

}
