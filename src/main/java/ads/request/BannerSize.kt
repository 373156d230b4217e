/*
 * Only one constant exists, so any other value sent has no match.
 */
package ads.request

/**
 * Banner sizes; value is the integer the Dart side sends as bannerSize.
 */
enum class BannerSize(val value: Int) {
    BANNER_300_250(0)
}
