/*
 * Models the options a waterfall entry gives its ad format. Five formats carry no data and are
 * singleton objects, three of them grouped under Fullscreen. Native is a data class that carries
 * videoOnly.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonClass

/**
 * Per-format options of a waterfall entry, read on "jsonType". Left open (not sealed) because the
 * fallback for unknown labels, UnknownAdOptions, lives in another package.
 */
abstract class AdOptions {

    /** Options of the formats shown full screen. */
    abstract class Fullscreen : AdOptions()

    object Rewarded : Fullscreen() {
        /**
         * DEFAULT is the object itself, so a format's default and any parsed value are the same
         * instance.
         */
        val DEFAULT: Rewarded get() = this
    }

    object Interstitial : Fullscreen() {
        val DEFAULT: Interstitial get() = this
    }

    object AppOpen : Fullscreen() {
        val DEFAULT: AppOpen get() = this
    }

    object Banner : AdOptions() {
        val DEFAULT: Banner get() = this
    }

    object PreRoll : AdOptions() {
        val DEFAULT: PreRoll get() = this
    }

    @JsonClass(generateAdapter = true)
    data class Native(val videoOnly: Boolean) : AdOptions()
}
