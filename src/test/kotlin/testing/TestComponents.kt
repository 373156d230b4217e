package testing

import android.content.Context
import app.core.runtime.AppId
import app.core.runtime.ComponentRegistry
import clock.ClockComponent
import core.BillboardComponent
import ir.tapsell.mediation.core.CoreComponentImpl
import sentrycore.SentryComponent
import server.StandInServer

/** The components the Mediator's initializer looks up (Core, Sentry, Clock), with the core pointed at [server]. */
internal object TestComponents {
    fun registerCore(context: Context, server: StandInServer): CoreComponentImpl {
        val core = CoreComponentImpl(context)
        core.sdkConfig().update(mutableMapOf("apiBaseUrl" to server.baseUrl))
        ComponentRegistry.mediationAppKey = AppId(server.data.appKey)
        ComponentRegistry.registerComponent("Core", BillboardComponent::class.java, core)
        ComponentRegistry.registerComponent("Sentry", SentryComponent::class.java, SentryComponent(core))
        ComponentRegistry.registerComponent("Clock", ClockComponent::class.java, ClockComponent(core))
        return core
    }
}
