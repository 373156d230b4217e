package relay

import reactive.ActionQueue

/** The stream of one ad in a per-ad map of streams, created on first use. */
fun <T> MutableMap<String, ActionQueue<T>>.forAd(adId: String): ActionQueue<T> = getOrPut(adId) { ActionQueue() }
