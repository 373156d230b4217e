/*
 * Wires the session objects once from core services and hands them out through Providers and task
 * injection. The task receives the same SessionProvider and AppState that the lifecycle source
 * uses, so both see one session and one foreground flag.
 */
package sessioncore

import core.BillboardComponent
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask
import javax.inject.Provider
import lifecycle.AppLifecycleSource
import sentrycore.SentryComponent
import sessioncomponent.SessionComponent

/**
 * The Session component's objects, one each. It depends on Sentry, which SessionInitializer hands
 * the session's report provider.
 */
internal class SessionComponentImpl(core: BillboardComponent, @Suppress("UNUSED_PARAMETER") sentry: SentryComponent) :
    SessionComponent {
    private val appState = AppState()
    /**
     * Session info and the provider read the same preference store.
     */
    private val sessionInfo = SessionInfo(core.preferenceStore())
    private val sessionProvider = SessionProvider(
        sessionInfo,
        core.preferenceStore(),
        SessionMessageSender(core.serviceGenerator(), core.sdkConfig(), core.moshi()),
    )
    private val appLifecycleSource = AppLifecycleSource(appState, sessionProvider, core.taskScheduler())

    val appLifecycleSourceProvider: Provider<AppLifecycleSource> = Provider { appLifecycleSource }

    val appStateProvider: Provider<AppState> = Provider { appState }

    val sessionProviderProvider: Provider<SessionProvider> = Provider { sessionProvider }

    val sessionInfoProvider: Provider<SessionInfo> = Provider { sessionInfo }

    /**
     * Must run before the task uses its fields; it overwrites them on each call.
     */
    override fun inject(task: SessionEndDetectorTask) {
        task.sessionProvider = sessionProvider
        task.appState = appState
    }
}
