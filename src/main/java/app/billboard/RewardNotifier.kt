package app.billboard

import ads.billboard.AdBoardRegistry
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier

/**
 * Holds the notifier and board registry that RewardDismissHandler reads.
 */
class RewardNotifier(
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: AdBoardRegistry
)
