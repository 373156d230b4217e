package dispatch.main

import coroutines.BaseMainDispatcher
import coroutines.SchedulingDispatcher

/**
 * Sealed, so only subclasses in this module exist.
 */
sealed class MainDispatcher : BaseMainDispatcher(), SchedulingDispatcher {
    abstract fun immediate(): MainDispatcher
}
