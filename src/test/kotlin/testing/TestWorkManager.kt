/*
 * Sets up a real WorkManager for Robolectric tests and waits on its work from the test thread.
 * install marks the active network validated, so CONNECTED constraints can be met, and makes a new
 * WorkManagerImpl the instance that getInstance returns. close closes that instance's database and
 * clears it. awaitWork polls a unique name, idling the main looper each round, and runNow rebuilds
 * enqueued work without its delay.
 */
package testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Real WorkManager for one test: a validated network, background executors, an in-memory database. */
object TestWorkManager {
    fun install(context: Context) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        val config = Configuration.Builder().build()
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor), true))
    }

    /** Waits, at most 10 s, until the first work under the unique [name] is [done] (by default: has finished). */
    fun awaitWork(context: Context, name: String, done: (WorkInfo) -> Boolean = { it.state.isFinished }): WorkInfo {
        // Once 10 s have passed, check throws IllegalStateException naming the work and its last
        // info.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            // Only the first work under the name is judged; while none exists, info stays null and
            // polling goes on.
            val info = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().firstOrNull()
            if (info != null && done(info)) return info
            check(System.currentTimeMillis() < deadline) { "$name did not finish: $info" }
            Thread.sleep(20)
        }
    }

    /**
     * Waits until work is enqueued under the unique [name], makes that work due at once (the same
     * work with its worker, input, constraints and tags; its initial delay dropped), then waits until
     * it has finished.
     */
    fun runNow(context: Context, name: String): WorkInfo {
        // done is always true, so this returns as soon as any work exists under name, whatever its
        // state.
        val enqueued = awaitWork(context, name) { true }
        val workManager = WorkManagerImpl.getInstance(context)
        val spec = workManager.workDatabase.workSpecDao().getWorkSpec(enqueued.id.toString())!!
        @Suppress("UNCHECKED_CAST")
        val request = OneTimeWorkRequest.Builder(Class.forName(spec.workerClassName) as Class<out ListenableWorker>)
            .setId(enqueued.id).setInputData(spec.input).setConstraints(spec.constraints)
        enqueued.tags.forEach(request::addTag)
        // updateWork keeps the id but stores a request with no initial delay, so the work is due
        // at once.
        workManager.updateWork(request.build()).get()
        return awaitWork(context, name)
    }

    fun close(context: Context) {
        WorkManagerImpl.getInstance(context).workDatabase.close()
        WorkManagerImpl.setDelegate(null)
    }
}
