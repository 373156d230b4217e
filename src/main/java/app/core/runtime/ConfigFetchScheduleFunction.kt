/*
 * Schedules one config fetch run, but only once the user ID reports as available.
 */
package app.core.runtime

internal class ConfigFetchScheduleFunction(
    private val context: ConfigFetchDependencies,
) : () -> Unit {
    override fun invoke() {
        with(context) {
            // When no user ID is available yet, nothing is scheduled and the call simply returns.
            if (userIdProvider.isUserIdAvailable()) {
                taskScheduler.scheduleOneTime(OneTimeConfigFetchSpec)
            }
        }
    }
}
