package ir.tapsell.mediation.clock

import trustedtime.ClockCallback
import clock.ClockComponent as ClockProvider
import clock.ClockComponent as ClockApi
import core.BillboardComponent
import android.content.Context
import app.core.runtime.ComponentRegistry
import app.core.runtime.executeNetwork as runInBackground
import util.ComponentUtils as ComponentChecks
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import mediation.init.MediationComponent

class ClockInitializer : MediationComponent() {

    lateinit var clock: TrustedTimeClock

    /**
     * Throws when no BillboardComponent is registered, so Clock is never registered without it.
     */
    @Throws(ComponentNotAvailableException::class)
    override fun initialize(context: Context) {
        (ComponentRegistry.findComponent(
            BillboardComponent::class.java
        )
            ?: throw ComponentNotAvailableException("Core")).let(
            ComponentChecks::checkNotNull
        ).also { ComponentChecks.checkRequirement(it, BillboardComponent::class.java) }
            .let { ClockProvider(it) }
            .apply { this@ClockInitializer.clock = clockProvider.get() }
            .let { ComponentRegistry.registerComponent("Clock", ClockApi::class.java, it) }

        runInBackground(ClockCallback(this))
    }
}
