/*
 * Settings for one ad network read from JSON, where the key appId fills the property id; id
 * defaults to null and timeout to Durations.of(1).
 */
package ir.tapsell.mediation.adnetwork.config

import util.Duration
import util.Durations

import ir.tapsell.mediation.adnetwork.AdNetworkTypes

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdNetworkConfig(
  @Json(name = "name")
  val name: AdNetworkTypes.AdNetwork,
  @Json(name = "appKey")
  val appKey: String,
  @Json(name = "appId")
  val id: String? = null,
  @Json(name = "timeout")
  val timeout: Duration = Durations.of(1),
)
