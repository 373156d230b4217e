/*
 * Robolectric tests that show a banner ad inside a plain FrameLayout and click its elements by
 * tag. showBanner registers the ad and its pages with the app config under "ad-2" and then signals
 * show-init, which draws the pages into the container. view finds an element by its id, and click
 * waits until the element is visible before clicking it. The tests cover three cases: an external
 * store link falling back to a web URL in a browser, a dismiss icon moving to the next page, and a
 * mute icon swapping its drawable.
 */
package app.billboard

import ads.AdEvent
import ads.AdType
import android.content.Intent
import android.content.ComponentName
import android.content.IntentFilter
import ir.tapsell.mediation.billboard.R
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.CoreComponentImpl
import model.ClickEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.TestComponents

/** Element clicks open their URL (with its fallback), dismiss the page and toggle mute. */
@RunWith(RobolectricTestRunner::class)
class ElementClickTest {
    private val context = RuntimeEnvironment.getApplication()
    private val component = TestComponents.registerBillboard(CoreComponentImpl(context))
    /**
     * The container is created on first use. The banner is drawn into it, and every view lookup
     * starts from it.
     */
    private val container by lazy { FrameLayout(context) }

    private fun showBanner(vararg pages: ir.tapsell.mediation.billboard.network.model.AdResponseModel.PageModel) {
        component.appConfig.addAd("ad-2", AdEvent("ad-2", AdType.BANNER, ElementFactory.pages("ad-2", pages.toList()), emptyList()), container)
        component.stateNotifier().notifyShowInit("ad-2")
    }

    private fun view(tag: String): View? {
        // A depth-first search returns the first view whose id equals the tag's sumOfChars value,
        // so the tests rely on drawn elements taking that id. A view that is not a group and has
        // another id yields null.
        fun View.find(): View? = if (id == tag.sumOfChars()) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find() } }
        return container.find()
    }

    private fun click(tag: String) {
        // Elements can appear on a timer, so the click waits until the view exists and is visible.
        // Once the wait returns, the second lookup cannot be null.
        awaitMain { view(tag)?.visibility == View.VISIBLE }
        view(tag)!!.performClick()
    }

    @Test
    fun externalStoreLinkFallsBackToTheWebPageAndReportsTheClick() {
        val clicks = mutableListOf<ClickEvent>()
        component.stateNotifier().addClickCallback("ad-2") { clicks.add(it) }
        // The expected fallback is the web page for the same package id that the bazaar: link
        // names.
        val web = Uri.parse("https://cafebazaar.ir/app/com.example.game")
        val browser = ComponentName("browser", "browser.Browser")
        // A browser is registered only for https VIEW intents, and checkActivities makes starts
        // with no matching activity fail. So the bazaar: intent cannot open, and only the https
        // fallback can.
        shadowOf(context.packageManager).addActivityIfNotPresent(browser)
        shadowOf(context.packageManager).addIntentFilterForActivity(browser,
            IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("https"); addCategory(Intent.CATEGORY_DEFAULT) })
        shadowOf(context).checkActivities(true)
        showBanner(page("p1", listOf(button("cta", "Install", TriggerTime.Exact(), OnClick.External("bazaar://details?id=com.example.game")))))

        click("cta")

        val opened = shadowOf(context).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(web, opened.data)
        // Only the NEW_TASK bit is compared. The launch comes from an application context, and any
        // other flags are left unchecked.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertEquals("tapsell", opened.getBundleExtra("com.android.browser.headers")!!.getString("Referer"))
        // Exactly one click is reported, carrying the ad id and the element tag, even though the
        // store link had to fall back.
        assertEquals(listOf(ClickEvent("ad-2", "cta")), clicks)
    }

    @Test
    fun internalDismissMovesToTheNextPage() {
        // p1 holds only a close icon, and p2 holds a button that also dismisses. Seeing that
        // button's text proves p2 is on screen.
        showBanner(page("p1", listOf(icon("close", dismiss))), page("p2", listOf(button("next", "Page two", TriggerTime.Exact(), dismiss))))

        click("close")

        awaitMain { (view("next") as? TextView)?.text == "Page two" }
        // showProgress records page tags in the order they were shown, here p1 then p2.
        assertEquals(listOf("p1", "p2"), component.appConfig.getBoard("ad-2")!!.showProgress.events)
    }

    @Test
    fun muteTogglesTheIconToItsAlternateAndBack() {
        val mute = OnClick.Internal(OnClick.Internal.InternalAction.MUTE)
        // The next page's mute icon is not on screen yet and is left as it is.
        showBanner(page("p1", listOf(icon("speaker", mute, alternate = "ic_speaker_off"))),
            page("p2", listOf(icon("speaker2", mute, alternate = "ic_speaker_off"))))
        val icon = { shadowOf((view("speaker") as ImageView).drawable).createdFromResId }
        // Before any click, the icon is drawn from its own name, ic_dismiss.
        assertEquals(R.drawable._tpsl_ic_dismiss, icon())

        click("speaker")
        assertEquals(R.drawable._tpsl_ic_speaker_off, icon())

        // The icon is already visible, so it is clicked directly. This second click swaps it back
        // to its primary drawable.
        view("speaker")!!.performClick()
        assertEquals(R.drawable._tpsl_ic_dismiss, icon())
    }
}
