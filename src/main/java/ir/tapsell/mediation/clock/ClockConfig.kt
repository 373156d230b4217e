package ir.tapsell.mediation.clock

import com.squareup.moshi.JsonClass

class ClockConfig {

    /**
     * Moshi generates the adapter below; ntpHosts must be present and non-null.
     */
    @JsonClass(generateAdapter = true)
    class ClockConfigModel(
        val ntpHosts: List<String>
    )
}
