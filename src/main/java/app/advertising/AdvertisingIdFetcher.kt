/*
 * Gathers three device values for advertising: the advertising ID with its limit-ad-tracking flag
 * from a bound Play services binder, the app set ID through reflection, and the Play services
 * version code. refresh fills all three properties in that order, and only while all of them are
 * still null. Each fetch returns null on failure instead of throwing, except the main-thread
 * check. That means refresh must run on a background thread.
 */
package app.advertising

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.os.Looper
import app.core.runtime.AdvertisingIdServiceProxy
import app.core.runtime.ApplicationSetInfo
import app.core.runtime.GmsVersion
import app.core.runtime.ServiceQueueConnection
import logging.LogManager
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import ir.tapsell.mediation.core.CoreNames
import java.lang.reflect.InvocationTargetException

class AdvertisingIdFetcher(private val context: Context, private val appInfoHelper: AppInfoHelper) {

    companion object {
        private val sharedInstance = Any()
    }

    var advertisingInfo: AdvertisingInfo? = null
        private set

    var appSetIdInfo: ApplicationSetInfo? = null
        private set

    var gmsVersion: GmsVersion? = null
        private set

    fun refresh() {
        // Once any of the three is non-null, later calls fetch nothing, so a value that came back
        // null stays null. If all three came back null, the next call retries every fetch.
        if (advertisingInfo == null && appSetIdInfo == null && gmsVersion == null) {
            advertisingInfo = fetchAdvertisingId()
            appSetIdInfo = fetchAppSetId()
            gmsVersion = fetchGmsVersion()
        }
    }

    private fun fetchAdvertisingId(): AdvertisingInfo? {
        // The binder wait below blocks, so a main-thread call throws IllegalStateException, and
        // refresh does not catch it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            error("fetchAdvertisingId Cannot be called from the main thread")
        }
        // Binds to the advertising ID service of Google Play services and waits for its binder
        appInfoHelper.getPackageInfo("com.android.vending") ?: return null
        // The explicit package means only the Play services component can answer this intent.
        val i = Intent("com.google.android.gms.ads.identifier.service.START")
            .setPackage("com.google.android.gms")
        val conn = ServiceQueueConnection()
        try {
            if (!context.bindService(i, conn, Context.BIND_AUTO_CREATE)) {
                return null
            }
            // Blocks until the connection delivers the binder. An interrupt or a failing proxy
            // call goes to the catch and yields null.
            val binder: IBinder = conn.queue.take()
            val adInfoService =
                AdvertisingIdServiceProxy(binder)
            return AdvertisingInfo(
                adInfoService.advertisingId(),
                adInfoService.limitAdTrackingEnabled()
            )
        } catch (ignored: Exception) {
            return null
        } finally {
            // Runs on every exit path, including the early return when binding fails.
            context.unbindService(conn)
        }
    }


    // The app set API is called through reflection
    private fun fetchAppSetId(): ApplicationSetInfo? = try {
        // getClient is static, so it is invoked with a null receiver.
        val client = Class.forName("com.google.android.gms.appset.AppSet").getMethod("getClient", Context::class.java).invoke(null, context)
        val dataReq = client.javaClass.getMethod("getAppSetIdInfo").invoke(client)
        // Tasks.await blocks this thread until the task finishes. A task failure surfaces here as
        // InvocationTargetException.
        val data = Tasks::class.java.getMethod("await", Task::class.java).invoke(null, dataReq)
        val getId = data.javaClass.getMethod("getId")
        val getScope = data.javaClass.getMethod("getScope")
        val id = getId.invoke(data) as String
        // A non-Int scope throws ClassCastException, which the generic handler below catches.
        val scope = getScope.invoke(data) as Int
        ApplicationSetInfo(id, scope)
    } catch (ignored: ClassNotFoundException) {
        // Google Play SDK not found
        LogManager.instance.w(CoreNames.instance.utils, "Google Play Services SDK not found for app set id!")
        null
    } catch (ignored: InvocationTargetException) {
        // A reflectively invoked method threw
        LogManager.instance.w(CoreNames.instance.utils, "Google Play Services not available for app set id")
        null
    } catch (e: Exception) {
        LogManager.instance.e(CoreNames.instance.utils, "Encountered an error getting app set id: $e")
        null
    }

    /**
     * Returns null when the Play services package cannot be read.
     */
    private fun fetchGmsVersion(): GmsVersion? {
        val pInfo = appInfoHelper.getPackageInfo("com.google.android.gms") ?: return null
        return GmsVersion(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                pInfo.versionCode.toLong()
            }
        )
    }
}
