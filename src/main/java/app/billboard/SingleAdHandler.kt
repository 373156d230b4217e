package app.billboard

import ads.AdEvent

/**
 * Takes the one ad of a single load.
 */
internal typealias SingleAdHandler = (AdEvent) -> Unit
