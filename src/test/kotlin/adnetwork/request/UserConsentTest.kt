/*
 * Sends setUserConsent(false) through the channel handler after registering core, Sentry and Clock
 * components by hand and starting the mediator. Two sub-component descriptors are added first,
 * each alias naming a consent class. One names RecordingConsent, which records the value it is
 * handed. The other names no existing class, so the test also shows that a missing class neither
 * stops the consent from reaching the first nor holds back the reply.
 */
package adnetwork.request

import testing.TestWorkManager

import ads.request.AdRequestWaterfallTest.Answer
import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import app.core.runtime.ComponentRegistry
import clock.ClockComponent
import consent.ConsentHandler
import consent.ConsentState
import core.BillboardComponent
import flutter.bridge.TapsellChannelHandler
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.core.CoreComponentImpl
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import mediation.init.ComponentDescriptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sentrycore.SentryComponent

/** The host's consent, sent on the channel, is answered with success(null), stored, and handed to each descriptor's consent class. */
@RunWith(RobolectricTestRunner::class)
class UserConsentTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var core: CoreComponentImpl

    @Before
    fun setUp() {
        TestWorkManager.install(context)
        // With the Play Store present a refusal is not overridden (without it, ads stay allowed).
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        core = CoreComponentImpl(context)
        ComponentRegistry.registerComponent("Core", BillboardComponent::class.java, core)
        ComponentRegistry.registerComponent("Sentry", SentryComponent::class.java, SentryComponent(core))
        ComponentRegistry.registerComponent("Clock", ClockComponent::class.java, ClockComponent(core))
        MediatorInitializer().initialize(context)
        ComponentRegistry.addSubComponents(listOf(
            ComponentDescriptor("Recording", "none", alias = RecordingConsent::class.java.name),
            ComponentDescriptor("Absent", "none", alias = "no.such.ConsentClass"),
        ))
    }

    @After
    fun close() = TestWorkManager.close(context)

    @Test
    fun aRefusalIsStoredAndHandedToEachConsentClass() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answer = Answer()
        // A messenger with no listener: only the direct reply and the consent class are observed.
        TapsellChannelHandler(MethodChannel(BinaryMessenger(), "tapsell_mediation"), activity)
            .onMethodCall(MethodCall("setUserConsent", mapOf("consent" to false)), answer)

        // The reply is a success with a null value.
        assertNull(answer.await())
        // Waited on with a latch for up to 5 s, since the hand-off is not expected to be done when
        // the reply arrives.
        assertTrue(RecordingConsent.told.await(5, TimeUnit.SECONDS))
        // Exactly one reply for the call.
        assertEquals(1, answer.count)
        assertEquals(false, RecordingConsent.value)
        // Stored as the REJECTED ordinal under the consent key; the default of -1 would mean
        // nothing was stored.
        assertEquals(ConsentState.REJECTED.ordinal, core.preferenceStore().getInt("tapsell_user_consent_status", -1))
    }

    class RecordingConsent : ConsentHandler {
        override fun onRequestConsent(activity: Activity?, value: Boolean) {
            // Kept in the companion because the class is created from its name by the descriptor,
            // so the test has no instance to read.
            Companion.value = value
            told.countDown()
        }

        companion object {
            val told = CountDownLatch(1)
            /**
             * Volatile, so a value written on another thread is seen by the test's read.
             */
            @Volatile var value: Boolean? = null
        }
    }
}
