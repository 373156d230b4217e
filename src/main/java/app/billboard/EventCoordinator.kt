/*
 * Bundles the scheduler, config, state notifier, board registry and event queue that event
 * emission needs. EmitEventTask writes events into eventStore and then signals through
 * pendingUpdates of the same coordinator.
 */
package app.billboard

import reactive.ActionQueue
import scheduling.TaskScheduler
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ads.billboard.AdBoardRegistry
import app.billboard.BillboardConfigStore as BillboardConfig

internal class EventCoordinator(
    val taskScheduler: TaskScheduler,
    val billboardConfig: BillboardConfig,
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: AdBoardRegistry,
    val eventStore: AdEventQueue
) {
    /**
     * Each EventCoordinator instance owns its own pendingUpdates queue, which starts empty.
     */
    val pendingUpdates: ActionQueue<Boolean> = ActionQueue()
}
