/*
 * Answers package-manager questions about this app or other packages: version data, installer,
 * manifest meta-data, label and which store apps are installed. Most queries go through
 * getPackageInfo, which uses the API 33 flags overload when available and turns any failure into
 * null. Callers therefore treat null as an uninstalled or unreadable package. Parameters default
 * to the app's own package name.
 */
package app.advertising

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

class AppInfoHelper(private val context: Context) {
    /**
     * Each of these three returns null when the package or its applicationInfo cannot be read.
     */
    fun getMinSdkVersion(packageName: String = context.packageName): Int? = getPackageInfo(packageName)?.applicationInfo?.minSdkVersion
    fun getTargetSdkVersion(packageName: String = context.packageName): Int? = getPackageInfo(packageName)?.applicationInfo?.targetSdkVersion
    fun getVersionName(packageName: String = context.packageName): String? = getPackageInfo(packageName)?.versionName

    @SuppressLint("NewApi")
    fun getVersionCode(packageName: String = context.packageName): Long? {
        // Returns null when the package cannot be resolved by getPackageInfo.
        return getPackageInfo(packageName)?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // longVersionCode only exists from API 28, so on API 26 or 27 the call can fail
                // with NoSuchMethodError and falls back to the int versionCode.
                try {
                    it.longVersionCode
                } catch (e: NoSuchMethodError) {
                    it.versionCode.toLong()
                }
            } else {
                @Suppress("DEPRECATION")
                it.versionCode.toLong()
            }
        }
    }

    /**
     * Maps each listed package id to whether it is installed, and associateWith keeps the list
     * order. For example, a device with only the first package yields true for it and false for
     * the other five.
     */
    fun getStorePackageStatus(): Map<String, Boolean> {
        val bestPeymentPackageIds = listOf(
            "com.android.vending", // Google Play
            "com.farsitel.bazaar", // Bazaar
            "ir.mservices.market", // Myket
            "ir.divar", // Divar
            "cab.snapp.passenger", // Snapp
            "com.dotin.wepod" // Wepod
        )
        return bestPeymentPackageIds
            .associateWith { getPackageInfo(it) != null }
    }

    fun getInstallerPackageName(
        packageName: String = context.packageName
    ): String? {
        try {
            val packageManager = context.packageManager
            // On API 30+ the install-source API is used. An unknown package makes either call
            // throw, so both cases end in the catch and return null.
            val installerPackageName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val sourceInfo = packageManager.getInstallSourceInfo(packageName)
                sourceInfo.installingPackageName
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstallerPackageName(packageName)
            }
            return installerPackageName
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * A null pkg reads this app's own manifest. metaData is null when the manifest declares no
     * meta-data entries, and an unknown package returns null through the catch.
     */
    fun getAppMetaData(pkg: String? = null): Bundle? {
        val pm: PackageManager? = context.packageManager
        try {
            val metaData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm?.getApplicationInfo(
                    pkg ?: context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())

                )?.metaData
            } else {
                @Suppress("DEPRECATION")
                pm?.getApplicationInfo(
                    pkg ?: context.packageName,
                    PackageManager.GET_META_DATA
                )?.metaData
            }
            return metaData
        } catch (e: PackageManager.NameNotFoundException) {
            return null
        }
    }


    /**
     * Zero flags request only the basic package fields. runCatching turns NameNotFoundException or
     * any other throwable into null.
     */
    fun getPackageInfo(packageName: String): PackageInfo? {
        return runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION") context.packageManager.getPackageInfo(packageName, 0)
            }
        }.getOrNull()
    }

    /**
     * True when the Google Play Store app is on the device.
     */
    fun isPlayStoreInstalled(): Boolean = getPackageInfo("com.android.vending") != null

    /**
     * A null installer name compares unequal and gives false.
     */
    fun isInstalledFromPlayStore(packageName: String = context.packageName): Boolean {
        return getInstallerPackageName(packageName) == "com.android.vending"
    }

    fun getAppLabel(): String {
        // loadLabel may resolve a string resource rather than return raw text.
        return context.applicationContext.applicationInfo.loadLabel(context.packageManager).toString()
    }

    fun getApplicationPackageName(): String {
        return context.applicationContext.packageName

    }

}
