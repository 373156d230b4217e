/*
 * Fetches the ad network configs through the courier and, on success, replaces the handler's
 * fetched list with the result, applying it only while no configs are active. A failed fetch is
 * logged and becomes Success when active configs already exist, so the task fails only when
 * nothing is usable. The Mediator is looked up and given this task before either field is read.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.core.runtime.ComponentRegistry as ServiceRegistry
import logging.LogManager
import mediator.Mediator
import adnetwork.request.AdNetworkConfigFetcher as NetworkCourier
import adnetwork.request.EnabledAdNetworksHandler
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

internal class AdNetworksConfigRequestTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("AdNetworksConfigRequest", context, workerParameters) {

    /**
     * Both fields must be assigned before perform reads them; reading either while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var networkCourier: NetworkCourier
    lateinit var adNetworkConfigProvider: EnabledAdNetworksHandler


    override suspend fun perform(): CoroutineTapsellTask.Result {

        val mediator =
            ServiceRegistry.findComponent(Mediator::class.java)
                ?: throw TapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")
        mediator.attachTask(this)

        return networkCourier.fetchConfigs().fold(
            onSuccess = { adNets ->
                adNetworkConfigProvider.fetchedConfigs.clear()
                adNetworkConfigProvider.fetchedConfigs.addAll(adNets)
                // Apply the fetched configs only when none are active yet
                if (adNetworkConfigProvider.activeConfigs.isEmpty()) {
                    adNetworkConfigProvider.applyConfigs(adNetworkConfigProvider.fetchedConfigs)
                }
                CoroutineTapsellTask.Result.Success
            },
            onFailure = {
                LogManager.logger.warning(
                    MediatorNames.mediatorName,
                    "Error trying to fetch adNetworks config",
                    it
                )
                if (adNetworkConfigProvider.activeConfigs.isNotEmpty()) {
                    CoroutineTapsellTask.Result.Success
                } else {
                    CoroutineTapsellTask.Result.Failure
                }
            }
        )
    }
}
