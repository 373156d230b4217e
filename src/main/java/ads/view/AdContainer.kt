/*
 * Only another name for BannerContainer; no new type exists.
 */
package ads.view

typealias AdContainer = banner.BannerContainer
