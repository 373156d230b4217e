/*
 * Fetches the billboard config through NetworkCourier and turns the outcome into a task result. On
 * success the received map is logged and written into BillboardConfigStore, giving Success. On
 * failure the error is logged and Retry is returned.
 */
package app.billboard

import app.core.runtime.CoreLifecycle
import ir.tapsell.mediation.billboard.BillboardNames
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import logging.LogManager
import scheduling.TaskScheduler
import storage.StorageCleaner

internal class BillboardConfigFetcher(
    val taskScheduler: TaskScheduler,
    private val networkCourier: NetworkCourier,
    val billboardConfig: BillboardConfigStore,
    val coreLifecycle: CoreLifecycle,
    val userIProvider: StorageCleaner,
) {
    /**
     * The config store changes only on success, so a failed fetch leaves the earlier config in
     * place.
     */
    suspend fun fetchConfig(): CoroutineTapsellTask.Result {
        return networkCourier.fetchAds().fold(onSuccess = { config ->
            LogManager.logger.info(
                BillboardNames.instance.getBillboard(),
                "New Billboard config was retrieved successfully.",
                "Config" to config
            )
            billboardConfig.update(config)
            CoroutineTapsellTask.Result.Success
        }, onFailure = {
            LogManager.logger.error(
                BillboardNames.instance.getBillboard(),
                "Failure trying to get Billboard config. Scheduling a retry.",
                it
            )
            CoroutineTapsellTask.Result.Retry
        })
    }
}
