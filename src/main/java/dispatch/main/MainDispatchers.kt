/*
 * Builds the main-thread dispatcher and a supervisor scope on it, and creates Handlers that can be
 * asynchronous. The dispatcher wraps an async Handler on the main Looper, and the scope combines
 * it with a SupervisorJob so that one child's failure does not cancel the others.
 */
package dispatch.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

object MainDispatchers {

    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Any failure while building the Handler or dispatcher leaves this null instead of
     * propagating.
     */
    val mainDispatcher: MainDispatcher? = try {
        val handler = createHandler(Looper.getMainLooper(), true)
        HandlerDispatcher(handler, null)
    } catch (e: Throwable) {
        null
    }

    /** The main-thread coroutine scope, on [mainDispatcher]. */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + mainDispatcher!!)

    /**
     * When async is false, or no async route is available, a plain Handler on the looper is
     * returned.
     */
    fun createHandler(looper: Looper, async: Boolean): Handler {
        if (async) {
            if (Build.VERSION.SDK_INT >= 28) {
                // Reflection reaches the static factory Handler.createAsync from API 28 on.
                val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                return method.invoke(null, looper) as Handler
            }
            return try {
                // Below API 28, this looks up a Handler constructor that takes an async flag and
                // passes true.
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType!!
                ).newInstance(looper, null, true)

            } catch (ignored: NoSuchMethodException) {

                // If that constructor is absent, this falls back to a synchronous Handler.
                Handler(looper)
            }
        }
        return Handler(looper)
    }

    fun createDispatcher(handler: Handler, name: String?): MainDispatcher {
        return HandlerDispatcher(handler, name)
    }
}
