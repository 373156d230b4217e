/*
 * Builders for the billboard element and page models that the show tests share, plus a loop that
 * drives Robolectric's paused main looper until a condition holds. Every element is visible in
 * both orientations, not mandatory, and has no hide time. Each page completes after a given exact
 * delay. Timers run on their own threads and only post to the main thread, so the tests wait
 * through awaitMain rather than a single idle.
 */
package app.billboard

import android.os.Looper
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.network.model.AdResponseModel
import ir.tapsell.mediation.billboard.network.model.ElementModel
import model.Color
import org.robolectric.Shadows.shadowOf
import util.Durations

val shown = Visibility(portrait = true, landscape = true)

fun rectangle(tag: String, appear: TriggerTime = TriggerTime.Exact()) = ElementModel.Rectangle(
    tag, Size(), Position(), shown, appear, null, false, OnClick.Internal(OnClick.Internal.InternalAction.NO_ACTION),
    backgroundColor = Color.Json(0xFF000000.toInt()),
)

fun button(tag: String, text: String, appear: TriggerTime, onClick: OnClick) = ElementModel.Button(
    tag, visibility = shown, appearTime = appear, hideTime = null, mandatory = false, onClick = onClick, text = text,
)

fun icon(tag: String, onClick: OnClick, alternate: String? = null) = ElementModel.Icon(
    tag, Size(), Position(), shown, TriggerTime.Exact(), null, false, onClick, name = "ic_dismiss", alternateIconName = alternate,
)

/**
 * completeAfterMillis becomes the page's exact trigger time. The default of 0 lets the page finish
 * at once, and the full-screen test passes 60_000 to keep its page open.
 */
fun page(tag: String, elements: List<ElementModel>, completeAfterMillis: Long = 0) = AdResponseModel.PageModel(
    tag, elements, Color.Json(0xFFFFFFFF.toInt()), null, TriggerTime.Exact(Durations.millis(completeAfterMillis)),
)

val dismiss = OnClick.Internal(OnClick.Internal.InternalAction.DISMISS)

/** Runs the main looper until [done] holds (timers fire on their own thread, then post to the main thread). */
fun awaitMain(done: () -> Boolean) {
    // The loop gives up after ten seconds of wall time, so a condition that is never met fails the
    // test instead of hanging it.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Idling runs every task already posted to the main looper, including tasks that timer
        // threads posted since the last pass.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not reached in 10 s" }
        // The short sleep gives background timer threads time to fire and post before the next
        // idle.
        Thread.sleep(20)
    }
}
