/*
 * A coroutine main dispatcher built on an Android Handler. The plain instance always posts, while
 * its immediate twin runs a block in place when already on the handler's looper. When the looper
 * has quit and the handler refuses a post, work moves to Dispatchers.IO instead of being dropped.
 */
package dispatch.main

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The dispatcher of [MainDispatchers]: runs blocks and delayed resumptions on [handler]'s looper. */
internal class HandlerDispatcher(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean = false,
) : MainDispatcher() {
    /**
     * Built once, on first use; an immediate instance returns itself.
     */
    override val immediate: HandlerDispatcher by lazy {
        if (invokeImmediately) this else HandlerDispatcher(handler, name, true)
    }

    override fun immediate(): MainDispatcher = immediate

    /**
     * For example, on the immediate dispatcher called from the handler's own thread this is false,
     * and the block runs at once. From any other thread, or on the plain dispatcher, it is true.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // A handler whose looper has quit rejects the block; it then runs on the IO pool.
        if (!handler.post(block)) Dispatchers.IO.dispatch(context, block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = Runnable { continuation.resumeWith(Result.success(Unit)) }
        if (handler.postDelayed(block, timeMillis)) {
            // Cancelling removes the pending post, so a cancelled continuation is not resumed
            // later.
            continuation.invokeOnCancellation { handler.removeCallbacks(block) }
        } else {
            // No delay is kept on this path: the resume is dispatched at once.
            Dispatchers.IO.dispatch(continuation.context, block)
        }
    }

    override fun toString(): String = name ?: handler.toString()
}
