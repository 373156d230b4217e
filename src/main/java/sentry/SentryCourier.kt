/*
 * Builds one envelope per event, three JSON lines serialized with Moshi, and posts it
 * synchronously with OkHttp, so send blocks its calling thread until the reply arrives.
 */
package sentry

import ir.tapsell.mediation.core.moshi.MoshiHolder
import ir.tapsell.mediation.sentry.model.EnvelopeHeaderModel
import ir.tapsell.mediation.sentry.model.ItemHeaderModel
import ir.tapsell.mediation.sentry.model.SentryEventModel
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * Posts error events to the Sentry endpoint of the configured DSN, one envelope an event: the
 * envelope header, the item header and the event, one JSON line each.
 */
class SentryCourier(
    private val config: SentryConfig,
    private val moshi: MoshiHolder,
    private val httpClient: OkHttpClient,
) {
    /**
     * Returns whether the endpoint accepted the envelope; a failed connection throws IOException.
     */
    fun send(event: SentryEventModel): Boolean {
        // The event id is a random UUID's 32 hex digits without dashes; the header also carries
        // the send time and the DSN.
        val header = EnvelopeHeaderModel(UUID.randomUUID().toString().replace("-", ""), sentAt(), config.dsn)
        // Each line, the last included, ends with a newline.
        val envelope = listOf(
            moshi.toJson(EnvelopeHeaderModel::class.java, header),
            moshi.toJson(ItemHeaderModel::class.java, ItemHeaderModel()),
            moshi.toJson(SentryEventModel::class.java, event),
        ).joinToString(separator = "\n", postfix = "\n")
        val request = Request.Builder()
            .url(config.envelopeUrl)
            .post(envelope.toByteArray().toRequestBody(ENVELOPE_TYPE))
            .build()
        // use closes the response; only a 2xx status counts as accepted.
        return httpClient.newCall(request).execute().use { it.isSuccessful }
    }

    /**
     * A formatter per call, so no SimpleDateFormat instance is shared between threads; the time is
     * UTC with milliseconds and a literal Z.
     */
    private fun sentAt(): String =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date())

    private companion object {
        val ENVELOPE_TYPE = "application/x-sentry-envelope".toMediaType()
    }
}
