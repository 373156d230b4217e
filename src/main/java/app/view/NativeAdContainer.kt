package app.view

typealias NativeAdContainer = nativead.NativeAdView

typealias NativeAdLayout = nativead.NativeAdLayout
