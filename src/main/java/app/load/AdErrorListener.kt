/*
 * AdFetcher.load reports to it: loaded ads by id, failures by message.
 */
package app.load

/**
 * Told the outcome of each ad of a billboard load, one call per requested ad.
 */
interface AdErrorListener {
    fun onLoaded(adId: String)

    fun onError(message: String)
}
