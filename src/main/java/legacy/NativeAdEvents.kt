/*
 * Plain value holders with no behavior; only the impression failure adds a message, which may be
 * null.
 */
package legacy

/** The Dart side's reports on a shown legacy native ad, by its mediation request id. */
class NativeAdClicked(val requestId: String)

class NativeAdImpressed(val requestId: String)

class NativeAdImpressionFailed(val requestId: String, val errorMessage: String?)
