/*
 * Memberless abstract bases that give adapters a class to extend for each format.
 */
package app.adapter

import adapter.BannerAd
import adapter.FullscreenAd

abstract class InterstitialAdapter : FullscreenAd

abstract class BannerAdapter : BannerAd
