/*
 * Turns a flush of collected events into one scheduled upload task.
 */
package billboardimpl

import app.billboard.EventCoordinator
import app.billboard.EventPosterTaskOptions

/**
 * After the event debounce: schedules the event upload (2 retries unless the config says).
 */
internal class EventFlushHandler(private val coordinator: EventCoordinator) : (Boolean) -> Unit {
    override fun invoke(changed: Boolean) {
        // The retry count is read from the billboard config on every flush, under the key
        // eventRequestRetryCount, so a config change applies to the next upload.
        coordinator.taskScheduler.scheduleOneTimeTask(
            EventPosterTaskOptions(coordinator.billboardConfig.getInt("eventRequestRetryCount", 2))
        )
    }
}
