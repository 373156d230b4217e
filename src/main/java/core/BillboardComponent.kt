/*
 * Gathers what the other components need from the core: the app context, stores, config,
 * scheduling, device and advertising data, and HTTP. ClockComponent reads its config and
 * preference store from here.
 */
package core

import android.content.Context
import app.advertising.AdvertisingIdFetcher
import app.advertising.AppInfoHelper
import app.core.runtime.CoreLifecycle
import app.core.runtime.PreferenceStore
import app.core.runtime.SdkConfig
import device.DeviceInfoModelProvider
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import ir.tapsell.mediation.core.moshi.MoshiHolder
import network.ServiceGenerator
import okhttp3.OkHttpClient
import scheduling.TaskScheduler
import storage.StorageCleaner

/**
 * The core component ("Core"): the objects every other component is built on. It is registered
 * and looked up under this one class.
 */
interface BillboardComponent {
    fun context(): Context

    fun preferenceStore(): PreferenceStore

    fun moshiHolder(): MoshiHolder

    /**
     * Returns a MoshiHolder, as moshiHolder does.
     */
    fun moshi(): MoshiHolder

    fun sdkConfig(): SdkConfig

    fun coreLifecycle(): CoreLifecycle

    fun taskScheduler(): TaskScheduler

    fun appInfoHelper(): AppInfoHelper

    fun advertisingIdFetcher(): AdvertisingIdFetcher

    fun coreDependency(): DeviceInfoModelProvider

    /**
     * The device info that requests carry; the same provider as [coreDependency].
     */
    fun sessionStore(): DeviceInfoModelProvider

    /**
     * The user-id store.
     */
    fun userIdStore(): StorageCleaner

    fun storageCleaner(): StorageCleaner

    fun httpClient(): OkHttpClient

    fun serviceGenerator(): ServiceGenerator

    /**
     * Scheduled tasks are created outside the graph, so these two methods fill a task's fields
     * before it runs.
     */
    fun inject(task: ConfigFetchTask)

    fun inject(task: UserIdRequestTask)
}
