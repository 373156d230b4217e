/*
 * Bundles the persisted Event list with a Moshi adapter for Event that is only built on first use.
 */
package app.billboard

import app.billboard.BillboardConfigStore as BillboardConfig
import app.core.runtime.PreferenceStore
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.moshi.MoshiHolder

// Persisted ad events and their JSON adapter.
internal class AdEventQueue(
    val billboardConfig: BillboardConfig,
    moshi: MoshiHolder,
    storage: PreferenceStore,
) {
    /**
     * EventAdapterProvider runs on first read of eventAdapter, not when the queue is constructed.
     */
    val eventAdapter by lazy(EventAdapterProvider(moshi))
    val eventStorage = storage.createStoredList("billboard-ad-events", Event::class.java)

}
