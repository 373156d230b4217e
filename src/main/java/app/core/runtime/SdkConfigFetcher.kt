/*
 * Fetches the remote SDK config and the user id through the config API, whose base url comes from
 * the given config. Both calls run on the IO dispatcher and return a Result.
 */
package app.core.runtime

import device.DeviceInfoModelProvider
import ir.tapsell.mediation.core.LogSettings
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.moshi.MoshiHolder
import ir.tapsell.mediation.core.network.model.UserIdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ServiceGenerator

class SdkConfigFetcher(
    private val deviceInfoModelProvider: DeviceInfoModelProvider,
    tapsellConfig: SdkConfig,
    moshi: MoshiHolder,
    serviceGenerator: ServiceGenerator,
) {
    /**
     * Built once, when the fetcher is constructed, so the base url is fixed from that point on.
     */
    internal val configApi =
        serviceGenerator.create(
            LogSettings.baseUrl(tapsellConfig),
            ConfigApi::class.java,
            moshi,
        )

    /**
     * Only moves fetchSdkConfig onto the IO dispatcher; its Result is returned unchanged.
     */
    suspend fun fetchConfig(): Result<Map<String, Any>> =
        withContext(Dispatchers.IO) {
            fetchSdkConfig(this@SdkConfigFetcher)
        }

    suspend fun fetchUserId(): Result<String> =
        withContext(Dispatchers.IO) {
            // HTTP and network errors come back as a failed Result instead of being thrown to the
            // caller.
            runCatching {
                // The device info model is read anew on each call.
                val userIdRequest =
                    UserIdRequest(
                        deviceInfoModel = deviceInfoModelProvider.deviceInfoModel,
                    )
                val response =
                    configApi.fetchUserId(userIdRequest)
                if (response.isSuccessful) {
                    // A successful response with no body or no userId yields an empty string, not
                    // a failure.
                    response.body()?.userId.orEmpty()
                } else {
                    // Example: a 500 reply gives a message with that code and the server's reason
                    // text; runCatching turns the throw into a failed Result.
                    throw TapsellException(
                        "Error fetching user-id: ${response.code()} - ${response.message()}",
                    )
                }
            }
        }
}
