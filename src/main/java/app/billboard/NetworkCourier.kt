package app.billboard

import device.DeviceInfoModelProvider
import ir.tapsell.mediation.core.moshi.MoshiHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceGenerator

internal class NetworkCourier(
    val adResolver: ResponseMapper,
    val deviceInfoModelProvider: DeviceInfoModelProvider,
    billboardConfig: BillboardConfigStore,
    moshi: MoshiHolder,
    serviceGenerator: ServiceGenerator
) {
    /**
     * The base URL is read from the billboard config under "serveApiBaseUrl", with the given
     * address as the default.
     */
    val serveService: AdApi = serviceGenerator.create(
        billboardConfig.getString(
            "serveApiBaseUrl",
            "https://serve.billboard.example/"
        ), AdApi::class.java, moshi
    )

    /**
     * Event reports use their own base URL key, so they can point at a different host from ad
     * serving.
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
    suspend fun fetchAds(): Result<Map<String, Any?>> = withContext(Dispatchers.IO) { fetchBillboardConfigNetwork() }
    suspend fun fetchAdById(id: String): Result<Map<String, Any?>?> = withContext(Dispatchers.IO) { sendCallbackNetwork(id) }
    suspend fun sendEvents(events: List<*>): Result<Any> = withContext(Dispatchers.IO) { sendEventsNetwork(events) }
}
