/*
 * Builds the session dependency graph from the already registered core and Sentry components. It
 * stores the lifecycle listener, app state, session provider and Sentry data provider in lateinit
 * fields, which throw if read before initialize runs. It then registers the listener on the
 * Application, publishes the graph under "Session" and finally starts the session start action on
 * the network executor.
 */
package ir.tapsell.mediation.session

import android.app.Application
import android.content.Context
import core.BillboardComponent
import dagger.internal.Preconditions
import mediation.init.MediationComponent
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import app.core.runtime.ComponentRegistry
import app.core.runtime.executeNetwork
import sentrycore.SentryComponent
import sessioncomponent.SessionComponent
import sessioncore.AppState
import sessioncore.SentryDataProvider
import sessioncore.SessionComponentImpl
import sessioncore.SessionLifecycleListener
import sessioncore.SessionProvider
import sessioncore.SessionStartAction

internal class SessionInitializer : MediationComponent() {
    lateinit var lifecycleListener: SessionLifecycleListener
    lateinit var appState: AppState
    lateinit var sessionProvider: SessionProvider
    lateinit var sentryDataProvider: SentryDataProvider

    override fun initialize(context: Context) {
        // Both components must already be in the registry. If either is absent, initialize throws
        // before it assigns any field or registers anything.
        val coreComponent = ComponentRegistry.findComponent(BillboardComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val sentryComponent = ComponentRegistry.findComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        val checkedCoreComponent = Preconditions.checkNotNull(coreComponent)
        val checkedSentryComponent = Preconditions.checkNotNull(sentryComponent)
        Preconditions.checkBuilderRequirement(checkedCoreComponent, BillboardComponent::class.java)
        Preconditions.checkBuilderRequirement(checkedSentryComponent, SentryComponent::class.java)
        val sessionComponent = SessionComponentImpl(checkedCoreComponent, checkedSentryComponent)

        // The listener wraps the graph's app lifecycle source, so lifecycle callbacks reach the
        // session graph through it.
        lifecycleListener = SessionLifecycleListener(
            sessionComponent.appLifecycleSourceProvider.get()
        )

        appState = sessionComponent.appStateProvider.get()
        sessionProvider = sessionComponent.sessionProviderProvider.get()
        sentryDataProvider = SentryDataProvider(sessionComponent.sessionInfoProvider.get(),
            Preconditions.checkNotNullFromComponent(checkedSentryComponent.reportProviderRegistry()))

        // Registering on the Application means that callbacks arrive for every activity of the
        // app, not only for the one that was passed in.
        with(context.applicationContext as Application) {
            registerActivityLifecycleCallbacks(lifecycleListener)
        }

        // SessionEndDetectorTask looks up SessionComponent here. Until this line runs, that task
        // throws TapsellException.
        ComponentRegistry.registerComponent("Session", SessionComponent::class.java, sessionComponent)

        // This runs last, so the action receives this initializer after all four fields have been
        // assigned.
        executeNetwork(SessionStartAction(this))
    }
}
