/*
 * Of the Application callbacks, only start, resume, pause and stop reach AppLifecycleSource, each
 * passed the same activity; the rest do nothing.
 */
package sessioncore

import android.app.Activity
import android.app.Application
import android.os.Bundle
import lifecycle.AppLifecycleSource

/**
 * Hands the Application's activity callbacks to the session's [source].
 */
internal class SessionLifecycleListener(private val source: AppLifecycleSource) :
    Application.ActivityLifecycleCallbacks {

    /**
     * Creation, state saving and destruction carry nothing the session source receives.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) = source.onActivityStarted(activity)

    override fun onActivityResumed(activity: Activity) = source.onActivityResumed(activity)

    override fun onActivityPaused(activity: Activity) = source.onActivityPaused(activity)

    override fun onActivityStopped(activity: Activity) = source.onActivityStopped(activity)

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
