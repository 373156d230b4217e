/*
 * Pairs an ad id with a VideoPosition.
 */
package app.billboard

data class ProgressInfo(
    val adId: String,
    val position: VideoPosition
)
