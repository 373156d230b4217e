/*
 * Configures a Moshi builder so that abstract mediation types are read and written through a label
 * field. Each base class gets a PolymorphicJsonAdapterFactory that maps label strings to
 * subclasses. Ad options and both ad network config models use the jsonType key, waterfall
 * responses use adType, impression reports use state and reports use type. Two custom factories
 * are added as well, and their position matters because Moshi consults factories in the order they
 * were added.
 */
package adnetwork.request

import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.network.model.RawAdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse
import ir.tapsell.mediation.report.Report
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * Registers the polymorphic mediation types with their type labels.
 * */
object JsonTypeRegistrar : (Moshi.Builder) -> Unit {
  /** The registrar as MediatorInitializer hands it to MoshiHolder.configure. */
  val instance: JsonTypeRegistrar
    get() = this

  override fun invoke(registry: Moshi.Builder) {
    // A local object that wraps PolymorphicJsonAdapterFactory.of only to shorten the calls below.
    val factory = object { fun <T> of(baseType: Class<T>, labelKey: String) = PolymorphicJsonAdapterFactory.of(baseType, labelKey) }
    // Added first, so it gets the first chance at any type it claims, ahead of the AdOptions label
    // factory.
    registry.add(AdOptionsObjectAdapterFactory)
    // Object subtypes are registered by the object's javaClass and Native by its class. A label
    // that is not listed decodes to UnknownAdOptions instead of failing.
    registry.add(
      factory.of(
        AdOptions::class.java, "jsonType"
      )
        .withSubtype(AdOptions.Rewarded.javaClass, "REWARDED")
        .withSubtype(AdOptions.Interstitial.javaClass, "INTERSTITIAL")
        .withSubtype(AdOptions.AppOpen.javaClass, "APP_OPEN")
        .withSubtype(AdOptions.Banner.javaClass, "BANNER")
        .withSubtype(AdOptions.Native::class.java, "NATIVE")
        .withSubtype(AdOptions.PreRoll.javaClass, "PRE_ROLL")
        .withDefaultValue(UnknownAdOptions)
    )
    // There is no default value here, so an unrecognized jsonType label makes decoding throw.
    registry.add(factory.of(
      AdNetworkAdConfig::class.java, "jsonType"
    )
      .withSubtype(AdNetworkAdConfig.Rewarded::class.java, "REWARDED")
      .withSubtype(AdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
      .withSubtype(AdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
      .withSubtype(AdNetworkAdConfig.Banner::class.java, "BANNER")
      .withSubtype(AdNetworkAdConfig.Native::class.java, "NATIVE")
      .withSubtype(AdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
    )
    // Uses the same labels as the AdNetworkAdConfig factory and also has no default value.
    registry.add(
      factory.of(
        RawAdNetworkAdConfig::class.java, "jsonType"
      )
        .withSubtype(RawAdNetworkAdConfig.Rewarded::class.java, "REWARDED")
        .withSubtype(RawAdNetworkAdConfig.Interstitial::class.java, "INTERSTITIAL")
        .withSubtype(RawAdNetworkAdConfig.AppOpen::class.java, "APP_OPEN")
        .withSubtype(RawAdNetworkAdConfig.Banner::class.java, "BANNER")
        .withSubtype(RawAdNetworkAdConfig.Native::class.java, "NATIVE")
        .withSubtype(RawAdNetworkAdConfig.PreRoll::class.java, "PRE_ROLL")
    )
    // Keyed by adType rather than jsonType and has no APP_OPEN subtype, so a response labelled
    // APP_OPEN cannot be decoded.
    registry.add(
      factory.of(
        WaterfallResponse::class.java, "adType"
      )
        .withSubtype(WaterfallResponse.Rewarded::class.java, "REWARDED")
        .withSubtype(WaterfallResponse.Interstitial::class.java, "INTERSTITIAL")
        .withSubtype(WaterfallResponse.Banner::class.java, "BANNER")
        .withSubtype(WaterfallResponse.Native::class.java, "NATIVE")
        .withSubtype(WaterfallResponse.PreRoll::class.java, "PRE_ROLL")
    )
    registry.add(
      factory.of(
        Report.Impression::class.java, "state"
      )
        .withSubtype(Report.Impression.Initial::class.java, "INITIAL")
        .withSubtype(Report.Impression.Verified::class.java, "VERIFIED")
        .withSubtype(Report.Impression.Failed::class.java, "FAILED")
        .withSubtype(Report.Impression.Closed::class.java, "CLOSED")
        .withSubtype(Report.Impression.Clicked::class.java, "CLICKED")
        .withSubtype(Report.Impression.Rewarded::class.java, "REWARDED")
    )
    // Added ahead of the Report label factory so that it is consulted first for any type it
    // handles.
    registry.add(ReportJsonAdapterFactory)
    // A report labelled IMPRESSION goes to the Report.Impression adapter, which then picks its
    // subtype by state.
    registry.add(
      factory.of(
        Report::class.java, "type"
      )
        .withSubtype(Report.Fill::class.java, "FILL")
        .withSubtype(Report.Refill::class.java, "REFILL")
        .withSubtype(Report.Impression::class.java, "IMPRESSION")
        .withSubtype(Report.Revenue::class.java, "REVENUE")
    )
  }
}
