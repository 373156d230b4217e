package ir.tapsell.mediation.billboard.ad.event

import android.content.Context
import androidx.work.WorkerParameters
import app.billboard.EventUploader
import component.AdInjector
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import javax.inject.Inject
import app.core.runtime.ComponentRegistry

/**
 * A coroutine-based task for posting ad-related events (e.g., clicks, impressions).
 *
 * This class is responsible for posting event data by attaching to a billboard component
 * and executing the event posting logic via a use case.
 *
 * @param context The Android context used to initialize the task.
 * @param workerParameters Parameters for customizing the worker.
 */
internal class EventPosterTask(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineTapsellTask("BillboardEventPoster", context, workerParameters) {

    /**
     * This is a lateinit field, so reading it before it is assigned throws
     * UninitializedPropertyAccessException. perform reads it only after attachTask.
     */
    @Inject
    lateinit var postEventsUseCase: EventUploader

    /**
     * Executes the background task to post events.
     *
     * This function retrieves the billboard component and attaches the task to it,
     * and then triggers the event posting process via the use case.
     *
     * @return A [Result] indicating whether the events were posted.
     */
    override suspend fun perform(): Result {
        // Attempt to retrieve and attach the billboard component
        ComponentRegistry.findComponent(AdInjector::class.java)?.apply {
            // attachTask runs before postEventsUseCase is used. If no billboard component is
            // registered, the task throws TapsellException and sends nothing.
            attachTask(this@EventPosterTask)
        } ?: throw TapsellException("Error trying to retrieve billboard instance in event poster task")

        // Execute the use case to post events
        val result = postEventsUseCase.sendAllChunks()

        // Any unsuccessful result from sendAllChunks maps to Result.Failure; no partial outcome is
        // reported.
        return if (result.isSuccess) Result.Success else Result.Failure
    }
}
