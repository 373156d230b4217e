/*
 * Lists the ad-network adapter components, each with its initializer class name and the components
 * it depends on, in the order given.
 */
package adnetwork.request

import mediation.init.ComponentDescriptor

/**
 * The ad-network adapters, initialized by name right after the Mediator; an adapter whose classes
 * are not in the app is skipped. The alias is the adapter's consent class, asked for consent.
 */
object AdNetworkComponents {
    /**
     * Both entries depend on Core, Session and Mediator. Only the Legacy entry, built as an
     * AdNetworkDescriptor, carries a fourth string naming its consent class.
     */
    val list: List<ComponentDescriptor> = listOf(
        ComponentDescriptor(
            "Tapsell",
            "ir.tapsell.mediation.adapter.billboard.BillboardAdapterInitializer",
            listOf("Core", "Session", "Mediator"),
        ),
        AdNetworkDescriptor(
            "Legacy",
            "ir.tapsell.mediation.adapter.legacy.LegacyInitializer",
            listOf("Core", "Session", "Mediator"),
            "ir.tapsell.mediation.adapter.legacy.gdpr.LegacyGdprManager",
        ),
    )
}
