/*
 * Adds removal by id to the adapter contract for ads held in a container.
 */
package adapter

/**
 * An adapter whose shown ads are removed by id (banner and native ads: [BannerAd], [NativeAd]).
 */
interface RemovableAdShowable : AdShowable {
    fun remove(id: String)
}
