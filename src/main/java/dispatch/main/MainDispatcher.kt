package dispatch.main

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher as BaseMainDispatcher
import kotlinx.coroutines.Delay as SchedulingDispatcher

/**
 * Sealed, so only subclasses in this module exist.
 */
@OptIn(InternalCoroutinesApi::class)
sealed class MainDispatcher : BaseMainDispatcher(), SchedulingDispatcher {
    abstract fun immediate(): MainDispatcher
}
