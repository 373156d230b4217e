/*
 * Fetches the waterfall for one zone, driven by the worker's input data: zone_id and request_id
 * are required, and request_params is optional. The request carries the platform, the operator
 * name, consent statuses read from ConsentManager at execution time, and the common extra params
 * merged with the parsed request params. WaterfallResponseHandler feeds WaterfallFetchHandler on
 * success, and WaterfallFetchErrorHandler handles errors. Each of them is keyed by the zone and
 * reports to the RetryHandler.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import consent.ConsentManager
import app.core.runtime.ComponentRegistry as ServiceRegistry
import mediator.Mediator
import tasks.RetryHandler
import adnetwork.request.WaterfallFetchErrorHandler
import adnetwork.request.WaterfallFetchHandler
import adnetwork.request.WaterfallResponseHandler
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.utils.common.enqueueCall
import ir.tapsell.mediation.network.model.ExtraParams
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.network.model.WaterfallRequest

internal class WaterfallUpdateTask(
    context: Context,
    workerParameters: WorkerParameters
) : BasicTapsellTask("WaterfallUpdate", context, workerParameters) {


    override fun execute(result: RetryHandler) {

        val mediator =
            ServiceRegistry.findComponent(Mediator::class.java)
                ?: throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")

        // A missing zone_id or request_id throws before any request is built.
        val zoneId = inputData.getString("zone_id")
            ?: throw TapsellException("No zoneId was provided for waterfall update task")
        val requestId = inputData.getString("request_id")
            ?: throw TapsellException("No requestId was provided for waterfall update task")
        val requestParams = inputData.getString("request_params")
        val waterfallHolder = mediator.waterfallHolder
        // Parses comma-separated key=value pairs: "a=1,b=2" gives {a=1, b=2}, "{}" gives an empty
        // map, and an absent request_params stays null. A pair without '=', including an empty
        // string, fails on keyValue[1] and is rethrown as TapsellException. In "a=1=2" only "1" is
        // kept, and a repeated key keeps its last value.
        val requestParamsMap = try {
            requestParams?.let {
                if(it == "{}"){
                    emptyMap<String, String>()
                }else{
                    it.split(",")
                        .associate { params ->
                            val keyValue = params.split("=")// keyvalue[0] -> key ,keyvalue[1] -> value
                            keyValue[0] to keyValue[1]
                        }
                }
            }
        } catch (ex: Exception) {
            throw TapsellException("Invalid request params for $requestParams: ${ex.localizedMessage}")
        }

        val courier = waterfallHolder.networkCourier
        val onSuccess = WaterfallFetchHandler(zoneId, waterfallHolder, result)
        val onFailure = WaterfallFetchErrorHandler(zoneId, result)
        // Operator lookup failures are swallowed and send a null operator.
        val operatorName = try {
            courier.deviceInfo.telephonyManager.value?.networkOperatorName
        } catch (e: Throwable) {
            null
        }
        val platform = courier.platformProvider.current().name
        val extraParams = ExtraParams(courier.commonExtraParams.value, requestParamsMap)
        val privacySettings = PrivacySettings(
            ConsentManager.userConsentStatus,
            ConsentManager.sdkConsentStatus,
            ConsentManager.installationSource
        )
        enqueueCall(
            courier.api.fetchZoneWaterfall(
                requestId,
                zoneId,
                WaterfallRequest(platform, operatorName, privacySettings, extraParams)
            ),
            WaterfallResponseHandler(onSuccess, zoneId, courier),
            onFailure
        )
    }

}
