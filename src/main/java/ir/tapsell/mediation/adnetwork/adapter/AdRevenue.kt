/*
 * Revenue amount and currency code, with precision PRECISE by default; Moshi generates its JSON
 * adapter.
 */
package ir.tapsell.mediation.adnetwork.adapter

import model.RevenuePrecisionType

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdRevenue(
  val amount: Double,
  val precisionType: RevenuePrecisionType = RevenuePrecisionType.PRECISE,
  val currencyCode: String,
)
