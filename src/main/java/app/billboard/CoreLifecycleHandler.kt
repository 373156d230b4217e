/*
 * When invoked, this schedules a one-time config fetch through the fetcher's task scheduler, but
 * only if the user provider reports ready.
 */
package app.billboard

class CoreLifecycleHandler internal constructor(internal val owner: BillboardConfigFetcher) :
    () -> Unit {

    override fun invoke() {
        // Schedules nothing while the user provider is not ready.
        if (owner.userIProvider.isReady())
            owner.taskScheduler.schedule(OneTimeConfigFetchSpec)
    }
}
