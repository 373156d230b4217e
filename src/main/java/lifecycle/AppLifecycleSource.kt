/*
 * Counts started activities to tell foreground from background, and passes resume and pause on to
 * the session under the activity's simple class name.
 */
package lifecycle

import android.app.Activity
import scheduling.TaskScheduler
import sessioncore.AppState
import sessioncore.SessionEndDetectorSpec
import sessioncore.SessionProvider

/**
 * The app's activity events as the session sees them: the first started activity brings the app
 * to the foreground (and a new session when the last one ended), the last stopped one sends it to
 * the background and schedules the session-end check.
 */
internal class AppLifecycleSource(
    private val appState: AppState,
    private val sessionProvider: SessionProvider,
    private val taskScheduler: TaskScheduler,
) {
    private var startedActivities = 0

    fun onActivityStarted(activity: Activity) {
        // The post-increment compares the old count, so only the 0→1 step runs this branch.
        // Example: A starts (0→1, foreground), B starts (1→2), A stops (2→1), B stops (1→0,
        // background).
        if (startedActivities++ == 0) {
            appState.inForeground = true
            sessionProvider.startSessionIfEnded()
        }
    }

    fun onActivityResumed(activity: Activity) {
        sessionProvider.onActivityResumed(activity.javaClass.simpleName)
    }

    fun onActivityPaused(activity: Activity) {
        sessionProvider.onActivityPaused(activity.javaClass.simpleName)
    }

    fun onActivityStopped(activity: Activity) {
        // The >0 guard keeps the count from going below zero when a stop arrives with no counted
        // start.
        if (startedActivities > 0 && --startedActivities == 0) {
            appState.inForeground = false
            taskScheduler.schedule(SessionEndDetectorSpec)
        }
    }
}
