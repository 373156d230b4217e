/*
 * Thrown when an ad network holds no ad for a given id; the message names network, type, stage
 * (SHOW unless given) and id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import model.AdStage

import ir.tapsell.mediation.adnetwork.AdNetworkTypes
import ir.tapsell.mediation.core.internal.TapsellException

import ads.AdType

open class AdNotFoundException(
  adNetwork: AdNetworkTypes.AdNetwork,
  type: AdType,
  adId: String,
  stage: AdStage = AdStage.SHOW
) : TapsellException(
  "$adNetwork $type ad $stage was requested, but no ad was found with the provided id: $adId."
)
