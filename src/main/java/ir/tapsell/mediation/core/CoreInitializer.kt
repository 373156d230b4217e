/*
 * Starts Core in a fixed order. It builds CoreComponentImpl, enables debug mode and Logcat
 * logging, sets the app key on ComponentRegistry and registers Core. Only after that does it queue
 * WorkManager set-up on initExecutor.
 */
package ir.tapsell.mediation.core

import android.content.Context
import app.core.runtime.AppConfigHolder
import app.core.runtime.AppKeyValidator
import app.core.runtime.ComponentRegistry
import app.core.runtime.DebugMode
import app.core.runtime.Identifier
import app.core.runtime.LogcatLogger
import app.core.runtime.WorkManagerInitTask
import app.core.runtime.initExecutor
import core.BillboardComponent
import logging.LogManager
import mediation.init.MediationComponent

/**
 * Starts Core: builds its objects, installs Logcat logging, reads the app key from the manifest
 * and registers the component. A missing or invalid key throws TapsellException, so Core is not
 * registered and the components that depend on it are not initialized.
 */
class CoreInitializer : MediationComponent() {
    override fun initialize(context: Context) {
        // Uses the given context itself when that context has no application context.
        val appContext = context.applicationContext ?: context
        val core = CoreComponentImpl(appContext)

        // Both run before the key is read, so a failing key read still leaves debug mode on and
        // the Logcat logger added.
        DebugMode.init(appContext)
        LogManager.logger.targets().add(LogcatLogger(core.sdkConfig()))

        val appConfig = AppConfigHolder(core.appInfoHelper(), AppKeyValidator)
        ComponentRegistry.mediationAppKey = appConfig.appKey.value as Identifier

        ComponentRegistry.registerComponent("Core", BillboardComponent::class.java, core)

        // Tasks scheduled through the TaskScheduler wait until WorkManager is confirmed.
        initExecutor.execute(WorkManagerInitTask(core.workManagerInitializer))
    }
}
