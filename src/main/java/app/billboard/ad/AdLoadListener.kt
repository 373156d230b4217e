/*
 * Success reports the ad id made for the request id; failure reports only a message.
 */
package app.billboard.ad

/**
 * The outcome of one mediation request id's load.
 */
internal interface AdLoadListener {
    fun onAdLoaded(mediationRequestId: String, adId: String)

    fun onAdFailed(mediationRequestId: String, message: String)
}
