/*
 * Robolectric tests that PreferenceStore and SdkConfig persist to the tapsell_store shared
 * preferences file. Writes are committed after a debounce, so each test polls the file until the
 * key is written. It then builds a new store over the same file and reads the values back.
 */
package app.core.runtime

import android.content.Context
import ir.tapsell.mediation.core.moshi.MoshiHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import util.Durations

/** What is stored survives a new store over the same `tapsell_store` file. */
@RunWith(RobolectricTestRunner::class)
class PreferenceStoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val moshi = MoshiHolder()
    /**
     * The file is read directly, so the tests see what was actually committed rather than what a
     * store holds in memory.
     */
    private val prefs = context.getSharedPreferences("tapsell_store", Context.MODE_PRIVATE)

    /** Waits for the debounced (500 ms) commit to have written [key]. */
    private fun awaitCommit(key: String, written: (String) -> Boolean = { true }) {
        val deadline = System.currentTimeMillis() + 5_000
        // The loop continues while the key is missing or written rejects its value. The 5 s
        // deadline fails the test instead of hanging it.
        while (prefs.getString(key, null)?.let(written) != true) {
            check(System.currentTimeMillis() < deadline) { "$key was never committed" }
            Thread.sleep(20)
        }
    }

    @Test
    fun storedListAndMapSurviveANewStore() {
        val store = PreferenceStore(moshi, context)
        store.createStoredList("ad-reports", String::class.java).addAll(listOf("a", "b"))
        // javaObjectType gives the boxed Long class that the map values need.
        store.createStoredMap("ad-waterfall", Long::class.javaObjectType)["zone"] = 7L
        awaitCommit("ad-reports")
        awaitCommit("ad-waterfall")

        val restarted = PreferenceStore(moshi, context)
        assertEquals(listOf("a", "b"), restarted.createStoredList("ad-reports", String::class.java).toList())
        assertEquals(mapOf("zone" to 7L), restarted.createStoredMap("ad-waterfall", Long::class.javaObjectType).toMap())
    }

    @Test
    fun expiredMapEntryIsDroppedOnLoad() {
        val store = PreferenceStore(moshi, context)
        // With a 1 ms lifetime, the entry has already expired when the next store loads it.
        store.createStoredMap("ad-waterfall", String::class.java, Durations.millis(1L))["zone"] = "w"
        // The test waits on the _expire key, so the expiry is on disk before the reload.
        awaitCommit("ad-waterfall_expire")

        val restarted = PreferenceStore(moshi, context)
        assertTrue(restarted.createStoredMap("ad-waterfall", String::class.java, Durations.millis(1L)).isEmpty())
    }

    @Test
    fun configUpdateReachesListenersAndSurvivesRestart() {
        val config = SdkConfig(moshi, PreferenceStore(moshi, context))
        config.update(mutableMapOf("logLevel" to "INFO", "maxStoredReportsCount" to 3L))
        var told = 0
        // The listener is added after the first update, so only the second update can count.
        config.addChangeListener { told++ }
        config.update(mutableMapOf("maxStoredReportsCount" to 9L))
        assertEquals(1, told)
        // The first update's commit writes the same key, so the predicate waits for the commit
        // that holds the new value 9.
        awaitCommit("sdk-config") { "9" in it }

        val restarted = SdkConfig(moshi, PreferenceStore(moshi, context))
        // maxStoredReportsCount comes from the second update and logLevel from the first, so an
        // update merges into the stored config rather than replacing it.
        assertEquals(9, restarted.getInt("maxStoredReportsCount", 0))
        assertEquals("INFO", restarted.getString("logLevel", ""))
    }
}
