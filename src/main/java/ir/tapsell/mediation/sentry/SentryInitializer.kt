/*
 * Builds the Sentry module's objects from the registered Billboard component and stores three of
 * them in fields. It then publishes the SentryComponent under the name Sentry and starts
 * SentryInitAction through executeNetwork.
 */
package ir.tapsell.mediation.sentry

import core.BillboardComponent
import app.core.runtime.ComponentRegistry
import app.core.runtime.executeNetwork
import util.ComponentUtils
import android.content.Context
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import mediation.init.MediationComponent
import sentrycore.SchedulingController
import sentrycore.SentryComponent
import sentry.SentryCourier
import sentry.SentryInitAction
import sentry.SentryLogHandler

class SentryInitializer : MediationComponent() {

    /**
     * These lateinit fields are set only inside initialize, so reading one before it runs throws.
     */
    lateinit var networkCourier: SentryCourier

    lateinit var sentryLogHandler: SentryLogHandler

    lateinit var schedulingController: SchedulingController

    @Throws(ComponentNotAvailableException::class)
    override fun initialize(context: Context) {
        // A missing Billboard component aborts initialization with a
        // ComponentNotAvailableException naming Core.
        val billboard = ComponentRegistry.findComponent(BillboardComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val coreComponent = ComponentUtils.checkNotNull(billboard)
        ComponentUtils.checkRequirement(coreComponent, BillboardComponent::class.java)
        val sentryComponent = SentryComponent(coreComponent)
        networkCourier = sentryComponent.networkCourierProvider.get()
        // The log handler combines the Sentry config, the core dependency and log storage.
        sentryLogHandler = SentryLogHandler(sentryComponent.sentryConfigProvider.get(),
            ComponentUtils.checkProvided(coreComponent.coreDependency()), sentryComponent.logStorageProvider.get())

        schedulingController = sentryComponent.schedulingControllerProvider.get()

        // Make the Sentry component available to other modules.
        ComponentRegistry.registerComponent("Sentry", SentryComponent::class.java,
            sentryComponent)
        // This runs last, so the initializer passed to SentryInitAction already has all three
        // fields assigned.
        executeNetwork(SentryInitAction(this))
    }
}
