/*
 * Declaration order fixes the ordinals, from REWARDED at 0 to APP_OPEN at 5.
 */
package ads

/**
 * The ad formats. The billboard's board factory has an exhaustive when over these six.
 */
enum class AdType {
    REWARDED,
    INTERSTITIAL,
    BANNER,
    NATIVE,
    PRE_ROLL,
    APP_OPEN
}
