/*
 * Only another name for NativeAdView; no new type exists.
 */
package adview

typealias AdView = nativead.NativeAdView
