package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import model.Color

/**
 * One loaded ad: its pages, shown one after another, and the callback URLs to call when their
 * triggers fire. The ad id is "suggestionId" in JSON, as in the events and callback reports.
 */
@JsonClass(generateAdapter = true)
data class AdResponseModel(
    @Json(name = "suggestionId") val adId: String,
    val pages: List<PageModel>,
    val callbacks: List<Callback> = emptyList(),
) {

    /**
     * A page is dismissed at [dismissTime] (if given) and counts as completed at [completeTime],
     * by default as soon as it shows. [pauseLayout] is laid over the page while the ad is paused.
     */
    @JsonClass(generateAdapter = true)
    data class PageModel(
        val tag: String,
        val elements: List<ElementModel>,
        val backgroundColor: Color.Json,
        val dismissTime: TriggerTime?,
        val completeTime: TriggerTime = TriggerTime.Exact(),
        val pauseLayout: PauseLayout? = null,
    ) {

        /**
         * [windowDimLevel] is the dim of the overlay, from 0 (none) to 1.
         */
        @JsonClass(generateAdapter = true)
        data class PauseLayout(
            val appearTime: List<TriggerTime>,
            val dismissTime: List<TriggerTime>,
            val windowDimLevel: Float,
            val elements: List<ElementModel>,
        )
    }
}
