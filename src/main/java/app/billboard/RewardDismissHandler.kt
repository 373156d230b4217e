/*
 * Given an ad id, looks the board up in the RewardNotifier's registry and reports a reward through
 * its notifier.
 */
package app.billboard

class RewardDismissHandler(private val owner: RewardNotifier) : (String) -> Unit {

    override fun invoke(adId: String) {
        val ad = owner.onboardAdsHolder.getBoard(adId)
        // Unknown ad ids and ads that have not expired are ignored.
        if (ad != null && ad.ad.isExpired()) {
            owner.adStateNotifier.notifyAdReward(adId)
        }
    }
}
