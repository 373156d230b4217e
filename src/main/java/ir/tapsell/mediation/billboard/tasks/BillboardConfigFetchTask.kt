package ir.tapsell.mediation.billboard.tasks

import component.AdInjector
import android.content.Context
import androidx.work.WorkerParameters
import app.core.runtime.ComponentRegistry
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

class BillboardConfigFetchTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("BillboardConfigFetch", context, workerParameters) {

    override suspend fun perform(): CoroutineTapsellTask.TaskResult {
        // Fails the task with TapsellException when no billboard component is registered. Otherwise
        // the fetcher's TaskResult is returned as this task's outcome.
        val billboard = ComponentRegistry.findComponent(
            AdInjector::class.java
        ) ?: throw TapsellException("Error trying to retrieve billboard instance in config fetch task")
        val billboardConfigFetchHandler = billboard.billboardConfigFetcher()
        return billboardConfigFetchHandler.fetchConfig()
    }
}
