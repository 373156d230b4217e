package trustedtime

/**
 * A trusted time and the age of the cache it was computed from, in ms.
 */
class ClockResult(val time: Long, val cacheAge: Long)
