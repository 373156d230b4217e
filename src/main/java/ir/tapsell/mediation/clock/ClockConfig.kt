package ir.tapsell.mediation.clock

import app.core.runtime.SdkConfig
import com.squareup.moshi.JsonClass

class ClockConfig(private val sdkConfig: SdkConfig) {

    /**
     * The SNTP hosts, each `name` or `name:port`: the config's "clockConfig" object, else a
     * placeholder.
     */
    val ntpHosts: List<String>
        get() = sdkConfig.getObject("clockConfig", ClockConfigModel::class.java)?.ntpHosts ?: DEFAULT_HOSTS

    /**
     * Moshi generates the adapter below; ntpHosts must be present and non-null.
     */
    @JsonClass(generateAdapter = true)
    class ClockConfigModel(
        val ntpHosts: List<String>
    )

    private companion object {
        val DEFAULT_HOSTS = listOf("time.mediation.example")
    }
}
