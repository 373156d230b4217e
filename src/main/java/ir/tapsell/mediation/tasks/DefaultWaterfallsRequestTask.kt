/*
 * Requests the default waterfall for the current platform and mobile operator, with the courier's
 * common extra params attached. The call is enqueued and execute returns at once. The response
 * passes through WaterfallMapper into DefaultWaterfallHandler, and errors go to
 * DefaultWaterfallErrorHandler; both hold the RetryHandler that reports this task's outcome.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import app.core.runtime.ComponentRegistry as ServiceRegistry
import logging.LogManager
import mediator.Mediator
import tasks.RetryHandler
import adnetwork.request.DefaultWaterfallErrorHandler
import adnetwork.request.DefaultWaterfallHandler
import adnetwork.request.WaterfallMapper
import ir.tapsell.mediation.MediatorNames
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.utils.common.enqueueCall
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.WaterfallRequest

internal class DefaultWaterfallsRequestTask(
    context: Context,
    workerParameters: WorkerParameters
) : BasicTapsellTask("DefaultWaterfallsRequest", context, workerParameters) {

    override fun execute(result: RetryHandler) {

        // Without a registered Mediator the exception leaves execute and no request is sent.
        val mediator =
            ServiceRegistry.findComponent(Mediator::class.java)
                ?: throw TapsellException("Error trying to retrieve Mediator instance in default waterfalls request task")

        val waterfallHolder = mediator.waterfallHolder
        LogManager.logger.debug(
            MediatorNames.mediatorName,
            MediatorNames.waterfallName,
            "Requesting for default waterfall"
        )
        val courier = waterfallHolder.networkCourier
        val onSuccess = DefaultWaterfallHandler(waterfallHolder, result)
        val onFailure = DefaultWaterfallErrorHandler(result)
        // Any Throwable from reading the operator name is swallowed, so the request still goes out
        // with a null operator; a null telephonyManager value also yields null.
        val operatorName = try {
            courier.deviceInfo.telephonyManager.value?.networkOperatorName
        } catch (e: Throwable) {
            null
        }
        enqueueCall(
            courier.api.fetchDefaultWaterfall(
                WaterfallRequest(
                    courier.platformProvider.current().name,
                    operatorName,
                    extraParams = ExtraParams(courier.commonExtraParams.value)
                )
            ),
            WaterfallMapper(onSuccess, courier),
            onFailure
        )
    }
}
