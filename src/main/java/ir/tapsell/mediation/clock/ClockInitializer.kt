/*
 * Startup hook that looks up the registered BillboardComponent and throws
 * ComponentNotAvailableException when it is absent. It then builds a ClockComponent from it,
 * stores that component's clock, registers the component under "Clock" and queues a ClockCallback
 * on the network executor.
 */
package ir.tapsell.mediation.clock

import trustedtime.ClockCallback
import clock.ClockComponent
import core.BillboardComponent
import android.content.Context
import app.core.runtime.ComponentRegistry
import app.core.runtime.executeNetwork
import util.ComponentUtils
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import mediation.init.MediationComponent

class ClockInitializer : MediationComponent() {

    /**
     * Reading this before initialize has assigned it throws UninitializedPropertyAccessException.
     */
    lateinit var clock: TrustedTimeClock

    @Throws(ComponentNotAvailableException::class)
    override fun initialize(context: Context) {
        (ComponentRegistry.findComponent(
            BillboardComponent::class.java
        )
            ?: throw ComponentNotAvailableException("Core")).let(
            ComponentUtils::checkNotNull
        ).also { ComponentUtils.checkRequirement(it, BillboardComponent::class.java) }
            .let { ClockComponent(it) }
            .apply { this@ClockInitializer.clock = clockProvider.get() }
            .let { ComponentRegistry.registerComponent("Clock", ClockComponent::class.java, it) }

        // Queued only after clock is assigned and the component is registered.
        executeNetwork(ClockCallback(this))
    }
}
