/*
 * Posts a SessionEndEvent through a Retrofit SessionApi built from ServiceGenerator; send suspends
 * and returns nothing, so callers cannot tell success.
 */
package sessioncore

import app.core.runtime.SdkConfig
import ir.tapsell.mediation.core.LogSettings
import ir.tapsell.mediation.core.moshi.MoshiHolder
import java.io.IOException
import logging.LogManager
import network.ServiceGenerator

/**
 * Sends the session events to the mediation API; a failure is logged, not thrown.
 */
internal class SessionMessageSender(
    private val serviceGenerator: ServiceGenerator,
    private val sdkConfig: SdkConfig,
    private val moshi: MoshiHolder,
) {
    suspend fun send(event: SessionEndEvent) {
        try {
            // Made on each send, so the base URL is the config's current one.
            val api = serviceGenerator.create(LogSettings.baseUrl(sdkConfig), SessionApi::class.java, moshi)
            val response = api.sendSessionEnd(event)
            // A non-2xx reply is logged with its status code and not retried here.
            if (!response.isSuccessful) {
                LogManager.logger.warn(SessionTags.tag, "Session end not accepted", "Code" to response.code())
            }
        } catch (e: IOException) {
            // Only IOException is caught; any other exception reaches the caller.
            LogManager.logger.warn(SessionTags.tag, "Sending session end failed", e)
        }
    }
}
