/*
 * Merges the answers of count sub-requests into one answer for the outer listener.
 */
package adnetwork.request

import ads.request.AdRequestListener

/**
 * Stands for a multi-ad request's listener under each of its [count] sub requests, each answered
 * once, and answers [listener] once all are in: with the filled ad ids, or with the last error
 * when none filled.
 */
internal class JointFillCallback(
    private val listener: AdRequestListener,
    private val count: Int,
) : AdRequestListener {
    /**
     * All sub-requests share these fields. onSuccess and onError are synchronized on this object,
     * so answers arriving at the same time update them one after another.
     */
    private val adIds = mutableListOf<String>()
    private var answers = 0
    private var lastError = ""

    @Synchronized
    override fun onSuccess(adId: String) {
        adIds.add(adId)
        answered()
    }

    /**
     * This method is not synchronized itself, but each element passes through the synchronized
     * onSuccess and counts as one answer.
     */
    override fun onSuccess(adIds: List<String>) = adIds.forEach(::onSuccess)

    @Synchronized
    override fun onError(message: String) {
        lastError = message
        answered()
    }

    private fun answered() {
        // Example with count 3: success a, then error x, then success b ends with onSuccess([a,
        // b]); three errors end with onError carrying the third message. Every call from the
        // count-th onward answers the listener again.
        if (++answers < count) return
        if (adIds.isNotEmpty()) listener.onSuccess(adIds.toList()) else listener.onError(lastError)
    }
}
