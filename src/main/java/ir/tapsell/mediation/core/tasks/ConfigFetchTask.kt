/*
 * Runs as a background work task that fetches the SDK config over the network and stores it.
 * perform looks up the registered BillboardComponent, injects the two fields below from it, then
 * calls fetchConfig. On success the config map gets a userId entry and is written to
 * tapsellConfig; on failure a warning is logged and a retry is requested. Both paths call
 * notifyConfigFetched, so anything waiting on that signal is also told when a fetch fails. The
 * injection must run before either lateinit field is read.
 */
package ir.tapsell.mediation.core.tasks

import app.core.runtime.SdkConfigFetcher
import app.core.runtime.ComponentRegistry
import app.core.runtime.ConfigFetchDependencies
import core.BillboardComponent
import logging.LogManager
import ir.tapsell.mediation.core.CoreNames
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

import android.content.Context

import androidx.work.WorkerParameters

import javax.inject.Inject

class ConfigFetchTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("ConfigFetch", context, workerParameters) {
    override suspend fun perform(): Result {
        // If no component is registered, the exception leaves perform instead of turning into a
        // Result.
        val core =
            ComponentRegistry.findComponent(BillboardComponent::class.java)
                ?: throw TapsellException("Error trying to retrieve Core instance in config fetch task")
        // Fills networkCourier and configProvider; reading either one before this throws
        // UninitializedPropertyAccessException.
        core.inject(this)
        // The success branch copies the fetched map with toMutableMap and puts the current user id
        // under "userId", replacing any userId the server sent.
        return networkCourier.fetchConfig().fold(
            onSuccess = { configMap ->
                LogManager.logger.info(
                    CoreNames.CONFIG,
                    "New SDK config was retrieved successfully.",
                    "Config" to configMap
                )
                val userId = configProvider.userIdProvider.currentUserId().toString()
                configProvider.tapsellConfig.update(configMap.toMutableMap().apply { put("userId", userId) })
                configProvider.coreLifecycle.notifyConfigFetched()
                Result.Success
            },
            onFailure = {
                LogManager.logger.warn(
                    CoreNames.CONFIG,
                    "Failure trying to get SDK config. Scheduling a retry.",
                    it
                )
                configProvider.coreLifecycle.notifyConfigFetched()
                Result.Retry
            }
        )
    }

    @Inject
    internal lateinit var networkCourier: SdkConfigFetcher

    @Inject
    internal lateinit var configProvider: ConfigFetchDependencies

    companion object
}
