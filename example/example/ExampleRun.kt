// The Flutter-host example: under Robolectric it stands up the Android app (Activity, manifest
// meta-data, WorkManager, the SDK's init provider) against the stand-in server, registers both
// plugins on the Flutter stand-in and plays a script of Dart-side calls, printing each result and
// every event the plugins send to Dart. Run it with `mvn -B -q test -Pexample`.
package example

import android.app.Activity
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.core.runtime.ComponentRegistry
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.net.ProxySelector
import java.net.URI
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.roundToInt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.Json
import server.SentryIntake
import server.SntpResponder
import server.StandInServer

/**
 * Runs as a single Robolectric test. run() starts the server, brings up the app and its Activity,
 * attaches the plugins and plays the script, then backgrounds the app and prints what was sent,
 * scheduled and stored. Every wait goes through settle(), which moves the main looper along with
 * the wall clock, so scheduled main-thread work falls due as it would on a device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostBrowser::class])
class ExampleRun {
    /**
     * The Robolectric application; the SharedPreferences, WorkManager and system services below
     * are all reached through it.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Counts everything seen (server requests, results, events), so a wait can tell when all is quiet. */
    private val happenings = AtomicInteger()
    /**
     * Started first in run() and stopped in its finally block; settle() reads its request count,
     * so settle() must not run before this is set.
     */
    private lateinit var server: StandInServer
    /**
     * The string the latest request answered with, put in place of "$adId" in later script lines.
     * It is null until some request succeeds, and while null, play() uses the longer first-reply
     * wait.
     */
    private var lastAdId: String? = null
    /**
     * The content list printed last, so the screen is printed again only when it changes.
     */
    private var shown: List<String>? = null
    /** The full-screen ad a show started, on screen until the next Dart call. */
    private var adScreen: ActivityController<Activity>? = null

    @Test
    fun run() {
        // Android log output goes to standard output, interleaved with the [host] and [dart]
        // lines.
        ShadowLog.stream = System.out
        server = StandInServer.start()
        host("stand-in server at ${server.baseUrl}")
        try {
            startApp()
            // setup() takes the Activity through create, start and resume before any plugin sees
            // it.
            val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
            val activity = controller.get()
            host("activity ${activity.javaClass.simpleName} resumed")
            val messenger = BinaryMessenger()
            // Every call a plugin makes towards Dart is counted in happenings, so settle() keeps
            // waiting while events still arrive, and is printed with its arguments as JSON.
            messenger.invokeListener = BinaryMessenger.InvokeListener { channel, method, arguments ->
                happenings.incrementAndGet()
                dart("<- event $channel.$method ${Json.write(arguments)}")
            }
            // Plugins are attached in PLUGINS order; one that fails is reported and the other is
            // still attached.
            PLUGINS.forEach { attach(it, messenger, activity) }
            // Lets attach-time work finish before the first scripted call.
            settle()
            play(messenger, activity)
            // The app goes to the background: the session ends.
            controller.pause().stop()
            host("activity ${activity.javaClass.simpleName} stopped")
            // Delayed background work (the user-id fetch starts 30 s after the SDK) gets its time.
            val drain = seconds("example.drain", 60)
            host("waiting up to ${drain / 1000} s for background work")
            // Both limits are the drain time, so work due within the remaining drain keeps the
            // wait going. For example, 20 s in with a 60 s drain, a task due in 30 s is awaited,
            // but one due in 30 minutes is not.
            settle(delayedWithin = drain, bound = drain)
            host("${server.requests.size} request(s) reached the stand-in server")
            // Work due later than the run (e.g. each requested zone's waterfall update, 30 minutes on).
            val later = WorkManager.getInstance(context).getWorkInfos(WorkQuery.Builder.fromStates(listOf(WorkInfo.State.ENQUEUED)).build()).get()
            // Each enqueued work item prints as the sorted list of its tags, each tag cut to its
            // last dot-separated part.
            host("work scheduled for later: ${later.map { info -> info.tags.map { it.substringAfterLast('.') }.sorted() }}")
            // What the next start reads back: config, user id, waterfalls, reports and events not yet sent.
            host("stored in tapsell_store: ${context.getSharedPreferences("tapsell_store", Context.MODE_PRIVATE).all.mapValues { it.value.toString().length }} (characters)")
            // The proxy selector the Mediator installed routes the configured hosts only.
            for (uri in listOf("http://cdn.unity3d.com/", server.baseUrl)) host("ProxySelector.select($uri) -> ${ProxySelector.getDefault().select(URI(uri))}")
            // Runs after the script and the drain, on the same context, printing through host().
            LibraryPieces.run(context, ZONE, ::host)
        } finally {
            // Cleanup runs even when a step throws. The server is stopped, WorkManager's database
            // closed and the delegate cleared, so a later WorkManager.getInstance in the same
            // process does not return this run's instance.
            server.stop()
            WorkManagerImpl.getInstance(context)?.workDatabase?.close()
            WorkManagerImpl.setDelegate(null)
        }
    }

    /** The app's start: network, WorkManager, manifest meta-data, the seeded base URL, then the SDK's provider. */
    private fun startApp() {
        // WorkManager counts a network as connected once it is validated.
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // The host app initializes WorkManager: real background executors, Room database.
        val config = Configuration.Builder().build()
        // Set as the delegate, so every WorkManager.getInstance(context) in this run returns this
        // instance, whether the SDK or this class asks.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor), false))

        // The device's Android id, as every device has one (the SDK sends it in its device info).
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, ANDROID_ID)
        // The device's video decoder, for the ads' videos.
        HostDecoder.install()

        // The application key is taken from the server's own data, so the key the app sends is one
        // the server knows.
        val metaData = Bundle().apply {
            putString("ir.tapsell.mediation.APPLICATION_KEY", server.data.appKey)
            putBoolean("ir.tapsell.mediation.AUTO_INIT", true)
        }
        // Written into the package info Robolectric holds for this app, where PackageManager
        // lookups of the application's meta-data find it.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData = metaData
        host("manifest meta-data ${metaData.keySet().associateWith { metaData.get(it) }}")

        // The stored SdkConfig (a JSON object under "sdk-config") points the SDK at the stand-in:
        // its API, Sentry's DSN, the clock's SNTP host and the proxy for the proxied ad hosts.
        val seeded = mapOf(
            "apiBaseUrl" to server.baseUrl,
            "sentryDsn" to SentryIntake.dsn(server.baseUrl),
            "clockConfig" to mapOf("ntpHosts" to listOf(SntpResponder.shared.host)),
            "proxyEnabled" to true,
            "proxyList" to listOf(mapOf("host" to "127.0.0.1", "port" to URI(server.baseUrl).port)),
        )
        // The billboard network's stored config, likewise: its serving and event APIs.
        val billboard = mapOf("serveApiBaseUrl" to server.baseUrl, "eventApiBaseUrl" to server.baseUrl)
        // commit() writes synchronously, so both entries are stored before the provider below is
        // created.
        context.getSharedPreferences("tapsell_store", Context.MODE_PRIVATE).edit()
            .putString("sdk-config", Json.write(seeded))
            .putString("billboard-config", Json.write(billboard)).commit()
        host("SdkConfig $seeded, billboard config $billboard")
        // The older SDK's base URL setting, likewise.
        context.getSharedPreferences("ir.tapsell.sdk.settings", Context.MODE_PRIVATE).edit()
            .putString("base_url", server.baseUrl + "legacy/").commit()

        @Suppress("UNCHECKED_CAST")
        val providerClass = Class.forName(PROVIDER) as Class<ContentProvider>
        // Uses the authority declared for the provider in the merged manifest; if none is listed,
        // the package name plus a fixed suffix.
        val authority = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
            ?.firstOrNull { it.name == PROVIDER }?.authority
            ?: "${context.packageName}.tapsellmediationinitprovider"
        // Creating the provider runs its onCreate, where the SDK starts, so the network,
        // WorkManager, meta-data and stored config above must already be in place.
        Robolectric.setupContentProvider(providerClass, authority)
        host("provider $PROVIDER started ($authority)")
        // Waits for the start-up work before the registered components are printed.
        settle()
        host("components registered: ${ComponentRegistry.componentsByName.keys}")
    }

    /** Attaches a plugin as the Flutter engine would: to the engine, then to the activity. */
    private fun attach(className: String, messenger: BinaryMessenger, activity: Activity) {
        try {
            // The plugin is built by reflection through its no-argument constructor, so a class
            // missing from the classpath ends up in the catch below.
            val plugin = Class.forName(className).getDeclaredConstructor().newInstance() as FlutterPlugin
            plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(messenger))
            (plugin as? ActivityAware)?.onAttachedToActivity(ActivityPluginBinding(activity))
            host("plugin $className attached")
        } catch (e: Throwable) {
            host("plugin $className failed to attach: $e")
            e.printStackTrace(System.out)
        }
    }

    /** Plays the script: each call delivered on the main thread, its result printed, then a wait. */
    private fun play(messenger: BinaryMessenger, activity: Activity) {
        // The script path comes from -Dexample.script, relative to the working directory.
        val file = File(System.getProperty("example.script") ?: "example/script.txt")
        host("script ${file.path}")
        file.readLines().forEach { line ->
            // "$adId" stands for the id the last request answered.
            val call = ScriptCall.parse(line.replace("\$adId", lastAdId.orEmpty())) ?: return@forEach
            // Host steps go to tap() before closeAdScreen(), so they act on the full-screen ad
            // that the previous call opened.
            if (call.channel == "host") return@forEach tap(call.arguments as Map<*, *>)
            // Any full-screen ad still up is kept on screen, tapped and closed before the next
            // Dart call.
            closeAdScreen()
            dart("-> $call")
            val result = PrintingResult(call)
            try {
                // A call that throws synchronously is printed as such and the script goes on; a
                // reply can still come later through result.
                messenger.deliver(call.channel, MethodCall(call.method, call.arguments), result)
            } catch (e: Exception) {
                dart("<- ${call.method}: threw $e")
            }
            // A request is answered once the SDK's start-up fetches are done (the user-id fetch
            // starts 30 s after the SDK): until a first answer, one is awaited at most
            // -Dexample.reply seconds, then at most -Dexample.wait seconds.
            val replyBound = System.currentTimeMillis() +
                if (lastAdId == null) seconds("example.reply", 90) else seconds("example.wait", 10)
            // Only request calls wait for a reply, settling a second at a time until one arrives
            // or replyBound passes; other calls rely on the settle below.
            while (call.method.startsWith("request") && !result.replied && System.currentTimeMillis() < replyBound) {
                settle(bound = 1_000)
            }
            // A final settle picks up work that the call or its reply set off.
            settle()
            // A banner's container in the Activity, and its removal, are printed.
            val screen = screen(activity)
            if (screen != shown) host("on screen: $screen")
            shown = screen
            // Checked after the settles, so an ad Activity that a show call started asynchronously
            // is still caught.
            showStartedActivity(activity)
            // A shown banner or native ad stays on screen a moment (its impression check re-runs
            // every half second) before the next call.
            val shownUntil = System.currentTimeMillis() + if (call.method.startsWith("show") && adScreen == null) AD_ON_SCREEN_MILLIS / 3 else 0
            // A banner or native show, one that started no Activity, stays up for
            // AD_ON_SCREEN_MILLIS / 3, i.e. 2000 ms, with the looper running. After a full-screen
            // show adScreen is set, so the wait here is zero and closeAdScreen does the waiting.
            while (System.currentTimeMillis() < shownUntil) settle(bound = shownUntil - System.currentTimeMillis())
        }
        closeAdScreen()
    }

    /** An Activity that a call started (a full-screen ad) is stood up; the script's host steps act on it. */
    private fun showStartedActivity(activity: Activity) {
        // Only the next started Activity is taken; null means the call started none.
        val intent = shadowOf(activity).nextStartedActivity ?: return
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        // The Activity is built from the intent's class name with that same intent, so the
        // intent's extras reach it, and it is taken to resumed.
        adScreen = Robolectric.buildActivity(type, intent).setup()
        host("activity ${type.simpleName} started")
    }

    /** A host step "host/tap {"element": tag}": the user taps the on-screen ad's element of that tag. */
    private fun tap(arguments: Map<*, *>) {
        val tag = arguments["element"].toString()
        // An element's view id is the sum of its tag's characters.
        val view = adScreen?.get()?.window?.decorView?.findViewById<View>(tag.sumOf { it.code })
        // For example, tag "ab" looks up id 97 + 98 = 195. Prints the performClick result, or "not
        // on screen" when no ad screen is up or no view has that id.
        host("tap $tag: ${view?.performClick() ?: "not on screen"}")
        settle()
    }

    /** The full-screen ad on screen, kept there a while, tapped, then closed. */
    private fun closeAdScreen() {
        // Cleared first, so a second call does nothing and the next show can set it again.
        val controller = adScreen ?: return
        adScreen = null
        settle()
        // A real sleep plus an equal advance of the looper, so timers in the ad see it on screen
        // for AD_ON_SCREEN_MILLIS whichever of the two clocks they read.
        Thread.sleep(AD_ON_SCREEN_MILLIS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(AD_ON_SCREEN_MILLIS))
        // The user taps the ad (its first clickable view); a link it opens is printed.
        firstClickable(controller.get().window.decorView)?.performClick()
        settle()
        // An Activity that the click started, such as a link's view intent, is only printed with
        // its action and data.
        shadowOf(controller.get()).nextStartedActivity?.let { host("opened ${it.action} ${it.data}") }
        // Closed as a user closes it: the back key (an ad that ignores it is finished).
        controller.get().onBackPressed()
        settle()
        // An ad that ignored the back key is finished here, so the teardown below always follows
        // finish.
        if (!controller.get().isFinishing) controller.get().finish()
        // pause, stop and destroy end the ad Activity's lifecycle before the next call.
        controller.pause().stop().destroy()
        host("activity ${controller.get().javaClass.simpleName} closed")
        settle()
    }

    /** Each view in the Activity's content, with the count of views it holds and its size in dp. */
    private fun screen(activity: Activity): List<String> {
        // Lists only the direct children of the content frame. For example, a 960×150 px view at
        // density 3 prints as 320x50 dp.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val density = activity.resources.displayMetrics.density
        return (0 until content.childCount).map { content.getChildAt(it) }.map {
            "${it.javaClass.simpleName}(${(it as? ViewGroup)?.childCount ?: 0}) " +
                "${(it.width / density).roundToInt()}x${(it.height / density).roundToInt()} dp"
        }
    }

    /**
     * Searches depth-first in child order: the view itself if it is clickable, else its first
     * clickable descendant, or null if there is none.
     */
    private fun firstClickable(view: View): View? = when {
        view.isClickable -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstClickable(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Receives the plugin's answer to one scripted call. That answer may arrive off the main
     * thread, which is why replied is volatile and happenings atomic.
     */
    private inner class PrintingResult(private val call: ScriptCall) : MethodChannel.Result {
        override fun success(result: Any?) {
            // Only a String answer to a request becomes lastAdId; any other result leaves it
            // unchanged.
            if (call.method.startsWith("request") && result is String) lastAdId = result
            reply("success ${Json.write(result)}")
        }

        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
            // Once some request has succeeded, a failed request sets lastAdId to empty, so later
            // "$adId" expands to nothing. Before any success it stays null, so the first-reply
            // wait still applies.
            if (call.method.startsWith("request") && lastAdId != null) lastAdId = ""
            reply("error $errorCode $errorMessage ${Json.write(errorDetails)}")
        }

        override fun notImplemented() = reply("notImplemented")

        @Volatile
        var replied = false

        private fun reply(text: String) {
            replied = true
            happenings.incrementAndGet()
            dart("<- ${call.method}: $text")
        }
    }

    /**
     * Runs the main looper, its clock following real time, and waits for background work: until
     * nothing has happened for a moment, no work is running and no task on the main looper (e.g.
     * WorkManager's delayed work) falls due within [delayedWithin] ms; at most [bound] ms.
     */
    private fun settle(delayedWithin: Long = 2_000, bound: Long = seconds("example.wait", 10)) {
        // Each pass moves the looper on by the wall-clock time since the last pass, so the main
        // looper's clock keeps pace with real time while background threads work.
        val looper = shadowOf(Looper.getMainLooper())
        val start = System.currentTimeMillis()
        var tick = start
        var seen: Any? = null
        var quietSince = start
        while (System.currentTimeMillis() - start < bound) {
            val now = System.currentTimeMillis()
            looper.idleFor(Duration.ofMillis(now - tick))
            tick = now
            // The time of the next queued main-looper task; 0 is read as nothing queued.
            val next = looper.nextScheduledTaskTime.toMillis()
            // Any change in counted events, server requests or next task time, or any running
            // work, restarts the quiet period.
            val state = listOf(happenings.get(), server.requests.size, next)
            if (state != seen || workRunning()) {
                seen = state
                quietSince = now
            } else if (now - quietSince >= QUIET_MILLIS) {
                // After QUIET_MILLIS of quiet, it returns only if nothing is queued or the next
                // task lies beyond both delayedWithin and the time left. For example, with
                // delayedWithin 2000 and bound 10000, at 3000 ms in, a task due in 5 s ends the
                // wait and one due in 1.5 s does not.
                if (next == 0L || next - SystemClock.uptimeMillis() > minOf(delayedWithin, bound - (now - start))) return
            }
            // Polls every 20 ms; once bound has passed the loop ends, quiet or not.
            Thread.sleep(20)
        }
    }

    /**
     * Reads a system property given in seconds and returns milliseconds: -Dexample.wait=5 gives
     * 5000, and an absent property gives default * 1000. A value that is not a number throws
     * NumberFormatException.
     */
    private fun seconds(property: String, default: Long): Long = (System.getProperty(property)?.toLong() ?: default) * 1000

    /**
     * Blocks on the query's future; true while any work item is RUNNING.
     */
    private fun workRunning(): Boolean =
        WorkManager.getInstance(context)
            .getWorkInfos(WorkQuery.Builder.fromStates(listOf(WorkInfo.State.RUNNING)).build()).get().isNotEmpty()

    private fun host(text: String) = println("[host] $text")

    private fun dart(text: String) = println("[dart] $text")

    companion object {
        const val PROVIDER = "ir.tapsell.mediation.TapsellInitProvider"
        // Attached in this order by class name, since the plugins are loaded by reflection.
        val PLUGINS = listOf(
            "ir.tapsell.mediation.TapsellMediationPlugin",
            "ir.tapsell.mediation.adapter.legacy.LegacyFlutterPlugin",
        )
        // How long nothing may change before settle() counts as quiet.
        const val QUIET_MILLIS = 500L
        // How long a full-screen ad stays up before it is tapped and closed; banner and native
        // shows get a third of it.
        const val AD_ON_SCREEN_MILLIS = 6_000L
        const val ANDROID_ID = "5e1f0c2a9b7d3e48"
        const val ZONE = "5d0c3a1e-0000-4000-8000-000000000011"
    }
}
