package testing

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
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

    /** Waits, at most 10 s, until the first work under the unique [name] has finished. */
    fun awaitFinished(context: Context, name: String): WorkInfo {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().firstOrNull()
            if (info != null && info.state.isFinished) return info
            check(System.currentTimeMillis() < deadline) { "$name did not finish: $info" }
            Thread.sleep(20)
        }
    }

    fun close(context: Context) {
        WorkManagerImpl.getInstance(context).workDatabase.close()
        WorkManagerImpl.setDelegate(null)
    }
}
