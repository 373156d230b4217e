/*
 * Wraps the forAd extension so callers pass the stream map explicitly.
 */
package events

import reactive.ActionQueue
import relay.forAd

object ListenerRegistry {
    fun <T> getOrCreate(streams: MutableMap<String, ActionQueue<T>>, adId: String): ActionQueue<T> = streams.forAd(adId)
}
