/*
 * Creates Core's shared objects once per instance and serves them through BillboardComponent.
 * Plain fields are built in declaration order, each from fields declared above it. The HTTP
 * client, service generator and config fetcher wait behind lazy until their first read. Some
 * accessor pairs hand out one instance under two names, and the inject methods fill config-fetch
 * and user-id tasks with the fetcher.
 */
package ir.tapsell.mediation.core

import android.content.Context
import app.advertising.AdvertisingIdFetcher
import app.advertising.AndroidIdProvider
import app.advertising.AppInfoHelper
import app.core.runtime.ConfigFetchDependencies
import app.core.runtime.ConfigFetchScheduleFunction
import app.core.runtime.CoreLifecycle
import app.core.runtime.OkHttpClientProvider
import app.core.runtime.PreferenceStore
import app.core.runtime.SdkConfig
import app.core.runtime.SdkConfigFetcher
import app.core.runtime.UserInfoHolder
import app.core.runtime.WorkManagerInitializer
import core.BillboardComponent
import dagger.internal.Factory
import device.DeviceInfoModelProvider
import ir.tapsell.mediation.core.moshi.MoshiHolder
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import javax.inject.Provider
import network.ServiceGenerator
import okhttp3.OkHttpClient
import scheduling.TaskScheduler
import storage.StorageCleaner

/**
 * Core's objects, each built once for the process by [CoreInitializer].
 */
internal class CoreComponentImpl(private val context: Context) : BillboardComponent {
    /**
     * Declaration order is build order: PreferenceStore and SdkConfig take moshiHolder, and
     * TaskScheduler takes coreLifecycle, so each must stay below what it uses.
     */
    private val moshiHolder = MoshiHolder()
    private val preferenceStore = PreferenceStore(moshiHolder, context)
    private val sdkConfig = SdkConfig(moshiHolder, preferenceStore)
    private val coreLifecycle = CoreLifecycle()
    private val appInfoHelper = AppInfoHelper(context)
    private val taskScheduler = TaskScheduler(context, coreLifecycle)

    // A new user id allows the config fetch that waited for it.
    private val userIdStore: StorageCleaner = StorageCleaner(preferenceStore) {
        // The lambda reaches this same store through userIdStore(), a call made only when the
        // lambda runs, because the field is still unassigned while its own initializer runs.
        ConfigFetchScheduleFunction(
            ConfigFetchDependencies(taskScheduler, sdkConfig, coreLifecycle, userIdStore())
        ).invoke()
    }
    private val userInfoHolder = UserInfoHolder(preferenceStore)
    private val advertisingIdFetcher = AdvertisingIdFetcher(context, appInfoHelper)
    private val deviceInfoModelProvider =
        DeviceInfoModelProvider(context, appInfoHelper, advertisingIdFetcher, AndroidIdProvider(context))
    /**
     * This field is not private, because CoreInitializer schedules WorkManagerInitTask with it.
     */
    val workManagerInitializer = WorkManagerInitializer(coreLifecycle, context)
    /**
     * Kotlin's lazy runs the block once and is synchronized by default; Factory and Provider wrap
     * the context and userInfoHolder for OkHttpClientProvider.
     */
    private val httpClient by lazy { OkHttpClientProvider(Factory { context }, Provider { userInfoHolder }).get() }
    private val serviceGenerator by lazy { ServiceGenerator(httpClient) }

    // Built on first use, so the base URL is read from the config as it is then.
    private val sdkConfigFetcher by lazy {
        SdkConfigFetcher(deviceInfoModelProvider, sdkConfig, moshiHolder, serviceGenerator)
    }

    override fun context(): Context = context

    override fun preferenceStore(): PreferenceStore = preferenceStore

    override fun moshiHolder(): MoshiHolder = moshiHolder

    /**
     * Returns the same MoshiHolder as moshiHolder(). Likewise, coreDependency() and sessionStore()
     * share one DeviceInfoModelProvider, and userIdStore() and storageCleaner() share one
     * StorageCleaner.
     */
    override fun moshi(): MoshiHolder = moshiHolder

    override fun sdkConfig(): SdkConfig = sdkConfig

    override fun coreLifecycle(): CoreLifecycle = coreLifecycle

    override fun taskScheduler(): TaskScheduler = taskScheduler

    override fun appInfoHelper(): AppInfoHelper = appInfoHelper

    override fun advertisingIdFetcher(): AdvertisingIdFetcher = advertisingIdFetcher

    override fun coreDependency(): DeviceInfoModelProvider = deviceInfoModelProvider

    override fun sessionStore(): DeviceInfoModelProvider = deviceInfoModelProvider

    override fun userIdStore(): StorageCleaner = userIdStore

    override fun storageCleaner(): StorageCleaner = userIdStore

    override fun httpClient(): OkHttpClient = httpClient

    override fun serviceGenerator(): ServiceGenerator = serviceGenerator

    /**
     * The first read of sdkConfigFetcher builds it, and with it the service generator and HTTP
     * client. Each call also makes a new ConfigFetchDependencies around the shared objects.
     */
    override fun inject(task: ConfigFetchTask) {
        task.networkCourier = sdkConfigFetcher
        task.configProvider = ConfigFetchDependencies(taskScheduler, sdkConfig, coreLifecycle, userIdStore)
    }

    /**
     * A user-id task gets only the fetcher, with no schedule dependencies.
     */
    override fun inject(task: UserIdRequestTask) {
        task.networkCourier = sdkConfigFetcher
    }
}
