package app.billboard

import ads.billboard.AdBoardRegistry
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

/**
 * Holds the notifier and board registry that ExpiredAdDismisser reads.
 */
class AdStateCoordinator(
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: AdBoardRegistry
)
