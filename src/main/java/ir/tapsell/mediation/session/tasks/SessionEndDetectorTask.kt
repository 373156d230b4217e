/*
 * Runs as a background worker task that decides whether the user session is over. It injects its
 * fields from the registered session component and checks whether the app is in the foreground. If
 * not, it logs the session and sends a SessionEndEvent that carries the activity names in order
 * and their summed duration. It then empties the activity list and marks the session ended.
 */
package ir.tapsell.mediation.session.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import logging.LogManager
import app.core.runtime.ComponentRegistry
import sessioncomponent.SessionComponent
import sessioncore.AppState
import sessioncore.SessionEndEvent
import sessioncore.SessionProvider
import sessioncore.SessionTags

internal class SessionEndDetectorTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("sessionEndDetector", context, workerParameters) {
    lateinit var sessionProvider: SessionProvider
    lateinit var appState: AppState

    override suspend fun perform(): Result {
        val sessionComponent = ComponentRegistry.findComponent(SessionComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Session component instance in Session-end detector task")
        // inject must come before the lateinit fields are read. Reading them before injection
        // would throw.
        sessionComponent.inject(this)

        // If the app is back in the foreground, nothing changes and the task still reports
        // success.
        if (!appState.inForeground) {
            val provider = sessionProvider
            LogManager.logger.log(
                SessionTags.tag, "User session ended",
                "Id" to provider.sessionInfo.sessionId,
                "Num" to provider.sessionInfo.sessionNumber,
                "Flow" to provider.activities.map { it.name }
            )
            // The durations are summed, so activities of 1200 and 800 give 2000, and an empty list
            // gives 0.
            provider.messageSender.send(
                SessionEndEvent(
                    provider.sessionInfo.sessionId,
                    provider.sessionInfo.sessionNumber,
                    provider.activities.map { it.name },
                    provider.activities.sumOf { it.duration }
                )
            )
            // map built new lists for the event, so clearing the activities now does not empty the
            // event that was already sent.
            provider.activities.clear()
            provider.sessionInfo.ended = true
        }

        return Result.Success
    }
}
