/*
 * A Robolectric test that DeviceInfoModelProvider fills its model from several sources: Build, the
 * app's package and resources, the secure ANDROID_ID, the registered development platform and the
 * advertising id fetcher. Robolectric offers no Play services, so the advertising id and the GMS
 * version stay null.
 */
package device

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.advertising.AdvertisingIdFetcher
import app.advertising.AndroidIdProvider
import app.advertising.AppInfoHelper
import app.core.runtime.ComponentRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The device info holds this device's values; without Play services its ids stay empty. */
@RunWith(RobolectricTestRunner::class)
class DeviceInfoModelProviderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun deviceInfoHoldsThisDevicesValues() {
        // The id is written in upper case so the test can show that the provider lowercases it.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "ABCDEF0123456789")
        // The platform is registered as flutter and comes back as Flutter.
        ComponentRegistry.setStatusByName("flutter")
        val appInfoHelper = AppInfoHelper(context)
        val fetcher = AdvertisingIdFetcher(context, appInfoHelper)
        // The advertising id is read off the main thread.
        Thread { fetcher.refresh() }.apply { start(); join() }

        // The refresh thread was joined first, so the fetcher's lookup has finished before the
        // model is built.
        val info = DeviceInfoModelProvider(context, appInfoHelper, fetcher, AndroidIdProvider(context)).deviceInfoModel

        assertEquals(Build.VERSION.SDK_INT, info.deviceOsVersion)
        assertEquals(Build.MODEL, info.deviceModel)
        assertEquals(Build.MANUFACTURER, info.deviceManufacturer)
        assertEquals(context.packageName, info.packageName)
        assertEquals("abcdef0123456789", info.androidId)
        assertEquals("Flutter", info.developmentPlatform)
        assertEquals(context.resources.displayMetrics.widthPixels, info.screenWidth)
        assertNull(info.advertisingId)
        assertNull(info.gmsVersion)
    }

    @After
    fun resetStatus() = ComponentRegistry.setStatusByName("Unknown")
}
