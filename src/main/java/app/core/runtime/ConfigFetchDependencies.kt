/*
 * Bundles the scheduler, configuration, lifecycle and storage objects that the config-fetch
 * scheduling functions read.
 */
package app.core.runtime

import storage.StorageCleaner
import scheduling.TaskScheduler

internal class ConfigFetchDependencies(
    val taskScheduler: TaskScheduler,
    val tapsellConfig: SdkConfig,
    val coreLifecycle: CoreLifecycle,
    val userIdProvider: StorageCleaner,
)
