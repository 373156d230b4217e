/*
 * Declares a sealed main-thread coroutine dispatcher that also supports delays and offers an
 * immediate variant.
 */
package dispatch.main

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
sealed class MainDispatcher : MainCoroutineDispatcher(), Delay {
    abstract fun immediate(): MainDispatcher
}
