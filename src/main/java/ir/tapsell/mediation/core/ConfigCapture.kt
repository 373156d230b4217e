package ir.tapsell.mediation.core

import app.core.runtime.SdkConfig
import util.Duration
import util.Durations

/**
 * Whether the SDK config is fetched periodically; off unless the config turns it on.
 */
val SdkConfig.isConfigCaptureEnabled: Boolean
    get() = getBoolean("configCaptureEnabled", false)

/**
 * The period of the config fetch, once a day unless the config says otherwise.
 */
fun SdkConfig.getConfigCaptureInterval(): Duration =
    getDuration("configCaptureInterval", Durations.days(1L))
