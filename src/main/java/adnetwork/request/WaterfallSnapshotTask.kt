package adnetwork.request

import app.core.runtime.SdkConfig
import ir.tapsell.mediation.core.LogSettings

internal class WaterfallSnapshotTask(private val requester: AdNetworkConfigFetcher, private val tapsellConfig: SdkConfig) : () -> Map<String, Boolean>? {
    override fun invoke(): Map<String, Boolean>? {
        val status = requester.applicationInfoHelper.getStorePackageStatus()
        var ret: Map<String, Boolean>? = null

        // Package status is returned only when the Play Store is unavailable and logging is
        // enabled by the config; `and` evaluates both checks.
        if (requester.applicationInfoHelper.isPlayStoreInstalled().not() and LogSettings.isEnabled(tapsellConfig))
            ret = status

        return ret
    }
}
