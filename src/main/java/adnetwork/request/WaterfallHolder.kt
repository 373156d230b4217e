package adnetwork.request

import app.core.runtime.CoreLifecycle
import app.core.runtime.PreferenceStore
import app.core.runtime.SdkConfig
import app.core.runtime.PersistedMap
import ir.tapsell.mediation.ad.waterfall.Waterfall
import java.util.LinkedHashMap
import scheduling.TaskScheduler
import util.InitGate
import adnetwork.request.AdNetworkConfigFetcher as NetworkCourier

public class WaterfallHolder internal constructor(
    internal val coreLifecycle: CoreLifecycle,
    internal val networkCourier: NetworkCourier,
    internal val taskScheduler: TaskScheduler,
    internal val mediatorLifecycle: MediatorLifecycle,
    internal val tapsellConfig: SdkConfig,
    private val storage: PreferenceStore
) {
    /**
     * Waterfalls are persisted through the preference store under this key. Renaming the key
     * leaves earlier entries unread. Each read drops the waterfalls past their ttl.
     */
    internal val waterfallCache: PersistedMap<Waterfall> get() = storage.createStoredMap(
        key = "ad-waterfall",
        type = Waterfall::class.java
    )
    /**
     * In memory only, one latch per zone id. WaterfallFetchHandler signals a zone's latch after
     * caching its waterfall.
     */
    internal val waterfallLatches: LinkedHashMap<String, InitGate> = LinkedHashMap()
}
