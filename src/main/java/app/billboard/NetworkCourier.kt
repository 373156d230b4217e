/*
 * Builds two HTTP clients with ServiceGenerator, one for serving ads and one for event callbacks,
 * each with the Moshi holder. It then offers suspend calls that fetch the config, hit a single
 * callback URL or send a batch of events. Each call moves its work to Dispatchers.IO.
 */
package app.billboard

import device.DeviceInfoModelProvider
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.moshi.MoshiHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceGenerator

internal class NetworkCourier(
    val responseMapper: ResponseMapper,
    val deviceInfoModelProvider: DeviceInfoModelProvider,
    billboardConfig: BillboardConfigStore,
    moshi: MoshiHolder,
    serviceGenerator: ServiceGenerator
) {
    /**
     * The base URL is read from the config store only once, when the courier is built, so a later
     * config update does not change where this client points.
     */
    val serveService: AdApi = serviceGenerator.create(
        billboardConfig.getString(
            "serveApiBaseUrl",
            "https://serve.billboard.example/"
        ), AdApi::class.java, moshi
    )

    /**
     * As with serveService, the key eventApiBaseUrl is read once, with its own default.
     */
    val eventService: CallbackReportApi = serviceGenerator.create(
        billboardConfig.getString(
            "eventApiBaseUrl", "https://event.billboard.example/"
        ), CallbackReportApi::class.java, moshi
    )

    /**
     * The request runs inside withContext on the dispatcher from Dispatchers.IO, and the caller
     * suspends until it returns.
     */
    suspend fun fetchAds(): Result<MutableMap<String, Any>> = withContext(Dispatchers.IO) { fetchBillboardConfig() }
    /**
     * Each call makes a new SendCallbackCoroutine for the one URL.
     */
    suspend fun callUrl(url: String): Result<Unit> = withContext(Dispatchers.IO) { SendCallbackCoroutine(this@NetworkCourier, url).send() }
    suspend fun sendEvents(events: List<Event>): Result<Unit> = withContext(Dispatchers.IO) { sendEventsCoroutine(events) }
}
