/*
 * Wraps a NativeAdLayout; since the constructor is private, the Builder is the only way to create
 * one.
 */
package nativead

/**
 * The view a native ad is shown in, built over its [NativeAdLayout].
 */
class NativeAdView private constructor(val view: NativeAdLayout) {
    class Builder(private val layout: NativeAdLayout) {
        fun build() = NativeAdView(layout)
    }
}
