/*
 * Every step reads its services from the component passed in; schedule() runs the whole routine on
 * the init executor.
 */
package app.core.runtime

import core.BillboardComponent

/**
 * Core's work once every component is initialized: releases the tasks waiting for the end of
 * initialization, refreshes the advertising id in the background, and schedules the user-id fetch
 * (when there is no user id yet) or a config fetch, and the periodic config fetch.
 */
class ComponentTask(private val core: BillboardComponent) : () -> Unit {
    override fun invoke() {
        // One bundle, shared by both config scheduling steps below.
        val dependencies = ConfigFetchDependencies(
            core.taskScheduler(),
            core.sdkConfig(),
            core.coreLifecycle(),
            core.userIdStore(),
        )
        // Flushed first, so work queued during initialization is released before the fetches below
        // are scheduled.
        core.coreLifecycle().flushInitQueue()
        // Posted to the network executor, so this routine does not wait for the id.
        executeNetwork { core.advertisingIdFetcher().refresh() }
        if (core.userIdStore().isUserIdAvailable()) {
            ConfigFetchScheduleFunction(dependencies).invoke()
        } else {
            core.taskScheduler().scheduleOneTime(UserIdFetchWork)
        }
        ScheduleConfigCaptureFunction(dependencies).invoke()
    }
}

/**
 * Runs the task on the init executor.
 */
fun ComponentTask.schedule() {
    initExecutor.execute(this)
}
