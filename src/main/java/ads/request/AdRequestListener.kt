/*
 * The last three methods have default bodies that forward to onSuccess or onError, so an
 * implementer supplies only the three abstract ones; overriding an alias stops its forwarding.
 */
package ads.request

/**
 * Answers one ad request: [onSuccess] with the ad id on a fill, [onError] with the reason when
 * every network failed. The other methods are the engine's other names for these two.
 */
interface AdRequestListener {
    fun onSuccess(adId: String)

    /** A multi-ad request's answer: the ids of all its fills. */
    fun onSuccess(adIds: List<String>)

    fun onError(message: String)

    fun onAdFilled(adId: String) = onSuccess(adId)

    fun onResult(message: String) = onError(message)

    fun error(message: String) = onError(message)
}
