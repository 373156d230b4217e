package legacy

/** The older SDK's zone and ad id of a filled native ad. */
class NativeAdInfo(val zoneId: String, val adId: String)
