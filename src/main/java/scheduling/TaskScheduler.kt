/*
 * Turns one-time and periodic work specs into WorkManager request builders and posts each enqueue
 * or cancel as a core task on coreLifecycle, never calling WorkManager directly. Both paths share
 * the constraint, backoff and input-data helpers and tag each request with its unique name, which
 * cancelByName relies on.
 */
package scheduling

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkRequest
import app.core.runtime.CancelTagWorkAction
import app.core.runtime.CoreLifecycle
import app.core.runtime.EnqueueUniquePeriodicWorkAction
import app.core.runtime.EnqueueUniqueWorkAction
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import util.Duration

/**
 * Builds work requests from specs and enqueues them as unique work. Every WorkManager call waits
 * in the core queue of [coreLifecycle] until WorkManager is confirmed (WorkManagerInitTask).
 */
class TaskScheduler(
    context: Context,
    private val coreLifecycle: CoreLifecycle,
) {
    val appContext: Context = context.applicationContext ?: context

    fun schedule(spec: WorkSpec) = enqueueUnique(spec, spec.taskName, Data.EMPTY)

    fun scheduleOneTime(spec: WorkSpec) = schedule(spec)

    fun scheduleTask(spec: WorkSpec) = schedule(spec)

    fun scheduleOneTimeTask(spec: WorkSpec) = schedule(spec)

    /**
     * The tag is the unique name, so each tag's work is kept apart from the others.
     */
    fun enqueue(config: WorkSpec, tag: String = config.taskName, data: Data = Data.EMPTY) = enqueueUnique(config, tag, data)

    /**
     * Builds a one-time request from the spec; the caller's data is merged with the task name and
     * attempt count in inputData.
     */
    fun enqueueUnique(spec: WorkSpec, uniqueName: String, data: Data) {
        val builder = OneTimeWorkRequest.Builder(spec.workerClass.asWorker())
            .setConstraints(constraints(spec.networkType))
            .setBackoffCriteria(spec.backoffPolicy, backoffMillis(spec.backoffDelay), TimeUnit.MILLISECONDS)
            .addTag(uniqueName)
            .setInputData(inputData(data, uniqueName, spec.maxAttempts))
        // Without an initialDelay the request gets no delay and may run as soon as its constraints
        // hold.
        spec.initialDelay?.let { builder.setInitialDelay(it.toMillis(), TimeUnit.MILLISECONDS) }
        coreLifecycle.postCoreTask(EnqueueUniquePeriodicWorkAction(this, uniqueName, spec, builder))
    }

    fun schedule(spec: PeriodicWorkSpec) {
        val repeatMillis = spec.repeatInterval.toMillis()
        val flex = spec.flexInterval
        // With no flex the work may run anywhere in each period; with one, only in the last flex
        // part, e.g. a 60-minute repeat with a 15-minute flex runs in minutes 45 to 60.
        val builder = if (flex == null) {
            PeriodicWorkRequest.Builder(spec.workerClass.asWorker(), repeatMillis, TimeUnit.MILLISECONDS)
        } else {
            PeriodicWorkRequest.Builder(
                spec.workerClass.asWorker(), repeatMillis, TimeUnit.MILLISECONDS,
                flex.toMillis(), TimeUnit.MILLISECONDS,
            )
        }
        builder.setConstraints(constraints(spec.networkType))
            .setBackoffCriteria(spec.backoffPolicy, backoffMillis(spec.backoffDelay), TimeUnit.MILLISECONDS)
            .addTag(spec.taskName)
            .setInputData(inputData(Data.EMPTY, spec.taskName, spec.maxAttempts))
        spec.initialDelay?.let { builder.setInitialDelay(it.toMillis(), TimeUnit.MILLISECONDS) }
        // The policy goes to the posted action wrapped in a Ref.ObjectRef, its element set before
        // posting.
        val policy = Ref.ObjectRef<ExistingPeriodicWorkPolicy>()
        policy.element = spec.existingWorkPolicy
        coreLifecycle.postCoreTask(EnqueueUniqueWorkAction(this, spec.taskName, policy, builder))
    }

    fun schedulePeriodicTask(spec: PeriodicWorkSpec) = schedule(spec)

    /**
     * Cancels all work tagged with [name]; every request is tagged with its unique name.
     */
    fun cancelByName(name: String) = coreLifecycle.postCoreTask(CancelTagWorkAction(this, name))

    fun cancel(name: String) = cancelByName(name)

    fun cancelTask(name: String) = cancelByName(name)

    private fun constraints(networkType: NetworkType) =
        Constraints.Builder().setRequiredNetworkType(networkType).build()

    /**
     * A null delay falls back to WorkManager's default backoff delay, always given in
     * milliseconds.
     */
    private fun backoffMillis(delay: Duration?) =
        delay?.toMillis() ?: WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS

    /**
     * Copies the caller's data, then writes the two reserved keys, so a caller key named
     * %task_name or %max_attempts_count is overwritten; e.g. maxAttempts 3 gives
     * %max_attempts_count = 3.
     */
    private fun inputData(data: Data, name: String, maxAttempts: Int) =
        Data.Builder()
            .putAll(data)
            .putString("%task_name", name)
            .putInt("%max_attempts_count", maxAttempts)
            .build()

    /**
     * WorkManager's builders take a Java class of a ListenableWorker, so the KClass's Java class
     * is cast unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun KClass<*>.asWorker() = java as Class<out ListenableWorker>
}
