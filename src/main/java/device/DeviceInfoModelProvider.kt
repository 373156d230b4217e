/*
 * Collects the device and app facts attached to ad requests. Every read of deviceInfoModel builds
 * a fresh model from Build constants, the app info helper, the advertising fetcher's last results,
 * the Android id provider, the current resources and the default locale. A change to any of these
 * sources therefore shows up in the next model built.
 */
package device

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import app.advertising.AdvertisingIdFetcher
import app.advertising.AndroidIdProvider
import app.advertising.AppInfoHelper
import app.core.runtime.StatusHolder
import ir.tapsell.mediation.core.network.model.DeviceInfoModel
import java.util.Locale

/**
 * Builds the device info from this device on every read: Build, the app's package, the
 * advertising and app set ids as last fetched, the Android id, the display and the platform.
 * Values with no source on the device stay null.
 */
class DeviceInfoModelProvider(
    private val context: Context,
    private val appInfoHelper: AppInfoHelper,
    private val advertisingIdFetcher: AdvertisingIdFetcher,
    private val androidIdProvider: AndroidIdProvider,
) {
    val deviceInfoModel: DeviceInfoModel
        get() {
            // Both infos are read once into locals, so the advertising id and its tracking flag
            // come from the same snapshot. A null info leaves its fields null.
            val advertisingInfo = advertisingIdFetcher.advertisingInfo
            val appSetInfo = advertisingIdFetcher.appSetIdInfo
            val resources = context.resources
            // Width, height and density come from the display metrics at the moment of the read.
            val displayMetrics = resources.displayMetrics
            // screenLayoutSize keeps only the size bits: a screenLayout of 0x22 masked with
            // SCREENLAYOUT_SIZE_MASK, 0x0F, gives 2, the normal size class. cpuAbi is the first,
            // preferred ABI, or null if the list is empty, and a null gmsVersion gives a null
            // version code.
            return DeviceInfoModel(
                deviceOs = "Android",
                deviceOsVersion = Build.VERSION.SDK_INT,
                developmentPlatform = StatusHolder.currentStatus.name,
                androidId = androidIdProvider.getAndroidId(),
                appSetId = appSetInfo?.id,
                appSetScope = appSetInfo?.scope,
                appVersionCode = appInfoHelper.getVersionCode(),
                appVersionName = appInfoHelper.getVersionName(),
                packageName = appInfoHelper.getApplicationPackageName(),
                deviceBrand = Build.BRAND,
                deviceModel = Build.MODEL,
                deviceLanguage = Locale.getDefault().language,
                advertisingId = advertisingInfo?.id,
                limitAdTrackingEnabled = advertisingInfo?.isLimitAdTrackingEnabled,
                deviceManufacturer = Build.MANUFACTURER,
                deviceBoard = Build.BOARD,
                deviceProduct = Build.PRODUCT,
                deviceDesignName = Build.DEVICE,
                deviceDisplayName = Build.DISPLAY,
                screenLayoutSize = resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK,
                screenWidth = displayMetrics.widthPixels,
                screenHeight = displayMetrics.heightPixels,
                screenDensity = displayMetrics.densityDpi,
                faceBookAttributionId = null,
                amazonFireAdvertisingId = null,
                amazonFireLimitAdTracking = null,
                bootloaderVersion = Build.BOOTLOADER,
                cpuAbi = Build.SUPPORTED_ABIS.firstOrNull(),
                imei = null,
                adjustId = null,
                gmsVersion = advertisingIdFetcher.gmsVersion?.versionCode,
            )
        }
}
